/*
 * Models an address list answer whose records take every field and getter from OrderBean's address
 * type and add none.
 */
package com.zalvitor.yiwu.bean;

import java.util.List;

/**
 * 收货地址列表
 */
public class AddressListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean extends OrderBean.DeUserAddressBean {
    }
}
