/*
 * Builds explicit intents for SpringboardActivity, UserActivity or any given class, and starts
 * them from the supplied Context. Every springboard variant sets "springboardType" and "nickName"
 * and then adds the extras its parameters carry, so the receiving activity must read the same key
 * strings. A key that an overload does not set is simply absent from the intent.
 */
package com.dramevo.multiplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.activity.UserActivity;

public class IntentUtils {

    //启动Activity
    public static void startSpringboardActivity(Context context, int type, String nickName, boolean isMeFriend, long userId){
        // Carries the relation flag and the user id alongside the type. The id is stored as a long
        // extra, so it must be read back as a long.
        Intent relationFocus = new Intent(context, SpringboardActivity.class);
        relationFocus.putExtra("springboardType", type);
        relationFocus.putExtra("nickName",nickName);
        relationFocus.putExtra("isMeFriend", isMeFriend);
        relationFocus.putExtra("userId",userId);
        context.startActivity(relationFocus);
    }

    public static void startSpringboardActivity(Context context, int type, String nickName, boolean isMeFriend, long userId, long targetId) {
        Intent relationFocus = new Intent(context, SpringboardActivity.class);
        relationFocus.putExtra("springboardType", type);
        relationFocus.putExtra("nickName", nickName);
        relationFocus.putExtra("isMeFriend", isMeFriend);
        relationFocus.putExtra("userId", userId);
        // Same as the four-extra form, plus a second long id under "targetId".
        relationFocus.putExtra("targetId", targetId);
        context.startActivity(relationFocus);
    }
    public static void startSpringboardActivity(Context context, int type, String nickName){
        Intent relationFocus = new Intent(context, SpringboardActivity.class);
        relationFocus.putExtra("springboardType", type);
        relationFocus.putExtra("nickName", nickName);
        context.startActivity(relationFocus);
    }

    /**
     * The context is cast to Activity, so passing an application or service Context throws
     * ClassCastException. The result returns to that activity's onActivityResult with request code
     * 0x0c37, which the caller must match.
     */
    public static void startSpringboardActivityForResult(Context context, int type, String nickName){
        Intent relationFocus = new Intent(context, SpringboardActivity.class);
        relationFocus.putExtra("springboardType", type);
        relationFocus.putExtra("nickName", nickName);
        ((Activity)context).startActivityForResult(relationFocus, 0x0c37);
    }

    public static void startSpringboardActivity(Context context, int type, String nickName, String mapName){
        Intent relationFocus = new Intent(context, SpringboardActivity.class);
        relationFocus.putExtra("springboardType", type);
        relationFocus.putExtra("nickName", nickName);
        relationFocus.putExtra("mapName", mapName);
        context.startActivity(relationFocus);
    }


    public static void startSpringboardActivity(Context context, int type, String nickName, int updateType){
        Intent relationFocus = new Intent(context, SpringboardActivity.class);
        relationFocus.putExtra("springboardType", type);
        relationFocus.putExtra("nickName", nickName);
        relationFocus.putExtra("updateType", updateType);
        context.startActivity(relationFocus);
    }

    public static void startSpringboardActivityForUpdate(Context context, String nickName, String uid, String password, int updateType){
        Intent relationFocus = new Intent(context, SpringboardActivity.class);
        // The springboard type is fixed at 10 here instead of coming from a parameter; uid and
        // password go as string extras next to updateType.
        relationFocus.putExtra("springboardType", 10);
        relationFocus.putExtra("nickName", nickName);
        relationFocus.putExtra("uid", uid);
        relationFocus.putExtra("password", password);
        relationFocus.putExtra("updateType", updateType);
        context.startActivity(relationFocus);
    }

    public static void startUserActivity(Context context, String title, int type){
        Intent userFocus = new Intent(context, UserActivity.class);
        // UserActivity uses its own key names, prefixed "Intent_User_", which are separate from
        // the springboard keys.
        userFocus.putExtra("Intent_User_Title", title);
        userFocus.putExtra("Intent_User_Type", type);
        context.startActivity(userFocus);
    }
    public static void startOtherActivity(Context context, Class c){
        // Starts the given class with no extras.
        Intent intent = new Intent(context, c);
        context.startActivity(intent);
    }

}
