/*
 * Its own type for one category list; every field is inherited.
 */
package com.zalvitor.yiwu.bean;

public class YiWuSmallFragmentSecondDaoHang extends CategoryListBean {
}
