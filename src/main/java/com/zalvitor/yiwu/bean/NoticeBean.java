/*
 * Models a notice list answer: a total count and records. Each record has its own title plus an
 * article carrying a second title, the body content and an update time. The two titles are
 * separate fields and are filled independently.
 */
package com.zalvitor.yiwu.bean;

import java.util.List;

/**
 * 公告列表
 */
public class NoticeBean {

    private int total;
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String title;
        private ArticleBean article;

        public String getTitle() {
            return title;
        }

        public ArticleBean getArticle() {
            return article;
        }

        public static class ArticleBean {
            private String title;
            private String content;
            /**
             * Kept as a long; this class neither converts nor checks it.
             */
            private long updateTime;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getUpdateTime() {
                return updateTime;
            }
        }
    }
}
