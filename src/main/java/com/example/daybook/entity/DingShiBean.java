package com.example.daybook.entity;

/**
 * One row of the sleep timer list: its text and whether it is chosen ("1") or not ("0").
 */
public class DingShiBean {
    private String shijian;
    /**
     * Compare with "1" using equals. A new bean holds null, which is neither "1" nor "0".
     */
    private String xuanzhong;

    public String getShijian() {
        return shijian;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public String getXuanzhong() {
        return xuanzhong;
    }

    public void setXuanzhong(String xuanzhong) {
        this.xuanzhong = xuanzhong;
    }
}
