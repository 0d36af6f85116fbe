/*
 * Gathers text shared across the program in one class: user-facing message texts, tags for login,
 * payment, ranking and message types, relative storage paths, timing category and label names, and
 * a long run of key names. There are no methods, no constructor and no mutable state. Each field
 * is a public static final String set from a literal, so code reads the values by class name and
 * never needs an instance. What gets matched is the text, not the field, and several fields hold
 * the same text, so such a pair cannot be told apart once its value is passed along.
 */
package com.dramevo.multiplayer.data.constant;

/**
 * Holds shared string keys, message texts and type tags. Every field is a compile-time
 * constant, so Java copies its value into each class that uses it. After changing a
 * value, every user must be recompiled, or it keeps the old text.
 */
public class StringConstant {

    /**
     * Plain literal, so reading it never triggers class initialization.
     */
    public final static String WRITE_TO_SUCCESSFUL = "write to successful";
    /**
     * The two login texts differ from each other, so a caller comparing a reply against them can
     * tell a missing account from a wrong password. Compare with equals, since a string built at
     * run time is a different object even when its text matches.
     */
    public final static String LOGIN_PROMPT_NO_ACCOUNT = "user not exists";
    public final static String LOGIN_PROMPT_NO_PASSWORD = "password is wrong";
    public final static String NICKNAME_EXIST = "nickname exist";
    public final static String ACCOUNT_EXIST = "account exist";
    public final static String QQ_UUID_EXIST = "qqUuid exist";
    public final static String PLEASE_ENTER_A_NICKNAME = "please enter a nickname";

    /**
     * Login type tags are all lower case, so a tag arriving as Google fails an equals check unless
     * equalsIgnoreCase is used. LOGIN_TYPE_QQ has the same text as PAY_METHOD_QQ further down, so
     * the value qq alone does not show which group it came from.
     */
    public final static String LOGIN_TYPE_GOOGLE = "google";
    public final static String LOGIN_TYPE_FB = "facebook";
    public final static String LOGIN_TYPE_QQ = "qq";
    public final static String LOGIN_TYPE_TWITTER = "twitter";
    public final static String LOGIN_TYPE_APP = "app";

    /**
     * Activity names here are camel case and differ from the matching LOGIN_TYPE tags. For
     * example, the Facebook one is facebookLogin while the login type is facebook, so one set
     * cannot be used where the other is expected.
     */
    public final static String ACCOUNT_ACTIVITY_CANCEL = "cancel";
    public final static String ACCOUNT_ACTIVITY_FACEBOOK_LOGIN = "facebookLogin";
    public final static String ACCOUNT_ACTIVITY_GOOGLE_LOGIN = "googleLogin";
    public final static String ACCOUNT_ACTIVITY_QQ_LOGIN = "qqLogin";
    public final static String ACCOUNT_ACTIVITY_TWITTER_LOGIN = "twitterLogin";

    /**
     * Both first-login texts differ from LOGIN_PROMPT_NO_ACCOUNT, so profile not exist and user
     * not exists can be told apart with equals.
     */
    public final static String QQ_FIRST_TIME_LOGIN = "profile not exist";
    public final static String QQ_FIRST_TIME_LOGIN_FAILURE = "profile is null";
    public final static String GOOGLE_GAME = "gpgs";
    //登录失败
    public final static String LOGIN_RESULTS_NET_CONNECTION_FAILS = "connectionFails";                  //网络连接失败
    //注册失败
    public final static String REGISTER_RESULTS_NET_CONNECTION_FAILS = "connectionFails";                  //网络连接失败
    /**
     * The two connectionFails codes just above hold identical text. This one is a readable
     * sentence with spaces and capitals, so it equals neither code and cannot stand in for them in
     * a comparison.
     */
    public final static String NETWORK_CONNECTION_FAILURE = "Network connection failure";               //网络连接失败
    /**
     * OK and FAIL are upper case, so a result of ok in lower case equals neither. Calling
     * REQUEST_OK.equals(x) rather than x.equals(REQUEST_OK) returns false for a null x instead of
     * throwing.
     */
    public final static String REQUEST_OK = "OK";
    public final static String REQUEST_FAIL = "FAIL";
    /**
     * REQUEST_USER_ID and ARG_USER_ID both hold userId, so wherever values are keyed by text,
     * either constant reaches the same entry.
     */
    public final static String REQUEST_USER_ID = "userId";
    public final static String NOT_USER_INFO = "no userId info";
    public final static String ON_ERROR = "onError";

    /**
     * CLICK_REGISTER and CLICK_LOGIN have the same text as GA_TIMING_NAME_REGISTER and
     * GA_TIMING_NAME_LOGIN. As compile-time constants they can serve as case labels in a switch on
     * a String. One switch cannot list both fields of such a pair, because the labels would be
     * duplicates and the code would not compile.
     */
    public final static String CLICK_REGISTER = "register";
    public final static String CLICK_LOGIN = "login";

    public final static String SEARCH_KEYWORD = "searchKeyword";
    public final static String GIFT_INFO = "giftInfo";

