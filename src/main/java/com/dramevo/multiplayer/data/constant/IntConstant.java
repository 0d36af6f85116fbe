/*
 * Holds integer codes shared between screens: activity request and result codes, login types,
 * account status, mail types, email binding states, tribe roles, circle feed, share and rank
 * types, and cloud server states. Values are only distinct within their own group. Several groups
 * reuse 0, 1 and 2, and some codes in different groups are equal, so a code only has meaning where
 * its group is expected.
 */
package com.dramevo.multiplayer.data.constant;

public class IntConstant {
    //登录页跳转到创建账号页面
    public static final int GOTO_ACCOUNT_CODE = 0x2710;
    //添加群成员
    public static final int ADD_GROUP_MEMBER_REQUEST_CODE = 0x01;
    /**
     * The request and result codes are both 1, so they cannot be told apart by value.
     */
    public static final int ADD_GROUP_MEMBER_RESULT_CODE = 0x01;
    //开始群聊天
    public static final int START_GROUP_CHAT_CODE = 1098;
    //开始多人游戏
    public static final int INTENT_START_REALMS = 0x2be2;
    /**
     * 6000 is next to MODIFY_PARTNER_DECLARATION, 0x1771 (6001).
     */
    public static final int START_REALMS_ACTIVITY = 6000;

    //结束搜索页面
    public static final int FINISH_SEARCH_ACTIVITY = 0x6f;
    //开始搜索页面
    public static final int START_SEARCH_ACTIVITY = 0x70;
    //结束我的资源页面
    public static final int FINISH_MYRESOURCE_ACTIVITY = 0x71;
    //跳转到创建者资源
    public static final int GO_TO_CREATER_CLOUD = 0x72;

    //结束MainActivity
    public static final int FINISH_MAIN_ACTIVITY_ACTIVITY = 0x73;
    /**
     * 0x74 is 116 and 0x75 is 117.
     */
    public static final int FINISH_START_MC_ACTIVITY = 0x74;
    public static final int FINISH_MAIN_ACTIVITY_FOR_TERRITORY = 0x75;

    //Intent跳转到登录界面返回的结果
    public static final int INTENT_LOGIN_IS_OK = 12306;


    //账号登录
    public static final int INTENT_LOGIN_TYPE_WITH_US = 0x4d2;
    //QQ登录
    public static final int INTENT_LOGIN_TYPE_WITH_QQ = 4321;
    //三方登录
    public static final int INTENT_LOGIN_TYPE_WITH_THIRD_PART = 0xC37;

    /**
     * SWITCH_LOCAL is 123 and its result code 0x208 is 520.
     */
    public static final int SWITCH_LOCAL = 0x7b;
    public static final int SWITCH_LOCAL_RESULT = 0x208;
    /**
     * 1234 is the same value as INTENT_LOGIN_TYPE_WITH_US (0x4d2).
     */
    public static final int LOGIN_TYPE_WITH_US = 1234;
    /**
     * 4321 is the same value as INTENT_LOGIN_TYPE_WITH_QQ.
     */
    public static final int LOGIN_TYPE_WITH_QQ = 4321;

    //跳转到我的云资源
    public static final int GOTO_MY_CLOUD_RESOURCE = 0x12;

    //跳转到切换地图
    public static final int SWITCH_LOCATION_BACK = 0xC22;


    /**
     * This is the only long in the class; every other constant is an int.
     */
    public static final long DEFAULT_LOCATION_ID = 11;

    //账号类型(h1游客，h2玩家)
    public static final int ACCOUNT_STATUS_GUEST = 0;
    /**
     * Guest is 0 and user is 1.
     */
    public static final int ACCOUNT_STATUS_USER = 1;

    //新的游戏页面跳转
    public static final int NEW_GAME_TYPE_SELECT = 0x0;
    /**
     * Values 0 to 3 here overlap CLOUD_SCREEN_TYPE_SELECT and CLOUD_SCREEN_TYPE_BACK, which are 0
     * and 1.
     */
    public static final int NEW_GAME_TYPE_BACK = 0x1;
    public static final int NEW_GAME_VERSION_SELECT = 0x2;
    public static final int NEW_GAME_VERSION_BACK = 0x3;

    //mail界面消息类型
    public static final int MAIL_TYPE_NORMAL = 0;
    /**
     * Mail types run in order from 0 to 4.
     */
    public static final int MAIL_TYPE_COURTSHIP = 1;
    public static final int MAIL_TYPE_MARRY = 2;
    public static final int MAIL_TYPE_DIVORCED = 3;
    public static final int MAIL_TYPE_DIVORCED_HINT = 4;

