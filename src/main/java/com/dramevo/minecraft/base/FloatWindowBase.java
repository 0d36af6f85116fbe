/*
 * Builds an overlay that floats above other apps. A small draggable icon window and a full-screen
 * content view swap places in the WindowManager, and separate windows show who is speaking and the
 * current build theme. The constructor first picks the controller singleton for
 * Controller.mControllerType and sets up shared helpers. It then calls initView, adds the
 * speaker-label window, adds the icon through initIcon, and calls initData. mIsMainShow records
 * which of icon or content is attached. showMenu, hideMenu, the back key and recycle all read it
 * to decide which view to remove and which to add.
 */
package com.dramevo.minecraft.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.animation.PropertyValuesHolder;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mceditor.ItemInventory;
import com.dramevo.minecraft.mcfloat.DensityUtil;
import com.dramevo.minecraft.mcfloat.entity.McEntityList;
import com.dramevo.minecraft.mcfloat.entity.Position;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.router.CloudController;
import com.dramevo.multiplayer.router.Controller;
import com.dramevo.multiplayer.router.ControllerType;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.router.RealmsController;
import com.dramevo.multiplayer.router.TerritoryController;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.voicefloat.utils.PrefUtils;
import io.rong.imkit.voicefloat.views.VoiceFloatIcon;

import java.util.HashMap;
import java.util.Map;

import net.zhuoweizhang.mcpelauncher.Utils;

public abstract class FloatWindowBase {
    /**
     * True while mContentView is attached and mIcon is detached, false for the reverse; every swap
     * flips it together with the removeView/addView pair.
     */
    protected boolean mIsMainShow = false;
    protected App mApp;
    protected Context mContext;

    //FloatIcon
    protected ImageView mIcon;
    /**
     * Because gravity is CENTER, x and y are pixel offsets from the screen center; drag moves
     * change them in place.
     */
    protected WindowManager.LayoutParams mIconParams;

    //MainView
    protected WindowManager mWindowManager;
    protected View mContentView;
    protected WindowManager.LayoutParams mContentParams;

    //建造主题展示
    private View mBuildThemeView;

    //发声者View
    protected View mSounderView;
    private VoiceReceiver mReceiver;
    protected WindowManager.LayoutParams mSounderParams;

    /**
     * Half the display size, set in initIcon; used to turn raw touch coordinates into the
     * center-relative offsets that FloatPrefs stores.
     */
    private int screenCenterX;
    private int screenCenterY;
    /**
     * Raw screen coordinates of the last drag release, returned by getX/getY; they stay 0 until
     * the first drag.
     */
    private float lastDropX;
    private float lastDropY;
    protected Controller mController;
    protected VoiceFloatIcon voiceFloatIcon;