    /**
     * A Play Store details page address whose id query parameter picks the listing, so changing
     * the id in the text opens a different page.
     */
    public final static String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.evdatra.peonlinebox.mcmultiplayer";
    /**
     * Same form as PLAY_STORE_URL with another id. Both are full https addresses and need no base
     * joined in front.
     */
    public final static String MC_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.mojang.minecraftpe";

    public final static String START_MC_INFO = "startMcInfo";

    /**
     * Ends in a colon so that text joined after it stays separable: PREFIX + "abc" gives
     * prefix:abc, and splitting at the first colon recovers abc.
     */
    public final static String PREFIX = "prefix:";

    //版本路径手机位置记录
    public final static String MC_VERSION_PATH = "versionPath";                 //MC版本路径


    //记录账号模块
    public final static String SAVE_ACCOUNT = "saveAccount";                        //是否记录账号
    /**
     * These three keys hold distinct texts, so entries under them never overwrite one another.
     */
    public final static String SAVE_PASSWORD = "savePassword";                      //是否记录密码
    public final static String LOGIN_COUNT = "loginCount";                          //登录次数

    /**
     * The three lastGame keys use an underscore after lastGame, unlike the dotted or camel-case
     * keys elsewhere, so a lookup must use the exact text with the underscore.
     */
    public final static String LAST_GAME_GROWTH = "lastGame_growth";
    public final static String LAST_GAME_IS_HOST = "lastGame_isHost";
    public final static String LAST_GAME_TIME = "lastGame_time";


    //广播内容
    public final static String BROADCASEACTION_FRIEND_MSG = "BROADCASEACTION_FRIEND_MSG";
    /**
     * Written in dotted lower case, unlike the upper-case text of BROADCASEACTION_FRIEND_MSG
     * before it, which repeats its own field name. Either value has to match exactly wherever it
     * is sent and checked.
     */
    public final static String BROADCASEACTION_FRIEND_REQUEST = "new.friend.request.message";

    public final static String INTENT_USER_TYPE = "Intent_User_Type";
    public final static String INTENT_USER_TITLE = "Intent_User_Title";

    public final static String INTENT_SPRINGBOARD_TYPE = "springboardType";

    public final static String INTENT_UTILS_OPERATION_TYPE = "operationType";
    public final static String INTENT_UTILS_OPERATION_CLOUD_ITEM = "cloudItem";
    public final static String INTENT_UTILS_OPERATION_CLOUD_MAP_ID = "cloudMapId";

    public final static String INIT_DATA_TASK = "InitDataTask";


    /**
     * Message type tags are compile-time constants, so a switch on a type string can use them
     * directly as case labels, and any other text falls to the default branch. Their spelling
     * mixes styles: some carry a msg_type_ prefix and others do not, so the full value must be
     * matched.
     */
    public static final String MSG_TYPE_NEW_FOLLOWER = "new_follower";                 //有了新关注
    public static final String MSG_TYPE_NOTICE = "msg_type_notice";
    public static final String MSG_TYPE_INBOX = "msg_type_inbox";
    public static final String MSG_TYPE_PAY_SUCCESS = "pay_success";
    public static final String MSG_TYPE_FCM_NOTIFICATION = "msg_type_fcm_notification"; //FCM推送的一个推个别人的通知
    public static final String MSG_TYPE_FRIEND_REQUEST = "friend_request";             //好友请求
    public static final String MSG_TYPE_PARTNER_REQUEST = "add_partner_request";       //搭档请求
    public static final String MSG_TYPE_CLAN_MSG = "clan_msg";                         //群聊
    public static final String MSG_TYPE_FRIEND_ACCEPT = "friend_accept";               //添加好友
    public static final String MSG_TYPE_PARTNER_ACCEPT = "add_partner_accept";         //搭档同意
    /**
     * MSG_TYPE_INVITE_ENTER_GAME and MSG_TYPE_INVITE_ENTER_PM differ only in their last word. A
     * prefix check on invite_enter_ matches both, while equals tells them apart.
     */
    public static final String MSG_TYPE_INVITE_ENTER_GAME = "invite_enter_game";       //邀请进入私服
    public static final String MSG_TYPE_INVITE_ENTER_PM = "invite_enter_pm";   //邀请进入团队游戏
    public static final String MSG_TYPE_ADD_PARTNER_INTIMACY = "add_partner_intimacy";  //亲密度等级升级

    /**
     * ARG_USER_ID repeats the text of REQUEST_USER_ID, while ARG_TARGET_ID is the only targetId
     * key in the class.
     */
    public static final String ARG_USER_ID = "userId";
    public static final String ARG_TARGET_ID = "targetId";

    /**
     * The two token type tags are lower case and distinct, and neither equals PUSH_DEVICE_TOKEN
     * below, which is a separate camel-case key.
     */
    public final static String DEVICE_TOKEN_TYPE_GCM = "gcm";                      //GCM推送类型
    public final static String DEVICE_TOKEN_TYPE_UMENG = "umeng";                  //友盟推送类型

