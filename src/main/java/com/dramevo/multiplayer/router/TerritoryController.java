/*
 * Runs the territory game session as a single shared controller on top of the base Controller.
 * newInstance creates or reuses it, and initClient starts the native Client once with the stored
 * territory entry result. Client callbacks keep the shared player list in step and show error
 * dialogs or the mining settlement dialog. A self-rescheduling message counts down the territory's
 * remaining time once per second. stopClient clears the singleton so that the next newInstance
 * builds a fresh controller.
 */
package com.dramevo.multiplayer.router;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.territory.Entity.TerritoryResult;
import com.dramevo.minecraft.territory.adapter.TerritoryFloatMiningSettlementAdapter;
import com.dramevo.minecraft.territory.adapter.TerritoryFloatTribeMemberAdapter;
import com.dramevo.minecraft.territory.views.TerritoryWindow;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.data.sqlite.manage.TribeMemberManage;
import com.dramevo.multiplayer.util.McVersionUtil;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.SoundPlayer;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.lanlalin.game.entity.UserData;
import com.umeng.analytics.MobclickAgent;

public class TerritoryController extends Controller {
    /**
     * Process-wide instance; null until the first newInstance call and again after stopClient.
     */
    public static TerritoryController mMe;
    /**
     * Seconds left in the territory, seeded from the tribe in initClient and decremented once per
     * tick.
     */
    private long remainTime = 0;

    private TerritoryController(Context context) {
        super(context);
    }

    /**
     * Reuses the existing instance and only rebinds its context, so state such as remainTime and
     * the player list survives when a new screen asks for the controller.
     */
    public static TerritoryController newInstance(Context context) {
        if (mMe == null) {
            mMe = new TerritoryController(context);
        } else {
            mMe.setContext(context);
        }
        return mMe;
    }

    public static TerritoryController getMe() {
        return mMe;
    }

    @Override
    public Tribe getTribe() {
        // Reads the tribe from the inherited entry result, so it needs that result to be set
        // before initClient runs.
        return mEnterTerritoryResult.getTribe();
    }

    @Override
    protected void initClient() {
        if (isInit) {
            return;
        }
        try {
            // Set before the start attempt, so a start that throws or returns a nonzero code is
            // not retried by a later initClient call.
            isInit = true;
            /* Init client */
            Client.setHandler(this);
            mStartMcResultCode = Client.Start(false, mEnterTerritoryResult.getUserName(), McVersionUtil.getDisplayVersion(mContext),
                    1, 1, mEnterTerritoryResult.getUserId(), mEnterTerritoryResult.getUserToken(),
                    mEnterTerritoryResult.getGameAddr(), mEnterTerritoryResult.getTime());
            /* 初始化声音播放器 */
            SoundPlayer.getInstance();
            // Must follow Start, because the countdown below depends on it; if anything above
            // throws, the tick is never scheduled.
            remainTime = getTribe().getRemainTime();
            // 10086: tick of the territory remaining time
            sendEmptyMessageDelayed(10086, 1000);
        } catch (Exception e) {
            // Start failures are handled twice: a thrown exception and a nonzero result code each
            // schedule message 18825 after nine seconds.
            sendEmptyMessageDelayed(18825, 9000);
            e.printStackTrace();
        }
        if (mStartMcResultCode != 0) {
            sendEmptyMessageDelayed(18825, 9000);
        }
    }

    @Override
    protected void stopClient() {
        mMe = null;
    }

    @Override
    public void onError(int errorCode) {
        log("onError " + errorCode);
        TerritoryWindow window = TerritoryWindow.getMe();
        // Reported before the context check, so every error code is uploaded even when no dialog
        // can be shown.
        dataUpload("territory", errorCode);
        if (mContext == null) {
            return;
        }
        // Without a territory window, the error is only surfaced while the launching activity is
        // the context; other contexts show nothing.
        if (window == null) {
            if (mContext instanceof StartMcActivity) {
                ((StartMcActivity) mContext).setLoadingVisible(true);
                showDialog(mContext.getString(R.string.networkErr));
                UmengUtil.onEvent("RealmsLinkRouterResult", "StartMcActivity TerritoryController:" + String.valueOf(errorCode));
            }
            return;
        }
        // Only these five codes show a message on the window; any other code is uploaded and
        // logged but ignored here.
        switch (errorCode) {
            case -34:
                window.msgDialog(mContext.getString(R.string.aLongDistanceLogin), true);
                break;
            case -13:
                window.msgDialog(mContext.getString(R.string.networkErr), true);
                break;
            case -31:
                window.msgDialog(mContext.getString(R.string.realms_disconnect_for_server), true);
                break;
            case -33:
                window.msgDialog(mContext.getString(R.string.tribe_kick_out), true);
                break;
            case -2:
                window.msgDialog(mContext.getString(R.string.networkErr), true);
                break;
        }
    }

