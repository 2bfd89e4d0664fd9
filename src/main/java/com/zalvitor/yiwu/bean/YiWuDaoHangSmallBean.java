/*
 * A separately typed category list with no fields of its own.
 */
package com.zalvitor.yiwu.bean;

public class YiWuDaoHangSmallBean extends CategoryListBean {
}
