package com.dramevo.multiplayer.data.entity;

public class HttpResult {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
