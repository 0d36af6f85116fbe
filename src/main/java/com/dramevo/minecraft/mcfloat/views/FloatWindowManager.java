/*
 * Builds the in-game overlay and manages it for its whole life. The overlay has a full-screen
 * tabbed main panel and small side windows for the growth timer, the speaker name, partner
 * intimacy and the broadcast horn, all added through the WindowManager. At most one instance is
 * held in the static field: getOrCreate creates it and removeAllViews clears it. The constructor
 * chooses the controller and inflates the host or non-host layout. It then adds the side windows,
 * registers a voice receiver and builds the panels and tabs, in an order where later steps read
 * fields set by earlier ones. The back key or a touch on the main panel removes it and notifies
 * clickListener.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.callback.VipAnimationCallback;
import app.intimacy.IntimacyReminder;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.entity.SpecialEffect;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Broadcast;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.router.CloudController;
import com.dramevo.multiplayer.router.Controller;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.mojang.minecraftpe.MainActivity;

import io.rong.imkit.voicefloat.utils.PrefUtils;
import io.rong.imkit.voicefloat.views.VoiceFloatIcon;

import java.util.HashMap;
import java.util.Map;

public class FloatWindowManager {
    /**
     * Side windows and their layout params. hornView stays null until showHorn runs, which is why
     * showBroadcast and removeAllViews check it first.
     */
    private View sounderView = null;
    private View growthLayout = null;
    private View partnerView = null;
    private View hornView = null;
    private WindowManager.LayoutParams sounderParams = null;
    private WindowManager.LayoutParams growthParams = null;
    private WindowManager.LayoutParams partnerParams = null;
    private WindowManager.LayoutParams hornParams = null;
    /**
     * Display height in pixels, read once in the constructor. addPartnerView reads this field,
     * while the growth and sounder windows receive the same value as an argument.
     */
    private int screenHeight;

    public FloatWindowManager(Context context, View.OnClickListener clickListener, FloatIcon floatIcon, VoiceFloatIcon voiceFloatIcon) {
        this.context = context;
        this.noticeListener = floatIcon;
        this.voiceIcon = voiceFloatIcon;

        this.clickListener = clickListener;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // The default LayoutParams constructor makes the window match its parent in both
        // directions, so the main panel covers the screen. Only gravity, format and flags are set
        // here.
        mainParams = new WindowManager.LayoutParams();
        mainParams.gravity = Gravity.CENTER;
        mainParams.format = PixelFormat.RGBA_8888;
        mainParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        vipEffectView = new FloatVipSpecialEffectView(context);

        WorldMapHelper.setContext(this.context);

        // Controller.mControllerType must be ONLINE or CLOUD. Any other value leaves controller
        // null, and the isHost call below then fails.
        switch (Controller.mControllerType) {
            case ONLINE:
                controller = McController.getObject();
                break;
            case CLOUD:
                controller = CloudController.getMe();
                break;
        }
        // There are four layouts: host or non-host, each with a variant for versions without
        // script support. initViews and initTabs look up the same ids in whichever layout is
        // chosen.
        if (controller.isHost()) {
            if (!McVersion.isSupportScript()) {
                mainView = LayoutInflater.from(context).inflate(R.layout.float_window_main_view_host_v12, null);
            } else {
                mainView = LayoutInflater.from(context).inflate(R.layout.float_window_main_view_host, null);
            }
        } else {
            if (!McVersion.isSupportScript()) {
                mainView = LayoutInflater.from(context).inflate(R.layout.float_window_mian_view_nothost_v12, null);
            } else {
                mainView = LayoutInflater.from(context).inflate(R.layout.float_window_mian_view_nothost, null);
            }
        }
        mainView.setTag("MAIN_VIEW");
        mainView.setOnKeyListener(noOpKeyListener);
        mainView.setOnTouchListener(touchListener);
        // Focusable-in-touch-mode lets mainView take focus, and key events are only delivered to
        // the focused view, which is how backKeyListener receives the back key.
        mainView.setFocusableInTouchMode(true);
        mainView.setOnKeyListener(backKeyListener);

        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        // For example, a display 1080 pixels tall stores 1080 here. The side-window offsets below
        // are all fractions of this number.
        screenHeight = metric.heightPixels;

        // The side windows are attached now and start out GONE. Later code therefore only toggles
        // their visibility and text; it does not add them again.
        addGrowthView(screenHeight);
        addSounderView(screenHeight);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.float.play.voice");
        filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.float.play.voice.CANCEL_SENDER_NICKNAME");
        voiceReceiver = new VoiceReceiver();
        // unregisterVoiceReceiver, called from removeAllViews, undoes this registration.
        // sounderView is created above, before any broadcast can arrive.
        GeneralUtils.registerAppReceiver(context, voiceReceiver, filter);

        // initViews must run before initTabs and addPartnerView, because the tab listener and
        // IntimacyReminder both read viewHolder, which initViews creates. initViews checks the
        // default tab before initTabs adds the listener, so that first check sends no analytics
        // and changes no flags.
        this.initViews();
        initTabs();

        addPartnerView();
        // After one second, a non-host user with a non-zero VIP level gets an entry effect showing
        // their own nickname. This needs the isCloseVip preference to be true, which is the
        // default when nothing is stored; a VIP level of 0 adds no effect.
        mainView.postDelayed(new Runnable() {
            @Override
            public void run() {

                AccountCenter accountCenter = AccountCenter.getObject();

                if (accountCenter != null && accountCenter.getVip() != 0 && FloatPrefs.getBooleanOrDefault("isCloseVip", true) && !controller.isHost()) {
                    McController.getObject().addVipSpecialEffect(new SpecialEffect(accountCenter.getNickName(), true, accountCenter.getVip()));
                }

            }
        },1000);


    }

    private static FloatWindowManager instance = null;

    /**
     * The arguments are used only on the first call. Later calls return the existing instance with
     * its original context, listeners and icons, until removeAllViews ends it.
     */
    public static FloatWindowManager getOrCreate(Context context, View.OnClickListener clickListener, FloatIcon floatIcon, VoiceFloatIcon voiceFloatIcon) {
        if (instance == null) {
            instance = new FloatWindowManager(context, clickListener, floatIcon, voiceFloatIcon);
        }

        return instance;
    }

    /**
     * Returns null until getOrCreate has run, and again after removeAllViews.
     */
    public static FloatWindowManager getInstance() {
        return FloatWindowManager.instance;
    }

    /**
     * Builds a fresh effect view on the stored context. playVipEffect and endVipEffect always use
     * whichever view is current when they are called.
     */
    public void recreateVipEffectView() {
        vipEffectView = new FloatVipSpecialEffectView(context);
    }

    private void initTabs() {
        this.tabGroup = (RadioGroup) mainView.findViewById(R.id.main_tab_group);
        this.tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every tab change shows that page, hides the rest and refreshes the room id and
                // ping. The checks below then add the work specific to each tab.
                showTab(checkedId);
                refreshRoomInfo();
                // 以下是设置的事件
                if (checkedId == R.id.radio_tab_kick) {
                    UmengUtil.onEvent("Floaticon", "floatroommember");
                }
                if (checkedId == R.id.radio_tab_goto) {
                    UmengUtil.onEvent("Floatsetrelive");
                }
                if (checkedId == R.id.radio_tab_chart) {
                    UmengUtil.onEvent("FloatChat");
                    // Opening chat clears this user's unread-chat flag before refreshChatTab runs,
                    // so the tab background and the floating icon's unread mark both go back to
                    // normal.
                    LocalDataCache.getInstance().saveDefaultBoolean("newFloatChatMSGFlag" + AccountCenter.NewInstance().getUserId(), false);
                    refreshChatTab();
                }
                if (checkedId == R.id.radio_tab_share) {
                    UmengUtil.onEvent("Floaticon", "floatfriend");
                    // The share view receives the separate FloatShareView flag. Then the main
                    // friend-request flag is cleared and the tab is redrawn from it.
                    viewHolder.shareView.getCallback().postData(LocalDataCache.getInstance().getDefaultBoolean("newFriendRequestTabFlagFloatShareView" + AccountCenter.NewInstance().getUserId(), false));
                    LocalDataCache.getInstance().saveDefaultBoolean("newFriendRequestTabFlag" + AccountCenter.NewInstance().getUserId(), false);
                    refreshFriendTab();
                }

                if (checkedId == R.id.radio_tab_voice) {
                    UmengUtil.onEvent("Floaticon", "floatvociesetting");
                    viewHolder.voiceView.updateVolumeBar();
                }

                if (checkedId == R.id.radio_tab_map_info_setting) {
                    viewHolder.mapInfoView.syncModeRadio();
                }
            }
        });
    }

    /**
     * Visits every registered page: the page whose tab id matches is shown and all the others are
     * hidden. An id with no page hides them all. For example, showTab(R.id.radio_tab_bag) shows
     * only bagView, whose show reloads the bag items.
     */
    public void showTab(int id) {
        for (int tab : this.tabPages.keySet()) {
            if (tab == id) {
                this.tabPages.get(tab).show();
            } else {
                this.tabPages.get(tab).hide();
            }
        }
    }

    public void initViews() {
        // Every panel is given mainView, so it must already be inflated. chartView and shareView
        // also get this manager.
        this.viewHolder = new FloatViews();

        this.viewHolder.kickView = new PlayerListView(this.context, mainView);
        this.viewHolder.configView = new GameConfigView(this.context, mainView);
        this.viewHolder.gotoView = new GotoPanel(this.context, mainView);
        this.viewHolder.goodsView = new ItemPickerView(this.context, mainView);
        this.viewHolder.screenshotView = new FloatScreenshotView(this.context, mainView);
        this.viewHolder.bagView = new FloatBagView(this.context, mainView);
        this.viewHolder.backupView = new BackupMapView(this.context, mainView);
        this.viewHolder.focusView = new FocusView(this.context, mainView);
        this.viewHolder.chartView = new FloatChartView(this.context, mainView, this);
        this.viewHolder.shareView = new PlayerShareView(this.context, mainView, this);
        this.viewHolder.voiceView = new FloatVoiceView(this.context, this.mainView, voiceIcon);
        this.viewHolder.mapInfoView = new FloatMapInfoSettingView(this.context, mainView);
        this.viewHolder.embedMagicView = new FloatEmbedMagicView(this.context, mainView);

        this.viewHolder.pingView = (TextView) mainView.findViewById(R.id.radio_tab_ping);
        this.viewHolder.pingNumView = (TextView) mainView.findViewById(R.id.radio_tab_ping_num);
        this.viewHolder.shareTab = (RadioButton) mainView.findViewById(R.id.radio_tab_share);
        this.viewHolder.chartTab = (RadioButton) mainView.findViewById(R.id.radio_tab_chart);
        // The room-id and ping labels sit among the tabs but are disabled so taps on them do
        // nothing.
        this.viewHolder.pingView.setEnabled(false);
        this.viewHolder.pingNumView.setEnabled(false);

        this.viewHolder.broadcastMsgView = (TextView) mainView.findViewById(R.id.tvBroadcastMsg);
        this.viewHolder.broadcastTypeView = (TextView) mainView.findViewById(R.id.tvBroadcastType);

        // Keys are radio button ids, values are the pages they show. A tab id missing from this
        // map is never shown by showTab.
        this.tabPages.put(R.id.radio_tab_kick, this.viewHolder.kickView);
        this.tabPages.put(R.id.radio_tab_config, this.viewHolder.configView);
        this.tabPages.put(R.id.radio_tab_goto, this.viewHolder.gotoView);
        this.tabPages.put(R.id.radio_tab_screen, this.viewHolder.screenshotView);
        this.tabPages.put(R.id.radio_tab_bag, this.viewHolder.bagView);
        this.tabPages.put(R.id.radio_tab_goods, this.viewHolder.goodsView);
        this.tabPages.put(R.id.radio_tab_backup, this.viewHolder.backupView);
        this.tabPages.put(R.id.radio_tab_focus, this.viewHolder.focusView);
        this.tabPages.put(R.id.radio_tab_chart, this.viewHolder.chartView);
        this.tabPages.put(R.id.radio_tab_share, this.viewHolder.shareView);
        this.tabPages.put(R.id.radio_tab_voice, this.viewHolder.voiceView);
        this.tabPages.put(R.id.radio_tab_map_info_setting, this.viewHolder.mapInfoView);
        this.tabPages.put(R.id.radio_tab_embedMagic, this.viewHolder.embedMagicView);

        // The map info setting tab appears only for the host when McVersion.isExactMatch holds.
        // The chat tab below appears only for a logged-in account.
        if (controller.isHost() && McVersion.isExactMatch(context)) {
            mainView.findViewById(R.id.radio_tab_map_info_setting).setVisibility(View.VISIBLE);
        } else {
            mainView.findViewById(R.id.radio_tab_map_info_setting).setVisibility(View.GONE);
        }

        if (AccountCenter.isLogin()) {
            mainView.findViewById(R.id.radio_tab_chart).setVisibility(View.VISIBLE);
        } else {
            mainView.findViewById(R.id.radio_tab_chart).setVisibility(View.GONE);
        }

        refreshRoomInfo();
        // 默认显示成员管理tab
        ((RadioButton) mainView.findViewById(R.id.radio_tab_kick)).setChecked(true);
        // showTab is called directly because the checked-change listener is not registered yet
        // when the default tab is checked above.
        showTab(R.id.radio_tab_kick);

        this.refreshIcons();
    }

    /**
     * Builds a new dialog on each call and stores it in the shared dialog field, which the OK
     * handler dismisses. The message text goes into tvMsg.
     */
    public void showMessageDialog(String msg, boolean leaveRoom) {
        try {
            if (context != null) {
                View v = LayoutInflater.from(context).inflate(R.layout.dialog_float_msg, null);

                dialog = new Dialog(context, R.style.dialogMinWidth);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // requestWindowFeature must come before setContentView, because Android rejects
                // feature requests once content has been set.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(v);
                dialog.setCanceledOnTouchOutside(false);
                TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
                tvMsg.setText(msg);
                // With leaveRoom set, the broadcast to leave the chat room, carrying the
                // controller's room id, goes out while the dialog is being built, before the user
                // confirms.
                if (leaveRoom) {
                    App.getContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.leave.chat.room").putExtra("chatRoomId", controller.getChatRoomId()));
                }
                v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            // Any failure while building or showing the dialog is logged under a fixed tag and
            // message and goes no further, so callers never see an exception.
            Log.e("ChatRoom", "kickOutServer");
        }
    }

    public void showKickOutDialog(String msg, boolean leaveRoom) {
        try {
            if (context != null) {
                View v = null;
                // Logged-in users without VIP get the two-button layout. Everyone else, including
                // logged-out users, gets the single-button message layout.
                if (AccountCenter.isLogin() && !AccountCenter.getObject().isVip()) {
                    v = LayoutInflater.from(context).inflate(R.layout.dialog_float_kick_out, null);
                    v.findViewById(R.id.btnLater).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Both buttons finish the game activity. setIsJumpH5 records the
                            // choice: false for later, true for the check-it button, which also
                            // logs an analytics event.
                            if (MainActivity.mInstance != null) {
                                MainActivity.mInstance.setIsJumpH5(false);
                                MainActivity.mInstance.finish();
                            }
                        }
                    });

                    v.findViewById(R.id.btnCheckIt).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (MainActivity.mInstance != null) {
                                MainActivity.mInstance.setIsJumpH5(true);
                                MainActivity.mInstance.finish();

                                UmengUtil.onEvent("KickoutIntoVIP");
                            }
                        }
                    });
                } else {
                    v = LayoutInflater.from(context).inflate(R.layout.dialog_float_msg, null);
                    v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            MainActivity.mInstance.finish();
                        }
                    });
                }

                // The click handlers above read the dialog field when tapped, so they dismiss the
                // dialog assigned here.
                dialog = new Dialog(context, R.style.dialogMinWidth);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(v);
                dialog.setCanceledOnTouchOutside(false);
                TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
                tvMsg.setText(msg);
                if (leaveRoom) {
                    App.getContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.leave.chat.room").putExtra("chatRoomId", controller.getChatRoomId()));
                }
                dialog.show();
            }
        } catch (Exception e) {
            Log.e("ChatRoom", "kickOutServer");
        }
    }

    public void addMainView() {
        // The mainAdded guard avoids a second addView, which WindowManager rejects for a view that
        // is already attached. Each opening also refreshes the volume bar and room info.
        if (!this.mainAdded) {
            this.windowManager.addView(this.mainView, mainParams);
            this.mainAdded = true;
            this.viewHolder.voiceView.updateVolumeBar();

            refreshRoomInfo();
        }
    }

    private void refreshRoomInfo() {
        if (controller.isHost()) {
            this.viewHolder.pingView.setText(context.getString(R.string.float_cmd_room_id) + controller.getHostId());
        } else {
            this.viewHolder.pingView.setText(context.getString(R.string.float_cmd_room_id) + controller.getHostId());
            // The ping shown is the host ping plus the user's own ping; for example, 40 and 25
            // give "65 ms". The host branch sets only the room id and leaves pingNumView
            // unchanged.
            this.viewHolder.pingNumView.setText(context.getString(R.string.float_cmd_room_ping) + (Client.HostPing() + Client.SelfPing()) + " ms");
        }
    }

    public void removeMainView() {
        // Guarded by mainAdded because removeView throws for a view that is not attached.
        if (this.mainAdded) {
            this.windowManager.removeView(this.mainView);
            this.mainAdded = false;
        }
    }

    /**
     * pauseConfigView and resumeConfigView are a pair, and both only forward to configView.
     */
    public void pauseConfigView() {
        this.viewHolder.configView.stopJumpRight();
    }

    public void resumeConfigView() {
        this.viewHolder.configView.applyJumpRight();
    }

    /**
     * Tears down the whole overlay: it recycles the chat panel, unregisters the voice receiver,
     * then removes the main window, the VIP effect and the side windows, and finally clears the
     * static instance.
     */
    public void removeAllViews() {
        this.viewHolder.chartView.recycle();
        unregisterVoiceReceiver();
        // The main window is removed only while mainAdded is true, since removing an unattached
        // view throws.
        if (this.mainAdded) {
            this.windowManager.removeView(this.mainView);
        }

        if (vipEffectView != null) {
            vipEffectView.removeFromWindow();
        }
        // Exceptions from removing the growth, sounder, partner and horn windows are swallowed.
        try {
            this.windowManager.removeView(growthLayout);
            this.windowManager.removeView(sounderView);
        } catch (Exception e) {

        }
        try {
            this.windowManager.removeView(partnerView);
        } catch (Exception e) {

        }
        try {
            if (hornView != null) {
                this.windowManager.removeView(hornView);
            }
        } catch (Exception e) {

        }
        // The overlay is gone with its game: the next game gets a new one.
        instance = null;

    }

    /**
     * Reads this user's friend-request flag. When it is set, the share tab gets the notice
     * background, the share view is posted true and the floating icon shows unread. When it is
     * clear, the tab and icon revert.
     */
    public void refreshFriendTab() {
        if (LocalDataCache.getInstance().getDefaultBoolean("newFriendRequestTabFlag" + AccountCenter.NewInstance().getUserId(), false)) {
            this.viewHolder.shareTab.setBackgroundResource(R.drawable.float_friend_notice_selector);
            viewHolder.shareView.getCallback().postData(Boolean.valueOf(true));
            noticeListener.setUnreadIcon(true);

        } else {
            this.viewHolder.shareTab.setBackgroundResource(R.drawable.float_cmd_selector_bg);
            noticeListener.setUnreadIcon(false);
        }
    }

    /**
     * Follows the same pattern for chat, keyed by newFloatChatMSGFlag plus the user id. It does
     * not post anything to the chat view.
     */
    public void refreshChatTab() {
        if (LocalDataCache.getInstance().getDefaultBoolean("newFloatChatMSGFlag" + AccountCenter.NewInstance().getUserId(), false)) {
            this.viewHolder.chartTab.setBackgroundResource(R.drawable.float_friend_notice_selector);
            noticeListener.setUnreadIcon(true);
        } else {
            this.viewHolder.chartTab.setBackgroundResource(R.drawable.float_cmd_selector_bg);
            noticeListener.setUnreadIcon(false);
        }
    }

    /**
     * The voice icon is updated only when it exists and the user has not closed it. Its visibility
     * follows isLeaveChatRoom, which defaults to true. refreshChatTab runs last, so its flag alone
     * decides the floating icon's unread state after this call.
     */
    public void refreshIcons() {
        if (voiceIcon != null && !PrefUtils.NewInstance(context).isCloseVoiceIcon()) {
            voiceIcon.setVisibility(PrefUtils.NewInstance(context).getBoolean("isLeaveChatRoom", true));
        }
        this.refreshFriendTab();
        this.refreshChatTab();
    }

    private class VoiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.evdatra.peonlinebox.mcmultiplayer.float.play.voice":
                    // 显示正在说话的人的昵称
                    Bundle bundle = intent.getExtras();
                    // A missing senderNickName extra shows an empty name instead of keeping the
                    // previous speaker's name.
                    String name = bundle.getString("senderNickName", "");
                    if (sounderView != null) {
                        TextView tvSounder = (TextView) sounderView.findViewById(R.id.tvSounder);
                        if (tvSounder != null) {
                            sounderView.setVisibility(View.VISIBLE);
                            tvSounder.setText(name);
                        }
                    }
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.float.play.voice.CANCEL_SENDER_NICKNAME":
                    // 隐藏发送人昵称
                    if (sounderView != null) {
                        sounderView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    private VoiceReceiver voiceReceiver;

    /**
     * Skipped when no receiver was created. removeAllViews is the caller that ends the
     * registration made in the constructor.
     */
    public void unregisterVoiceReceiver() {
        if (voiceReceiver != null) {
            context.unregisterReceiver(voiceReceiver);
        }
    }

    /**
     * playVipEffect and endVipEffect do nothing when there is no effect view. Otherwise they pass
     * the effect and callback straight to it.
     */
    public void playVipEffect(SpecialEffect specialEffect, @NonNull VipAnimationCallback vipAnimationCallback) {
        if (vipEffectView != null) {
            this.vipEffectView.playEnterEffect(specialEffect, vipAnimationCallback);
        }
    }

    public void endVipEffect(SpecialEffect specialEffect, @NonNull VipAnimationCallback vipAnimationCallback) {
        if (vipEffectView != null) {
            this.vipEffectView.playExitEffect(specialEffect, vipAnimationCallback);
        }
    }

    public void showHorn(int screenHeight) {
        hornView = LayoutInflater.from(context).inflate(R.layout.float_horn_view, null);
        hornParams = new WindowManager.LayoutParams();
        // These flags let touches and focus pass through the horn to the game underneath.
        hornParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        hornParams.format = PixelFormat.RGBA_8888;
        hornParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        hornParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        hornParams.gravity = Gravity.CENTER;
        // With centred gravity, y shifts the window up from the middle, which puts its centre a
        // tenth of the height below the top. For example, h = 1080 gives y = -(540 - 108) = -432,
        // so the centre sits at 108.
        hornParams.y = -(screenHeight / 2 - screenHeight / 10);

        hornView.setVisibility(View.VISIBLE);
        windowManager.addView(hornView, hornParams);
        // The stored isCloseHorn value, true when nothing is stored, decides whether the new horn
        // starts out visible.
        Log.e("FLOAT_CLOSE_HORN", FloatPrefs.getBooleanOrDefault("isCloseHorn", true) + "");

        // 获取关闭按钮的状态
        setHornVisible(FloatPrefs.getBooleanOrDefault("isCloseHorn", true));

    }

    /**
     * Does nothing until showHorn has created hornView. The nickname is shown with a trailing
     * colon.
     */
    public void showBroadcast(Broadcast broadcast) {

        if (broadcast != null && hornView != null) {
            TextView tvBroadcast = (TextView) hornView.findViewById(R.id.tvBroadcastMsg);
            TextView tvType = (TextView) hornView.findViewById(R.id.tvBroadcastType);
            TextView tvNickName = (TextView) hornView.findViewById(R.id.tvNickName);


            tvNickName.setText(broadcast.getNickName() + ":");
            tvBroadcast.setText(broadcast.getMessage());


            // Type 1 gets the region label, background and white text. Every other type value gets
            // the world style.
            if (broadcast.getType() == 1) {
                tvType.setText(context.getString(R.string.broadcastTypeRegion));
                tvType.setBackgroundResource(R.drawable.broadcast_region_msg);
                tvBroadcast.setTextColor(context.getResources().getColor(R.color.white));

            } else {
                tvType.setText(context.getString(R.string.broadcastTypeWorld));
                tvType.setBackgroundResource(R.drawable.broadcast_world_msg);
                tvBroadcast.setTextColor(context.getResources().getColor(R.color.broadcast_world_msg));
            }

            // Re-applies hornParams so the window is laid out again for the new text.
            windowManager.updateViewLayout(hornView, hornParams);
        }


    }

    private void addGrowthView(int screenHeight) {
        growthLayout = LayoutInflater.from(context).inflate(R.layout.float_growth_view, null);

        growthParams = new WindowManager.LayoutParams();
        growthParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        growthParams.format = PixelFormat.RGBA_8888;
        growthParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        growthParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        growthParams.gravity = Gravity.LEFT;

        // Gravity.LEFT sets no vertical gravity, so the window is centred vertically and y moves
        // it up by the same fraction as the horn. For example, h = 1920 gives -(960 - 192) = -768.
        growthParams.y = -(screenHeight / 2 - screenHeight / 10);

        growthLayout.setVisibility(View.GONE);
        windowManager.addView(growthLayout, growthParams);
        // The context is cast to Activity for GrowthTimerView, so the manager must be built with
        // an Activity context.
        growthHelper = new GrowthTimerView(growthLayout, (Activity) context);

    }

    public IntimacyView floatHelper;
    /**
     * Uses a fifth of the height where the growth window uses a tenth, so it sits lower on the
     * same left edge. For example, h = 1080 gives -(540 - 216) = -324, putting the centre at 216
     * from the top instead of 108.
     */
    private void addPartnerView() {
        partnerView = LayoutInflater.from(context).inflate(R.layout.float_partner_intimacy, null);

        partnerParams = new WindowManager.LayoutParams();
        partnerParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        partnerParams.format = PixelFormat.RGBA_8888;
        partnerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        partnerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        partnerParams.gravity = Gravity.LEFT;

        partnerParams.y = -(screenHeight / 2 - screenHeight / 5);

        partnerView.setVisibility(View.GONE);
        windowManager.addView(partnerView, partnerParams);
        // IntimacyReminder is given kickView, which is why this method runs after initViews. The
        // reminder itself is not kept in any field.
        new IntimacyReminder(context,viewHolder.kickView,partnerView);
    }

    private void addSounderView(int screenHeight) {
        sounderView = LayoutInflater.from(context).inflate(R.layout.float_sounder_view, null);

        sounderParams = new WindowManager.LayoutParams();
        // Unlike the other side windows, this one leaves out FLAG_NOT_TOUCHABLE, so it can receive
        // touches itself, while FLAG_NOT_TOUCH_MODAL passes touches outside it to the windows
        // behind.
        sounderParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        sounderParams.format = PixelFormat.RGBA_8888;
        sounderParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        sounderParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Right gravity with the same tenth-of-height offset puts it level with the growth window,
        // on the opposite edge.
        sounderParams.gravity = Gravity.RIGHT;

        sounderParams.y = -(screenHeight / 2 - screenHeight / 10);

        sounderView.setVisibility(View.GONE);
        windowManager.addView(sounderView, sounderParams);
    }

    private Context context = null;
    private View.OnClickListener clickListener = null;

    private WindowManager windowManager = null;

    private View mainView = null;
    private WindowManager.LayoutParams mainParams = null;
    /**
     * True while mainView is attached to the window manager. addMainView and removeMainView use it
     * to keep each add paired with one remove.
     */
    public boolean mainAdded = false;

    private RadioGroup tabGroup = null;
    /**
     * A HashMap gives no fixed visiting order, but showTab visits every entry, so the order does
     * not change which page ends up shown.
     */
    private Map<Integer, RightPanel> tabPages = new HashMap<>();

    private FloatIcon noticeListener = null;

    private WindowManager.LayoutParams extraParams = null;

    /**
     * Shared by both dialog methods. Each call overwrites it with the dialog it has just built.
     */
    private Dialog dialog;

    /**
     * Returns false for every key, so events continue to other handlers.
     */
    public View.OnKeyListener noOpKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return false;
        }
    };

    public View.OnKeyListener backKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean consumed = false;
            // On release, removal is delayed 200 ms, then clickListener is notified with mainView
            // as the source. Returning true keeps the back key from reaching other handlers.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Down and repeat events are consumed with no action, so a single press schedules
                // a single removal when the key is released.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                }
                mainView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeMainView();
                        clickListener.onClick(mainView);
                    }
                }, 200);
                consumed = true;
            }
            // Keys other than back return false and continue to the usual handlers.
            return consumed;
        }
    };

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Attached only to mainView, so this runs for touches that reach mainView itself. It
            // closes the panel and notifies clickListener as the back key does, but without the
            // delay, and returns false so the touch is not consumed.
            if (v.equals(mainView) &&
                    v.getId() != R.id.float_right_container) {
                removeMainView();
                clickListener.onClick(mainView);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
            }

            return false;
        }
    };

    // 悬浮窗语音图标
    private VoiceFloatIcon voiceIcon;

    private Controller controller;

    /**
     * Holds the panel and widget references made in initViews. Its fields are package-private, so
     * code in this package can read them directly.
     */
    public class FloatViews {
        PlayerListView kickView;
        GotoPanel gotoView;
        ItemPickerView goodsView;
        FloatScreenshotView screenshotView;
        GameConfigView configView;
        FloatEmbedMagicView embedMagicView;
        FloatBagView bagView;
        BackupMapView backupView;
        FloatChartView chartView;
        FloatVoiceView voiceView;
        TextView pingView;
        TextView pingNumView;
        FocusView focusView;
        PlayerShareView shareView;
        FloatMapInfoSettingView mapInfoView;
        RadioButton shareTab;
        RadioButton chartTab;
        TextView broadcastMsgView;
        TextView broadcastTypeView;
    }

    private FloatWindowManager.FloatViews viewHolder;

    private FloatVipSpecialEffectView vipEffectView;

    /**
     * Created in addGrowthView around the growth window. Until the constructor reaches that step
     * it is null.
     */
    public GrowthTimerView growthHelper;

    /**
     * Needs showHorn to have run first, because hornView is used here without a null check. Hiding
     * also logs an analytics event.
     */
    public void setHornVisible(boolean isVisible) {

        if (isVisible) {
            hornView.setVisibility(View.VISIBLE);
        } else {
            hornView.setVisibility(View.GONE);
            UmengUtil.onEvent("FloatCloseBroadcast");
        }

        // The value stored under isCloseHorn is the visible state, so true means shown, which
        // matches the default of true that showHorn reads.
        FloatPrefs.putBoolean2("isCloseHorn", isVisible);
    }

    /**
     * Stores enabled under isCloseVip, the key the constructor's delayed VIP check reads with a
     * default of true. Both branches log the stored value, and disabling also sends an analytics
     * event.
     */
    public void setVipEffectEnabled(boolean enabled) {

        FloatPrefs.putBoolean2("isCloseVip", enabled);

        if (enabled) {
            Log.e("openOrCloseVipEffect", FloatPrefs.getBooleanOrDefault("isCloseVip", true) + "");
        } else {
            Log.e("openOrCloseVipEffect", FloatPrefs.getBooleanOrDefault("isCloseVip", true) + "");
            UmengUtil.onEvent("CloseVipEffects");
        }
    }

    /**
     * Returns the FloatIcon given to the constructor, the same object whose unread mark the
     * refresh methods set.
     */
    public FloatIcon getNoticeListener() {
        return this.noticeListener;
    }
}
