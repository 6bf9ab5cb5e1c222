/*
 * Plain bean holding a count string, a selected flag and content text.
 */
package com.example.daybook.system.bean;

public class RechargeBean {
    String count;
    /**
     * A new bean starts unselected (false).
     */
    boolean xuanzhong;
    String content;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isXuanzhong() {
        return xuanzhong;
    }

    public void setXuanzhong(boolean xuanzhong) {
        this.xuanzhong = xuanzhong;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
