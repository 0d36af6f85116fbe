/*
 * Builds and owns the in-game floating menu, kept as one shared instance created through
 * newInstance. The constructor inflates a host or guest layout, choosing a v12 variant when
 * McVersion reports no script support. It also adds two small overlay windows, one handed to
 * FloatTimer and one showing a voice sender's name, and registers a receiver that shows or hides
 * that name. initSubView creates one view per tab and maps each radio id to it. initTabs then
 * switches the visible tab on every check change. show and hide attach and detach the frame
 * window, tracked by mIsFrameShow; the back key and touches on the frame close it and notify the
 * main click listener.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.SharedUtil;
import com.dramevo.multiplayer.util.UmengUtil;

import io.rong.imkit.voicefloat.utils.PrefUtils;
import io.rong.imkit.voicefloat.views.VoiceFloatIcon;

import java.util.HashMap;
import java.util.Map;

public class FloatMenu {

    /**
     * The shared instance returned by newInstance and getFloatMenu; it is null until the first
     * newInstance call.
     */
    private static FloatMenu mFloatMenu;
    /**
     * Static, and assigned by the constructor, which newInstance runs only once.
     */
    private static VoiceFloatIcon voiceFloatIcon;

    /**
     * Two small overlay windows, added to the WindowManager in the constructor and kept GONE until
     * something shows them.
     */
    private View mSounderView = null;
    private View mGrowthView = null;
    private WindowManager.LayoutParams mSounderParams = null;
    private WindowManager.LayoutParams mGrowthParams = null;

    private ViewHolder holder;

    /**
     * Holds the tab views and two tab-bar widgets. It is filled by initSubView, so every holder
     * access elsewhere needs initSubView to have run first, which the constructor ensures.
     */
    public class ViewHolder {
        FloatPlayerListView playerListView;
        FloatConfigView configView;
        FloatGotoView gotoView;
        FloatGoodsView goodsView;
        FloatScreenshotView screenshotView;
        FloatMyBagView myBagView;
        FloatBackupMapView backupView;
        FloatFocusView focusView;
        FloatShareView shareView;

        FloatVoiceView voiceView;
        FloatMapInfoSettingView mapInfoSettingView;

        TextView pingAndRoomID;
        RadioButton rbFriend;

    }

    private Context mContext = null;
    private View.OnClickListener mMainClickListener = null;
    private WindowManager mWindowManager = null;
    private View mFrameView = null;
    private WindowManager.LayoutParams mFrameParams = null;
    /**
     * Keeps the frame from being added twice or removed while detached; WindowManager throws in
     * both cases.
     */
    private boolean mIsFrameShow = false;
    private RadioGroup tabGroup = null;

    /**
     * Maps a tab radio button id to the view shown when that tab is checked.
     */
    private Map<Integer, FloatViewBase> viewMap = new HashMap<>();

    public FloatMenu(Context context, View.OnClickListener mainClick, FloatIcon floatIcon, VoiceFloatIcon voiceIcon) {
        mContext = context;
        this.floatIcon = floatIcon;
        voiceFloatIcon = voiceIcon;
        mMainClickListener = mainClick;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // The frame window is centred, with FLAG_DISMISS_KEYGUARD and FLAG_FULLSCREEN. Width and
        // height stay at the no-argument LayoutParams default of MATCH_PARENT.
        this.mFrameParams = new WindowManager.LayoutParams();
        this.mFrameParams.gravity = Gravity.CENTER;
        this.mFrameParams.format = PixelFormat.RGBA_8888;
        this.mFrameParams.flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        // Set before any tab view is built, because FloatGotoView.show reads saved locations
        // through WorldMapHelper.
        WorldMapHelper.setContext(mContext);
        // Four possible layouts: host or guest, each with a v12 variant used when scripts are
        // unsupported. Each one must contain every tab id looked up in initSubView and initTabs,
        // since those lookups aren't null-checked.
        if (McController.NewInstance(mContext).isHost()) {
            if (!McVersion.isSupportScript()) {
                this.mFrameView = LayoutInflater.from(context).inflate(R.layout.float_window_main_view_host_v12, null);
            } else {
                this.mFrameView = LayoutInflater.from(context).inflate(R.layout.float_window_main_view_host, null);
            }
        } else {
            if (!McVersion.isSupportScript()) {
                this.mFrameView = LayoutInflater.from(context).inflate(R.layout.float_window_mian_view_nothost_v12, null);
            } else {
                this.mFrameView = LayoutInflater.from(context).inflate(R.layout.float_window_mian_view_nothost, null);
            }
        }
        this.mFrameView.setTag("MAIN_VIEW");
        // A View keeps only one OnKeyListener, so backClickListener, set just below, replaces this
        // one and handles the keys.
        this.mFrameView.setOnKeyListener(mOnMainKeyListener);
        this.mFrameView.setOnTouchListener(mMainTouchListener);
        // Focusable in touch mode so the frame can receive the back key.
        this.mFrameView.setFocusableInTouchMode(true);
        this.mFrameView.setOnKeyListener(backClickListener);


        // The y offsets below are measured from the vertical centre. With heightPixels 1080, y =
        // -(540 - 108) = -432, which puts the overlay 108 px, a tenth of the height, below the top
        // edge.
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        int heigh = dm.heightPixels;
        mGrowthView = LayoutInflater.from(mContext).inflate(R.layout.float_growth_view, null);
        mGrowthParams = new WindowManager.LayoutParams();
        // Not focusable and not touch-modal, so the overlay never takes key focus and touches
        // outside it pass to the windows behind.
        mGrowthParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mGrowthParams.format = PixelFormat.RGBA_8888;
        mGrowthParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mGrowthParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mGrowthParams.gravity = Gravity.LEFT;
        mGrowthParams.y = -(heigh / 2 - (heigh / 10));
        mGrowthView.setVisibility(View.GONE);
        mWindowManager.addView(mGrowthView, mGrowthParams);
        McController.getObject();
        // The context is cast to Activity here, so FloatMenu must be built with an Activity
        // context or construction throws.
        new FloatTimer(mGrowthView, (Activity) context);

        mSounderView = LayoutInflater.from(mContext).inflate(R.layout.float_sounder_view, null);
        mSounderParams = new WindowManager.LayoutParams();
        mSounderParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mSounderParams.format = PixelFormat.RGBA_8888;
        mSounderParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mSounderParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mSounderParams.gravity = Gravity.RIGHT;
        mSounderParams.y = -(heigh / 2 - (heigh / 10));
        mSounderView.setVisibility(View.GONE);
        mWindowManager.addView(mSounderView, mSounderParams);

        // The play action shows the sender's nickname in the sounder overlay; the cancel action
        // hides it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.float.play.voice");
        filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.float.play.voice.CANCEL_SENDER_NICKNAME");
        GeneralUtils.registerAppReceiver(context, new Receiver(), filter);

        // initSubView must come before initTabs, because the tab listener dereferences holder.
        initSubView();
        initTabs();
    }


    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.evdatra.peonlinebox.mcmultiplayer.float.play.voice":
                    // getExtras() is dereferenced without a check. A missing senderNickName key
                    // yields an empty string.
                    String senderNickName = intent.getExtras().getString("senderNickName", "");
                    if (mSounderView != null) {
                        TextView tvSounder = (TextView) mSounderView.findViewById(R.id.tvSounder);
                        if (tvSounder != null) {
                            // The overlay stays visible until the cancel action arrives.
                            mSounderView.setVisibility(View.VISIBLE);
                            tvSounder.setText(senderNickName);
                        }
                    }
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.float.play.voice.CANCEL_SENDER_NICKNAME":
                    if (mSounderView != null) {
                        mSounderView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    private FloatIcon floatIcon = null;

    /**
     * Creates the shared menu lazily. Later calls return the existing instance and ignore all
     * their arguments.
     */
    public static FloatMenu newInstance(Context context, View.OnClickListener mainClick, FloatIcon floatIcon, VoiceFloatIcon voiceIcon) {
        if (mFloatMenu == null) {
            mFloatMenu = new FloatMenu(context, mainClick, floatIcon, voiceIcon);
        }
        return mFloatMenu;
    }

    /**
     * Returns null until newInstance has run.
     */
    public static FloatMenu getFloatMenu() {
        return mFloatMenu;
    }

    public void initTabs() {
        //设置浮窗UI的背景透明度
        mFrameView.findViewById(R.id.float_tab).getBackground().setAlpha(240);
        // On each check change the matching tab view is shown and the room/ping label refreshed,
        // then tab-specific work runs.
        tabGroup = (RadioGroup) mFrameView.findViewById(R.id.main_tab_group);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showSubView(checkedId);
                updatePing();

                if (checkedId == R.id.radio_tab_kick) {
                    UmengUtil.umengClickReport("Floaticon", "floatroommember");
                }

                if (checkedId == R.id.radio_tab_goto) {
                    UmengUtil.umengClickReport("Floatsetrelive");

                }
                if (checkedId == R.id.radio_tab_share) {
                    UmengUtil.umengClickReport("Floaticon", "floatfriend");
                    // The share view receives the stored FloatShareView-specific flag. The general
                    // per-user flag is then cleared, and initShareUI returns the friend tab and
                    // float icon to the no-request look.
                    holder.shareView.getMe().postDate(SharedUtil.NewInstance(mContext).getBoolean("newFriendRequestTabFlagFloatShareView" + AccountCenter.NewInstance().getUserId(), false));

                    SharedUtil.NewInstance(mContext).putBoolean("newFriendRequestTabFlag" + AccountCenter.NewInstance().getUserId(), false);
                    initShareUI();
                }
                if (checkedId == R.id.radio_tab_voice) {
                    UmengUtil.umengClickReport("Floaticon", "floatvociesetting");
                    // The voice tab re-reads the stream volume every time it is opened.
                    holder.voiceView.updateStreamVolume();
                }
            }
        });
    }

    /**
     * Walks every registered tab, showing the one whose key equals id and hiding the rest. An id
     * not in viewMap therefore hides every tab.
     */
    public void showSubView(int id) {
        for (int viewId : viewMap.keySet()) {
            if (viewId == id) {
                viewMap.get(viewId).show();
            } else {
                viewMap.get(viewId).hide();
            }
        }
    }

    public void initSubView() {
        holder = new ViewHolder();
        holder.playerListView = new FloatPlayerListView(mContext, mFrameView);
        holder.configView = new FloatConfigView(mContext, mFrameView);
        holder.gotoView = new FloatGotoView(mContext, mFrameView);
        holder.goodsView = new FloatGoodsView(mContext, mFrameView);
        holder.screenshotView = new FloatScreenshotView(mContext, mFrameView);
        holder.myBagView = new FloatMyBagView(mContext, mFrameView);
        holder.backupView = new FloatBackupMapView(mContext, mFrameView);
        holder.focusView = new FloatFocusView(mContext, mFrameView);
        holder.shareView = new FloatShareView(mContext, mFrameView, this);
        holder.voiceView = new FloatVoiceView(mContext, mFrameView,voiceFloatIcon);
        holder.mapInfoSettingView = new FloatMapInfoSettingView(mContext, mFrameView);

        holder.pingAndRoomID = (TextView) mFrameView.findViewById(R.id.radio_tab_ping);
        holder.rbFriend = (RadioButton) mFrameView.findViewById(R.id.radio_tab_share);
        // The ping/room label sits among the tab buttons but is disabled, so it cannot be
        // interacted with like a tab.
        holder.pingAndRoomID.setEnabled(false);

        viewMap.put(R.id.radio_tab_kick, holder.playerListView);
        viewMap.put(R.id.radio_tab_config, holder.configView);
        viewMap.put(R.id.radio_tab_goto, holder.gotoView);
        viewMap.put(R.id.radio_tab_screen, holder.screenshotView);
        viewMap.put(R.id.radio_tab_bag, holder.myBagView);
        viewMap.put(R.id.radio_tab_goods, holder.goodsView);
        viewMap.put(R.id.radio_tab_backup, holder.backupView);
        viewMap.put(R.id.radio_tab_focus, holder.focusView);
        viewMap.put(R.id.radio_tab_share, holder.shareView);
        viewMap.put(R.id.radio_tab_voice, holder.voiceView);
        viewMap.put(R.id.radio_tab_map_info_setting, holder.mapInfoSettingView);

        // The map-info tab is registered for every role but visible only to a host whose version
        // McVersion.isExactMatch accepts.
        if (McController.NewInstance(mContext).isHost() && McVersion.isExactMatch(mContext)) {
            mFrameView.findViewById(R.id.radio_tab_map_info_setting).setVisibility(View.VISIBLE);
        } else {
            mFrameView.findViewById(R.id.radio_tab_map_info_setting).setVisibility(View.GONE);
        }

        // initTabs has not attached its listener yet, so setChecked alone would not switch views.
        // showSubView is called directly to display the first tab.
        updatePing();
        ((RadioButton) mFrameView.findViewById(R.id.radio_tab_kick)).setChecked(true);
        showSubView(R.id.radio_tab_kick);


        // setFloatIcon ends in initShareUI, which needs holder and floatIcon; both are set by this
        // point.
        setFloatIcon();
    }

    public void kickOutServer(String title, String msg, final boolean isLeaveGame) {
        // Any exception while building or showing the dialog is logged under the ChatRoom tag and
        // swallowed, and no dialog appears.
        try {
            if (null == mContext) {
                return;
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_kick_out_server, null);
            final Dialog kickOutDialog = new Dialog(mContext);
            kickOutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            kickOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            kickOutDialog.setContentView(view);
            // Touching outside the dialog does not close it; btnSure dismisses it.
            kickOutDialog.setCanceledOnTouchOutside(false);

            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvTitle.setText(title);

            TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
            tvMsg.setText(msg);

            // The leave broadcast goes out as soon as the dialog is built, not when the user
            // confirms. It carries the host id, converted to a string, as chatRoomId.
            if (isLeaveGame) {
                App.getContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.leave.chat.room").putExtra("chatRoomId", McController.NewInstance(mContext).getGameData().getHostId() + ""));
            }

            view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kickOutDialog.dismiss();
                }
            });

            kickOutDialog.show();
        } catch (Exception e) {
            Log.e("ChatRoom", "kickOutServer");
        }

    }


    /**
     * Adds the frame window once, and calls made while it is shown do nothing. The volume and room
     * label are refreshed each time it opens.
     */
    public void show() {
        if (!mIsFrameShow) {
            this.mWindowManager.addView(this.mFrameView, this.mFrameParams);
            mIsFrameShow = true;
            holder.voiceView.updateStreamVolume();
            updatePing();
        }
    }

    private void updatePing() {
        // Leaves the label untouched while there is no game data.
        if(McController.NewInstance(mContext).getGameData() == null) return;
        // The host sees only the room id. A guest also sees latency as HostPing + SelfPing; for
        // example, 40 and 15 show 55 ms.
        if (McController.NewInstance(mContext).isHost()) {
            holder.pingAndRoomID.setText(mContext.getString(R.string.float_cmd_room_id) + McController.NewInstance(mContext).getGameData().getHostId());
        } else {
            holder.pingAndRoomID.setText(mContext.getString(R.string.float_cmd_room_id) + McController.NewInstance(mContext).getGameData().getHostId() + "\n" +
                            mContext.getString(R.string.float_cmd_room_ping) + (Client.HostPing() + Client.SelfPing()) + " ms"
            );
        }
    }


    /**
     * Removes the frame window only if show attached it.
     */
    public void hide() {
        if (mIsFrameShow) {
            this.mWindowManager.removeView(this.mFrameView);
            mIsFrameShow = false;
        }
    }

    public void hideJumpButton() {
        holder.configView.hideJumpButton();
    }

    public void checkJumpButtonVisible() {
        holder.configView.checkJumpButtonVisible();
    }

    /**
     * Has the same effect as hide.
     */
    public void recycle() {
        if (this.mIsFrameShow) {
            this.mWindowManager.removeView(this.mFrameView);
            mIsFrameShow = false;
        }
    }


    /**
     * 如果有好友申请，在浮窗上显示信息
     */
    public void initShareUI() {
        // The flag is stored per user under newFriendRequestTabFlag plus the user id. When set,
        // the friend tab and float icon take the notice look and the share view is told. Otherwise
        // both revert, and the share view is not told false.
        boolean value = SharedUtil.NewInstance(mContext).getBoolean("newFriendRequestTabFlag" + AccountCenter.NewInstance().getUserId(), false);
        if (value) {
            holder.rbFriend.setBackgroundResource(R.drawable.float_friend_notice_selector);
            holder.shareView.getMe().postDate(true);
            floatIcon.setIcon(true);
        } else {
            holder.rbFriend.setBackgroundResource(R.drawable.float_cmd_selector_bg);
            floatIcon.setIcon(false);
        }
    }

    /**
     * Unless the user has closed the voice icon, it is passed the isLeaveChatRoom preference,
     * which defaults to true. Friend-request state is then reapplied.
     */
    public void setFloatIcon() {
        if (null != voiceFloatIcon) {
            if (!PrefUtils.NewInstance(mContext).isCloseVoiceIcon()) {
                voiceFloatIcon.setVisibility(PrefUtils.NewInstance(mContext).getBoolean("isLeaveChatRoom", true));
            }
        }
        initShareUI();
    }



    //<editor-fold desc="Listener">

    public View.OnKeyListener mOnMainKeyListener = new View.OnKeyListener() {
        // Returns false for every key, including back, so it consumes nothing.
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    break;
            }
            return false;
        }
    };

    public View.OnKeyListener backClickListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // The back key is consumed on both down and up so the system does not act on it; only
            // ACTION_UP starts closing.
            boolean value = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    value = true;
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        break;
                    }
                    // After 200 ms the menu hides and the main click listener receives the frame
                    // view, as it does after a touch on the frame.
                    mFrameView.postDelayed(new Runnable() {
                        public void run() {
                            hide();
                            mMainClickListener.onClick(mFrameView);
                        }
                    }, 200);
                    break;
            }
            return value;
        }
    };


    /**
     * Touches reach this listener only when no child view handled them, so touching the frame's
     * empty area closes the menu. Returning true on ACTION_DOWN keeps the rest of that gesture
     * coming here.
     */
    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener mMainTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (view.equals(mFrameView) && view.getId() != R.id.float_right_container) {
                hide();
                mMainClickListener.onClick(mFrameView);
            }
            return (event.getAction() == MotionEvent.ACTION_DOWN);
        }
    };

    //</editor-fold>
}