    @Override
    public void onUserIn(String userInfoJson) {
        log(" onUserIn " + userInfoJson);
        try {
            UserData userData = (new Gson()).fromJson(userInfoJson, UserData.class);
            /* 移除掉原来相同id的UserData */
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getUserId() == userData.getUserId()) {
                    mList.remove(i);
                    break;
                }
            }
            // A failed role lookup is reported but still lets the player be added without a role.
            try {
                TribeMember tm = TribeMemberManage.newInstance().findMemberById(userData.getUserId());
                if (tm != null) {
                    userData.setRole(tm.getRole());
                }
            } catch (Exception e) {
                MobclickAgent.onEvent(mContext, "onError", "TerritoryController onUserIn TribeMember");
                e.printStackTrace();
            }
            mList.add(userData);
            if (TerritoryFloatTribeMemberAdapter.getMe() != null) {
                TerritoryFloatTribeMemberAdapter.getMe().notifyDataSetChanged();
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "TerritoryController onUserIn");
        }

    }

    @Override
    public void onUserOut(long userId) {
        log(" onUserOut " + userId);

        /* 移除掉原来相同rid的UserData */
        try {
            // Removing through the list while iterating is kept valid by the break right after it.
            for (UserData userData : mList) {
                if (userData.getrId() == userId) {
                    mList.remove(userData);
                    break;
                }
            }
            if (TerritoryFloatTribeMemberAdapter.getMe() != null) {
                TerritoryFloatTribeMemberAdapter.getMe().notifyDataSetChanged();
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "TerritoryController onUserOut");
        }

    }

    @Override
    public void onTribeTerritoryDidResult(String userInfoJson) {
        log("onTribeTerritoryDidResult: " + userInfoJson);
        TerritoryResult result;
        try {
            result = null;
            Gson gson = new Gson();
            HttpResponse<TerritoryResult> territoryResponse = gson.fromJson(userInfoJson, new TypeToken<HttpResponse<TerritoryResult>>() {
            }.getType());
            // Only code 1 counts as success; any other code, null, or a parse failure falls back
            // to an empty TerritoryResult so the settlement dialog still appears.
            if (territoryResponse != null && territoryResponse.getCode() == 1) {
                result = territoryResponse.getData();
            }
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        showTerritoryMiningSettlement(result == null ? new TerritoryResult() : result);
    }

    @Override
    public void onTribeMemberInfoChange(long rid, int level) {
    }

    /* 消息的处理 */
    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        if (mContext == null) {
            return;
        }
        switch (msg.what) {
            case 10086:
                // The countdown keeps running while no window is open; only the display update is
                // skipped.
                if (TerritoryWindow.getMe() != null) {
                    // With remainTime 90061: day 1, remainder 3661 gives hour 1, minute 1 and
                    // second 1, shown as "01", "01", "01" through the day-aware string resource;
                    // with 3725 it gives "01:02:05".
                    long day = remainTime / (24 * 3600);
                    long hour = ((remainTime % (24 * 3600)) / 3600);
                    long minute = (remainTime % (24 * 3600)) % 3600 / 60;
                    long second = (remainTime % (24 * 3600)) % 3600 % 60;
                    String sHour = ((hour < 10) ? "0" : "") + String.valueOf(hour);
                    String sMinute = ((minute < 10) ? "0" : "") + String.valueOf(minute);
                    String sSecond = ((second < 10) ? "0" : "") + String.valueOf(second);
                    String sTime = (day > 0) ? mContext.getString(R.string.float_territory_remain_times, day, sHour, sMinute, sSecond) : (String.format("%s:%s:%s", sHour, sMinute, sSecond));
                    TerritoryWindow.getMe().updateTerritoryRemainTime(sTime);
                }
                remainTime--;
                // Reschedules itself, which keeps the one-second tick alive for as long as the
                // handler runs.
                sendEmptyMessageDelayed(10086, 1000);
                break;
        }
    }

    private void showTerritoryMiningSettlement(@NonNull TerritoryResult territoryResult) {
        try {
            View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_controller_territory_mining_settlement_layout, null);
            final Dialog mDialog = new Dialog(mContext, R.style.dialogFullscreenNotTitle);
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉Title栏
            mDialog.setContentView(mView);
            mDialog.setCanceledOnTouchOutside(false); //点击Dialog外部区域不关闭Dialog
            // Stretches the dialog to the full window on API levels below 19 or on normal screens;
            // other screens keep the style's own size.
            if (Build.VERSION.SDK_INT < 19 || ScreenUtils.isNormalScreen(mContext)) {
                Window window = mDialog.getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }

            ListView list = (ListView) mView.findViewById(R.id.lv);
            TextView textTribeLv = (TextView) mView.findViewById(R.id.tvTribeLv);
            TextView textTribeLvBonus = (TextView) mView.findViewById(R.id.tvTribeLvBonus);
            TerritoryFloatMiningSettlementAdapter adapter = new TerritoryFloatMiningSettlementAdapter(mContext,
                    territoryResult.getItems(), R.layout.list_controller_territory_mining_settlement_item);
            list.setAdapter(adapter);
            textTribeLv.setText(String.valueOf(territoryResult.getClanLv()));
            textTribeLvBonus.setText(String.format("%s%%", territoryResult.getLvBuf()));
            long result = territoryResult.getGold();
            // Passes the gain over the account's current gold when it is not negative, otherwise
            // the raw gold value; for example, 500 against 300 passes 200, while 100 against 300
            // passes 100.
            buildRewardSettlement((int) (result - AccountCenter.NewInstance().getGold() >= 0 ? result - AccountCenter.NewInstance().getGold() : result), 0, 0);
            // Outside touches are disabled above, so a tap on the content view is the only
            // dismissal shown here.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
