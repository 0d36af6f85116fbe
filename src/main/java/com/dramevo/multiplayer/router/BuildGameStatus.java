/*
 * Fixed at construction, with no setters. Controller shows it through
 * RealmsWindow.showBuildTheme(true, buildPic, time as text, buildPen); for example, a time of 90
 * is shown as "90".
 */
package com.dramevo.multiplayer.router;

/**
 * State of the local player's build in a build game: theme, team count and time left.
 */
public class BuildGameStatus {
    private String buildPic;
    private int buildPen;
    private int time;

    public BuildGameStatus(String buildPic, int buildPen, int time) {
        this.buildPic = buildPic;
        this.buildPen = buildPen;
        this.time = time;
    }

    public String getBuildPic() {
        return buildPic;
    }

    public int getBuildPen() {
        return buildPen;
    }

    public int getTime() {
        return time;
    }
}