    //设备推送Token
    public final static String PUSH_DEVICE_TOKEN = "pushDeviceToken";

    public final static String ME_INFO_FRAGMENT_WHAT_GROWTH_VALUE = "whatGrowthValue";          //何种类型的成长值

    /**
     * JUMP_H5 starts with upper case, while ACTIVITY_SUPER_PLAYER and ACTIVITY_REALMS use dotted
     * lower case. Each is matched by exact text, so the casing is part of the value.
     */
    public final static String JUMP_H5 = "JumpH5";                    //跳转到H5库的按钮
    public final static String ACTIVITY_SUPER_PLAYER = "activity.super.player";                    //超级玩家
    public final static String ACTIVITY_REALMS = "activity.realms";                    //领域

    /**
     * Each of these nine is a key name whose text starts with is. The value, not the field name,
     * is what gets matched; for example, IS_JOIN_ACTIVITY's value is isActivity.
     */
    public final static String IS_JOIN_ACTIVITY = "isActivity";                    //是否参加活动
    public final static String IS_START_APP = "isStartApp";                    //是否启动App
    public final static String IS_SHOW_AD = "isShowAd";                    //是否显示Ad
    public final static String IS_SHOW_SUPER_PLAYER = "isShowSuperPlayer";                    //是否显示超级玩家
    public final static String IS_SHOW_REALMS_HINT_POINT = "isShowRealmsHintPoint";                    //是否显示领域红点
    public final static String IS_SHOW_SUBSCRIBE = "isShowSubscribe";                    //是否显示订阅
    public final static String IS_VISITOR_FIRST_SHOW_ACTIVITY_BOX = "isVisitorFirstShowActivityBox";                    //游客是否第一次显示活动宝箱
    public final static String IS_FIRST_SHOW_ACTIVITY_BOX = "isFirstShowActivityBox";                    //是否第一次显示活动宝箱
    public final static String IS_SHOW_ALL_HONOR_WALL = "isShowAllHonorWall";                    //是否显示所有字的荣耀墙


    public final static String ACTIVITIES_CONFIG = "activitiesConfig";                    //活动信息
    public final static String ALL_PROPS_INFO = "allPropsInfo";                    //道具信息
    /**
     * Most ad slots have a pair of keys: the base name and the same name with IsShow appended,
     * such as advert3rd and advert3rdIsShow. ADVERT_SP_KEY_REALMS has no IsShow partner here.
     */
    public final static String ADVERT_SP_KEY_3RD = "advert3rd";                    //广告第3个
    public final static String ADVERT_SP_KEY_3RD_IS_SHOW = "advert3rdIsShow";                    //广告第3个
    public final static String ADVERT_SP_KEY_12TH = "advert12th";                    //广告第12个
    public final static String ADVERT_SP_KEY_12TH_IS_SHOW = "advert12thIsShow";                    //广告第12个
    public final static String ADVERT_SP_KEY_REALMS = "advertRealms";                    //领域广告位
    public final static String PUB_NATIVE_CACHE = "pub.native.cache";


    //底图存储路径
    public final static String SAND_BOX_OL_CACHE_PATH_MAP = "LanlaLin/Map/";
    /**
     * Storage paths are relative, with no leading slash, so a base directory must be put in front
     * before they name a real place. The directory paths end in a slash, so a file name joins
     * straight on: SAND_BOX_OL_CACHE_PATH_ICON + "a.jpg" gives LanlaLin/Icon/a.jpg.
     */
    public final static String SAND_BOX_OL_CACHE_PATH_MC_VERSION = "LanlaLin/McVersion/";
    public final static String SAND_BOX_OL_CACHE_PATH_DOWNLOAD_MC_VERSION = "LanlaLin/Download/";
    /**
     * Same text as SAND_BOX_OL_CACHE_PATH_DOWNLOAD_MC_VERSION, so both resolve to one directory
     * and files written under either sit side by side.
     */
    public final static String SAND_BOX_OL_CACHE_PATH_DOWNLOAD = "LanlaLin/Download/";

    //用户头像路径
    public final static String SAND_BOX_OL_CACHE_PATH_ICON = "LanlaLin/Icon/";

    //临时头像路径
    public static final String SAND_BOX_OL_CACHE_PATH_ICON_TEMP = "LanlaLin/Icon/temp.jpg";


    public final static String KS_USER_ICON_BUCKET = "head-pic";

    /**
     * A bare directory name with no slash and no LanlaLin root, unlike the sandbox paths around
     * it.
     */
    public final static String IMAGE_DISK_CACHE_DIR = "imgCache";


    /**
     * Unlike the other directory paths, this one has no trailing slash, so a name must be joined
     * with a separator: appending x gives LanlaLin/cache/imagex, not a file inside image.
     * SAND_BOX_OL_CACHE_PATH_ICON_TEMP above is a single file within the icon directory, not a
     * directory.
     */
    public final static String SAND_BOX_OL_CACHE_PATH_CACHE = "LanlaLin/cache/image";


