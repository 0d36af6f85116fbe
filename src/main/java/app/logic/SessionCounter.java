/*
 * Decides whether a prompt should be shown from counters and dates in AwardTimeStore and a
 * loginCount value in LocalDataCache. When its gate passes, startSessionTimer schedules a one-shot
 * task that, after three minutes, either adds one to the prompt count or resets it to 0.
 * shouldShowPrompt reads that count, and recordLogin raises the login-record count and resets the
 * prompt count. sessionTimer and sessionTask are static and shared, and cancelSessionTimer stops a
 * pending task.
 */
package app.logic;

import com.dramevo.multiplayer.util.AwardTimeStore;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.TimeUtils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 会话计数器
 * 主要功能包括：
 * - 记录登录次数
 * - 判断是否显示提示
 * - 会话计时（3分钟）后增加提示计数
 * - 排除日语、中文、韩语区域
 */
public class SessionCounter {
    // 会话计时器
    public static Timer sessionTimer;
    // 会话计时任务
    public static TimerTask sessionTask;
    // "loginCount"的比较值（-1）
    public static final Long DEFAULT_LOGIN_COUNT = -1L;

    /**
     * 检查"loginCount"记录值是否不为-1
     *
     * @return true: 记录值不为-1 | false: 记录值为-1
     */
    public static Boolean hasLoginRecord() {
        // A missing value defaults to 0, which is not -1, so having no stored value counts as
        // having a record.
        Long loginCount = LocalDataCache.getInstance().getDefaultLong("loginCount", 0L);
        if (loginCount != DEFAULT_LOGIN_COUNT) return true;
        return false;
    }

    /**
     * 检查登录记录次数是否少于3次
     *
     * @return true: 登录次数 < 3次 | false: 登录次数 >= 3次
     */
    private static Boolean isUnderLaunchLimit() {
        if (AwardTimeStore.getLoginRecordCount() < 3) return true;
        return false;
    }

    /**
     * 检查提示计数是否大于5
     *
     * @return true: > 5 | false: <= 5
     */
    private static Boolean exceedsPromptCount() {
        if (AwardTimeStore.getPromptCount() > 5) return true;
        return false;
    }

    /**
     * 检查记录的日期与当前日期是否不同
     *
     * @return true: 转换后的值不同 | false: 转换后的值相同
     */
    private static Boolean isNotExpired() {
        // 获取记录的时间
        Long setTime = TimeUtils.toDateNum(AwardTimeStore.getPromptExpiry());
        // 获取当前时间
        Long currentTime = TimeUtils.toDateNum(new Date().getTime());
        // The dates differ when their toDateNum values differ in either direction.
        if (setTime - currentTime != 0) return true;
        return false;
    }

    /**
     * 检查是否应该显示提示
     * 检查一系列条件：
     * 1. 必须满足登录记录检查、次数限制和日期检查
     * 2. 排除日语、中文、韩语区域
     * 3. 登录记录次数不为0时，提示计数需大于5；为0时，提示计数需不为0
     *
     * @return true: 应该显示 | false: 不应该显示
     */
    public static Boolean shouldShowPrompt() {
        // 获取系统语言区域
        String currentLocale = GeneralUtils.getLocaleString().toLowerCase();

        // 检查基本条件（登录记录、次数限制、日期）
        if (hasLoginRecord() && isUnderLaunchLimit() && isNotExpired()) {
            // 排除特定语言区域
            if (currentLocale.contains("ja") || currentLocale.contains("zh") || currentLocale.contains("ko")) {
                // The locale is lowercased first, so "zh_CN" becomes "zh_cn" and matches. This is
                // a substring test, so any locale string containing one of these pairs is
                // excluded.
                return false;
            }

            // 获取登录记录次数
            if (AwardTimeStore.getLoginRecordCount() != 0) {
                // 检查提示计数是否达到
                return exceedsPromptCount();
            } else if (AwardTimeStore.getPromptCount() != 0) {
                // 登录记录次数为0且提示计数不为0
                return true;
            }

        }
        // Also reached when the gate passes but both the login-record count and the prompt count
        // are 0.
        return false;
    }

    /**
     * 启动会话计时器
     * 会话3分钟后增加提示计数
     */
    public static void startSessionTimer() {
        // The Timer is created even when the gate fails, so cancelSessionTimer always has a timer
        // to cancel after this call.
        sessionTimer = new Timer();
        // 检查基本条件（登录记录、次数限制、日期）
        if (hasLoginRecord() && isUnderLaunchLimit() && isNotExpired()) {
            // 创建会话计时任务
            sessionTask = new TimerTask() {
                @Override
                public void run() {
                    // 会话时间到达，增加提示计数，否则重置
                    if (hasLoginRecord() && isUnderLaunchLimit()) {
                        // Rechecked when the task fires, without the date check. If the record or
                        // the limit no longer holds, the count goes back to 0.
                        AwardTimeStore.setPromptCount(AwardTimeStore.getPromptCount() + 1);
                    } else {
                        AwardTimeStore.setPromptCount(0);
                    }
                }
            };
            // 会话3分钟后执行任务
            sessionTimer.schedule(sessionTask, 3 * 60 * 1000);
        }
    }

    /**
     * 取消会话计时器
     */
    public static void cancelSessionTimer() {
        // Cancelling the Timer also drops sessionTask if it has not run yet.
        if (sessionTimer != null) {
            sessionTimer.cancel();
            sessionTimer = null;
        }
    }

    /**
     * 记录登录操作
     * 流程：
     * 1. 更新登录次数（加1）
     * 2. 重置提示计数为0
     * 3. 记录当前时间
     */
    public static void recordLogin() {
        // 更新登录次数
        AwardTimeStore.setLoginRecordCount(AwardTimeStore.getLoginRecordCount() + 1);
        // 重置提示计数
        AwardTimeStore.setPromptCount(0);
        // 记录当前时间
        AwardTimeStore.setLastPromptTime(new Date().getTime());
    }
}
