/*
 * Collects the action strings the app uses to tag its own broadcasts, so a sender and each
 * receiver refer to one shared constant instead of retyping the text. Android matches a broadcast
 * action by exact, whole-string equality, so changing any value here changes which receivers
 * react, and two constants with the same text could not be told apart. Many values carry a
 * package-style prefix, while others such as emDialog or emToolsMap are bare words. emPackageAdded
 * is the system's own package-installed action rather than one the app defines.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * 应用 自定义广播类型 对象
 */
public class BroadCastType
{
    //MC下载完成
    public final static String DOWNLOAD_FINISH = "com.evdatra.peonlinebox.mcmultiplayer.android.intent.action.Download.McVersion.Finish";
    //MC下载失败
    public final static String DOWNLOAD_FAILED = "com.evdatra.peonlinebox.mcmultiplayer.android.intent.action.Download.McVersion.Failure";
    //MC下载进度变化
    public final static String DOWNLOAD_PROGRESS = "com.evdatra.peonlinebox.mcmultiplayer.DownloadProgress";
    //弹窗
    public final static String emDialog = "BD_Dialog";
    //刷新主机列表
    public final static String emRefresh_Host_List = "BD_Refresh_Host_List";
    //Mc安装包安装成功
    public final static String emInstall = "installSuccessful";
    //埋点：启动MC
    public final static String emStart_MC = "com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC";
    //Realms服务器启动MC
    public final static String emStart_MC_For_Realms = "com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC_For_Realms";
    //部落服务器启动MC
    public final static String emStart_MC_For_Tribe = "com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC_For_Tribe";
    //Load_More 更多的地图数据
    public final static String emLoadMoreMapItem = "Load_More_Map_Item";
    //Refresh_Map_Item 刷新地图数据
    public final static String emRefreshMapItem = "Refresh_Map_Item";
    //Notify_Search 地图搜索
    public final static String emNotifySearch = "Notify_Search";
    //Pull_To_Refresh 下拉刷新
    public final static String emPullToRefresh = "Pull_To_Refresh";
    //Pull_To_Refresh_Done 下拉刷新完成
    public final static String emPullToRefreshDone = "Pull_To_Refresh_Done";
    //Tools_Map 地图
    public final static String emToolsMap = "Tools_Map";
    //Tools_Skin 皮肤
    public final static String emToolsSkin = "Tools_Skin";
    //Tools_Plugin 插件
    public final static String emToolsPlugin = "Tools_Plugin";
    //Tools_Import_Successful
    public final static String emToolsImportSuccessful = "Tools_Import_Successful";
    //Tools_Import_Failure
    public final static String emToolsImportFailure = "Tools_Import_Failure";
    //Tools_Un_Zip_Successful
    public final static String emToolsUnZipSuccessful = "com.evdatra.peonlinebox.mcmultiplayer.Tools_Un_Zip_Successful";
    //Tools_Un_Zip_Failure
    public final static String emToolsUnZipFailure = "com.evdatra.peonlinebox.mcmultiplayer.Tools_Un_Zip_Failure";
    /**
     * Signals that registration has completed. Like every constant here it is only the action
     * name; any data a sender attaches travels in the broadcast's extras, which this class does
     * not describe.
     */
    public final static String REGISTRATION_COMPLETE = "com.evdatra.peonlinebox.mcmultiplayer.registration_complete";
    /**
     * Action for the friend list finishing its load. UPDATE_FRIEND_LIST_UI below is a different
     * string, so a receiver that wants both events must register for both.
     */
    public final static String LOAD_FRIEND_COMPLETE = "com.evdatra.peonlinebox.mcmultiplayer.load.friend.complete";
    /**
     * Payment-success action. BROADCAST_TYPE_PAY and BROADCAST_TYPE_WE_CHAT_PAY below are separate
     * strings, so a filter on this action alone does not catch them.
     */
    public final static String BROADCAST_PAY_SUCCESS = "com.evdatra.peonlinebox.mcmultiplayer.action.pay.success";
    //点赞
    public final static String CIRCLE_UPDATE_GOOD = "com.evdatra.peonlinebox.mcmultiplayer.action.circle.update.good";
    //踩
    public final static String CIRCLE_DELETE_GOOD = "com.evdatra.peonlinebox.mcmultiplayer.action.circle.delete.good";
    //刷新
    public final static String BROADCAST_ON_REFRESH = "com.evdatra.peonlinebox.mcmultiplayer.on.refresh";
    //新增黑名单
    public final static String BROADCAST_ADD_TO_BLACK_LIST = "com.evdatra.peonlinebox.mcmultiplayer.add.to.black.list";