    public final static String JUMP_TO_SPECIFIED_PAGE = "jump.to.specified.page";                    //跳转到指定界面

    public static final String HOME_BANNER_URL = "home.banner.url";
    public static final String HOME_BANNER_CACHE = "home.banner.cache";
    public static final String TRIBE_NOTICE_CACHE = "tribe.notice.cache";

    public final static String EXTRAC_NEW_MESSAGE_COUNT = "new_message_count";
    //按当前用户区分的邮件缓存键的前缀，用时接上当前用户的id
    public final static String ALL_MAIL_MESSAGE = "MailMessage:";
    /**
     * Like ALL_MAIL_MESSAGE, only the prefix of the key: each use appends the current user's id
     * (AccountCenter.NewInstance().getUserId()), so every account keeps its own latest mail id.
     */
    public final static String MAIL_MESSAGE_ID = "MailMessageId:";
    /**
     * A plain dotted name with no user id appended, unlike the two mail prefixes just above it.
     */
    public final static String CHANGE_MAIL_MESSAGE_STATUS = "change.mail.message.status";

    /**
     * Key texts here mix casing. SUBSCRIPTION_VIP_PRICE_INFO begins with an upper-case S and
     * SUBSCRIPTION_VIP_PRICE_INFO_DISPLAY with a lower-case one, and VIP_PRICE_INFO's text is
     * newVipPriceInfo. Since matching is by exact text, each must be used as written.
     */
    public final static String STAMINA_PRICE_INFO = "staminaPriceInfo";     //体力判断表
    public final static String VIP_PRICE_INFO = "newVipPriceInfo";
    public final static String SUBSCRIPTION_VIP_PRICE_INFO = "SubscriptionVipPriceInfo";     //订阅VIP判断表
    public final static String SUBSCRIPTION_VIP_PRICE_INFO_DISPLAY = "subscriptionVipPriceInfoDisplay";     //订阅VIP判断表
    public final static String SUPER_PLAYER_PRICE_INFO_DISPLAY = "SuperPlayerPriceInfoDisplay";     //超级玩家判断表

    /**
     * LOCAL_ID ends in upper-case ID while LOCAL_NAME is plain camel case. LOCAL_NAME_SAVE further
     * down is a separate key, not a variant of this one.
     */
    public final static String LOCAL_NAME = "localName";
    public final static String LOCAL_ID = "localID";

    public final static String LOG_LOAD_USER_INFO = "loadUserInfo";

    //各种消息保存地址
    public static final String NOTICE_INFO = "NoticeInfo";
    /**
     * From here to GAME_ID the keys hold distinct texts. POSTER's text is PosterInfo and
     * HOME_ACTIVITY_SEARCH's is searchGame, so the field name does not always match the value.
     */
    public static final String POSTER = "PosterInfo";
    public static final String KICK_OUT = "KickOut";
    public static final String SHARE_URL = "shareUrl";
    public static final String VISITOR_INFO = "visitorInfo";
    public static final String VISITOR_INFO_DETAILS = "visitorInfoDetails";
    public static final String HOME_ACTIVITY_FRIEND_ADD = "friendAdd";
    public static final String HOME_ACTIVITY_FRIEND_DELETE = "friendDelete";
    public static final String HOME_ACTIVITY_FRIEND_REMARKS = "friendRemarks";
    public static final String HOME_ACTIVITY_FRIEND_BLACKLIST = "friendBlacklist";
    public static final String HOME_ACTIVITY_CREATE_GROUP = "createGroup";
    public static final String HOME_ACTIVITY_FRIEND_SETTING = "friendSetting";
    public static final String HOME_ACTIVITY_SEARCH = "searchGame";
    public static final String HOME_ACTIVITY_JOIN_OR_CREATE_ROOM = "JoinOrCreateRoom";
    public static final String HOME_ACTIVITY_OVERSEA_SHARE = "OverseaShare";
    public static final String HOME_ACTIVITY_UPDATE_INFO = "updateInfoClick";
    public final static String LOAD_ME_INFO = "LoadMeInfo";
    public final static String LAST_TIME_GAME_RECORD_ID = "lastTimeGameRecordId";
    public final static String LAST_TIME_NEW_MESSAGE_LIST = "lastTimeNewMessageList";
    public final static String LAST_TIME_NEW_MESSAGE_COUNT = "lastTimeNewMessageCount";
    public final static String LOAD_FRIENDS = "loadFriends";
    public final static String LOAD_FANS = "loadFans";
    public final static String LOAD_FOCUS = "loadFocus";
    public final static String AUTO_LOAD_LABELS = "autoLoadLabels";
    public final static String AUTO_LOAD_FOCUS = "autoLoadFocus";
    public final static String QI_NIU_LABELS = "qiNiuLabels";
    public final static String SEARCH_FRIENDS = "search.friends";
    public final static String SENDER_NICK_NAME = "senderNickName";
    public final static String DATE_REQUEST = "dateRequest";
    public final static String GAME_ID = "gameId";


