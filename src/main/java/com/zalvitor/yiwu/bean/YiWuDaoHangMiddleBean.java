/*
 * Category list answer typed apart from the others; nothing added.
 */
package com.zalvitor.yiwu.bean;

public class YiWuDaoHangMiddleBean extends CategoryListBean {
}
