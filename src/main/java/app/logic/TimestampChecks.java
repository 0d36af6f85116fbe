/*
 * Ten static checks, each returning true once the current time has reached one deadline stored in
 * AwardTimeStore. They share no state and can be called in any order.
 */
package app.logic;

import com.dramevo.multiplayer.util.AwardTimeStore;

/**
 * 时间戳检查器
 * 用于检查各个记录的截止时间（deadline）是否已到达
 */
public class TimestampChecks {

    // 第一个截止时间检查
    public static Boolean isFirstDeadlinePassed() {
        /* 比较当前系统时间与记录的截止时间（毫秒）
         * System.currentTimeMillis() - deadline >= 0：当前时间 >= 截止时间，返回true
         * < 0：当前时间 < 截止时间，返回false
         */
        return System.currentTimeMillis() - AwardTimeStore.getFirstDeadline() >= 0;
    }

    // 第二个截止时间检查
    public static Boolean isSecondDeadlinePassed() {
        /* 比较当前系统时间与记录的截止时间
         */
        return System.currentTimeMillis() - AwardTimeStore.getSecondDeadline() >= 0;
    }

    // 第三个截止时间检查
    public static Boolean isThirdDeadlinePassed() {
        /* 比较当前系统时间与记录的截止时间
         */
        return System.currentTimeMillis() - AwardTimeStore.getThirdDeadline() >= 0;
    }

    // 第四个截止时间检查
    public static Boolean isFourthDeadlinePassed() {
        // Each check compares the stored deadline (epoch milliseconds) with the time now.
        return System.currentTimeMillis() - AwardTimeStore.getFourthDeadline() >= 0;
    }

    // 第五个截止时间检查
    public static Boolean isFifthDeadlinePassed() {
        // Equality counts as passed: with a deadline of 1 000 ms, a current time of 1 000 gives 0
        // and true, while 999 gives -1 and false.
        return System.currentTimeMillis() - AwardTimeStore.getFifthDeadline() >= 0;
    }

    // 第六个截止时间检查
    public static Boolean isSixthDeadlinePassed() {
        // Same rule as the other checks, applied to the sixth stored deadline.
        return System.currentTimeMillis() - AwardTimeStore.getSixthDeadline() >= 0;
    }

    // 第七个截止时间检查
    public static Boolean isSeventhDeadlinePassed() {
        return System.currentTimeMillis() - AwardTimeStore.getSeventhDeadline() >= 0;
    }

    // 第八个截止时间检查
    public static Boolean isEighthDeadlinePassed() {
        // The current time is read on each call, so repeated calls can change from false to true.
        return System.currentTimeMillis() - AwardTimeStore.getEighthDeadline() >= 0;
    }

    // 第九个截止时间检查
    public static Boolean isNinthDeadlinePassed() {
        return System.currentTimeMillis() - AwardTimeStore.getNinthDeadline() >= 0;
    }

    // 第十个截止时间检查
    public static Boolean isTenthDeadlinePassed() {
        // Every method reads its own AwardTimeStore getter, so each deadline is independent of the
        // others.
        return System.currentTimeMillis() - AwardTimeStore.getTenthDeadline() >= 0;
    }


}