    public final static String INTRODUCE = "introduce";
    public final static String SURVIVAL_INTRODUCE_URL = "survivalIntroduceUrl";

    /**
     * GROUP_CHAT_UPDATE's text is group.chat.name. Both of these keys and GROUP_CHAT and
     * GROUP_CHAT_ID below start with group.chat, so startsWith on that text matches all four, and
     * only equals singles one out.
     */
    public final static String GROUP_CHAT_MAX_NUM = "group.chat.max.num";
    public final static String GROUP_CHAT_UPDATE = "group.chat.name";

    /**
     * The VIP keys here are dotted lower case. VIP_PRICE_INFO and LOCAL_VIP_PRICE elsewhere are
     * separate keys in other styles.
     */
    public static final String VIP_TYPE = "vip.type";
    public static final String VIP_CONFIG = "vip.config";
    public static final String VIP_GIVING = "vip.giving";
    public final static String IS_JOIN_GROUP = "is.join.group";
    /**
     * CREATE_CLOUD_CONFIG and CLOUD_CREATE_CONFIG hold different texts, createCloudConfig and
     * cloudCreateConfig, so swapping the two fields reads a different entry.
     */
    public final static String CREATE_CLOUD_CONFIG = "createCloudConfig";
    public final static String CLOUD_CREATE_CONFIG = "cloudCreateConfig";
    public final static String CREATE_CLOUD_RESULT = "createCloudResult";
    public final static String ENTER_CLOUD_RESULT = "enterCloudResult";

    //创建云服务器
    public final static String CLOUD_SCREEN_TYPE_ID = "cloudScreenTypeId";
    public final static String CLOUD_SCREEN_DISMISS = "screenDismiss";

    //设置界面字段
    public final static String AUTO_REFRESH = "autoRefresh";
    public final static String CHAT_NOT_DISTURB = "chatNotDisturb";
    /**
     * Each of these four AUTO_REFRESH_ keys appends a word to autoRefresh, so AUTO_REFRESH above
     * is a separate key from all of them.
     */
    public final static String AUTO_REFRESH_MAPS = "autoRefreshMaps";
    public final static String AUTO_REFRESH_SKINS = "autoRefreshSkins";
    public final static String AUTO_REFRESH_JS = "autoRefreshJs";
    public final static String AUTO_REFRESH_STUDIO = "autoRefreshStudio";

    public final static String CIRCLE_ITEM = "circle.item";
    public final static String RANKING_ITEM = "ranking.item";
    /**
     * RANKING_TYPE and RANK_TYPE differ in text, ranking.type against rank.type, so they are two
     * keys.
     */
    public final static String RANKING_TYPE = "ranking.type";
    public final static String RANK_TYPE = "rank.type";

    /**
     * Ranking type values do not repeat their field names: the tribe ranking is clan and the gift
     * ranking is cult. Compare against these fields, not against words guessed from the names.
     */
    public final static String RANKING_TYPE_PARTNER = "partner";                    //搭档排行榜
    public final static String RANKING_TYPE_TRIBE = "clan";                         //公会排行榜
    public final static String RANKING_TYPE_GIFT = "cult";                          //礼物排行榜
    public final static String INTENT_PARTNER_DECLARATION = "intent.partner.declaration";

    public final static String TRIBE_DONATE_PRICE_TIME = "tribe.donate.price.time";
    public final static String TRIBE_ENABLE_TERRITORY = "tribe_enable_territory";

    /**
     * IS_OPEN_EMERGENCIES_MECHANISM and CHECKED_APP_APP_EMERGENCIES_MECHANISM hold different
     * texts, the second starting with an upper-case App, so each is a key of its own.
     */
    public final static String IS_OPEN_EMERGENCIES_MECHANISM = "isOpenEmergenciesMechanism";
    public final static String CHECKED_APP_APP_EMERGENCIES_MECHANISM = "AppEmergenciesMechanism";
    public final static String CHECKED_APP_VERSION = "checkedAppVersion";
    public final static String SHOW_APP_UPDATE_DIALOG = "showAppUpdateDialog";

    public final static String IS_OPEN_ANTI_CHEATING = "isOpenAntiCheating";

    public final static String PROPS_MALL_CONFIG_INFO = "propsMallConfigInfo";

    public final static String SUPPORT_FLOAT_WINDOW_GAME_VERSIONS = "supportFloatWindowGameVersions";
    public final static String COUPLE_GAME_HIDE_FLOAT = "coupleGameHideFloat";
    public final static String TRIBE_MAP_UPLOAD_PRICE = "tribe_map_upload_price";
    /**
     * LOCAL_DIAMOND_PRICE and LOCAL_VIP_PRICE are snake case ending in _cache, so their texts do
     * not follow the field names.
     */
    public final static String LOCAL_DIAMOND_PRICE = "diamond_price_cache";
    public final static String LOCAL_VIP_PRICE = "vip_price_cache";