    public static final int MODIFY_PARTNER_DECLARATION = 0x1771;

    //册者状态
    //不可用（未激活）
    public static final int EMAIL_NOT_ASSOCIATE = 0xFAA;
    //待验证
    public static final int EMAIL_NOT_VERIFIED = 0xFAB;
    //无效邮箱
    public static final int Email_NOT_VALID = 0xFAC;
    //您已经绑定过了
    public static final int EMAIL_INUSE = 0xFAD;
    //绑定已过期
    public static final int EMAIL_ASSOCIATE_EXPIRED = 0xFAE;
    //重置密码已过期
    public static final int RESET_PASSWORD_EXIPRED = 0xFAF;


    //游戏设置界面页面类型
    public static final int ME_SETTING_FRAGMENT_ACCOUNT_SETTING = 0x01;
    public static final int ME_SETTING_FRAGMENT_GAME_SETTING = 0x02;
    public static final int ME_SETTING_FRAGMENT_PLATFORM_SETTING = 0x03;

    //发现页面类型
    public static final int SEARCH_FRIENDS_VIP = 0x01;//大V，圈主
    public static final int SEARCH_FRIENDS_PARTNER = 0x02;//伴侣


    //主角色
    public static final int TRIBE_CHIEF = 0xA;
    /**
     * Tribe roles go up in steps of ten: 10, 20, 30 and 40.
     */
    public static final int TRIBE_ELDERS = 0x14;
    public static final int TRIBE_CREATOR = 0x1E;
    public static final int TRIBE_MEMBER = 0x28;

    //上传头像类型
    public static final int UPLOAD_ICON_PERSONAL = 0x64;
    /**
     * 0x64 is 100 and 0x66 is 102.
     */
    public static final int UPLOAD_ICON_TRIBE = 0x66;


    public static final int CIRCLE_DEFAULT = 0;
    //宗族信息
    public static final int CIRCLE_UPDATE_INFO = 1;

    public static final int CIRCLE_WINNER = 2;//赢的标记
    //宗族时代展示
    public static final int CIRCLE_KILLS = 3;//杀
    /**
     * The circle type values skip 4: KILLS is 3 and UPGRADE is 5.
     */
    public static final int CIRCLE_UPGRADE = 5;//升级
    public static final int CIRCLE_JOIN_TRIBE = 6;//加入宗族
    public static final int CIRCLE_CREATE_TRIBE = 7;//创建宗族
    public static final int CIRCLE_EXIT_TRIBE = 8;//退出宗族
    public static final int CIRCLE_UPDATE_ICON = 9;//宗族的头像和宗族宣言
    public static final int CIRCLE_CHANGE_VIP = 10;
    public static final int CIRCLE_CHANGE_SUPER_PLAYER = 11;

    //分享
    public static final int CIRCLE_SHARE_KILLS = 61;
    /**
     * Share types are 61 to 63 and rank types are 41 to 46, so neither range overlaps the circle
     * feed types 0 to 11.
     */
    public static final int CIRCLE_SHARE_SCORE = 62;
    public static final int CIRCLE_SHARE_CLAN = 63;


    //排行榜
    public static final int CIRCLE_RANK_KILLS = 41;
    public static final int CIRCLE_RANK_WINS = 42;
    public static final int CIRCLE_RANK_CONTRIBUTE = 43;
    public static final int CIRCLE_RANK_CHARM = 44;
    public static final int CIRCLE_RANK_TRIBE_WAR = 45;
    public static final int CIRCLE_RANK_INTIMACY = 46;

    //云服务器类型，开启或者关闭
    public static final int CLOUD_SCREEN_TYPE_SELECT = 0x0;
    public static final int CLOUD_SCREEN_TYPE_BACK = 0x1;

    /**
     * 01 is an octal literal with the value 1, which continues into the hex states 2 to 6.
     */
    public static final int CLOUD_STATE_STARTING = 01;
    public static final int CLOUD_STATE_RUNNING = 0x2;
    public static final int CLOUD_STATE_STOPPING = 0x3;
    public static final int CLOUD_STATE_STOPPED = 0x4;
    public static final int CLOUD_STATE_TERMINATING = 0x5;
    public static final int CLOUD_STATE_TERMINATED = 0x6;

    /**
     * 0x3124 is 12580 and GOTO_MARKET is 12581.
     */
    public static final int FINISH_MARKET = 0x3124;
    public static final int GOTO_MARKET = 0x3125;
}
