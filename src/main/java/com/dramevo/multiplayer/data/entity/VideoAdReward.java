/*
 * Holds the diamonds count of a video ad reward, read-only.
 */
package com.dramevo.multiplayer.data.entity;

public class VideoAdReward {
    private int diamonds;

    public int getDiamonds() {
        return diamonds;
    }
}