    //Mc广告下载成功
    public final static String emAdvertisingDownloadSuccessful = "com.evdatra.peonlinebox.mcmultiplayer.advertisingDownloadSuccessful";
    //关注与粉丝
    public final static String emFansAndFocus = "fansAndFocusSuccessful";
    //取消关注
    public final static String emQuitFansAndFocus = "quitFansAndFocusSuccessful";
    //邀请朋友
    public final static String emInvitationFriends = "invitationFriends";
    //活跃时长
    public final static String emPlatformTime = "platformTimeSuccessful";
    //游戏时长
    public final static String emPlayGameTime = "playGameTimeSuccessful";
    //极速邀请
    public final static String emFastMobileServer = "fastMobileServer";
    //粉丝或关注失败
    public final static String emFansAndFocusFailure = "fansAndFocusFailure";
    //活跃时长失败
    public final static String emPlatformTimeFailure = "platformTimeFailure";
    //游戏时长失败
    public final static String emPlayGameTimeFailure = "playGameTimeFailure";

    /**
     * Only the string's identity matters: receivers compare it whole, so the dotted suffix must
     * stay exactly as written for sender and receiver to meet.
     */
    public final static String BROADCAST_TYPE_NOT_FOUND_MC_SO = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.not.found.mc.so";

    /**
     * New-gift action. RESET_GIFT_MESSAGE_HINT and the float gift-giving actions are different
     * strings, so each needs its own filter entry.
     */
    public final static String BROADCAST_TYPE_NEW_GIFT = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.new.gift";

    // 创建游戏启动Mc
    public final static String CREATE_START_MC = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.create.game.start";
    // 进入游戏启动Mc
    public final static String ENTER_START_MC = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.enter.game.start";

    //更新好友申请消息
    public final static String RESET_NEW_FOLLOWER = "com.evdatra.peonlinebox.mcmultiplayer.action.new.follower";
    //更新新通知消息
    public final static String RESET_NEW_NOTICE_HINT = "com.evdatra.peonlinebox.mcmultiplayer.action.reset.new.notice.hint";
    // 重置礼物消息
    public final static String RESET_GIFT_MESSAGE_HINT = "com.evdatra.peonlinebox.mcmultiplayer.action.reset.gift.message.hint";
    //添加聊天到群
    public final static String ADD_GROUP_CHAT = "com.evdatra.peonlinebox.mcmultiplayer.action.add.group.chat";
    //删除聊天群
    public final static String REMOVE_GROUP_CHAT = "com.evdatra.peonlinebox.mcmultiplayer.action.remove.group.chat";
    //刷新聊天群
    public final static String UPDATE_GROUP_CHAT = "com.evdatra.peonlinebox.mcmultiplayer.action.rename.group.chat";
    //好友列表刷新
    public final static String UPDATE_FRIEND_LIST_UI = "com.evdatra.peonlinebox.mcmultiplayer.action.update.friend.list.onUiChange";
    //黑名单列表
    public final static String UPDATE_BLACK_LIST_UI = "com.evdatra.peonlinebox.mcmultiplayer.action.update.black.list.onUiChange";
    //更新无上会员
    public final static String BROADCAST_TYPE_UPDATE_VIP = "com.evdatra.peonlinebox.mcmultiplayer.update.vip";
    //用户信息
    public final static String UPDATE_USER_INFO = "com.evdatra.peonlinebox.mcmultiplayer.updateUserInfo";
    //喇叭
    public final static String BROADCAST_TYPE_SPEAKER = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.speaker";
    //通知
    public final static String NOTICE_INFO = "com.evdatra.peonlinebox.mcmultiplayer.noticeInfo";
    // 突破&升级部落成功
    public final static String BROADCAST_TYPE_TRIBE_INFO_REFRESH = "com.evdatra.peonlinebox.mcmultiplayeraction.tribe.info.refresh";
    // 用户新建部落更新UI
    public final static String BROADCAST_TYPE_CREATE_TRIBE = "com.evdatra.peonlinebox.mcmultiplayeraction.create.tribe";
    // 用户加入部落更新UI
    public final static String BROADCAST_TYPE_JOIN_TRIBE = "com.evdatra.peonlinebox.mcmultiplayeraction.join.tribe";
    // 用户离开加入部落更新UI
    public final static String BROADCAST_TYPE_EXIT_TRIBE = "com.evdatra.peonlinebox.mcmultiplayeraction.exit.tribe";
    // 用户游戏币发生变动，更新UI
    public final static String BROADCAST_TYPE_PAY = "com.evdatra.peonlinebox.mcmultiplayeraction.pay";
    // 微信支付后，更新UI
    public final static String BROADCAST_TYPE_WE_CHAT_PAY = "com.evdatra.peonlinebox.mcmultiplayeraction.we.chat.pay";
    // 更新部落邀请数量
    public final static String BROADCAST_TYPE_UPDATE_TRIBE = "com.evdatra.peonlinebox.mcmultiplayeraction.update.tribe";
    // 浮窗关注中邀请大家数据刷新
    public final static String FLOAT_INVITE_SHOW_DIALOG = "com.evdatra.peonlinebox.mcmultiplayer.floatInviteShowDialog";
    // 浮窗消息
    public final static String FLOAT_PM_INVITE_SHOW_DIALOG = "com.evdatra.peonlinebox.mcmultiplayer.floatPMInviteShowDialog";
    // 浮窗礼物赠送
    public final static String BROADCAST_TYPE_FLOAT_GIFT_GIVING = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.float.gift.giving";
    // 浮窗礼物赠送结果
    public final static String BROADCAST_TYPE_FLOAT_GIFT_GIVING_RESULTS = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.float.gift.giving.results";
    // 浮窗邀请关注登陆中的用户
    public final static String BROADCAST_TYPE_FLOAT_INVITE_ONLINE = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.float.invite.online";
    // 浮窗聊天页面获取对话列表
    public final static String FLOAT_CHAT_GET_CONVERSATION_LIST = "com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.conversation.list";
    // 浮窗聊天页面接收新的消息
    public final static String FLOAT_CHAT_RECEIVE_NEW_PRIVATE_MSG = "com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.new.msg";
    // 浮窗聊天页面获取消息列表
    public final static String FLOAT_CHAT_GET_MSG_LIST = "com.evdatra.peonlinebox.mcmultiplayer.float.chat.get.msg.list";
    // 部落公告
    public final static String BROADCAST_TRIBE_NOTICE = "com.evdatra.peonlinebox.mcmultiplayer.action.tribe.notice";
    // 部落签到领取部落币
    public final static String BROADCAST_SIGN_IN_TRIBE = "com.evdatra.peonlinebox.mcmultiplayer.sing.in.tribe";
    /**
     * Action for the unread chat-message count. The count is not part of the string, so a sender
     * has to carry the number separately.
     */
    public final static String BROADCAST_CHAT_MESSAGE_UNREAD_NUMBER = "com.evdatra.peonlinebox.mcmultiplayer.chat.message.unread.number";


