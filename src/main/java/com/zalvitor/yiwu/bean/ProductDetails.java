/*
 * Models one product's detail answer. It holds the id and category name, an article with the
 * channel id, title, image, zhaiyao, content, user name and groupidsView, a price block and a list
 * of evaluations. Every field is read-only through getters.
 */
package com.zalvitor.yiwu.bean;

import java.util.List;

/**
 * 商品详情
 */
public class ProductDetails {

    private int id;
    private String categoryName;
    private ArticleBean article;
    private ValueBean value;
    /**
     * Nothing here gives it a default, so it is null unless the answer fills it.
     */
    private List<EvaluationBean> evaluations;

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArticleBean getArticle() {
        return article;
    }

    public ValueBean getValue() {
        return value;
    }

    public List<EvaluationBean> getEvaluations() {
        return evaluations;
    }

    public static class ArticleBean {
        private int channelId;
        private String title;
        private String imgUrl;
        private String zhaiyao;
        private String content;
        private String userName;
        private String groupidsView;

        public int getChannelId() {
            return channelId;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getZhaiyao() {
            return zhaiyao;
        }

        public String getContent() {
            return content;
        }

        public String getUserName() {
            return userName;
        }

        public String getGroupidsView() {
            return groupidsView;
        }
    }

    /**
     * Adds only the stock count. Every price getter comes from GoodsListBean.ValueBean, so a
     * change there changes this type too.
     */
    public static class ValueBean extends GoodsListBean.ValueBean {
        private int stockQuantity;

        public int getStockQuantity() {
            return stockQuantity;
        }
    }

    /**
     * 宝贝评价
     */
    public static class EvaluationBean {
        private String userName;
        private String content;

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }
    }
}
