package com.zalvitor.yiwu.bean;

import java.util.List;

/**
 * 商品分类: the shape of every category/list answer. The beans of each channel and level extend it.
 */
public class CategoryListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
