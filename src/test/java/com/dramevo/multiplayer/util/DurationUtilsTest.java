/*
 * Checks DurationUtils.getMoreThanPercent: zero or negative minutes give 0, MEAN_MINUTES gives
 * about 63.21, and the share grows strictly with time while staying below 100.
 */
package com.dramevo.multiplayer.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The user page shows what share of players a user's average game time beats.
 */
public class DurationUtilsTest {

    @Test
    public void longerAverageTimeBeatsMorePlayersButNeverAll() {
        assertEquals(0.0, DurationUtils.getMoreThanPercent(0), 0.0);
        assertEquals(0.0, DurationUtils.getMoreThanPercent(-3), 0.0);
        // 63.21 is 100·(1 − e⁻¹), the value of an exponential curve at its mean, checked to within
        // 0.01.
        assertEquals(63.21, DurationUtils.getMoreThanPercent(DurationUtils.MEAN_MINUTES), 0.01);
        double previous = 0;
        // Doubling from 0.5 tries 0.5, 1, 2 and so on up to 512 minutes.
        for (double minutes = 0.5; minutes < 600; minutes *= 2) {
            double percent = DurationUtils.getMoreThanPercent(minutes);
            assertTrue(percent > previous);
            assertTrue(percent < 100);
            previous = percent;
        }
    }
}