    //应用安装完成
    public final static String emPackageAdded = "android.intent.action.PACKAGE_ADDED";

    //新建部落世界
    public final static String CREATE_GAME = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.create";
    /**
     * Result counterpart of CREATE_GAME. The two strings differ only by the .result suffix, and
     * because actions are compared whole rather than by prefix, a filter for one does not match
     * the other.
     */
    public final static String CREATE_GAME_RESULT = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.create.result";
    //新建云世界
    public final static String CREATE_CLOUD = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.cloud.create";
    /**
     * Result counterpart of CREATE_CLOUD, following the same request/result pairing as
     * CREATE_GAME_RESULT.
     */
    public final static String CREATE_CLOUD_RESULT = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.cloud.create.result";
    /**
     * Request action for entering a game, paired with ENTER_GAME_RESULT below. It is a separate
     * string from ENTER_START_MC, whose text also mentions entering a game.
     */
    public final static String ENTER_GAME = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.enter";
    /**
     * Result counterpart of ENTER_GAME.
     */
    public final static String ENTER_GAME_RESULT = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.enter.result";
    //进入云世界
    public final static String ENTER_CLOUD = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.cloud.enter";
    /**
     * Result counterpart of ENTER_CLOUD. Together with the other three *_RESULT constants in this
     * block it completes four request/result pairs.
     */
    public final static String ENTER_CLOUD_RESULT = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.cloud.enter.result";

    // 浮窗
    public final static String FLOAT_TIME_TASK = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.float.task";
    //通知广告也经验和能量变化
    public final static String BROADCAST_TYPE_USE_PROPS = "com.evdatra.peonlinebox.mcmultiplayer.intent.action.use.props";

    /**
     * Signals that the game-version copy finished. Its text uses the short form mcVCopyFinish,
     * while the failure action below reads McVersionCopyFailed, so neither value can be made from
     * the other by swapping a suffix.
     */
    public final static String MC_VERSION_COPY_FINISH = "com.evdatra.peonlinebox.mcmultiplayer.mcVCopyFinish";

    /**
     * Failure counterpart of MC_VERSION_COPY_FINISH. A receiver that needs the outcome must
     * register both actions.
     */
    public final static String MC_VERSION_COPY_FAILED = "com.evdatra.peonlinebox.mcmultiplayer.McVersionCopyFailed";

    /** 修改管道后用于重置计时器 */
    public static final String TIMER_SENDING = "com.evdatra.peonlinebox.mcmultiplayer.timeSend";
    /** 离开游戏后销毁计时器 */
    public static final String TIMER_SEND_END = "com.evdatra.peonlinebox.mcmultiplayer.timeEnd";

}
