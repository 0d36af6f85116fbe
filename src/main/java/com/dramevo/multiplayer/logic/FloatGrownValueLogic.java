/*
 * Answers, for ten separate slots, whether a floating growth prompt may still be shown today: five
 * slots for the host role and five for the gamer role, each reading its own stored timestamp from
 * SharedPreferenceUtil. Each method turns that timestamp and the current time into day numbers
 * with DateHelper.getDateNum and returns true when the two differ. The methods only read, and none
 * of them records a showing, so a check keeps returning true until that slot's stored timestamp
 * moves to today.
 */
package com.dramevo.multiplayer.logic;

import com.dramevo.multiplayer.util.DateHelper;
import com.dramevo.multiplayer.util.SharedPreferenceUtil;

import java.util.Date;

public class FloatGrownValueLogic {

    /**
     * Comparing day numbers instead of raw milliseconds means a timestamp from earlier today still
     * counts as shown; a difference of zero is the only false case.
     */
    public static Boolean isTodayFirstGrowthShowHost() {
        int firstTimeDatePackNum = DateHelper.getDateNum(SharedPreferenceUtil.getFloatTimerFirstTimeHost());
        int todayDateNum = DateHelper.getDateNum((new Date().getTime()));
        return firstTimeDatePackNum - todayDateNum != 0;
    }

    public static Boolean isTodaySecondGrowthShowHost() {
        int secondTimeDatePackNum = DateHelper.getDateNum(SharedPreferenceUtil.getFloatTimerSecondTimeHost());
        int todayDateNum = DateHelper.getDateNum((new Date().getTime()));
        return secondTimeDatePackNum - todayDateNum != 0;
    }

    public static Boolean isTodayThirdGrowthShowHost() {
        int thirdTimeDatePackNum = DateHelper.getDateNum(SharedPreferenceUtil.getFloatTimerThirdTimeHost());
        int todayDateNum = DateHelper.getDateNum((new Date().getTime()));
        return thirdTimeDatePackNum - todayDateNum != 0;
    }

    public static Boolean isTodayForthGrowthShowHost() {
        int forthTimeDatePackNum = DateHelper.getDateNum(SharedPreferenceUtil.getFloatTimerForthTimeHost());
        int todayDateNum = DateHelper.getDateNum((new Date().getTime()));
        return forthTimeDatePackNum - todayDateNum != 0;
    }

    public static Boolean isTodayFifthGrowthShowHost() {
        int fifthTimeDatePackNum = DateHelper.getDateNum(SharedPreferenceUtil.getFloatTimerFifthTimeHost());
        int todayDateNum = DateHelper.getDateNum((new Date().getTime()));
        return fifthTimeDatePackNum - todayDateNum != 0;
    }

    /**
     * Gamer slots follow the same rule as the host slots but read separate stored timestamps, so
     * the two roles are tracked independently.
     */
    public static Boolean isTodayFirstGrowthShowGamer() {
        int firstTimeDatePackNum = DateHelper.getDateNum(SharedPreferenceUtil.getFloatTimerFirstTimeGamer());
        int todayDateNum = DateHelper.getDateNum((new Date().getTime()));
        return firstTimeDatePackNum - todayDateNum != 0;
    }

    public static Boolean isTodaySecondGrowthShowGamer() {
        int secondTimeDatePackNum = DateHelper.getDateNum(SharedPreferenceUtil.getFloatTimerSecondTimeGamer());
        int todayDateNum = DateHelper.getDateNum((new Date().getTime()));
        return secondTimeDatePackNum - todayDateNum != 0;
    }

    public static Boolean isTodayThirdGrowthShowGamer() {
        int thirdTimeDatePackNum = DateHelper.getDateNum(SharedPreferenceUtil.getFloatTimerThirdTimeGamer());
        int todayDateNum = DateHelper.getDateNum((new Date().getTime()));
        return thirdTimeDatePackNum - todayDateNum != 0;
    }

    public static Boolean isTodayForthGrowthShowGamer() {
        int forthTimeDatePackNum = DateHelper.getDateNum(SharedPreferenceUtil.getFloatTimerForthTimeGamer());
        int todayDateNum = DateHelper.getDateNum((new Date().getTime()));
        return forthTimeDatePackNum - todayDateNum != 0;
    }

    public static Boolean isTodayFifthGrowthShowGamer() {
        int fifthTimeDatePackNum = DateHelper.getDateNum(SharedPreferenceUtil.getFloatTimerFifthTimeGamer());
        int todayDateNum = DateHelper.getDateNum((new Date().getTime()));
        return fifthTimeDatePackNum - todayDateNum != 0;
    }
}
