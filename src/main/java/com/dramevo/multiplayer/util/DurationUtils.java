/*
 * Turns a player's average game time into a percentile using the cumulative function of an
 * exponential distribution with a fixed mean.
 */
package com.dramevo.multiplayer.util;

/**
 * How a player's average game time compares with all players'.
 */
public class DurationUtils {

    /**
     * Average game time of all players, in minutes. Game times are taken as exponentially
     * distributed around it.
     */
    static final double MEAN_MINUTES = 30.0;

    /**
     * The share of players (0 to 100) whose average game time is shorter than the given one in
     * minutes: 0 for no time, about 63.2 at the mean, approaching but never reaching 100.
     */
    public static double getMoreThanPercent(double averageMinutes) {
        // Negative times are also treated as none, so the result never goes below 0.
        if (averageMinutes <= 0) {
            return 0;
        }
        // Worked example: 60 minutes gives 100 × (1 − e^−2) ≈ 86.5, and 15 minutes gives 100 × (1
        // − e^−0.5) ≈ 39.3.
        return 100.0 * (1.0 - Math.exp(-averageMinutes / MEAN_MINUTES));
    }
}