    //支付方式
    public final static String PAY_METHOD_ENABLED = "paymethods";
    /**
     * Payment method tags are short lower-case codes; PAY_METHOD_ENABLED above is a key name
     * rather than one of them. PAY_METHOD_WX_CODE is wxcode, which starts with wx, so a startsWith
     * check on PAY_METHOD_WX would also accept it, while equals keeps them apart.
     */
    public final static String PAY_METHOD_ALI = "ali";
    public final static String PAY_METHOD_QQ = "qq";
    public final static String PAY_METHOD_WX = "wx";
    public final static String PAY_METHOD_WX_CODE = "wxcode";

    //我收到的礼物
    public final static String GIFT_MESSAGE = "giftMessage";
    public final static String GIFT_PRICE_INFO = "giftPriceInfo";
    public final static String MY_GIFT_TANKS = "myGiftTanks";    //我收到的礼物
    public final static String LOCAL_NAME_SAVE = "localNameSave";

    public final static String GIFT_MESSAGE_CACHE = "giftMessageCache";
    /**
     * Same text as GIFT_MESSAGE_CACHE with Time appended, so a prefix match on giftMessageCache
     * hits both keys.
     */
    public final static String GIFT_MESSAGE_CACHE_TIME = "giftMessageCacheTime";

    public final static String COMPATIBLE_VERSIONS = "compatibleVersions";

    /**
     * DEFAULT_VERSION_URL_CODE extends DEFAULT_VERSION_URL's text with Code, so a prefix match on
     * defaultVersionUrl hits both.
     */
    public final static String DEFAULT_VERSION_URL = "defaultVersionUrl";
    public final static String DEFAULT_VERSION_URL_CODE = "defaultVersionUrlCode";
    public static final String DEFAULT_VERSION_EXACT_MATCH = "defaultVersionExactMatch";


    /**
     * NEW_GAME_FRAGMENT and REALMS_FRAGMENT end in Id in their texts, though their field names do
     * not.
     */
    public final static String NEW_GAME_FRAGMENT = "NewGameFragmentId";
    public final static String REALMS_FRAGMENT = "RealmsFragmentId";
    public final static String DIALOG_OVERSEA_SHARE_FRAGMENT = "DialogOverseaShareFragment";
    public final static String DIALOG_SEL_LOCATION_FRAGMENT = "DialogOverseaShareFragment";
    public final static String ENTER_GAME_DIALOG_SHARE = "EnterGameDialogShare";
    public static final String NEW_MSG_NOTIFIER_PLUS = "newMsgNotifierPlus";            //未读消息
    public static final String NEW_MSG_RED_POINT_PLUS = "newMsgRedPointPlus";            //未读消息
    public static final String ANTI_CHEATING_LIMIT_TIME = "antiCheatingLimitTime";            //防作弊限制的时间
    public static final String ACCOUNT_STATUS = "accountStatus";            //判断加锁的状态


    public static final String USER_INFO = "userInfo";                  //用户信息

    public static final String IN_GAME_FLAG = "is_in_gaming";                  //游戏状态标记位


    /**
     * Timing category texts keep spaces and capitals, as in Game Server and Web Server, so
     * matching must keep the space and case exactly.
     */
    public final static String GA_TIMING_CATECORY_GAME_SERVER = "Game Server";                  //游戏服务器
    public final static String GA_TIMING_CATECORY_WEB_SERVER = "Web Server";                    //网络服务器
    public final static String GA_TIMING_CATECORY_AWS = "AWS";                                  //AWS服务器

    /**
     * Timing names are camel case. GA_TIMING_NAME_LOGIN and GA_TIMING_NAME_REGISTER below repeat
     * the CLICK_ texts login and register.
     */
    public final static String GA_TIMING_NAME_UPDATE_APP_ONLINE_STATUES = "updateAppOnlineStatus";    //更新APP在线状态
    public final static String GA_TIMING_NAME_REG_DEVICE_TOKEN = "registerDeviceToken";          //注册设备推送Token
    public final static String GA_TIMING_NAME_LOGIN = "login";                                  //登录
    public final static String GA_TIMING_NAME_REGISTER = "register";                            //注册
    public final static String GA_TIMING_NAME_ENTER_HALL_LOOP = "enterHallLoop";                //进入大厅轮询游戏房间信息
    public final static String GA_TIMING_NAME_USER_INFO = "getUserInfo";                        //获取朋友信息
    public final static String GA_TIMING_NAME_LATEST_VERSION = "getLatestVersion";              //获取最新的版本
    public final static String GA_TIMING_NAME_SERVER_LIST = "getServerList";                    //获取游戏房间信息
    public final static String GA_TIMING_NAME_POSTER = "getPoster";                             //获取推荐RICH内容


    public final static String GA_TIMING_NAME_FRIENDS = "friends";                              //获取朋友


