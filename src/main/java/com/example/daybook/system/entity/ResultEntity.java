/*
 * Only the code field exists, so a caller can check for success and read nothing else from the
 * reply.
 */
package com.example.daybook.system.entity;

/**
 * 接口通用返回：code 为 "200" 表示成功
 */
public class ResultEntity {
    private String code;

    public String getCode() {
        return code;
    }
}
