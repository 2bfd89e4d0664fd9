/*
 * A search answer in the goods list shape, adding no fields.
 */
package com.zalvitor.yiwu.bean;

public class SearchBean extends GoodsListBean {
}
