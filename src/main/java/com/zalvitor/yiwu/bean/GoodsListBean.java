/*
 * Models a paged goods answer: a total count plus records. Each record has an id, a title, an
 * article carrying the image URL and a value block with price type, points and sell price. No
 * setters exist, so code can only read these objects. ValueBean is shared beyond this file, so
 * changing it reaches those other types as well.
 */
package com.zalvitor.yiwu.bean;

import java.util.List;

/**
 * 商品列表: the shape of every goods/list and goods/search answer. The beans of each list extend it,
 * so that the code can tell them apart.
 */
public class GoodsListBean {

    private int total;
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        private String title;
        private ArticleBean article;
        private ValueBean value;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public ArticleBean getArticle() {
            return article;
        }

        public ValueBean getValue() {
            return value;
        }
    }

    public static class ArticleBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }

    /**
     * OrderBean.ShopCartDetailBean holds one of these as articleAttributeValue, and
     * ProductDetails.ValueBean extends it with a stock count.
     */
    public static class ValueBean {
        private int priceType;
        private int point;
        /**
         * A float, unlike the int fields beside it, so a fractional price such as 12.5 keeps its
         * decimals.
         */
        private float sellPrice;

        public int getPriceType() {
            return priceType;
        }

        public int getPoint() {
            return point;
        }

        public float getSellPrice() {
            return sellPrice;
        }
    }
}
