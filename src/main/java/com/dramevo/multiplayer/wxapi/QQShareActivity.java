/*
 * Turns a launching intent into one QQ or QZone share and closes once the share callback reports
 * back. onCreate and onNewIntent read the same extras (roomID, isQQShare defaulting to true,
 * shareUrl) and pass the room ID as the server name and shareUrl as the link to a ShareUtil
 * helper. Each helper supplies an IUiListener whose cancel, complete and error callbacks all
 * finish the activity, with a toast on cancel or success and an analytics event on success.
 */
package com.dramevo.multiplayer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.util.ShareUtil;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class QQShareActivity extends AppCompatActivity {
    /**
     * Lets the anonymous listeners use this activity as the Context for ShareUtil, toasts and
     * analytics.
     */
    private Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // A missing extra gives null for roomID or shareUrl, and nothing here checks before
        // ShareUtil receives it.
        String roomID = getIntent().getStringExtra("roomID");
        boolean isQQShare = getIntent().getBooleanExtra("isQQShare", true);
        String logoUrl = getIntent().getStringExtra("shareUrl");
        if (isQQShare) {
            shareToQQ(roomID, logoUrl);
        } else {
            shareToQZone(roomID, logoUrl);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes the getIntent calls below read its extras rather than the
        // first launch's.
        setIntent(intent);
        String roomID = getIntent().getStringExtra("roomID");
        boolean isQQShare = getIntent().getBooleanExtra("isQQShare", true);
        String logoUrl = getIntent().getStringExtra("shareUrl");
        if (isQQShare) {
            shareToQQ(roomID, logoUrl);
        } else {
            // Unlike onCreate, a redelivered QZone request goes through ShareUtil.publishToQZone,
            // and its listener shows the toast before finishing.
            shareToQZoneFromNewIntent(roomID, logoUrl);
        }
    }

    private void shareToQQ(String serverName, String logoUrl) {
        ShareUtil.shareToQQ(activity, logoUrl, serverName, new IUiListener() {
            @Override
            public void onCancel() {
                // Every callback finishes, so the activity lasts only one share attempt.
                finish();
                GeneralUtils.showToast(activity, activity.getString(R.string.quitShareSuccess));
            }

            @Override
            public void onComplete(Object o) {
                finish();
                // The QQ label keeps QQ invitations counted apart from the QZone label used below.
                MobclickAgent.onEvent(activity, "invitationFriend", "floatInvitationQQFriend");
                GeneralUtils.showToast(activity, activity.getString(R.string.floatShareSuccess));
            }

            @Override
            public void onError(UiError uiError) {
                finish();
                // Errors are only logged; the user gets no toast.
                Log.e("FloatFocusView", uiError.errorMessage);
            }
        });
    }

    private void shareToQZone(String serverName, String logoUrl) {
        // The image list always holds one fixed logo URL; the shareUrl extra is passed separately
        // as the link.
        ArrayList<String> logoUrlList = new ArrayList<>();
        logoUrlList.add("http://cdn.example/logo/new_ic_launcher.png");
        ShareUtil.shareToQZone(activity, logoUrl, serverName, logoUrlList, new IUiListener() {
            @Override
            public void onCancel() {
                finish();
                GeneralUtils.showToast(activity, activity.getString(R.string.quitShareSuccess));
            }

            @Override
            public void onComplete(Object o) {
                finish();
                MobclickAgent.onEvent(activity, "invitationFriend", "floatInvitationQZoneFriend");
                GeneralUtils.showToast(activity, activity.getString(R.string.floatShareSuccess));
            }

            @Override
            public void onError(UiError uiError) {
                finish();
                Log.e("FloatFocusView", uiError.errorMessage);
            }
        });
    }

    private void shareToQZoneFromNewIntent(String serverName, String logoUrl) {
        ArrayList<String> logoUrlList = new ArrayList<>();
        logoUrlList.add("http://cdn.example/logo/new_ic_launcher.png");
        ShareUtil.publishToQZone(activity, logoUrl, serverName, logoUrlList, new IUiListener() {
            @Override
            public void onCancel() {
                GeneralUtils.showToast(activity, activity.getString(R.string.quitShareSuccess));
                finish();
            }

            @Override
            public void onComplete(Object o) {
                MobclickAgent.onEvent(activity, "invitationFriend", "floatInvitationQZoneFriend");
                GeneralUtils.showToast(activity, activity.getString(R.string.floatShareSuccess));
                finish();
            }

            @Override
            public void onError(UiError uiError) {
                Log.e("FloatFocusView", uiError.errorMessage);
                finish();
            }
        });
    }
}
