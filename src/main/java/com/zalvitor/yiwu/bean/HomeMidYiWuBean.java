/*
 * Its own type for one goods list; all fields come from GoodsListBean.
 */
package com.zalvitor.yiwu.bean;

public class HomeMidYiWuBean extends GoodsListBean {
}
