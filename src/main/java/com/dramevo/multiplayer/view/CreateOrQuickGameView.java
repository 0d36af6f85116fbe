/*
 * Floating play button that expands into create-game and quick-join choices and, when tied to a
 * RecyclerView, slides partly away while the list sits at its bottom. Tapping the button toggles
 * the choices through openContent and closeContent, whose delayed runnables set mIsOpen and
 * re-enable the button only after the animation time has passed. mIsPlayButtonOpen gates both the
 * toggle and the frame animation. Both choice handlers run a chain of checks (Minecraft installed,
 * ABI, login or cached version, network) before handing off to EnterGameUtils or
 * SpringboardLauncher. setRecycleView must be called for scroll hiding and for the dialog confirm
 * paths that need mActivity.
 */
package com.dramevo.multiplayer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.NetType;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.DialogUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.McVersionUtil;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.util.StartupPrefs;
import com.dramevo.multiplayer.util.UmengUtil;
import com.umeng.analytics.MobclickAgent;

import app.logic.McVersionUpdater;

public class CreateOrQuickGameView extends FrameLayout implements View.OnClickListener {

    private View vTopBlock; // 上方点击就收回

    private ImageButton btnPlay; // 点击中间的浮动的播放按钮

    private RelativeLayout rlContent; // CreateGame和QuickGame的父布局

    private LinearLayout llCreateGame; // 创建游戏的布局
    private LinearLayout llQuickGame; // 快速加入游戏的布局

    private View vCreateGame; // 判断创建游戏是否点击
    private View vQuickGame; // 判断快速游戏是否点击

    /**
     * Becomes true only after openContent's 150 ms delay and false again after closeContent's 200
     * ms delay, so it lags behind the animations.
     */
    private boolean mIsOpen; // 是否已经完全出来了
    /**
     * Starts true in initView and is flipped by closePlayButton and openPlayButton; while it is
     * false the button neither toggles the choices nor plays its frame animation.
     */
    private boolean mIsPlayButtonOpen; // 播放按钮是否出来了

    /**
     * Stays null until setRecycleView is called; until then the confirm buttons in notWifi and
     * notLogin do nothing.
     */
    private Activity mActivity;

    private RecyclerView mRecycleView;

    public CreateOrQuickGameView(@NonNull Context context) {
        this(context, null);
    }

    public CreateOrQuickGameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateOrQuickGameView(@NonNull Context context,
                                 @Nullable AttributeSet attrs,
                                 @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated into this view itself, so every findViewById below searches only
        // its children.
        inflate(getContext(), R.layout.view_create_or_quick_game, this);

        vTopBlock = findViewById(R.id.vTopBlock);
        vTopBlock.setOnClickListener(this);

        rlContent = (RelativeLayout) findViewById(R.id.rlContent);

        llCreateGame = (LinearLayout) findViewById(R.id.llCreateGame);
        llQuickGame = (LinearLayout) findViewById(R.id.llQuickGame);

        // The button background must be an AnimationDrawable; it is stopped here so the frames
        // only run from startPlayButtonAnim.
        btnPlay = (ImageButton) findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(this);
        ((AnimationDrawable) btnPlay.getBackground()).stop();

        vCreateGame = findViewById(R.id.vCreateGame);
        vCreateGame.setOnClickListener(this);

        vQuickGame = findViewById(R.id.vQuickGame);
        vQuickGame.setOnClickListener(this);

        // The choices, their click targets and the top block all start hidden; the top block uses
        // INVISIBLE, which keeps its layout space.
        llCreateGame.setVisibility(GONE);
        llQuickGame.setVisibility(GONE);

        vCreateGame.setVisibility(GONE);
        vQuickGame.setVisibility(GONE);
        vTopBlock.setVisibility(INVISIBLE);

        mIsPlayButtonOpen = true;
    }

