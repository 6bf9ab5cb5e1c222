/*
 * Address list reply: a code plus a data object wrapping a list of DataBean, each one address with
 * its contact, phone, consignee, sex code and default flag. sex and isdefault are int codes here,
 * unlike the String sex in ShouHuoBean. Every field has a getter, and isdefault also has a setter.
 */
package com.example.daybook.system.entity;

import java.util.List;

/**
 * 收货地址列表
 */
public class ShouHuoEntity {
    private String code;
    private DataBeanX data;

    public String getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String id;
            private String address;
            private String linkPeople;
            private String linkPhone;
            private String consigneePeople;
            /**
             * Int fields default to 0 when not set, so a missing sex counts as 女士 and a missing
             * isdefault as not the default address.
             */
            private int sex;//1 男士，其它 女士
            private int isdefault;//1 为默认地址

            public String getId() {
                return id;
            }

            public String getAddress() {
                return address;
            }

            public String getLinkPeople() {
                return linkPeople;
            }

            public String getLinkPhone() {
                return linkPhone;
            }

            public String getConsigneePeople() {
                return consigneePeople;
            }

            public int getSex() {
                return sex;
            }

            public int getIsdefault() {
                return isdefault;
            }

            /**
             * isdefault is the only field with a setter, so it is the one value that can change
             * after the object is built.
             */
            public void setIsdefault(int isdefault) {
                this.isdefault = isdefault;
            }
        }
    }
}
