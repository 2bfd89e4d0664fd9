/*
 * Data holder for one product, with public fields and no logic, read and written directly by other
 * code.
 */
package com.zalvitor.yiwu.bean;

/**
 * 商品信息
 */
public class GoodsInfo {

	public int id;
	public String icon;
	public String name;
	public int oldPrice;
	public float newPrice;
	public boolean isNew;
	public boolean bargainPrice;
	public int monthSaleNum;
	public int count;
	public int headIndex;
	public int headId;
	public String form;
}
