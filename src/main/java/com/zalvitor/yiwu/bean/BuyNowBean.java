/*
 * Models a buy-now answer with exactly OrderBean's fields, adding none.
 */
package com.zalvitor.yiwu.bean;

public class BuyNowBean extends OrderBean {
}
