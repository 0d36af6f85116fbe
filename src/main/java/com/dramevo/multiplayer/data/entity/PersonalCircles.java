/*
 * Holds a user's FriendCircle list together with a circleNum and a goodNum count.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class PersonalCircles {
    private List<FriendCircle> friendCircles;
    /**
     * Stored apart from friendCircles; nothing here keeps it equal to the list's size, so each
     * value must be set on its own.
     */
    private int circleNum;
    private int goodNum;

    public List<FriendCircle> getFriendCircles() {
        return friendCircles;
    }

    public void setFriendCircles(List<FriendCircle> friendCircles) {
        this.friendCircles = friendCircles;
    }

    public int getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(int circleNum) {
        this.circleNum = circleNum;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }
}
