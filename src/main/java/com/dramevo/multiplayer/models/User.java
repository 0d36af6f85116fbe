package com.dramevo.multiplayer.models;

public class User {
    private int code;
    private long userId;
    private String token;
    private String nickName;
    private String picUrl;
    private int sex;
    private String birthday;
    private String details;

    public int getCode() {
        return code;
    }

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDetails() {
        return details;
    }
}
