package com.dramevo.multiplayer.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * A user's avatar with its level frame, as UserIconHelper loads it.
 */
public class AvatarUtil {

    /**
     * state: 1 usable account, 0 greyed; refresh reloads a failed picture; inList retries loads a
     * recycled row cancelled; a non-empty userId opens that user's page on tap.
     */
    public static void showAvatar(Context context, int level, String url, ImageView avatar, ImageView frame,
                                  int state, boolean refresh, boolean inList, String userId) {
        UserIconHelper.loadAvatar(context, level, url, avatar, frame, state, refresh, inList, userId);
    }
}
