/*
 * A goods list answer typed apart from the others; it adds no fields.
 */
package com.zalvitor.yiwu.bean;

public class HomeAutoZoneBean extends GoodsListBean {
}
