package com.example.daybook.system.entity;

/**
 * 登录返回：code 为 "200" 时 message 是 token
 */
public class LoginEntity {
    private String code;
    private String message;

    /**
     * The code is text, so compare it with "200" using equals.
     */
    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
