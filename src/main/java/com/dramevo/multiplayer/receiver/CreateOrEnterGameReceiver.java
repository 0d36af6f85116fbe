/*
 * Turns game create and enter broadcasts into one modal progress dialog and reacts to their result
 * codes. It also handles a few app-wide events: chat invites and gifts, analytics error reports
 * and a token reset. A create or enter request shows the dialog with a timed progress bar. The
 * matching result broadcast then closes it or swaps in a failure message; the start-game broadcast
 * launches the game and closes the dialog two seconds later. The cancelled flag is shared by the
 * back key, the cancel button, the progress ticker and the success paths, so a user cancel stops
 * later successes from acting.
 */
package com.dramevo.multiplayer.receiver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.chat.Send;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.CreateGameUtils;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.router.ShareServer;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.util.HandlerUtil;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.dramevo.multiplayer.util.StartupPrefs;
import com.dramevo.multiplayer.util.UmengUtil;
import com.lanlalin.game.entity.EnterGameResult;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.model.Conversation;
import teamnet.ConnectionChecker;

/**
 * 创建游戏或进入游戏相关的广播接收器
 */
public class CreateOrEnterGameReceiver extends BroadcastReceiver {
    /**
     * Messages for the enter dialog, loaded once in the constructor; one is picked at random for
     * each enter request.
     */
    private String[] joinRoomMessages;
    /**
     * Constructor context; the dialog, its views and all strings use it, while the context
     * parameter of onReceive goes unused.
     */
    private Context context;
    /**
     * Set by a create request and cleared by an enter request; only the dialog's cancel handlers
     * read it, to pick which operation to cancel.
     */
    private boolean creatingGame = false; // 正在创建Game
    private boolean switchingRegion = false; // 正在切换区服
    /**
     * Set by the back key or cancel button and reset by each new create or enter request; when
     * true, it stops the progress ticker and makes create success and game start return early.
     */
    private boolean cancelled = false; // 取消创建或者进入房间
    /**
     * Text shown by showProgress, showFailure and showStarting; each caller assigns it before
     * calling them, so the assignment must come first.
     */
    String message;
    Dialog dialog;
    ProgressBar progressBar;
    ImageView cancelButton;
    TextView messageView;

