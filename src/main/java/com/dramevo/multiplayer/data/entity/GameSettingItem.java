package com.dramevo.multiplayer.data.entity;

public class GameSettingItem {
    private String title;
    private String details;

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }
}
