/*
 * A separately typed goods list answer with no fields of its own.
 */
package com.zalvitor.yiwu.bean;

public class HomeMiddleYiWuBean extends GoodsListBean {
}
