package com.dramevo.multiplayer.data.entity;

public class GameTypeItem {
    private int gameType;
    private String typeName;
    private int iconResId;

    public GameTypeItem(int gameType, String typeName, int iconResId) {
        this.gameType = gameType;
        this.typeName = typeName;
        this.iconResId = iconResId;
    }

    public int getGameType() {
        return gameType;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getIconResId() {
        return iconResId;
    }
}
