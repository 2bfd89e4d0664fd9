/*
 * Carries a category list answer under a distinct type; nothing added.
 */
package com.zalvitor.yiwu.bean;

public class YiWuMiddleFragmentSecondDaoHang extends CategoryListBean {
}
