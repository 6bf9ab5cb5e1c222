/*
 * Splash screen configuration reply: a code plus one DataBean whose fields have getters only.
 * Values are returned exactly as stored. Nothing here parses splashTime, checks splashPype or
 * builds a URL.
 */
package com.example.daybook.system.entity;

/**
 * 启动页配置
 */
public class SplashEntity {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String splashPype;//启动页类型："1" 网页，"4" 书籍
        private String webUrl;
        private String playUrl;
        private String playType;
        private String playFileName;
        private String goodsId;
        private String bookName;
        private String booktAuthor;
        private String groupNumber;
        private String splashName;//图片保存的文件名
        /**
         * Kept as a single string; splitting it at ~ into a start and an end is left to whoever
         * reads this object.
         */
        private String splashTime;//显示时间段 "开始~结束"
        /**
         * A primitive long, so it reads 0 when not set, while the String fields stay null.
         */
        private long splashCurTime;
        private String splashImageUrl;

        public String getSplashPype() {
            return splashPype;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getPlayType() {
            return playType;
        }

        public String getPlayFileName() {
            return playFileName;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBooktAuthor() {
            return booktAuthor;
        }

        public String getGroupNumber() {
            return groupNumber;
        }

        public String getSplashName() {
            return splashName;
        }

        public String getSplashTime() {
            return splashTime;
        }

        public long getSplashCurTime() {
            return splashCurTime;
        }

        public String getSplashImageUrl() {
            return splashImageUrl;
        }
    }
}
