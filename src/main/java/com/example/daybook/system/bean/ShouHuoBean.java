/*
 * Serializable record of one address (id, name, phone, address text and sex) so that it can travel
 * as an Intent extra. Every field is a plain String with a getter and a setter, may be null, and
 * is stored without any check.
 */
package com.example.daybook.system.bean;

import java.io.Serializable;

/**
 * 收货地址，从地址列表传给编辑页（Intent extra "item"）；sex 为 "男士" 或 "女士"
 */
public class ShouHuoBean implements Serializable {
    private String id;
    private String name;
    private String tel;
    private String dizhi;
    private String sex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