    /**
     * Order matters here: subclasses' initView runs before mWindowManager is assigned and before
     * their own field initializers run, so it must not use either, and it must set mContentView
     * because the key listener below is attached to it.
     */
    public FloatWindowBase(Context context) {
        mContext = context;
        mApp = App.getInstance();

        // No default branch: TERRITORY gets a controller but leaves voiceFloatIcon null, and any
        // unlisted type leaves both null.
        switch (Controller.mControllerType) {
            case ONLINE:
                //初始化McController
                mController = McController.getObject();

                //悬浮球
                voiceFloatIcon = VoiceFloatIcon.newInstance(mContext, mController.getChatRoomId(),
                        mController.getMeUserId() + "", mController.getMeNickName());
                break;
            case CLOUD:
                //初始化CloudController
                mController = CloudController.getMe();

                //悬浮球
                voiceFloatIcon = VoiceFloatIcon.newInstance(mContext, mController.getChatRoomId(),
                        mController.getMeUserId() + "", mController.getMeNickName());
                break;
            case REALMS:
                //初始化RealmsController
                mController = RealmsController.getMe();

                //悬浮球
                voiceFloatIcon = VoiceFloatIcon.newInstance(mContext, mController.getEnterRealmsResult().getChatRoomId(),
                        mController.getMeUserId() + "", mController.getMeNickName());
                break;
            case TERRITORY:
                //初始化TerritoryController
                mController = TerritoryController.getMe();
                break;
        }

        McEntityList.setContext(context);
        //将context交给FloatPrefs
        FloatPrefs.init(context);
        //将context交给启动器
        Utils.setContext(context);
        //创建所有物品
        ItemInventory.createItems();

        //初始化成员
        initView();

        //获取WindowManager实例
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        //设置MainView的参数
        mContentParams = new WindowManager.LayoutParams();
        mContentParams.gravity = Gravity.CENTER;
        mContentParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE is left out on purpose, so the content window can take focus and
        // receive the back key handled below.
        mContentParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        mContentParams.width = android.app.ActionBar.LayoutParams.MATCH_PARENT;
        mContentParams.height = android.app.ActionBar.LayoutParams.MATCH_PARENT;

        //谁在说话的ViewSounder
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        mSounderView = LayoutInflater.from(mContext).inflate(R.layout.float_sounder_view, null);
        mSounderParams = new WindowManager.LayoutParams();
        mSounderParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mSounderParams.format = PixelFormat.RGBA_8888;
        mSounderParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mSounderParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mSounderParams.gravity = Gravity.RIGHT;
        // Offset of -(h/2 - h/10); for a 1920 px high screen that is -(960 - 192) = -768 px.
        mSounderParams.y = -((screenHeight / 2 - screenHeight / 10));
        // Stays hidden until VoiceReceiver gets a play.voice broadcast.
        mSounderView.setVisibility(View.GONE);
        mWindowManager.addView(mSounderView, mSounderParams);

        //Icon
        initIcon();
        //初始化成员数据
        initData();

        //这2行代码有助于监听返回键
        mContentView.setFocusable(true);
        mContentView.setFocusableInTouchMode(true);
        mContentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Handles the key-down, since mIsMainShow is already false when the matching
                // key-up arrives, so that event returns false. Unlike showMenu, this path does not
                // call windowShow.
                if (keyCode == KeyEvent.KEYCODE_BACK && mIsMainShow) {
                    //如果键盘返回键按下并且主界面显示则隐藏主界面添加icon
                    mIsMainShow = false;
                    mWindowManager.removeView(mContentView);
                    mWindowManager.addView(mIcon, mIconParams);
                    return true;
                }
                return false;
            }
        });
        //注册broadcast
        if (mReceiver == null) {
            mReceiver = new VoiceReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.evdatra.peonlinebox.mcmultiplayer.float.play.voice");
            intentFilter.addAction("com.evdatra.peonlinebox.mcmultiplayer.float.play.voice.CANCEL_SENDER_NICKNAME");
            // Registered through GeneralUtils; recycle undoes this with
            // mContext.unregisterReceiver and clears the field.
            GeneralUtils.registerAppReceiver(context, mReceiver, intentFilter);
        }
    }

    //用于显示消息提示
    public void msgDialog(String errMsg, final boolean isLeaveChatRoom) {
        if (null != mContext) {
            View quitView = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_msg, null);
            @SuppressLint("InflateParams") final Dialog msgDialog = new Dialog(mContext, R.style.dialogMinWidth);

            msgDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            msgDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            msgDialog.setContentView(quitView);
            msgDialog.setCanceledOnTouchOutside(false);

            TextView tvMsg = (TextView) quitView.findViewById(R.id.tvMsg);
            tvMsg.setText(errMsg);

            // Only ONLINE and REALMS send the leave broadcast, each taking the room id from a
            // different place; the other types only show the message.
            if (isLeaveChatRoom && Controller.mControllerType == ControllerType.ONLINE) {
                App.getInstance().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.leave.chat.room")
                        .putExtra("chatRoomId", mController.getChatRoomId()));
            }

            if (isLeaveChatRoom && Controller.mControllerType == ControllerType.REALMS) {
                App.getInstance().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.leave.chat.room")
                        .putExtra("chatRoomId", mController.getEnterRealmsResult().getChatRoomId()));
            }

            // The button only dismisses the dialog, and touches outside are ignored, so this is
            // the only way to close it.
            quitView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    msgDialog.dismiss();
                }
            });

            msgDialog.show();
        }
    }

    /**
     * Skipped when there is no voice icon (TERRITORY) or the user has closed it; otherwise the
     * stored isLeaveChatRoom flag, which defaults to true, is passed to the icon.
     */
    public void setVoiceIcon() {
        if (voiceFloatIcon != null && !PrefUtils.NewInstance(mContext).isCloseVoiceIcon())
            voiceFloatIcon.setVisibility(PrefUtils.NewInstance(mContext).getBoolean("isLeaveChatRoom", true));
    }

    public void setIconBg(boolean isNewMessage) {
        if (isNewMessage) {
            mIcon.setBackgroundResource(R.drawable.float_icon_msg);
        } else {
            mIcon.setBackgroundResource(R.drawable.float_icon);
        }
    }

    public void setIconVisibility(boolean show) {
        mIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the game id together with the sum of host ping and self ping.
     */
    protected void updatePing(TextView pingTV) {
        pingTV.setText(mContext.getString(R.string.cloudIdAndPing, (mController.getGameId()),
                String.valueOf(Client.HostPing() + Client.SelfPing())));
    }

    /**
     * Maps vote levels 1 to 6 to labels for non-owners in updateBuildThemeView; any other number
     * falls back to "POOR" there.
     */
    private Map<Integer, String> voteNameMap = new HashMap<Integer, String>() {{
        put(1, "POOR");
        put(2, "FAIL");
        put(3, "OK");
        put(4, "GOOD");
        put(5, "AMAZING");
        put(6, "LEGENDRY");
    }};

    /**
     * Called from the constructor before the window manager exists; it must inflate the content
     * view through setContentView.
     */
    protected abstract void initView();

    /**
     * Called last in the constructor, after the icon window has been added.
     */
    protected abstract void initData();

    /**
     * Called by showMenu after each toggle with the new mIsMainShow value; hideMenu and the back
     * key do not call it.
     */
    protected abstract void windowShow(boolean isShow);

    /**
     * Creates the icon window, restores its saved position and attaches it, so this is the icon's
     * first addView.
     */
    public void initIcon() {
        mIcon = new ImageView(mContext);
        mIcon.setBackgroundResource(R.drawable.float_icon);

        mIconParams = new WindowManager.LayoutParams();
        mIconParams.gravity = Gravity.CENTER;
        mIconParams.format = PixelFormat.RGBA_8888;
        mIconParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE

                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // 30 dp converted to pixels; at density 3 this is 90 px per side.
        mIconParams.width = (int) (30.0f * DensityUtil.getDensity());
        mIconParams.height = (int) (30.0f * DensityUtil.getDensity());

        // 获取android系统的屏幕尺寸容器
        Point size = new Point();
        mWindowManager.getDefaultDisplay().getSize(size);
        // For a 1080x1920 display the center is (540, 960), the same origin that CENTER gravity
        // uses for x and y.
        screenCenterX = size.x / 2;
        screenCenterY = size.y / 2;

        Position position = FloatPrefs.getIconPosition();
        if (position != null) {
            // New LayoutParams start at 0, so += has the same effect as assignment here.
            mIconParams.x += position.getX();
            mIconParams.y += position.getY();
        } else {
            mIconParams.x = 0;
            // The default position is 56 dp above center, -168 px at density 3.
            mIconParams.y = -(int) (56.0f * DensityUtil.getDensity());
        }

        //以窗口的方式显示在手机界面上
        mWindowManager.addView(mIcon, mIconParams);

        // The touch listener sees events first; its true return on a drag release keeps the click
        // listener from opening the menu.
        mIcon.setOnTouchListener(mEntryTouchListener);
        mIcon.setOnClickListener(onClickListener);
    }

    /**
     * Returns false except on the release of a drag, so the click listener fires only after a tap. A move of no
     * more than 9dp between down and up counts as a tap; only a longer move is saved as the new
     * position. Dragging is ignored while the main view is shown, since the icon is detached then.
     */
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener mEntryTouchListener = new View.OnTouchListener() {
        float startTouchX;   //the x info when intercept touch event
        float startTouchY;    //the y info when intercept touch event
        float prevX;
        float prevY;
        // Tap tolerance in pixels; 27 px at density 3.
        int slop = (int) (9.0f * DensityUtil.getDensity());

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            float x = motionEvent.getRawX();
            float y = motionEvent.getRawY();

            if (!mIsMainShow) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTouchX = x;
                        startTouchY = y;

                        prevX = x;
                        prevY = y;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        try {
                            // Compound assignment narrows the float delta to int, so fractional
                            // movement is truncated toward zero while prev still advances to the
                            // exact position.
                            mIconParams.x += x - prevX;
                            mIconParams.y += y - prevY;

                            mWindowManager.updateViewLayout(mIcon, mIconParams);

                            prevX = x;
                            prevY = y;
                        } catch (Exception e) {
                            // A failed layout update is reported to analytics and the drag carries
                            // on with the next move.
                            MobclickAgent.reportError(mContext, "FloatIcon " + e.getMessage());
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        //判断是不是拖动
                        if (Math.abs(x - startTouchX) > slop ||
                                Math.abs(y - startTouchY) > slop) {
                            // Stores the center-relative release point; a release at x=800 with
                            // center 540 is saved as 260.
                            FloatPrefs.saveIconPosition(x - screenCenterX, y - screenCenterY);

                            lastDropX = x;
                            lastDropY = y;
                            // Clears the pressed state, since returning true means the view does
                            // not get its normal release handling.
                            view.setPressed(false);
                            return true;
                        }
                        break;
                }
            }

            return false;
        }
    };

    /**
     * Raw x of the last drag release, not the icon's window offset.
     */
    public float getX() {
        return lastDropX;
    }

    public float getY() {
        return lastDropY;
    }

    //icon的点击监听显示主界面或者icon
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showMenu();
        }
    };

    //用来更新是展示主界面还是ICON
    public void showMenu() {
        try {
            if (mIsMainShow) {
                //如果主界面已要显示则隐藏主界面添加icon显示
                mIsMainShow = false;
                mWindowManager.removeView(mContentView);
                mWindowManager.addView(mIcon, mIconParams);
            } else {
                //如果主界面没有显示则隐藏icon显示此界面
                mIsMainShow = true;
                mWindowManager.removeView(mIcon);
                mWindowManager.addView(mContentView, mContentParams);
            }

            windowShow(mIsMainShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while the icon is showing, and unlike showMenu it does not call windowShow.
     */
    public void hideMenu() {
        if (mIsMainShow) {
            mIsMainShow = false;
            mWindowManager.removeView(mContentView);
            mWindowManager.addView(mIcon, mIconParams);
        }
    }

    /**
     * Inflates with no parent; this must run before getViewById and before the constructor
     * continues past initView.
     */
    protected void setContentView(@LayoutRes int layoutResId) {
        mContentView = LayoutInflater.from(mContext).inflate(layoutResId, null);
    }

    /**
     * The cast to VT is unchecked, so a wrong target type fails only when the result is used;
     * throws if setContentView has not run.
     */
    protected <VT extends View> VT getViewById(@IdRes int id) {
        if (mContentView == null) {
            throw new RuntimeException(mContext.toString() + " mContentView is null");
        }

        return mContentView.findViewById(id);
    }

    /**
     * Uses the application context rather than mContext.
     */
    protected void showToast(@StringRes int resId) {
        GeneralUtils.showToast(mApp, mApp.getString(resId));
    }

    protected void showToast(String string) {
        GeneralUtils.showToast(mApp, string);
    }

    /**
     * The first call creates a non-touchable window on the right, 100 px up, and flashes the theme
     * name in the center. Later calls only refresh the text.
     */
    public void showBuildTheme(boolean isOwner, String themeName, String createTime, int teamNumber) {
        if (null == mBuildThemeView) {
            mBuildThemeView = LayoutInflater.from(mContext).inflate(R.layout.float_build_theme_view, null);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.y = -100;
            mWindowManager.addView(mBuildThemeView, layoutParams);

            updateBuildThemeView(isOwner, themeName, createTime, teamNumber);

            showMomentThemeView(true, mContext.getString(R.string.float_build_theme_name, themeName));
        } else
            updateBuildThemeView(isOwner, themeName, createTime, teamNumber);
    }

    /**
     * Owners see time, name and team count. For non-owners the same views are reused: tvTime shows
     * the theme name, tvThemeName shows createTime through the owner string, and teamNumber is
     * read as a vote level.
     */
    private void updateBuildThemeView(boolean isOwner, String themeName, String createTime, int teamNumber) {
        if (mBuildThemeView != null) {
            TextView tvThemeName = (TextView) mBuildThemeView.findViewById(R.id.tvThemeName);
            TextView tvTime = (TextView) mBuildThemeView.findViewById(R.id.tvTime);
            TextView tvTeamNum = (TextView) mBuildThemeView.findViewById(R.id.tvTamesNum);

            if (isOwner) {
                tvTime.setTextColor(Color.parseColor("#FF030C"));
                tvThemeName.setTextColor(Color.parseColor("#23F70E"));
                tvTeamNum.setTextColor(Color.parseColor("#FFD500"));

                tvTime.setText(mContext.getString(R.string.float_build_theme_time, createTime));
                tvThemeName.setText(mContext.getString(R.string.float_build_theme_name, themeName));
                tvTeamNum.setText(mContext.getString(R.string.float_build_theme_team, String.valueOf(teamNumber)));
            } else {
                tvTime.setTextColor(Color.parseColor("#23F70E"));
                tvThemeName.setTextColor(Color.parseColor("#26ECFF"));
                tvTeamNum.setTextColor(Color.parseColor("#FFFFFF"));
                tvTime.setText(mContext.getString(R.string.float_build_theme_name, themeName));
                tvThemeName.setText(mContext.getString(R.string.float_build_theme_owner, createTime));
                // Example: teamNumber 4 shows "GOOD", while 0 or 9 is not in the map and shows
                // "POOR".
                String name = voteNameMap.get(teamNumber) == null ? "POOR" : voteNameMap.get(teamNumber);
                tvTeamNum.setText(mContext.getString(R.string.float_build_theme_vote, name));
            }
        }
    }

    /**
     * Adds a short-lived, non-touchable centered window that grows from scale 0 to 1, shrinks back
     * to 0, and then removes itself. Each call adds its own window.
     */
    public void showMomentThemeView(boolean isThemeName, String text) {
        final View themeView = LayoutInflater.from(mContext).inflate(R.layout.float_build_moment_show_theme_view, null);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        mWindowManager.addView(themeView, layoutParams);

        TextView tvThemeName = (TextView) themeView.findViewById(R.id.tvThemeName);
        tvThemeName.setText(text);
        tvThemeName.setTextColor(Color.parseColor(isThemeName ? "#23F70E" : "#FFD500"));

        PropertyValuesHolder showSCaleXAnimator = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder showSCaleYAnimator = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        PropertyValuesHolder dismissSCaleXAnimator = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder dismissSCaleYAnimator = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);

        final ValueAnimator showAnimatorSet = ValueAnimator.ofPropertyValuesHolder(new PropertyValuesHolder[]{showSCaleXAnimator, showSCaleYAnimator});
        final ValueAnimator dismissAnimatorSet = ValueAnimator.ofPropertyValuesHolder(new PropertyValuesHolder[]{dismissSCaleXAnimator, dismissSCaleYAnimator});
        showAnimatorSet.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animatorSet) {
                float scaleX = (Float) animatorSet.getAnimatedValue("scaleX");
                float scaleY = (Float) animatorSet.getAnimatedValue("scaleY");
                themeView.setScaleX(scaleX);
                themeView.setScaleY(scaleY);
            }
        });
        // Overridden by the AnimatorSet's setDuration(1500), which applies to every child, so each
        // phase takes 1500 ms and the whole sequence 3000 ms.
        dismissAnimatorSet.setDuration(2000);
        dismissAnimatorSet.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animatorSet) {
                float scaleX = (Float) animatorSet.getAnimatedValue("scaleX");
                float scaleY = (Float) animatorSet.getAnimatedValue("scaleY");
                themeView.setScaleX(scaleX);
                themeView.setScaleY(scaleY);
            }
        });
        AnimatorSet animationSequence = new AnimatorSet();
        // Shrinking starts only after growing ends, so the view fully appears before it
        // disappears.
        animationSequence.play(dismissAnimatorSet).after(showAnimatorSet);
        animationSequence.setDuration(1500).start();
        animationSequence.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animationEvent) {
                try {
                    // Wrapped so that a view already detached, for example by recycle, does not
                    // crash inside the animation callback.
                    mWindowManager.removeView(themeView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The icon or content removal is not wrapped, so an exception there stops the rest of the
     * cleanup. Each later step has its own try so one failure does not stop the others.
     */
    public void recycle() {
        if (mIsMainShow)
            mWindowManager.removeView(mContentView);
        else
            mWindowManager.removeView(mIcon);
        try {
            mWindowManager.removeView(mSounderView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (voiceFloatIcon != null) {
                voiceFloatIcon.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Nulling the field and, below, mReceiver lets a repeated call skip those two steps.
            if (mBuildThemeView != null) {
                mWindowManager.removeView(mBuildThemeView);
                mBuildThemeView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mReceiver != null) {
                mContext.unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner class: it reads mSounderView from the enclosing window, so it keeps that
     * instance reachable while registered.
     */
    @SuppressLint("StaticFieldLeak")
    private class VoiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.evdatra.peonlinebox.mcmultiplayer.float.play.voice":
                    // A missing nickname extra shows an empty label.
                    String nickname = intent.getExtras().getString("senderNickName", "");
                    if (mSounderView != null) {
                        TextView tvSounder = (TextView) mSounderView.findViewById(R.id.tvSounder);
                        if (tvSounder != null) {
                            mSounderView.setVisibility(View.VISIBLE);
                            tvSounder.setText(nickname);
                        }
                    }
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.float.play.voice.CANCEL_SENDER_NICKNAME":
                    if (mSounderView != null)
                        mSounderView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
