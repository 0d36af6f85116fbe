package com.dramevo.multiplayer.util;

/**
 * Records the game report's short-game advert prompts: when the last one was shown and how many
 * were shown. DailyLimitCheck reads both (a prompt only on another day, at most three).
 */
public class PromptTimeRecorder {

    public static void setLastAdTime(long time) {
        AwardTimeStore.setDailyScheduleEnd(time);
    }

    public static int getAdCount() {
        return AwardTimeStore.getRetryCount();
    }

    public static void setAdCount(int count) {
        AwardTimeStore.setRetryCount(count);
    }
}