    /**
     * Registers a scroll listener that hides the play button at the list's end and shows it
     * anywhere else; with a null list only the activity is stored. Each call adds one more
     * listener.
     */
    public void setRecycleView(Activity activity, RecyclerView recycleView) {
        mActivity = activity;
        mRecycleView = recycleView;
        if (mRecycleView != null) {
            mRecycleView.addOnScrollListener(
                    new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);

                            // Evaluated on each scroll state change, so the button reacts when
                            // scrolling starts, settles or is flung.
                            if (isScrollBottom()) {
                                // 到达底部
                                // 收起浮动按钮
                                closePlayButton();
                            } else {
                                // 出现浮动按钮
                                openPlayButton();
                            }
                        }
                    }
            );
        }
    }

    /**
     * The bottom is reached when the visible extent plus the scrolled offset covers the whole
     * range: extent 800 + offset 1200 >= range 2000 counts as the bottom, while offset 1100 does
     * not.
     */
    private boolean isScrollBottom() {
        return (mRecycleView.computeVerticalScrollExtent()
                + mRecycleView.computeVerticalScrollOffset()) >= mRecycleView.computeVerticalScrollRange();
    }

    /**
     * 游戏开始播放帧动画
     */
    public void startPlayButtonAnim() {
        // 只有Play Button出现了才推送
        if (mIsPlayButtonOpen) {
            // Full alpha makes the frame background visible, and clearing the image keeps the
            // static icon from covering the frames.
            btnPlay.getBackground().setAlpha(255);
            btnPlay.setImageDrawable(null);
            ((AnimationDrawable) btnPlay.getBackground()).start();
            // After 250 ms the frames stop, the background fades to alpha 0 and the static
            // create-game icon returns, so the button looks unchanged between runs.
            btnPlay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((AnimationDrawable) btnPlay.getBackground()).stop();
                    btnPlay.getBackground().setAlpha(0);
                    btnPlay.setImageResource(R.drawable.btn_create_game);
                }
            }, 250);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vTopBlock:
                // Collapsing applies only once mIsOpen is set, so taps on the top block during the
                // opening animation are ignored.
                if (mIsOpen) {
                    closeContent();
                }
                break;
            case R.id.btnPlay:
                // Toggling is blocked while the play button is slid away; openContent also
                // disables the button until its delay has passed.
                if (mIsPlayButtonOpen) {
                    changeContent();
                }
                break;
            case R.id.vCreateGame:
                createGame();
                break;
            case R.id.vQuickGame:
                quickGame();
                break;
        }
    }


    private void quickGame() {
        // Without Minecraft installed, a not-installed dialog is shown and the flow stops; the
        // analytics event fires only for a user StartupPrefs marks as new today.
        if (!McVersionUtil.isMinecraftInstalled(getContext())) {
            DialogUtils.showVersionMismatchDialog(getContext(), EnterGameUtils.VERSION_MATCH.NOT_INSTALL);
            if (StartupPrefs.isNewUserToday()) {
                //必须是新用户且是第一次没有安装Minecraft(触发下载弹窗)
                UmengUtil.onEvent("NewUserNeverInstallMC");
            }
            return;
        }

        // When isAbiCompatible returns true, only the download prompt is shown and no game is
        // entered.
        if (McVersionUpdater.isAbiCompatible()) {
            // 不兼容的cpu时弹窗
            AppDialog.showDownloadMcPrompt(getContext());

        } else {
            // vQuickGame is disabled while the checks run, and every branch below turns it back on
            // before returning.
            vQuickGame.setEnabled(false);
            // A cached valid game version of 0 combined with the package not being installed leads
            // to the download prompt instead of a join.
            if (LocalDataCache.getInstance().getValidGameVersion() == 0
                    && !GeneralUtils.isPackageInstalled(getContext(), McVersion.MC_APK_NAME)) {
                vQuickGame.setEnabled(true);
                AppDialog.showDownloadMcPrompt(getContext());
            } else {
                // A net type of 0 from CheckNetType is treated as no connection, here and in
                // createGame.
                if (CheckNetType.getNetType(getContext()) == 0) {
                    AppDialog.showNoNetwork(getContext());
                    vQuickGame.setEnabled(true);
                } else {
                    MobclickAgent.onEvent(getContext(), "DialogCreateOrJoinFragment", "fastJoinGame");
                    // Fast join starts before the menu collapses; closeContent only animates and
                    // hides this view.
                    EnterGameUtils.newInstance(getContext()).fastEnterGame();
                    closeContent();
                    vQuickGame.setEnabled(true);
                }
            }
        }
    }

    /**
     * Uses the same install and ABI checks as quickGame, then requires a logged-in account and a
     * connection. Net type 1 launches room creation directly, and any other nonzero type asks for
     * confirmation through notWifi.
     */
    private void createGame() {
        if (!McVersionUtil.isMinecraftInstalled(getContext())) {
            DialogUtils.showVersionMismatchDialog(getContext(), EnterGameUtils.VERSION_MATCH.NOT_INSTALL);
            return;
        }

        // 某些cpu不支持,弹窗
        if (McVersionUpdater.isAbiCompatible()) {
            AppDialog.showDownloadMcPrompt(getContext());

        } else {
            // On the not-logged-in path it stays disabled until the dialog's first button
            // re-enables it; every other path turns it back on before returning.
            vCreateGame.setEnabled(false);
            if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
                notLogin();
            } else {
                MobclickAgent.onEvent(getContext(), "DialogCreateOrJoinFragment", "btnCreateRoom");
                if (CheckNetType.getNetType(getContext()) == 0) {
                    AppDialog.showNoNetwork(getContext());
                    vCreateGame.setEnabled(true);
                } else {
                    if (CheckNetType.getNetType(getContext()) == 1) {
                        SpringboardLauncher.startSpringboardByNickName(getContext(), 12, getContext().getString(R.string.createRoom));
                        MobclickAgent.onEvent(getContext(), "JoinCreateRoomFragment", "createRoom");
                        closeContent();
                    } else {
                        notWifi();
                    }
                    vCreateGame.setEnabled(true);
                }
            }
        }
    }

    /**
     * Asks for confirmation, naming the current connection type through NetType. The first
     * listener re-enables the create target, and the second launches room creation through
     * mActivity, so it needs an activity from setRecycleView.
     */
    private void notWifi() {
        AppDialog.showYesNoWithListeners(getContext(),
                String.format(getContext().getString(R.string.notWifiCreate), NetType.NetClassToString(CheckNetType.getNetType(getContext()))),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vCreateGame.setEnabled(true);
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mActivity != null){
                            SpringboardLauncher.startSpringboardByNickName(mActivity, 12, mActivity.getString(R.string.createRoom));
                            MobclickAgent.onEvent(mActivity, "JoinCreateRoomFragment", "createRoom");
                        }
                    }
                });
    }

    /**
     * The confirm path needs mActivity: it finishes that activity, then starts AccountActivity for
     * a result with request code 10000 and extras isRegister false and logout true, and logs an
     * event for new users.
     */
    private void notLogin() {
        AppDialog.showYesNoWithListeners(
                getContext(),
                getContext().getResources().getString(R.string.logedInCreateRoom),
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vCreateGame.setEnabled(true);
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mActivity != null){
                            mActivity.finish();
                            mActivity.startActivityForResult(new Intent(mActivity,
                                            AccountActivity.class)
                                            .putExtra("isRegister", false)
                                            .putExtra("logout", true),
                                    10000);

                            if (StartupPrefs.isNewUserToday()) {
                                UmengUtil.onEvent("NewEnterRoomLogin");
                            }
                        }
                    }
                });
    }

    /**
     * Slides the whole content block, choices included, down by half its own height over 200 ms.
     * fillAfter keeps it drawn there, because a view animation does not move the view's real
     * position.
     */
    private void closePlayButton() {
        if (mIsPlayButtonOpen) {
            TranslateAnimation movePlayButton = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );

            movePlayButton.setFillAfter(true);
            movePlayButton.setDuration(200);

            rlContent.startAnimation(movePlayButton);

            mIsPlayButtonOpen = false;
        }
    }

    /**
     * Reverses closePlayButton, from half its height down back to its laid-out position; the flag
     * check makes the repeated calls from the scroll listener a no-op.
     */
    public void openPlayButton() {
        if (!mIsPlayButtonOpen) {
            TranslateAnimation movePlayButton = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0
            );

            movePlayButton.setFillAfter(true);
            movePlayButton.setDuration(200);

            rlContent.startAnimation(movePlayButton);

            mIsPlayButtonOpen = true;
        }
    }

    /**
     * Decides from mIsOpen, which flips only after the previous animation's delay.
     */
    private void changeContent() {
        if (mIsOpen) {
            closeContent();
        } else {
            openContent();
        }
    }

    private void openContent() {
        // 播放按钮已经不能再次被点击
        // 等动画结束后才可以
        btnPlay.setEnabled(false);

        // Everything is made visible before the animations start, so the entrance has views to
        // draw and the click targets work at once.
        llCreateGame.setVisibility(VISIBLE);
        llQuickGame.setVisibility(VISIBLE);
        vTopBlock.setVisibility(VISIBLE);
        vCreateGame.setVisibility(VISIBLE);
        vQuickGame.setVisibility(VISIBLE);

        AnimationSet createGameSet = new AnimationSet(true);
        AnimationSet quickGameSet = new AnimationSet(true);

        // Grows from zero to full size around the bottom-right corner (pivot fractions 1, 1),
        // while sliding in from one own width to the right and fading in.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 1
        );

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

        // 设置CreateGame Button 动画效果
        createGameSet.addAnimation(scaleAnimation);
        createGameSet.addAnimation(translateAnimation);
        createGameSet.addAnimation(alphaAnimation);
        createGameSet.setFillAfter(true);
        createGameSet.setDuration(150);
        // Overshoot tension 1.0 makes the items briefly pass full size before settling within the
        // 150 ms.
        createGameSet.setInterpolator(new OvershootInterpolator(1.0f));
        llCreateGame.startAnimation(createGameSet);


        // 设置QuickGame Button 动画效果
        quickGameSet.addAnimation(scaleAnimation);
        quickGameSet.addAnimation(translateAnimation);
        quickGameSet.addAnimation(alphaAnimation);
        quickGameSet.setFillAfter(true);
        quickGameSet.setDuration(150);
        quickGameSet.setInterpolator(new OvershootInterpolator(1.0f));
        llQuickGame.startAnimation(quickGameSet);

        // The 150 ms delay matches the set duration, so mIsOpen and the re-enabled button take
        // effect only once the entrance has played.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsOpen = true;
                btnPlay.setEnabled(true);
            }
        }, 150);
    }

    private void closeContent() {
        AnimationSet createGameSet = new AnimationSet(true);
        AnimationSet quickGameSet = new AnimationSet(true);

        // The exit shrinks toward the same bottom-right pivot and slides one own width to the
        // right over 200 ms, with no overshoot.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 1
        );

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );

        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);

        createGameSet.addAnimation(scaleAnimation);
        createGameSet.addAnimation(translateAnimation);
        createGameSet.setFillAfter(true);
        createGameSet.setDuration(200);
        llCreateGame.startAnimation(createGameSet);

        quickGameSet.addAnimation(scaleAnimation);
        quickGameSet.addAnimation(translateAnimation);
        quickGameSet.setFillAfter(true);
        quickGameSet.setDuration(200);
        llQuickGame.startAnimation(quickGameSet);

        // Only after the 200 ms exit are the views really hidden; until then fillAfter only keeps
        // their drawn state, and the click targets stay visible and clickable.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsOpen = false;
                llCreateGame.setVisibility(GONE);
                llQuickGame.setVisibility(GONE);
                vCreateGame.setVisibility(GONE);
                vQuickGame.setVisibility(GONE);
                vTopBlock.setVisibility(INVISIBLE);

                btnPlay.setEnabled(true);
            }
        }, 200);
    }

}
