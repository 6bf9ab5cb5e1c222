/*
 * Response shape for the banner list: a code plus a data object that wraps the list, so the books
 * are reached through getData().getData(). Every field has only a getter, and each level is null
 * unless filled in.
 */
package com.example.daybook.system.entity;

import java.util.List;

/**
 * 轮播书籍列表
 */
public class BannerEntity {
    private String code;
    private DataBeanX data;

    public String getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * A wrapper whose only field is the book list itself.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String url;//封面地址
            private String author;
            private String bookname;

            public String getUrl() {
                return url;
            }

            public String getAuthor() {
                return author;
            }

            public String getBookname() {
                return bookname;
            }
        }
    }
}
