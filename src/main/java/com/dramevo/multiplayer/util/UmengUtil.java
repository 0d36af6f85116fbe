/*
 * Reports analytics events, error reports and manual page timing through the MobclickAgent
 * library, and holds the event ids the app sends. Every event and error call goes through one of
 * the two onEvent overloads or reportError, which all pass App.getAppContext() instead of a
 * caller's Context, so any class can report without holding one. init only changes agent-wide
 * settings and sends nothing itself. Because init turns off automatic activity timing, page
 * durations come only from onPageStart and onPageEnd calls, which should be paired with the same
 * key. The nested UmengEvents constants are the strings passed as the key argument.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;

import com.dramevo.multiplayer.App;
import com.umeng.analytics.MobclickAgent;

public class UmengUtil {

    private static final String TAG = "UmengUtil";

    /**
     * Applies three agent-wide options and reports nothing; the context argument is not passed to
     * the agent.
     */
    public static void init(Context context) {
        // Debug mode is switched off here. The session gap set two statements below is 30 × 60 ×
        // 1000 = 1,800,000 ms, so a return to the app after a longer absence starts a new session.
        MobclickAgent.setDebugMode(false);
        // 关闭默认的Activity页面统计
        MobclickAgent.openActivityDurationTrack(false);
        // 间隔30分钟后回到应用视为新的会话
        MobclickAgent.setSessionContinueMillis(1800000L);
    }

    /**
     * Sends the event with one string value attached, so the same key can be broken down by value;
     * the application context is used, so this works from code that has no Context of its own.
     */
    public static void onEvent(String key, String value) {
        MobclickAgent.onEvent(App.getAppContext(), key, value);
    }

    /**
     * Count-only form of the event: nothing but the key is sent.
     */
    public static void onEvent(String key) {
        MobclickAgent.onEvent(App.getAppContext(), key);
    }

    /**
     * Delegates to onEvent(key) without any change, so it reports exactly the same event as that
     * method.
     */
    public static void umengClickReport(String key) {
        onEvent(key);
    }

    /**
     * Delegates to onEvent(key, value) unchanged; the value reaches the agent as given.
     */
    public static void umengClickReport(String key, String value) {
        onEvent(key, value);
    }

    /**
     * Another pass-through to onEvent(key); all three single-key entry points produce identical
     * reports.
     */
    public static void logEvent(String key) {
        onEvent(key);
    }

    /**
     * Sends a free-text error string to the agent's error report, using the application context
     * like the event methods.
     */
    public static void reportError(String error) {
        MobclickAgent.reportError(App.getAppContext(), error);
    }

    /**
     * Starts timing the page named by key. Since init disabled automatic activity timing, a page
     * is only measured if this call is later matched by onPageEnd with the same key.
     */
    public static void onPageStart(String key) {
        MobclickAgent.onPageStart(key);
    }

    /**
     * Ends the timing opened by onPageStart for the same key; a key that never started has nothing
     * to close.
     */
    public static void onPageEnd(String key) {
        MobclickAgent.onPageEnd(key);
    }

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants.
     * Only the string value reaches the agent, never the field name: renaming a field is harmless,
     * but changing a value reports under a new id. Values are sent exactly as written, so their
     * spelling and letter case must be kept.
     */
    public interface UmengEvents {

        /**
         * 主界面异常退出
         */
        String crashReportMainActivity = "crashReportMainActivity";

        //※※※※※※游客模式※※※※※※

        /**
         * Pop-up游客被踢
         */
        String guestKickedOut = "Guestkickedout";
        /**
         * 游客同意试玩
         */
        String guestConfirm = "Guestconfirm";
        /**
         * 游客取消试玩
         */
        String guestCancel = "Guestcancel";


        //※※※※※※闪退※※※※※※

        /**
         * 新用户进房间30秒内闪退
         */
        String newEnterRoomLessHalfMinute = "Newenterroomlesshalfminute";
        /**
         * 被踢闪退
         */
        String byKickout = "Bykickout";
        /**
         * 房间关闭闪退
         */
        String byRoomClosed = "Byroomclosed";

        /**
         * 点击解决问题
         */
        String fixMinecraftProblem = "Fixminecraftproblem";
        /**
         * 点击解决
         */
        String fix = "Fix";
        /**
         * 修复成功
         */
        String fixMinecraftSuccess = "Fixminecraftsuccess";
        /**
         * 点击游戏攻略
         */
        String newGuideInGame = "Newguideingame";

        /**
         * 进入游戏前受限弹出
         */
        String enterLimit = "Enterlimit";
        /**
         * 进入游戏受限弹出点击登陆
         */
        String enterLimitGuideLogin = "Enterlimitguidelogin";
        /**
         * 点击OK
         */
        String ok = "OK";
        /**
         * 点击cancel
         */
        String cancel = "cancel";

        /**
         * 菜单资料速查点击
         */
        String guide = "Guide";
        /**
         * 进入游戏1分钟
         */
        String enterGameOneMinute = "Enetergameoneminute";
        /**
         * 进入游戏3分钟
         */
        String enterGameThreeMinute = "Enetergamethreeminute";
        /**
         * 进入游戏5分钟
         */
        String enterGameFiveMinute = "Enetergamefiveminute";
        /**
         * 进入游戏10分钟
         */
        String enterGameTenMinute = "Enetergametenminute";
        /**
         * 进入游戏20分钟
         */
        String enterGameTwentyMinute = "Enetergametwentyminute";

        /**
         * 创建房间1分钟
         */
        String createRoomOneMinute = "Createroomoneminute";
        /**
         * 创建房间3分钟
         */
        String createRoomThreeMinute = "Createroomthreeminute";
        /**
         * 创建房间5分钟
         */
        String createRoomFiveMinute = "Createroomfiveminute";
        /**
         * 创建房间10分钟
         */
        String createRoomTenMinute = "Createroomtenminute";
        /**
         * 创建房间20分钟
         */
        String createRoomTwentyMinute = "Createroomtwentyminute";


        //※※※※※※新版侧边栏、FloatMenu※※※※※※

        /**
         * floatIcon：侧栏点击浮标
         */
        String floatIcon = "Floaticon";
        /**
         * float_un_drop：拉黑不显示浮标
         */
        String floatUnDrop = "Floatundrop";
        /**
         * float_ban_pvp：禁止PVP
         */
        String floatBanPvp = "Floatbanpvp";
        /**
         * float_set_relive：复活点
         */
        String floatSetRelive = "Floatsetrelive";
        /**
         * float_time_set：时间
         */
        String floatTimeSet = "Floattimeset";
        /**
         * float_ban_destroy_cub：禁止破坏方块
         */
        String floatBanDestroyCub = "Floatbandestroycub";
        /**
         * 禁止放置方块
         */
        String floatBanAddCub = "Floatbanaddcub";

        //※※※※※※相关节点※※※※※※

        /**
         * 试玩模式进入失败
         */
        String enterGuestModelFailed = "EnterGuestModelFailed";


        /**
         * 激励视频 3 正常出单
         */
        String ad3Out = "Ad3Out";
        /**
         * Same kind of event as ad3Out, for the rewarded-video slot numbered 12. The three lines
         * below follow the same 3-then-12 pairing for click, close and finished play.
         */
        String ad12Out = "Ad12Out";
        /**
         * 激励视频 3 点击
         */
        String ad3Click = "Ad3Click";
        /**
         * Click id for slot 12, counterpart of ad3Click.
         */
        String ad12Click = "Ad12Click";
        /**
         * 激励视频 3 关闭
         */
        String ad3Closed = "Ad3Closed";
        /**
         * Close id for slot 12, counterpart of ad3Closed.
         */
        String ad12Closed = "Ad12Closed";
        /**
         * 激励视频3 完成播放
         */
        String ad3OutSuccess = "Ad3OutSuccess";
        /**
         * Finished-play id for slot 12, counterpart of ad3OutSuccess.
         */
        String ad12OutSuccess = "Ad12OutSuccess";
        /**
         * QUITGAME广告位
         */
        String quitGameAdOut = "QuitgameAdOut";
        /**
         * Second of the three ids for this slot. The quit-game, search and personal-page slots all
         * use the same Out / Click / OutSuccess trio, so a report filtered by one suffix covers
         * all three slots.
         */
        String quitGameAdClick = "QuitgameAdClick";
        /**
         * Third id of the quit-game trio; the trio's first member, quitGameAdOut, is declared just
         * above.
         */
        String quitGameAdOutSuccess = "QuitgameAdOutSuccess";
        /**
         * 查询广告位
         */
        String searchAdOut = "SearchAdOut";
        /**
         * Click id of the search slot, matching quitGameAdClick.
         */
        String searchAdClick = "SearchAdClick";
        /**
         * OutSuccess id of the search slot, matching the one for the quit-game slot.
         */
        String searchAdOutSuccess = "SearchAdOutSuccess";
        /**
         * 我的页面广告位
         */
        String personalInfoAdOut = "PersonalInfoAdOut";
        /**
         * Click id of the personal-page slot.
         */
        String personalInfoAdClick = "PersonalInfoAdClick";
        /**
         * OutSuccess id of the personal-page slot.
         */
        String personalInfoAdOutSuccess = "PersonalInfoAdOutSuccess";


        //* * * * * * * Umeng Event * * * * * *

        String newUserWithoutMinecraft = "NewUerWithoutMinecraft"; //新用户（无MC）
        /**
         * Counterpart of the line above for existing users; the two values differ only by the New
         * prefix.
         */
        String userWithoutMinecraft = "UerWithoutMinecraft"; //老用户（无MC）
        /**
         * Each login provider has a button id here and a matching LoginSuccess id below, so a
         * provider's tap count can be compared with its success count.
         */
        String newFacebookButton = "Newfacebookbutton"; //点击Facebook登录
        String newTwitterButton = "Newtwitterbutton"; //点击Twitter登录
        String newGoogleButton = "Newgooglebutton"; //点击Google登录
        /**
         * First of the success ids paired with the button ids above; the app-account and QQ
         * success ids that follow have no button id in this group.
         */
        String newFacebookLoginSuccess = "Newfacebookloginsuccess"; //Facebook登录成功
        String newTwitterLoginSuccess = "Newtwitterloginsuccess"; //Twitter登录成功
        String newGoogleLoginSuccess = "Newgoogleloginsuccess"; //Google登录成功
        String newAppAccountLoginSuccess = "Newappaccountloginsuccess"; //APP账号登录成功
        String newQqLoginSuccess = "Newqqloginsuccess"; //QQ登录成功
        /**
         * This id and the next one both belong to server selection, so comparing them shows how
         * many selections went on to a payment tap.
         */
        String newServerLocation = "Newseverlocation"; //选择服务器的点击
        String newServerLocationConfirm = "Newserverlocationconfirm"; //选择服务器的点击支付时候的点击
        String guideLastPage = "Guidelastpage"; //新手引导的最后一页点击
        /**
         * Paired with the next id: together they split one kind of ad event into two buckets by a
         * one-minute boundary. Which of the two is sent is decided by the caller, not here.
         */
        String normalAdOutOverOneMinute = "NormalAdoutoveroneminute";
        /**
         * The shorter-than-one-minute bucket of the pair that starts on the line above.
         */
        String normalAdLessOneMinute = "NormalAdlessoneminute";

        /**
         * Ad-side counterparts of byKickout and byRoomClosed above, covering the same two exit
         * reasons.
         */
        String adOutByKickout = "Adoutbykickout";
        /**
         * Room-closed member of the pair started by adOutByKickout.
         */
        String adOutByRoomClosed = "Adoutbyroomclosed";

        //广告业务埋点关键词
        String facebookAdOut = "Facebookadout"; //FB广告位曝光
        /**
         * Each network has one exposure id and one click id, so click-through per network is
         * clicks divided by exposures: for example, 30 Facebookadclick events against 1,000
         * Facebookadout events gives 3%.
         */
        String facebookAdClick = "Facebookadclick"; //FB广告位点击
        String cmAdOut = "Cmadout"; //CM广告位曝光
        /**
         * The CM network's click id, paired with cmAdOut on the line above.
         */
        String cmAdClick = "Cmadclick"; //CM广告位点击
        String admobAdOut = "Admobadout"; //ADMOB广告位曝光
        /**
         * The ADMOB network's click id, paired with admobAdOut on the line above.
         */
        String admobAdClick = "Admobadclick"; //ADMOB广告位点击

        /**
         * Unlike its neighbours this value is lower snake case; since ids are sent verbatim, the
         * underscores and case are part of the id.
         */
        String gameAdOvertime = "game_ad_overtime";

        //房间内切换或点击Crash/busy/freeze
        String clickCrash = "Clickcrash";
        /**
         * One of three sibling ids with clickCrash and clickFreeze, one for each state the user
         * can pick in the room.
         */
        String clickBusy = "Clickbusy";
        /**
         * Last of the three room-state ids.
         */
        String clickFreeze = "Clickfreeze";

        //联盟埋点--------start------
        String myChat = "Mychat"; //聊天标识
        /**
         * Distinct from floatIcon, whose value is Floaticon: the two differ in case and suffix, so
         * they are counted as separate events.
         */
        String floatIconClick = "floaticonclick";

        /**
         * 购买钻石
         */
        String buyDiamond50 = "BuyDiamond50";
        /**
         * The number suffix matches the size in the field name. Smaller sizes 1, 2, 5 and 10 are
         * declared further down, so a full list of diamond tiers needs both groups.
         */
        String buyDiamond100 = "BuyDiamond100";
        /**
         * Size-500 tier of the diamond purchase ids.
         */
        String buyDiamond500 = "BuyDiamond500";
        /**
         * Largest tier of this group; the smallest tiers are the buyDiamond1 to buyDiamond10 ids
         * further down.
         */
        String buyDiamond1000 = "BuyDiamond1000";


       
        /**
         * 点击关闭VIP特效
         */
        String closeVipEffects = "CloseVipEffects";
        /**
         * 进房间点击“我要准备”
         */
        String clickGetReady = "ClickGetReady";
        /**
         * 点击“立即查看”
         */
        String clickCheckItNow = "ClickCheackitnow";
        /**
         * 点击“立即成为超级玩家”
         */
        String clickBecomeSuperPlayer = "ClickBecomeSuperPlayer";
        /**
         * 购买成功一个月超级玩家
         */
        String buySuperPlayer30Success = "BuySuperPlayer30Success";
        /**
         * 购买成功永久超级玩家
         */
        String buySuperPlayerFSuccess = "BuySuperPlayerFSuccess";
        /**
         * 匹配到用户，给用户匹配成功弹出计数
         */
        String matchingSuccess = "MatchingSuccess";
        /**
         * 点击About More查看更多
         */
        String clickMore = "ClickMore";
        /**
         * 点击取消匹配
         */
        String clickCancelMatch = "ClickCancelMatch";
        /**
         * 红包界面
         */
        String clickBuyNow = "ClickBuyNow";
        String loadingDisHtmlSuccess = "LoadingDisHtmlSuccess";

        /**
         * 联盟埋点
         * 新版主tab点击领红包Banner埋点
         */
        String actEntranceShow = "ActEntranceShow";
        /**
         * Tap counterpart of actEntranceShow, which counts the banner being shown.
         */
        String clickActEntrance = "ClickActEntrance";
        String clickActEntrancePer = "ClickActEntrancePer";
        String realmsLinkRouterResult = "RealmsLinkRouterResult";


        /**
         * 购买道具成功
         */
        String buyPropsSuccess = "BuyPorpsSuccess";

        /**
         * 饥饿值购买
         */
        String buyHunger = "BuyHunger";

        /**
         * 侧边栏点击升级
         */
        String clickUpgrade = "ClickUpgrade";

        /**
         * 联盟埋点
         */
        String mcController = "McController";


        //联盟埋点----------end----------

        /**
         * 游戏中购买洗髓时间包
         */
        String buyEnergyTimes = "BuyEnergyTimes";

        /***
         * 购买成功购买鲜花
         */
        String buyFlowersSuccess = "BuyFlowersSuccess";

        /***
         * 房间内购买送花
         */
        String floatBuyFlowers = "FloatBuyFlowers";

        /***
         * 点击举报Tipoff
         */
        String tipOff = "Tipoff";

        /***
         * 房间内点击聊天Chat
         */
        String floatChat = "FloatChat";
        /**
         * 个人详情点击成成为VIP
         */
        String personalInfoIntoVip = "PersonalInfoIntoVip";
        /**
         * 点击个人中心头像处会员图标成成为VIP
         */
        String meIconIntoVip = "MeIconIntoVip";
        /**
         * 点击个人中心个人信息一栏会员图标成成为VIP
         */
        String meInfoIntoVip = "MeInfoIntoVip";
        /**
         * 点击开通
         */
        String openVip = "OpenVip";
        /**
         * 点击个人中心成长值成为VIP
         */
        String growthValueIntoVip = "GrowthvalueIntoVip";
        /**
         * Google登录
         */
        String newGpgLoginSuccess = "NewGpgloginsuccess"; //Google登录成功
        /**
         * 日常任务弹窗出现
         */
        String dailyHint = "DailyHint";
        /**
         * 点击日常任务中的成成VIP
         */
        String clickDailyTaskIntoVip = "ClickDailyTaskIntoVIP";
        /**
         * 开始加载VIP页面
         */
        String startLoadingVipHtml = "StartLoadingVipHtml";
        /**
         * VIP页面加载成功
         */
        String loadingVipHtmlSuccess = "LoadingVipHtmlSuccess";
        /**
         * 点击成成VIP
         */
        String clickBecomeVip = "ClickBecomeVip";
        /**
         * 点击了解更多
         */
        String clickLearnMore = "ClickLearnMore";
        /**
         * 新用户使用google账号登
         */
        String newUserWithGpg = "NewUserWithGpg";
        /**
         * 点击商店按键
         */
        String clickStore = "ClickStore";
        /**
         * 无梭哈界面（用户点击小喇叭）
         */
        String clickHorn = "ClickHorn";
        /**
         * 被踢出进广告埋点
         */
        String kickoutIntoVip = "KickoutIntoVIP";
        /**
         * 广告界面
         */
        String closeAdIntoVip = "CloseAdIntoVIP";
        /**
         * 房内关闭广播
         */
        String floatCloseBroadcast = "FloatCloseBroadcast";

        /**
         * 购买小喇叭
         */
        String buySmallHorn = "BuySmallHorn";
        /**
         * 购买大喇叭
         */
        String buyLargeHorn = "BuyLargeHorn";

        /**
         * 购买1块钻
         */
        String buyDiamond1 = "BuyDiamond1";
        /**
         * 购买2块钻
         */
        String buyDiamond2 = "BuyDiamond2";
        /**
         * 购买5块钻
         */
        String buyDiamond5 = "BuyDiamond5";
        /**
         * 购买10块钻
         */
        String buyDiamond10 = "BuyDiamond10";

        /**
         * 房间内点击房间人数
         */
        String floatRoomMember = "floatroommember";

        /**
         * QQ登录
         */
        String loginWithQq = "LoginWithQQ";

        /**
         * 在点击小喇叭时发现新用户未安装Minecraft
         */
        String newUserNeverInstallMc = "NewUserNeverInstallMC";

        /**
         * 新用户发现Minecraft版本不同
         */
        String newUserMcVersionNotMatch = "NewUserMCVersionNotMatch";

        /**
         * 购买VIP
         */
        String buyVip = "BuyVIP";

        /**
         * 赠送VIP
         */
        String giveVip = "GiveVIP";


        //订阅
        /**
         * 订阅免费更新
         */
        String subscriptionUpdateToVip = "SubscriptionUpdateToVIP";

        // 成功开通
        /**
         * 成功开通VIP
         */
        String upgradeVipSuccess = "UpgradeVIPSuccess";

        /**
         * 成功开通VIP
         */
        String upgradeVip2Success = "UpgradeVIP2Success";

        /**
         * 成功开通MVP
         */
        String upgradeMvpSuccess = "UpgradeMVPSuccess";

        // 游戏相关
        /**
         * 进入微游戏
         */
        String miniGame = "MiniGame";

        // 聊天界面
        /**
         * 进入聊天界面
         */
        String enterChatPage = "EnterChatPage";

        String clickCharmRank = "ClickCharmRank";
        String clickCharmRankTop3 = "ClickCharmRanKTop3";
        String clickCharmRankLast = "ClickCharmRankLast";

        // 分享
        /**
         * 点击分享
         */
        String shareTimes = "ShareTimes";

        // 血盟相关
        /**
         * 建立血盟
         */
        String buildClanSuccess = "BulidClanSuccess";

        /**
         * 升级血盟
         */
        String clanUpgradeSuccess = "ClanUpgradeSuccess";

        /**
         * 捐赠血盟
         */
        String clanDonationSuccess = "ClanDonationSuccess";

        /**
         * 血盟签到
         */
        String clanSignin = "ClanSignin";

        // 领地相关
        /**
         * 购买领地
         */
        String openManorSuccess = "OpenManorSuccess";

        /**
         * 进入领地
         */
        String enterManorSuccess = "EnterManorSuccess";

        // 钻石相关
        /**
         * 点击钻石
         */
        String clickDiamond = "ClickDiamond";

        /**
         * 圣诞活动
         */
        String christmasActivity = "ChristmasActivity";

        /**
         * 开启宝箱成功
         */
        String openChestSuccess = "OpenChestSuccess";

        /**
         * 购买小游戏彩票成功
         */
        String buyTicketSuccess = "BuyTicketSuccess";

        // 看现实
        /**
         * 点击现实按钮
         */
        String clickRealmsTimes = "ClickReamlsTimes";

        /**
         * 成功进入小游戏次数
         */
        String enterMiniGameSuccess = "EnterMiniGameSuccess";

        /**
         * 成功进入小游戏次数（不同游戏类型）
         */
        String enterMiniGameSuccessForType = "EnterMiniGameSuccessForType";

        /**
         * 消息中心更新信息显示
         */
        String updateInfoIcon = "UpdateInfoIcon";

        /**
         * mc连接失败
         */
        String mcRouterError = "mcRouterError";

        /**
         * mc连接失败,且存在新版本
         */
        String mcRouterErrorHasVersion = "mcRouterErrorHasVersion";

        /**
         * 新版主tab的每日登录情况统计
         */
        String newEnterRoomLogin = "NewEnterRoomLogin";
        /**
         * Second daily-login id beside newEnterRoomLogin, kept apart so room and mini-game logins
         * are counted separately.
         */
        String newMiniGameLogin = "NewMiniGameLogin";

        //新版主tab微游戏点击
        String newEnterMiniGame = "NewEnterMinigame";
        //新版微游戏进入成功
        String newEnterMiniGameSuccess = "NewEnterMinigameSuccess";
        //微游戏进入失败
        String newEnterMiniGameFailed = "NewEnterMinigameFailed";
        //微游戏进入次数统计
        String newEnterMiniGameTimes = "NewEnterMinigameTimes";

        //房间内点击关注
        String floatFriend = "floatfriend";

        //房间内点击语音设置
        String floatVoiceSetting = "floatvociesetting";

        //求评论弹框展示
        String begComment = "begcomment";
        //求评论 点击下次一定
        String nextTime = "nexttime";
        //求评论 点击不好用
        String notGood = "notgood";
        //求评论 点击超好用
        String awesome = "awesome";


        //打开过App的新用户（主要用户和以前数据作区分）
        String newStartApp = "Newstartapp";
        //点击新版主tab 创建房间
        String newCreateRoom = "Newcreateroom";
        //新版主tab创建房间成功
        String newCreateRoomSuccess = "Newcreateroomsuccess";
        //新版主tab创建房间失败
        String newCreateRoomFailed = "Newcreateroomfailed";
        //新版主tab 创建房间失败 地点为0（创建新房间功能）
        String createFailure0 = "createFailure0";
        //创建房间停留2分钟
        String newCreateStayTwoMinutes = "Newcreatestaytwominutes";


        //新版主tab房间列表点击房间
        String newEnterRoom = "Newenterroom";
        //新版主tab进入房间成功
        String newEnterRoomSuccess = "Newenterroomsuccess";
        //新版主tab点击房间失败
        String newEnterRoomFailed = "Newenterroomfailed";
        //进入房间停留半分钟
        String newEnterRoomStayHalfMinute = "Newenterroomstayhalfminute";


        //登录页的登录操作
        String newLoginAndRegister = "Newloginandregister";
        //新版登录成功
        String newLoginAndRegisterSuccess = "Newloginandregistersuccess";
        //中文玩家登录成功
        String newChinaLoginAndRegisterSuccess = "Newchinaloginandregistersuccess";


        //创建房间界面，地图备份
        String floatMapBackup = "Floatmapbackup";
        //备份成功
        String backup1 = "backup1";
        //备份失败
        String backup2 = "backup2";
        //余额不足
        String backup3 = "backup3";
    }

}