    public final static String GA_TIMING_NAME_SEND_FRIEND_REQUEST = "sendFriendRequest";        //发送朋友请求
    public final static String GA_TIMING_NAME_DEL_FRIENDS = "deleteFriends";                    //删除朋友
    public final static String GA_TIMING_NAME_FOLLOW_USER = "followUser";                       //关注用户
    public final static String GA_TIMING_NAME_CANCEL_FOLLOW_USER = "cancelFollowUser";            //取消关注用户
    public final static String GA_TIMING_NAME_SEARCH_ROOM = "searchRoom";                         //搜索房间
    public final static String GA_TIMING_NAME_FAQ_LIST = "getFAQList";                          //获取FAQ列表

    /**
     * The only timing label constant in the class. It is lower case, so success does not equal
     * REQUEST_OK.
     */
    public final static String GA_TIMING_LABEL_SUCCESS = "success";                             //成功


    /**
     * The game version keys differ only in their last word (Name, Id, Select or List), so each has
     * to be matched whole. GAME_SERVER_LIST and SERVER_LIST are likewise two different keys.
     */
    public final static String AREA_LIST = "areaList";
    public final static String GAME_TYPE_ID = "gameTypeId";
    public final static String GAME_VERSION_LIST = "gameVersionList";
    public final static String GAME_VERSION_NAME = "gameVersionName";
    public final static String GAME_VERSION_ID = "gameVersionId";
    public final static String GAME_VERSION_SELECT = "gameVersionSelect";
    public final static String GAME_SERVER_LIST = "gameServerList";
    public final static String SERVER_LIST = "serverList";

    public final static String NEW_USER_ENTER_MINIGAME_TIMES = "new.user.enter.minigame.times";

    //主要绑定事件用到的
    public final static String CREATE_OR_CHANGE_TRIBE = "crate.or.change.tribe";
    public final static String CREATE_OR_CHANGE_INVITE = "crate.or.change.invite";
    /**
     * TRIBE_INFO_DATA's text is tribe_data, and TRIBE_INFO further down is tribeInfo, so they are
     * two keys.
     */
    public final static String TRIBE_INFO_DATA = "tribe_data";

    public final static String PRIVILEGE_LEVEL = "privilege.level";
    public final static String PRIVILEGE_DETAILS = "privilege.details";

    //聊天通知类型
    public final static String TRIBE_NOTIFICATION_TYPE = "tribe.notification.type";

    //新的消息通知字样
    //礼物
    public final static String NEW_GIFT_MESSAGE_COUNT = "new.gift.message.count";
    //福利
    public final static String NEW_NOTICE_MESSAGE_COUNT = "new.notice.message.count";
    /**
     * NEW_NOTICE_CACHE is camel case while the counts above are dotted, so newNoticeCache and
     * new.notice.message.count never collide.
     */
    public final static String NEW_NOTICE_CACHE = "newNoticeCache";
    public final static String CHAT_MESSAGE_UNREAD_NUMBER = "chat.message.unread.number";
    public final static String FRIEND_MSG_NOTIFICATION = "friendMsgNotification";
    public final static String PLATFORM_EVENT_NOTIFICATION = "platformEventNotification";

    /**
     * Each ban flag key ends in .new as part of its text, so a lookup under the same words without
     * that suffix reaches a different entry.
     */
    public final static String FLOAT_BAN_TNT = "floatBanTnt.new";
    public final static String FLOAT_BAN_PVP = "floatBanPVP.new";
    public final static String FLOAT_BAN_FIRE = "floatBanFire.new";
    public final static String FLOAT_BAN_THINGS_OFF = "floatBanThingsOff.new";
    public final static String FLOAT_BAN_ADD_BLOCK = "floatBanAddBlock.new";
    public final static String FLOAT_BAN_DESTROY_BLOCK = "floatBanDestroyBlock.new";

    public final static String ENERGY_NOT_ENOUGH_HINT = "energyNotEnoughHint";
    public final static String OPEN_DIAMOND_BOX = "openDiamondBox";

    public final static String GET_ENERGY = "getEnergy";

    public final static String PARTNER_DECLARATION = "partner.declaration";
    /**
     * The two guide keys differ only in the trailing digit, 1 or 2.
     */
    public final static String FIRST_SHOW_MINI_GAME_GUIDE_1 = "first.show.mini.game.guide.1";
    public final static String FIRST_SHOW_MINI_GAME_GUIDE_2 = "first.show.mini.game.guide.2";
    public final static String GET_NEW_GAME_LIST = "getNewGameList";

    public final static String FILE_NAME_SKIN = "skinInfo";
    public final static String FILE_NAME_MAP = "mapInfo";
    public static final String LOGIN_TASK = "LoginTask";
    public static final String NEW_FRIEND_MESSAGE_FLAG = "newFriendMessageFlag";
    public static final String NEW_FRIEND_REQUEST_ENTRY_FLAG = "newFriendRequestEntryFlag";
    public static final String NEW_FRIEND_REQUEST_TAB_FLAG = "newFriendRequestTabFlag";
    //视频广告
    public static final String VIDEO_ADVERT_TASK_INFO = "videoAdvertTaskInfo";
    /**
     * IS_TOKEN_ERROR sits among the video advert keys but shares no part of their text.
     */
    public static final String IS_TOKEN_ERROR = "isTokenError";
    public static final String VIDEO_ADVERT_TASK_TIMES = "videoAdvertTaskTimes";
    /**
     * These three outcome texts share the video.advert. prefix. Finished, complete and failed are
     * separate values, so a check for one does not catch the others.
     */
    public static final String VIDEO_ADVERT_FINISHED = "video.advert.finished";
    public static final String VIDEO_ADVERT_COMPLETE = "video.advert.complete";
    public static final String VIDEO_ADVERT_FAILED = "video.advert.failed";

