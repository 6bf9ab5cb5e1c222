/*
 * Maps the user-info response: a status code plus a DataBean of profile fields. Only nickname, sex
 * and birthday have setters, so only those can be changed on the parsed object before it is sent
 * back.
 */
package com.example.daybook.system.entity;

/**
 * 用户信息；DataBean 同时是修改用户信息（PUT usersapp）的请求体
 */
public class UserEntity {
    private String code;
    /**
     * Null when the response carries no data object, so check it before reading profile fields.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String headImgUrl;//以 / 开头的相对路径，拼在 AppData.BaseImageUrl 后
        private int sex;//1 男，其它 女
        private long birthday;//毫秒，<= 0 表示未设置
        /**
         * Only the contact name is mapped from the address object, and the address is null when
         * the response has none.
         */
        private AddressBean address;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public AddressBean getAddress() {
            return address;
        }

        public static class AddressBean {
            private String linkPeople;

            public String getLinkPeople() {
                return linkPeople;
            }
        }
    }
}
