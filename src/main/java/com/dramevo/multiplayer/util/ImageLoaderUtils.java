package com.dramevo.multiplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.multiplayer.view.RoundImageView;

import java.util.Map;

/**
 * Binds the room and cloud list rows: network, VIP, level, rank and game type icons and the ping
 * colour, as AdapterUtils and ViewHelper draw them.
 */
public class ImageLoaderUtils {

    /**
     * netType as CheckNetType codes: 1 WiFi, 2 2G, 3 3G, 4 4G; others show WiFi.
     */
    public static void setNetTypeIcon(Context context, int netType, ImageView icon) {
        AdapterUtils.netIcon(context, netType, icon);
    }

    /**
     * VIP levels 1 to 4 colour the name and show their badge.
     */
    public static void setVipIcon(Context context, TextView name, ImageView badge, int vip) {
        ViewHelper.setVipNameStyle(context, name, badge, vip);
    }

    /**
     * Avatar with the new-style level frame; loaded bitmaps are kept in cache.
     */
    public static void setNewLevelIcon(Map<String, Bitmap> cache, Context context, int state, int level,
                                       RoundImageView avatar, RoundImageView frame, String url) {
        ViewHelper.loadAvatarWithFrameCached(cache, context, state, level, avatar, frame, url);
    }

    /**
     * Avatar with the old level badge (levels 1 to 6); state 1 is online, others are greyed.
     */
    public static void setLevelIcon(Context context, int state, int level, RoundImageView avatar,
                                    RoundImageView badge, String url) {
        AdapterUtils.setIcon(context, state, level, avatar, badge, url);
    }

    public static void setLevelIconBg(Context context, int state, int level, RoundImageView avatar,
                                      RoundImageView badge, String url) {
        AdapterUtils.setIcon(context, state, level, avatar, badge, url);
    }

    /**
     * Rank 1 to 100 shows its charm rank badge; others hide it.
     */
    public static void setRankIcon(int rank, ImageView badge) {
        ViewHelper.setCharmRankIcon(rank, badge, badge);
    }

    /**
     * Colours the ping: up to 200 ms, up to 500 ms, slower.
     */
    public static void setPingText(Context context, TextView pingText, long ping) {
        AdapterUtils.setPingColor(context, pingText, ping);
    }

    public static void setGameTypeIcon(Context context, ImageView icon, int gameType) {
        AdapterUtils.setGameTypeIcon(context, icon, gameType);
    }
}