    public static final String APP_ON_CREATE = "AppOnCreate";
    public static final String QQ_FIRST_LOGIN = "qqFirstLogin";

    public static final String QUICK_JOIN_GAME_ROOM = "QuickJoinGameRoom";
    public static final String CREATE_GAME_ROOM = "JoinCreateRoomFragment";
    public static final String CREATE_GAME_RESULT = "createGameResult";
    public static final String CREATE_GAME_RESULT_INFO = "createGameResultInfo";

    /**
     * AUTO_CLEAN_CACHE_SIZE_IS_OPEN extends AUTO_CLEAN_CACHE_SIZE's text with _is_open, so
     * startsWith on the shorter text matches both.
     */
    public static final String AUTO_CLEAN_CACHE_SIZE = "auto_clean_cache_size";
    public static final String AUTO_CLEAN_CACHE_SIZE_IS_OPEN = "auto_clean_cache_size_is_open";

    public final static String TRIBE_ID = "tribe.id";
    public final static String TRIBE_INFO = "tribeInfo";
    public final static String INFO = "info";
    public final static String CHEST_CACHE = "chest.cache";
    public final static String CULTIVATE_CACHE = "cultivateCache";
    public static final String ENTER_GAME_RESULT = "enterGameResult";
    public static final String ENTER_GAME_RESULT_INFO = "enterGameResultInfo";
    public static final String NEW_FRIEND_REQUEST_TAB_FLAG_FLOAT_SHARE_VIEW = "newFriendRequestTabFlagFloatShareView";
    public static final String FLOAT_GAME_MODE_IS_REALMS = "floatGameModeIsRealms";
    public static final String FLOAT_GAME_MODE_IS_CLOUD = "floatGameModeIsCloud";
    public static final String NEW_FLOAT_CHAT_MSG_FLAG = "newFloatChatMSGFlag";
    public static final String TRIBE_CHANGE_CHIEF = "tribe.change.chief";

    public static final String GUEST_MUN_BIG = "guestMunBig";

    //删除黑名单里的人
    public static final String DELETE_BLACK_LIST_MAN = "deleteBlackListMan";

    public static final String DEFENCE_TNT_AND_FIRE_VER = "defenceTntAndFireVer";

    public static final String FLOAT_SHARE_VIEW = "FloatShareView";

    /**
     * The three create-info list keys and CLOUD_COVER_URL are camel case.
     * CREATE_INFO_CLOUD_COVER_LIST and CLOUD_COVER_URL hold different texts.
     */
    public static final String CREATE_INFO_DURATION_DAY_LIST = "createInfoDurationDayList";
    public static final String CREATE_INFO_CLOUD_COVER_LIST = "createInfoCloudCoverList";
    public static final String CREATE_INFO_PLAYER_NUM_LIST = "createInfoPlayerNumList";
    public static final String CLOUD_COVER_URL = "cloudCoverUrl";
    public static final String GROUP_CHAT = "group.chat";
    public static final String GCM_SPEAKER_DATA = "speakerData";
    public static final String SHOW_TYPE = "show.type";
    public static final String CREATE_GROUP_WITH_USER_ID = "create.group.with.user.id";
    public static final String GROUP_MEMBER_LIST = "group.member.list";

    public static final String MY_RONG_USER_ID = "myRongUserId";
    public static final String GROUP_CHAT_ID = "group.chat.id";

    public static final String MY_OR_OTHERS_INFO = "me.or.others.info";

    /**
     * Holds locationId, which differs from LOCAL_ID's localID above despite the similar name.
     */
    public final static String LOCATION_ID = "locationId";                      //地区 ,全球模式

    public final static String TRIBE_CAN_USE_TERRITORY_MANAGE = "can_use_territory_manage";    //是否可以使用领地管理系统

    /**
     * TRIBE_CREATE_PRICE uses underscores while TRIBE_DONATE_PRICE below uses dots.
     * TRIBE_DONATE_PRICE_TIME earlier adds .time to that same dotted text.
     */
    public final static String TRIBE_CREATE_PRICE = "tribe_create_price";    //公会创建金额

    /**
     * A prefix match on tribe.donate.price hits both this key and TRIBE_DONATE_PRICE_TIME, while
     * equals singles this one out.
     */
    public final static String TRIBE_DONATE_PRICE = "tribe.donate.price";    //注入精华多少钱一个


    //用户信息最后一次显示时间
    public static final String USER_INFO_LAST_SHOW_TIME = "user.info.last.show.time";


}
