/*
 * Builds the Intents that open SpringboardActivity, or UserActivity in one case, for the app's
 * sub-pages. Every SpringboardActivity intent carries the page type under "springboardType" and
 * the title under "nickName". Each page also gets its own extras, such as user ids, an operation
 * type, a cloud map id, a Cloud item or credentials. Most methods start the page plainly; three
 * start it for a result with request codes 3127, 1000 and 114, which the caller's onActivityResult
 * has to tell apart.
 */
package com.dramevo.multiplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.activity.UserActivity;
import com.dramevo.multiplayer.data.entity.Cloud;

public class SpringboardLauncher {

    /**
     * The key names of these four extras must match the ones SpringboardActivity reads.
     */
    public static void startSpringboard(Context context, int keyBoardInputType, String title, boolean targetIsFriend, long targetId) {
        Intent intent = new Intent(context, SpringboardActivity.class);
        intent.putExtra("springboardType", keyBoardInputType);
        intent.putExtra("nickName", title);
        intent.putExtra("isMeFriend", targetIsFriend);
        intent.putExtra("userId", targetId);
        context.startActivity(intent);
    }

    public static void startSpringboardWithTarget(Context context, int keyBoardInputType, String title, boolean targetIsFriend, long targetId, long second) {
        Intent intent = new Intent(context, SpringboardActivity.class);
        intent.putExtra("springboardType", keyBoardInputType);
        intent.putExtra("nickName", title);
        intent.putExtra("isMeFriend", targetIsFriend);
        intent.putExtra("userId", targetId);
        // Adds the second id under "targetId", on top of the four extras that startSpringboard
        // sends.
        intent.putExtra("targetId", second);
        context.startActivity(intent);
    }

    /**
     * A relation list of a user (type 0 follows, 1 fans, as the user page opens them): userId is
     * whose list, targetId the user being viewed.
     */
    public static void startRelationList(Context context, int listType, String title, boolean isFriend, long userId, long targetId) {
        // Delegates with the list type as the page type, userId under "userId" and targetId under
        // "targetId".
        startSpringboardWithTarget(context, listType, title, isFriend, userId, targetId);
    }

    public static void launchPage(Context context, int keyBoardInputType, String title) {
        // Sends only the type and title, with no user extras.
        startSpringboardByNickName(context, keyBoardInputType, title);
    }

    /**
     * The location page answers with the chosen location (request code 3127).
     */
    public static void launchLocationPage(Context context, int keyBoardInputType, String title) {
        startSpringboardForResult(context, keyBoardInputType, title);
    }

    public static void startSpringboardByNickName(Context context, int keyBoardInputType, String title) {
        Intent intent = new Intent(context, SpringboardActivity.class);
        intent.putExtra("springboardType", keyBoardInputType);
        intent.putExtra("nickName", title);
        context.startActivity(intent);
    }

    public static void startSpringboardForResult(Context context, int keyBoardInputType, String title) {
        // Casts context to Activity, so callers must pass an Activity or get a ClassCastException,
        // and the result goes to that activity's onActivityResult.
        Intent intent = new Intent(context, SpringboardActivity.class);
        intent.putExtra("springboardType", keyBoardInputType);
        intent.putExtra("nickName", title);
        ((Activity)context).startActivityForResult(intent, 3127);
    }

    public static void startSpringboardWithParam(Context context, int keyBoardInputType, String title, String stringParam) {
        Intent intent = new Intent(context, SpringboardActivity.class);
        intent.putExtra("springboardType", keyBoardInputType);
        intent.putExtra("nickName", title);
        intent.putExtra("stringParam", stringParam);
        context.startActivity(intent);
    }

    public static void startSpringboardForOperation(Context context, int keyBoardInputType, String title, int optPwdType) {
        // Has the same Activity cast requirement; the result comes back under request code 1000,
        // and the operation type is sent as "operationType".
        Intent intent = new Intent(context, SpringboardActivity.class);
        intent.putExtra("springboardType", keyBoardInputType);
        intent.putExtra("nickName", title);
        intent.putExtra("operationType", optPwdType);
        ((Activity)context).startActivityForResult(intent, 1000);
    }

    public static void startSpringboardForCloudMap(Context context, int keyBoardInputType, String title, int optPwdType, long cloudMapId) {
        // Has the same Activity cast requirement and uses request code 114; the map id travels as
        // a long under "cloudMapId".
        Intent intent = new Intent(context, SpringboardActivity.class);
        intent.putExtra("springboardType", keyBoardInputType);
        intent.putExtra("nickName", title);
        intent.putExtra("operationType", optPwdType);
        intent.putExtra("cloudMapId", cloudMapId);
        ((Activity)context).startActivityForResult(intent, 114);
    }

    public static void startSpringboardWithCloudItem(Context context, int keyBoardInputType, String title, int optPwdType,Cloud cloud) {
        Intent intent = new Intent(context, SpringboardActivity.class);
        intent.putExtra("springboardType", keyBoardInputType);
        intent.putExtra("nickName", title);
        intent.putExtra("operationType", optPwdType);
        // putExtra takes the Cloud object only through its Serializable or Parcelable overload,
        // and this page is started without a result.
        intent.putExtra("cloudItem",cloud);
        context.startActivity(intent);
    }

    public static void startSpringboardWithCredentials(Context context, String title, String uid, String password, int operationType) {
        Intent intent = new Intent(context, SpringboardActivity.class);
        // The page type is fixed at 10 here rather than taken from the caller, and uid, password
        // and operationType go along as extras.
        intent.putExtra("springboardType", 10);
        intent.putExtra("nickName", title);
        intent.putExtra("uid", uid);
        intent.putExtra("password", password);
        intent.putExtra("operationType", operationType);
        context.startActivity(intent);
    }

    public static void startUserActivity(Context context, String title, int type) {
        // Opens UserActivity instead, which has its own extra keys for the title and type.
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("Intent_User_Title", title);
        intent.putExtra("Intent_User_Type", type);
        context.startActivity(intent);
    }
}