    /**
     * Builds the dialog eagerly so the view fields are non-null before any broadcast arrives.
     */
    public CreateOrEnterGameReceiver(Context context) {
        this.context = context;
        joinRoomMessages = context.getResources().getStringArray(R.array.other_join_room_msg);
        initDialog();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions not listed here fall through with no effect.
        switch (action) {
            case "com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.create": // 创建Game请求
                creatingGame = true;
                message = this.context.getString(R.string.other_create_room);
                cancelled = false;
                showProgress();
                break;
            case "com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.enter": // 进入Game请求
                creatingGame = false;
                int randomIndex;
                // When logged in, index 1 is redrawn until another index comes up; with four
                // messages, for example, a draw of 1 repeats until it gives 0, 2 or 3. Logged-out
                // users may get any index.
                if (AccountCenter.isLogin())
                    for (randomIndex = (int) (Math.random() * joinRoomMessages.length); randomIndex == 1;
                         randomIndex = (int) (Math.random() * joinRoomMessages.length)) {
                    }
                else
                    randomIndex = (int) (Math.random() * joinRoomMessages.length);

                message = joinRoomMessages[randomIndex];
                cancelled = false;
                showProgress();
                break;
            case "com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.create.result": // 创建Game结果
                // A missing extra defaults to 0, which handleCreateResult treats as a plain
                // creation failure that also stops the connection checker.
                int gameResultCode = intent.getIntExtra("createGameResult", 0);
                handleCreateResult(gameResultCode);
                break;
            case "com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.enter.result":  // 加入Game结果
                gameResultCode = intent.getIntExtra("enterGameResult", 0);
                handleEnterResult(gameResultCode);
                break;
            // Reuses whatever message was last set, since message is not updated in this case.
            case "switchRegion": // 切换区服
                switchingRegion = true;
                showProgress();
                break;
            case "com.evdatra.peonlinebox.mcmultiplayer.intent.action.not.found.mc.so": // 未找到MC so文件
                // Forgets the stored game version and version path, then reports the error to
                // analytics.
                LocalDataCache.getInstance().saveGameVersion(0);
                LocalDataCache.getInstance().saveDefaultString("versionPath", null);
                MobclickAgent.onEvent(this.context, "onError", "mcSoNotFound");
                break;
            case "com.lanlalin.refresh.RefreshLayout": // RefreshLayout 布局错误
                MobclickAgent.onEvent(this.context, "onError", "RefreshLayoutLayoutChildren");
                break;
            case "com.evdatra.peonlinebox.mcmultiplayer.intent.action.float.invite.online":
                String id = intent.getStringExtra("gameId");
                String mTargetId = intent.getStringExtra("targetId");
                boolean isGroup = intent.getBooleanExtra("isGroup", false);
                Send.sendInviteOnlineMessage(mTargetId, isGroup, id);
                break;
            case "com.evdatra.peonlinebox.mcmultiplayer.intent.action.float.gift.giving":
                // The conversation type travels as a Serializable extra and is cast back; the
                // other fields are plain strings passed straight to Send.
                Conversation.ConversationType mConversationType = (Conversation.ConversationType) intent.getSerializableExtra("conversationType");
                mTargetId = intent.getStringExtra("mTargetId");
                String giftName = intent.getStringExtra("giftName");
                String giftUrl = intent.getStringExtra("giftUrl");
                String msgStr = intent.getStringExtra("msgStr");
                String code = intent.getStringExtra("code");
                Send.sendGiftGivingMessage(mConversationType, mTargetId, giftName, giftUrl, msgStr, code);
                break;
            case "com.evdatra.peonlinebox.mcmultiplayer.intent.action.enter.game.start": // 准备开始Game
                // A cancel made during entering stops the launch here, before the dialog changes.
                if (cancelled) {
                    Log.e("router-jni", "cancel create");
                    return;
                }
                // Hides the cancel button and keeps the bar visible while the game launches.
                showStarting();

                String resultInfo = intent.getStringExtra("enterGameResultInfo");
                Gson gson = new Gson();
                // Gson returns null for a null extra; in that case no launch happens, but the
                // dialog still closes below.
                EnterGameResult enterGameResult = gson.fromJson(resultInfo, EnterGameResult.class);
                if (enterGameResult != null) {
                    StartMc startMc = StartMc.newInstance(this.context);
                    // The current network type is written into the game data before StartMc
                    // receives it.
                    enterGameResult.getGameData()
                            .setNetType(CheckNetType.getNetType(this.context));
                    startMc.setEnterGameResult(enterGameResult).enterMcPeFroOnline(false);
                }

                // Dismissal waits 2000 ms so the starting state stays visible briefly; it runs
                // whether or not a launch was attempted.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                }, 2000);
                break;
            case "isTokenError": // token 错误
                AccountCenter.setObject(null);
                break;
        }
    }

    /**
     * 显示‘进度条Dialog’
     */
    private void showProgress() {
        // A null dialog (after clearDialog) is rebuilt with fresh views; an existing one is
        // dismissed first, so show() below reopens it with the new state.
        if (dialog == null)
            initDialog();
        else
            dialog.dismiss();

        messageView.setText(message);
        // Resets the bar to 0 of 100 and makes the bar and cancel button visible again, undoing
        // any earlier showFailure or showStarting.
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);

