/*
 * A category list answer with its own type and no added fields.
 */
package com.zalvitor.yiwu.bean;

public class YiWuBigFragmentSecondDaoHang extends CategoryListBean {
}
