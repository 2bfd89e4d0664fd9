/*
 * Same goods list shape as GoodsListBean, under its own type, with nothing added.
 */
package com.zalvitor.yiwu.bean;

public class HomeBigYiWuBean extends GoodsListBean {
}