        // Any exception from show() is only logged, so the ticker still starts.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduleProgressTick();
    }

    /**
     * 模拟进度条数值变化
     */
    private void scheduleProgressTick() {
        // Adds 5 every 200 ms, so from 0 the bar reaches 100 after 20 ticks (about 4 seconds) and
        // stops; a cancel also stops it. The value is timed, not tied to real progress.
        progressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progressBar.getProgress() + 5);
                if (progressBar.getProgress() != progressBar.getMax() && !cancelled) {
                    scheduleProgressTick();
                }
            }
        }, 200);
    }

    /**
     * 创建Game结果处理
     */
    private void handleCreateResult(int resultCode) {
        // Maps a create result code to dialog and analytics actions. Only code 1 counts as
        // success; each failure code shows its own message in the dialog with the progress bar
        // hidden.
        switch (resultCode) {
            case 1: // 创建房间成功
                // A cancel made before success arrives wins: no invite is shared and the dialog is
                // left as it is.
                if (cancelled) {
                    Log.e("router-jni", "cancel create");
                    return;
                }

                // Success shares the server invite and closes the dialog; the new-user event is
                // sent only for users flagged as new today.
                ShareServer.newInstance().invite();
                dismissDialog();
                if (StartupPrefs.isNewUserToday()) {
                    UmengUtil.onEvent("Newcreateroomsuccess");
                }
                MobclickAgent.onEvent(context, "CreateRoom", "createSuccess");
                break;
            case 2: // 创建房间失败
                message = this.context.getString(R.string.serverBusy);
                showFailure();
                MobclickAgent.onEvent(context, "CreateRoom", "createFailure " + resultCode);
                break;
            case 3:
                //TOKEN 过期
                message = this.context.getString(R.string.tokenOverdue);
                showFailure();
                MobclickAgent.onEvent(context, "CreateRoom", "createFailure " + resultCode);
                break;
            case 1001:
                //身份验证失败
                message = this.context.getString(R.string.authenticationFailure);
                showFailure();
                MobclickAgent.onEvent(context, "CreateRoom", "createFailure " + resultCode);
                break;
            case 1002:
                //创建太过频繁
                message = this.context.getString(R.string.frequentOperation);
                showFailure();
                MobclickAgent.onEvent(context, "CreateRoom", "createFailure " + resultCode);
                break;
            case 11:
                //游客不能创建游戏
                message = this.context.getString(R.string.visitorCanNotCreateRoom);
                showFailure();
                MobclickAgent.onEvent(context, "CreateRoom", "createFailure " + resultCode);
                break;
            case 1000005:
                // showProgress reopens the dialog with the start-game text and restarts the bar,
                // then showStarting hides the cancel button.
                message = this.context.getString(R.string.creatingSuccessfulStartGame);
                showProgress();
                showStarting();
                break;
            // These codes just close the dialog, with no message or analytics.
            case 7:
                dismissDialog();
                break;
            case 1000007:
                dismissDialog();
                break;
            case 1000008:
                //服务器连接超时
                message = this.context.getString(R.string.net_connection_time_out_check);
                showFailure();
                if (StartupPrefs.isNewUserToday()) {
                    UmengUtil.onEvent("Newcreateroomfailed", "createFailure " + resultCode);
                }
                MobclickAgent.onEvent(context, "CreateRoom", "createFailure " + resultCode);
                break;
            case 1000009:
                //服务器连接失败
                message = this.context.getString(R.string.net_connection_fails_check);
                showFailure();
                if (StartupPrefs.isNewUserToday()) {
                    UmengUtil.onEvent("Newcreateroomfailed", "createFailure " + resultCode);
                }
                MobclickAgent.onEvent(context, "CreateRoom", "createFailure " + resultCode);
                break;
            // Codes 4 and 0 (0 is also the value for a missing extra) stop the connection checker;
            // the analytics label here has no space before the code.
            case 4:
            case 0:
                message = this.context.getString(R.string.createRoomFailure);
                showFailure();
                ConnectionChecker.getInstance(App.getInstance()).stop();
                if (StartupPrefs.isNewUserToday()) {
                    UmengUtil.onEvent("Newcreateroomfailed", "createFailure0");
                }
                MobclickAgent.onEvent(context, "CreateRoom", "createFailure" + resultCode);
                break;
            case 102:
                // showProgress reopens the dialog with this message, then showFailure hides the
                // bar, leaving only the message and cancel button.
                message = this.context.getString(R.string.createGameTryAgain);
                showProgress();
                showFailure();
                MobclickAgent.onEvent(context, "CreateRoom", "createFailure " + resultCode);
                break;
            default:
                // Unknown codes fall back to the generic failure message and stop the connection
                // checker, as codes 0 and 4 do.
                message = this.context.getString(R.string.createRoomFailure);
                showFailure();
                ConnectionChecker.getInstance(App.getInstance()).stop();
                MobclickAgent.onEvent(context, "CreateRoom", "createFailure " + resultCode);
                break;
        }
    }

    /**
     * 处理加入游戏结果
     */
    private void handleEnterResult(int resultCode) {
        // Success (1) only records analytics and leaves the dialog as it is; the other codes show
        // a failure message.
        switch (resultCode) {
            case 1: // 进入游戏成功
                if (StartupPrefs.isNewUserToday()) {
                    UmengUtil.onEvent("Newenterroomsuccess");
                }
                MobclickAgent.onEvent(context, "EnterGameResult", "EnterGameSuccess");
                break;
            case 1000006:
                // Shows the same player-full text as code 2, but first reopens the dialog through
                // showProgress and records no analytics.
                message = this.context.getString(R.string.enterGamePlayerFull);
                showProgress();
                showFailure();
                break;
            case 2:
                message = this.context.getString(R.string.enterGamePlayerFull);
                showFailure();
                if (StartupPrefs.isNewUserToday()) {
                    UmengUtil.onEvent("Newenterroomfailed", "EnterGameFailure " + resultCode);
                }
                MobclickAgent.onEvent(context, "EnterGameResult", "EnterGameFailure " + resultCode);
                break;
            case 11:
                message = this.context.getString(R.string.ownerRejectJoin);
                showFailure();
                if (StartupPrefs.isNewUserToday()) {
                    UmengUtil.onEvent("Newenterroomfailed", "EnterGameFailure " + resultCode);
                }
                MobclickAgent.onEvent(context, "EnterGameResult", "EnterGameFailure " + resultCode);
                break;
            case 4:
                //房间不存在
                message = this.context.getString(R.string.no_find_room);
                showFailure();
                if (StartupPrefs.isNewUserToday()) {
                    UmengUtil.onEvent("Newenterroomfailed", "EnterGameFailure " + resultCode);
                }
                MobclickAgent.onEvent(context, "EnterGameResult", "EnterGameFailure " + resultCode);
                break;
            case 1001:
                //身份验证失败
                message = this.context.getString(R.string.authenticationFailure);
                showFailure();
                MobclickAgent.onEvent(context, "EnterGameResult", "EnterGameFailure " + resultCode);
                break;
            case 1002:
                //加入太过频繁
                message = this.context.getString(R.string.frequentOperation);
                showFailure();
                if (StartupPrefs.isNewUserToday()) {
                    UmengUtil.onEvent("Newenterroomfailed", "EnterGameFailure " + resultCode);
                }
                MobclickAgent.onEvent(context, "EnterGameResult", "EnterGameFailure " + resultCode);
                break;
            case 103:
                message = this.context.getString(R.string.ownerRefuseJoin);
                showFailure();
                MobclickAgent.onEvent(context, "EnterGameResult", "EnterGameFailure " + resultCode);
                break;
            case 3:
                message = this.context.getString(R.string.roomIsLocked);
                showFailure();
                MobclickAgent.onEvent(context, "EnterGameResult", "EnterGameFailure " + resultCode);
                break;
            case 1000008:
                //服务器连接超时
                message = this.context.getString(R.string.net_connection_time_out_check);
                showFailure();
                if (StartupPrefs.isNewUserToday()) {
                    UmengUtil.onEvent("Newenterroomfailed", "EnterGameFailure " + resultCode);
                }
                MobclickAgent.onEvent(context, "EnterGameResult", "EnterGameFailure " + resultCode);
                break;
            case 1000009:
                //服务器连接失败
                message = this.context.getString(R.string.net_connection_fails_check);
                showFailure();
                if (StartupPrefs.isNewUserToday()) {
                    UmengUtil.onEvent("Newenterroomfailed", "EnterGameFailure " + resultCode);
                }
                MobclickAgent.onEvent(context, "EnterGameResult", "EnterGameFailure " + resultCode);
                break;
            case 1000010:
                message = this.context.getString(R.string.no_right_room);
                showFailure();
                if (StartupPrefs.isNewUserToday()) {
                    UmengUtil.onEvent("Newenterroomfailed", "EnterGameFailure " + resultCode);
                }
                MobclickAgent.onEvent(context, "EnterGameResult", "EnterGameFailure " + resultCode);
                break;
            // 0, which is also the value for a missing extra, stops the connection checker like
            // the default case.
            case 0:
                message = this.context.getString(R.string.enterRoomFailure);
                showFailure();
                ConnectionChecker.getInstance(App.getInstance()).stop();
                if (StartupPrefs.isNewUserToday()) {
                    UmengUtil.onEvent("Newenterroomfailed", "EnterGameFailure " + resultCode);
                }
                MobclickAgent.onEvent(context, "EnterGameResult", "EnterGameFailure " + resultCode);
                break;
            default:
                message = this.context.getString(R.string.enterRoomFailure);
                showFailure();
                ConnectionChecker.getInstance(App.getInstance()).stop();
                MobclickAgent.onEvent(context, "EnterGameResult", "EnterGameFailure " + resultCode);
                break;
        }
    }

    /**
     * 初始化‘菊花Dialog’
     */
    public void initDialog() {
        // Inflates the layout with no parent and builds an untitled dialog in the fullscreen style
        // that touches outside cannot close.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_title_text_progress_bar_no, null);
        dialog = new Dialog(context, R.style.DialogFullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // On API 19 and later without forced fullscreen, the style's own sizing is kept; otherwise
        // the window gets full width, wrapped height, no padding and a transparent background.
        if (Build.VERSION.SDK_INT >= 19 && !ScreenUtils.shouldFullScreen(context)) {
            //不做任何事
        } else {
            Window window = dialog.getWindow();
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // The back key acts only on its first event (repeat count 0), so a held key cancels once;
        // returning true consumes it, so the dialog's own back handling does not run.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    cancelled = true;
                    // Cancels whichever operation the last request started; getMe is checked
                    // because it can return null.
                    if (creatingGame) {
                        if (CreateGameUtils.getMe() != null)
                            CreateGameUtils.getMe().cancelCreateGame();
                    } else {
                        if (EnterGameUtils.getMe() != null)
                            EnterGameUtils.getMe().cancelEnterGame();
                    }
                    dismissDialog();
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });

        // View references are replaced on every rebuild; showFailure and showStarting check them
        // for null before use.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        cancelButton = (ImageView) view.findViewById(R.id.btnSure);
        cancelButton.setVisibility(View.VISIBLE);
        messageView = (TextView) view.findViewById(R.id.tvMsg);
        messageView.setText(message);
        // Mirrors the back-key path, so both ways of cancelling set the flag, cancel the operation
        // and close the dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelled = true;
                if (creatingGame) {
                    if (CreateGameUtils.getMe() != null)
                        CreateGameUtils.getMe().cancelCreateGame();
                } else {
                    if (EnterGameUtils.getMe() != null)
                        EnterGameUtils.getMe().cancelEnterGame();
                }
                Log.e("router-jni", "btn cancel");
                dismissDialog();
            }
        });
    }

    /**
     * 关闭Dialog
     */
    private void dismissDialog() {
        // Only dismisses a dialog that is showing, and catches exceptions from dismiss, so delayed
        // callers cannot crash here.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示Dialog失败界面
     */
    private void showFailure() {
        // Hides the bar but leaves the cancel button as it was, then shows the dialog again if it
        // was closed, for example after a cancel.
        if (progressBar != null && cancelButton != null && messageView != null) {
            progressBar.setVisibility(View.GONE);
            messageView.setText(message);
            if (dialog != null && !dialog.isShowing()) {
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 显示Dialog开始画面
     */
    private void showStarting() {
        // Never calls show(), so it has a visible effect only on a dialog already open, as after
        // showProgress.
        if (progressBar != null && cancelButton != null && messageView != null) {
            progressBar.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            messageView.setText(message);
        }
    }

    /**
     * Drops the dialog reference without dismissing it; the next showProgress builds a new one.
     */
    public void clearDialog() {
        dialog = null;
    }
}
