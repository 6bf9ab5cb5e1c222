/*
 * Plain settings object that Gson writes to JSON; a new instance starts in day style.
 */
package com.example.daybook.entity;

import java.io.Serializable;

/**
 * App settings, kept by SysManager.
 */
public class Setting implements Serializable {

    private boolean dayStyle = true; // 日间模式

    public boolean isDayStyle() {
        return dayStyle;
    }

    public void setDayStyle(boolean dayStyle) {
        this.dayStyle = dayStyle;
    }
}
