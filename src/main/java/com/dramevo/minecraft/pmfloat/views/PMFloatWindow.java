/*
 * Runs the in-game floating window, whose radio group switches between six right-hand panels:
 * backup map, game settings, room players, marriage, voice and friends. initView has to run before
 * initData, since initData checks the players tab through tabGroup. That check fires
 * onCheckedChanged, which shows one panel, hides the rest and updates the id and ping text. A
 * per-user flag in LocalDataCache drives the friend-tab badge and is cleared when that tab is
 * opened. One instance lives in a static field until recycle clears it.
 */
package com.dramevo.minecraft.pmfloat.views;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.FloatWindowBase;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.mcfloat.views.PlayerShareView;
import com.dramevo.minecraft.mcfloat.views.FloatVoiceView;
import com.dramevo.multiplayer.util.LocalDataCache;

import io.rong.imkit.voicefloat.utils.PrefUtils;

public class PMFloatWindow extends FloatWindowBase implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabGroup;

    private SparseArray<RightPanel> tabViews;
    private TabHolder tabs;
    /**
     * Shared window from getOrCreate; getInstance returns null before the first getOrCreate and
     * after recycle.
     */
    private static PMFloatWindow instance;

    public static PMFloatWindow getOrCreate(Context context) {
        if (instance == null) {
            instance = new PMFloatWindow(context);
        }
        return instance;
    }

    public static PMFloatWindow getInstance() {
        return instance;
    }

    public PMFloatWindow(Context context) {
        super(context);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.pm_float_window_main_layout);

        getViewById(R.id.hide).setOnClickListener(this);
        tabGroup = (RadioGroup) getViewById(R.id.rgMain);
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        tabs = new TabHolder();
        tabs.backupMapView = new BackupMapView(mContext, mContentView, R.id.rightViewBackupMap);
        tabs.configView = new GameSettingsView(mContext, mContentView, R.id.rightViewConfig);
        tabs.playersView = new RoomPlayersView(mContext, mContentView, R.id.rightViewPlayers);
        tabs.marriageView = new PMMarriageView(mContext, mContentView, R.id.rightViewMarriage);
        tabs.voiceView = new FloatVoiceView(mContext, mContentView, voiceFloatIcon, R.id.rightViewVoice);
        tabs.friendView = new PlayerShareView(mContext, mContentView, R.id.rightViewFriend);
        tabs.idAndPingText = (TextView) getViewById(R.id.tvIdAndPing);

        // Maps each radio button id to its panel. showTab walks this map, so a checked id with no
        // entry hides every panel.
        tabViews = new SparseArray<RightPanel>();
        tabViews.put(R.id.rbBackup, tabs.backupMapView);
        tabViews.put(R.id.rbConfig, tabs.configView);
        tabViews.put(R.id.rbGuest, tabs.playersView);
        tabViews.put(R.id.rbMarriage, tabs.marriageView);
        tabViews.put(R.id.rbVoice, tabs.voiceView);
        tabViews.put(R.id.rbFriend, tabs.friendView);

        // Has to follow the map and holder setup, because checking a button calls
        // onCheckedChanged, which reads tabViews and tabs.idAndPingText.
        tabGroup.check(R.id.rbGuest);

        refreshVoiceIcon();
    }

    /**
     * 刷新语音图标
     */
    public void refreshVoiceIcon() {
        // The voice icon is changed only if it exists and the user hasn't closed it in
        // preferences; its visibility then follows the isLeaveChatRoom preference, which defaults
        // to true.
        if (voiceFloatIcon != null && !PrefUtils.NewInstance(mContext).isCloseVoiceIcon()) {
            voiceFloatIcon.setVisibility(PrefUtils.NewInstance(mContext).getBoolean("isLeaveChatRoom", true));
        }
        refreshFriendTab();
    }

    /**
     * 刷新friend tab
     */
    public void refreshFriendTab() {
        // The key ends in the local user's id, so each account has its own badge. When the flag is
        // set, the friend tab gets the notice background, the friend panel is told true and
        // setIconBg(true) is called; this branch reads tabs, so it needs initData to have run.
        boolean isNotice = LocalDataCache.getInstance().getDefaultBoolean("newFriendRequestTabFlag" + mController.getMeUserId(), false);
        if (isNotice) {
            getViewById(R.id.rbFriend).setBackgroundResource(R.drawable.float_friend_notice_selector);
            tabs.friendView.getCallback().postData(true);
            setIconBg(true);
        } else {
            getViewById(R.id.rbFriend).setBackgroundResource(R.drawable.float_cmd_selector_bg);
            setIconBg(false);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showTab(checkedId);
        updatePing(tabs.idAndPingText);

        if (checkedId == R.id.rbFriend) {
            // Opening the friends tab passes the panel its own flag, stored under a separate key,
            // then clears the tab flag and refreshes, so the tab badge goes off while the panel
            // decides its own red point.
            boolean isShowRedPoint = LocalDataCache.getInstance().getDefaultBoolean("newFriendRequestTabFlagFloatShareView" + mController.getMeUserId(), false);
            tabs.friendView.getCallback().postData(isShowRedPoint);
            LocalDataCache.getInstance().saveDefaultBoolean("newFriendRequestTabFlag" + mController.getMeUserId(), false);
            refreshFriendTab();

        }
        if (checkedId == R.id.rbVoice) {
            // The volume bar is refreshed each time the voice tab is opened.
            tabs.voiceView.updateVolumeBar();
        }
    }

    private void showTab(int tabId) {
        for (int i = 0; i < tabViews.size(); i++) {
            int key = tabViews.keyAt(i);
            RightPanel rightPanel = tabViews.get(key);
            if (key == tabId) {
                rightPanel.show();
            } else {
                rightPanel.hide();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hide:
                showMenu();
                break;
        }
    }


    @Override
    protected void windowShow(boolean show) {
        if (show) {
            // Ping text is refreshed when the window becomes visible, as well as on each tab
            // change.
            updatePing(tabs.idAndPingText);
        }
    }


    /**
     * The window is gone with its game: the next game gets a new one.
     */
    @Override
    public void recycle() {
        super.recycle();
        instance = null;
    }

    /**
     * Holds the panels and the id-and-ping label created in initData, so other methods reach them
     * by name rather than through the map.
     */
    private class TabHolder {
        BackupMapView backupMapView;
        GameSettingsView configView;
        RoomPlayersView playersView;
        PMMarriageView marriageView;
        FloatVoiceView voiceView;
        PlayerShareView friendView;
        TextView idAndPingText;
    }

}
