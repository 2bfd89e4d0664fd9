/*
 * Carries a goods list answer under a distinct type; nothing is added.
 */
package com.zalvitor.yiwu.bean;

public class YiWuMiddleBean extends GoodsListBean {
}
