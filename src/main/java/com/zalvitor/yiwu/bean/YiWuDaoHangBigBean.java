/*
 * Same category list shape as CategoryListBean, under a separate type.
 */
package com.zalvitor.yiwu.bean;

public class YiWuDaoHangBigBean extends CategoryListBean {
}
