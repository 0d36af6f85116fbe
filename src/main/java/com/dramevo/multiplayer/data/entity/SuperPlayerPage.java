/*
 * Read-only content for a page of four text and picture pairs, from firstText with firstPic
 * through forthText with forthPic. Any field may be null when unfilled, and nothing makes sure a
 * text comes with its picture.
 */
package com.dramevo.multiplayer.data.entity;

public class SuperPlayerPage {
    private String firstText;
    private String secondText;
    private String thirdText;
    private String forthText;
    private String firstPic;
    private String secondPic;
    private String thirdPic;
    private String forthPic;

    public String getFirstText() {
        return firstText;
    }

    public String getSecondText() {
        return secondText;
    }

    public String getThirdText() {
        return thirdText;
    }

    public String getForthText() {
        return forthText;
    }

    public String getFirstPic() {
        return firstPic;
    }

    public String getSecondPic() {
        return secondPic;
    }

    public String getThirdPic() {
        return thirdPic;
    }

    public String getForthPic() {
        return forthPic;
    }
}
