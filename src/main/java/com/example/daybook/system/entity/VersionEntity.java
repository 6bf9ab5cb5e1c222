/*
 * Maps the version-check response: a status code plus the latest version's number, display name
 * and an '='-separated message.
 */
package com.example.daybook.system.entity;

/**
 * 版本信息
 */
public class VersionEntity {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String message;//更新说明=...=下载地址=分享地址
        /**
         * Integer build number, comparable with an installed versionCode; version is the text
         * shown to users.
         */
        private int versioncode;
        private String version;

        public String getMessage() {
            return message;
        }

        public int getVersioncode() {
            return versioncode;
        }

        public String getVersion() {
            return version;
        }
    }
}
