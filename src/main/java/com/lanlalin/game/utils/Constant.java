/*
 * Shared string keys for region and chat values, plus integer status codes for the game flow.
 */
package com.lanlalin.game.utils;

/**
 * @Description: 静态常量类
 */
public class Constant {

    /**
     * The writer and the reader of a value must use the same key string, or the lookup finds
     * nothing.
     */
    public static final String CURRENT_REGION_ID = "currentRegionId";

    public static final String REGION_LIST = "regionList";

    public static final String SWITCH_REGION = "switchRegion";

    public static final String SWITCH_REGION_RESULT = "switchRegionResult";

    public static final String CURRENT_REGION_INFO = "currentRegionInfo";

    public static final String CHAT_ROOM_ID = "chatRoomId";

    /**
     * Has the same value, 0, as GAME_CODE_UN_KNOW, so the number alone does not tell the two
     * apart.
     */
    public static final int IS_FORMAL_GUEST = 0;

    //未知错误
    public static final int GAME_CODE_UN_KNOW = 0;
    //成功
    public static final int GAME_CODE_SUCCESSFUL = 1;
    //匹配失败
    public static final int GAME_CODE_FAILURE = 2;
    //游戏过期
    public static final int GAME_CODE_GAME_TOKEN_OVERDUE = 3;
    //游戏不存在
    public static final int GAME_CODE_GAME_NOT_FOUND = 4;

    public static final int GAME_CODE_5 = 5;

    public static final int GAME_CODE_6 = 6;

    public static final int GAME_CODE_7 = 7;
    public static final int GAME_CODE_8 = 8;
    public static final int GAME_CODE_9 = 9;
    public static final int GAME_CODE_10 = 10;
    public static final int GAME_CODE_FORBIDDEN = 11;
    public static final int GAME_CODE_12 = 12;
    public  static final int GAME_CODE_REJECTED_BY_HOST = 103;




    //启动MC
    public static final int GAME_CODE_START_MC = 1000005;
    //房间已满
    public static final int GAME_CODE_ROOM_FULL = 1000006;
    //Timeout
    public static final int GAME_CODE_TIME_OUT = 1000008;


    /**
     * Together with the start, room-full and timeout codes above, the codes from 1000005 to
     * 1000010 sit far above 0 to 12, 103, 1001 and 1002, so they never clash with them.
     */
    public static final int GAME_CODE_CANCEL_DIALOG = 1000007;

    public static final int GAME_CODE_NET_ERROR = 1000009;

    public static final int GAME_CODE_GAME_NOT_FOUND_2 = 1000010;


    public static final int GAME_CODE_UID_OR_KEY_WRONG = 1001;
    public static final int GAME_CODE_USER_OCCUPIED = 1002;

}
