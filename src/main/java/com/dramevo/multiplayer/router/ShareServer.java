/*
 * Shows an invitation dialog for a room the player hosts and, when the player chooses to join,
 * launches the game as host through StartMc. A caller sets the room with setHost and an Activity
 * context with setContext before calling invite, which returns early if no context is set. Each
 * share button logs an analytics event and passes the room's share URL and id to
 * ThirdPartySdkManager. The join button leads to createRoomJoinMc, and so does a failure to show
 * the dialog. One instance is kept in a static field: newInstance creates it lazily and setMe can
 * replace or clear it.
 */
package com.dramevo.multiplayer.router;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.interfaces.TaskCallback;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.CheckNetType;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.lanlalin.game.entity.CreateGameResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 分享Server
 */
public class ShareServer implements TaskCallback {

    //单例
    private static ShareServer mMe;

    private Context mContext = null;
    /**
     * Supplies the room id, the privacy flag and the game data used for the share URL, the
     * invitation text and the later launch; setHost must be called before invite or
     * createRoomJoinMc, which read it directly.
     */
    private CreateGameResult host;

    /**
     * Later calls return the same object, along with any host and context set earlier, until setMe
     * replaces it.
     */
    public static ShareServer newInstance() {
        if (mMe == null) {
            mMe = new ShareServer();
        }
        return mMe;
    }


    /**
     * Never creates the instance, so this returns null before the first newInstance call or after
     * setMe(null).
     */
    public static ShareServer getMe() {
        return mMe;
    }

    public static void setMe(ShareServer me) {
        mMe = me;
    }

    //为邀请码准备数据
    public ShareServer setHost(CreateGameResult host) {
        this.host = host;
        // Returning this allows chaining, as in newInstance().setHost(result).
        return this;
    }

    /**
     * Several share buttons cast this context to Activity, so it should be an Activity whenever
     * invite is used.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    public void invite() {
        if (mContext == null) {
            return;
        }
        // The room id replaces the literal word roomId in the template, giving each room its own
        // link, which every share listener below captures.
        final String url = "http://share-host.example/v2/share/roomId".replace("roomId", host.getGameData().getId());
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final View layout = inflater.inflate(R.layout.dialog_app_invitation_select_mode_oversea, null);
        final Dialog dlg = new Dialog(mContext, R.style.dialog);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(layout);
        dlg.setCanceledOnTouchOutside(false);

        layout.findViewById(R.id.viewShareChina).setVisibility(View.GONE);
        layout.findViewById(R.id.viewShareOverseas).setVisibility(View.VISIBLE);

        // Swallow the back key so the dialog can only be left via its buttons
        dlg.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only a back event with repeat count zero is consumed; every other key returns
                // false and is handled normally.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        String newInvitationMsg = "";
        // A nonzero pri marks a password room, whose template has both ID and PW replaced; the
        // password is read under roomPassword and becomes an empty string when none is stored.
        // Rooms without a password use a template where only ID is replaced.
        if (host.getGameData().getPri() != 0) {
            newInvitationMsg = mContext.getString(R.string.newInvitationMsg)
                    .replace("ID", host.getGameData().getId())
                    .replace("PW", LocalDataCache.getInstance().getDefaultString("roomPassword", ""));
        } else {
            newInvitationMsg = mContext.getString(R.string.newInvitationMsgNotPW)
                    .replace("ID", host.getGameData().getId());
        }

        TextView tvMsg = (TextView) layout.findViewById(R.id.tvMsg);
        tvMsg.setText(Html.fromHtml(newInvitationMsg));

        layout.findViewById(R.id.ivGPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "EnterGameDialogShare", "GooglePlusShare");
                ThirdPartySdkManager.getInstance().onActivityStringPairCancel((Activity) mContext, url, host.getGameData().getId());
            }
        });

        layout.findViewById(R.id.ivFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "EnterGameDialogShare", "FacebookShare");
                ThirdPartySdkManager.getInstance().onActivityStringPair((Activity) mContext, url, host.getGameData().getId());
            }
        });

        layout.findViewById(R.id.ivTwitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "EnterGameDialogShare", "TwitterShare");
                ThirdPartySdkManager.getInstance().onContextStringPairCancel(mContext, url, host.getGameData().getId());
            }
        });

        layout.findViewById(R.id.ivQQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "EnterGameDialogShare", "QQ");
                // ShareServer.this is passed as the callback, and its TaskCallback methods below
                // are empty, so the share outcome is ignored.
                ThirdPartySdkManager.getInstance().onContextStringCallback(mContext, url, host.getGameData().getId(), ShareServer.this);
            }
        });

        layout.findViewById(R.id.ivQQZone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "EnterGameDialogShare", "QQZone");

                ArrayList<String> urls = new ArrayList<>();
                urls.add("http://cdn.example/logo/new_ic_launcher.png");
                ThirdPartySdkManager.getInstance().onContextListCallback(mContext, url, host.getGameData().getId(), urls, ShareServer.this);
            }
        });

        layout.findViewById(R.id.ivWx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "EnterGameDialogShare", "Wx");
                // ivWx and ivWxTimeline call the same method and differ only in the flag, true
                // here and false below.
                ThirdPartySdkManager.getInstance().onStringFlag(url, host.getGameData().getId(), true);
            }
        });

        layout.findViewById(R.id.ivWxTimeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "EnterGameDialogShare", "WxTimeline");
                ThirdPartySdkManager.getInstance().onStringFlag(url, host.getGameData().getId(), false);
            }
        });

        layout.findViewById(R.id.btnJoinGame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                createRoomJoinMc();
            }
        });

        // If show throws, the invitation is skipped and the game is launched at once, so the host
        // still enters the room.
        try {
            dlg.show();
        } catch (Exception ex) {
            createRoomJoinMc();
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(int code, String message, String exception) {

    }


    /**
     * Sends a create-result broadcast carrying code 1000005, records the current network type on
     * the room's game data, then hands the room to the StartMc singleton as host, which launches
     * the game on a background thread.
     */
    public void createRoomJoinMc() {
        App.getInstance().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.create.result").putExtra("createGameResult", 1000005));


        StartMc startMc = StartMc.newInstance(mContext);
        host.getGameData().setNetType(CheckNetType.getNetType(mContext));
        startMc.setCreateGameResult(host).enterMcPeFroOnline(true);
    }


}
