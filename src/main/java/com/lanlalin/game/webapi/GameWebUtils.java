package com.lanlalin.game.webapi;

import game.web.ServerConfig;

/**
 * Addresses used by the game list screens.
 */
public class GameWebUtils {
    /** Bulletin (RESP pub/sub) address, "host:port". */
    public static final String BULLETIN_BASE_URL = ServerConfig.SERVER_URL;
}
