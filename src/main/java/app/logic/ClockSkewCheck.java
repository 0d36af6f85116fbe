package app.logic;

import com.dramevo.multiplayer.util.AwardTimeStore;
import com.dramevo.multiplayer.util.TimeUtils;

import java.util.Date;

/**
 * 系统时钟校验器
 * 比较记录的时间与当前系统时间
 */
public class ClockSkewCheck {
    /**
     * 检查当前时间是否比记录的时间晚超过2（按 TimeUtils.toDateNum 转换后的值比较）
     *
     * @return true：记录值 - 当前值 < -2 | false：其他情况
     */
    public static Boolean isClockBehind() {
        /* 将记录的时间和当前系统时间都经 TimeUtils.toDateNum 转换，再计算差值 */
        Long lastDayNum = TimeUtils.toDateNum(AwardTimeStore.getLastCheckTime());          // 记录的时间转换值
        Long currentDayNum = TimeUtils.toDateNum(new Date().getTime());                   // 当前系统时间转换值
        Long dayDiff = lastDayNum - currentDayNum;                                        // 差值（负数=当前时间比记录时间晚，正数=更早）

        /* 当前时间比记录时间晚超过2 → 返回true */
        return dayDiff < -2;
    }
}
