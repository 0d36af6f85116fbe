package app.logic;

import com.dramevo.multiplayer.util.AwardTimeStore;
import com.dramevo.multiplayer.util.TimeUtils;

import java.util.Date;

/**
 * 日期与次数限制检查器
 * 检查记录的日期是否与当前日期不同，以及记录的次数是否未达上限
 */
public class DailyLimitCheck {
    // 次数上限
    private static final int MAX_DAILY_QUOTA = 3;

    /**
     * 检查记录的日期与当前日期是否不同
     *
     * @return true：转换后的值不同 | false：转换后的值相同
     */
    public static Boolean isScheduleActive() {
        // 获取记录的日期（转换后）
        Long recordedDate = TimeUtils.toDateNum(AwardTimeStore.getDailyScheduleEnd());
        // 获取当前系统日期（转换后）
        Long currentDate = TimeUtils.toDateNum(new Date().getTime());

        // 比较：两个值不同时返回true
        return (recordedDate - currentDate) != 0;
    }

    /**
     * 检查记录的次数是否还未达到上限
     *
     * @return true：次数 < 3 | false：已达到3次上限
     */
    public static Boolean isUnderRetryLimit() {
        // 获取记录的次数
        int retryCount = AwardTimeStore.getRetryCount();

        // 检查次数是否小于上限（3次）
        return (retryCount < MAX_DAILY_QUOTA);
    }
}
