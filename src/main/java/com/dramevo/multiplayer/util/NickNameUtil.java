package com.dramevo.multiplayer.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Nicknames in VIP colour (VIP levels 1 to 4), with the VIP badge when a badge view is given.
 */
public class NickNameUtil {

    public static void setVipNickName(Context context, TextView nickName, ImageView badge, int vip) {
        ViewHelper.setVipNameStyle(context, nickName, badge, vip);
    }
}
