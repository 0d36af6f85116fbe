/*
 * Signs the player in through the Google Play Games API client, then logs into the app's own
 * server with data read from the current player. startSignIn connects and arms a 15-second timer.
 * onConnected cancels that timer and calls WebApiClient.login. A result with code 0 is parsed and
 * opens HomeActivity; any other code runs UserInfoUpdater first. onConnectionFailed hands the
 * result to ConnectionResolver, and timeoutHandler disconnects and shows a timeout message if the
 * timer fires first. stopSignIn and the timeout set userCancelled, and a later onConnected then
 * returns early.
 */
package app.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.form.LoginForm;
import com.dramevo.multiplayer.util.ConnectionResolver;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.RegionDataUtils;
import com.dramevo.multiplayer.util.StartupPrefs;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * GPGS (Google Play Game Services) 登录处理类
 * 负责Google Play游戏服务的登录认证流程
 * 包括连接管理、登录验证、用户信息处理和错误处理
 */
public class GpgsLogin implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    // 日志标签
    final String TAG = "GPGSLogic";

    // 登录超时时间（15秒）
    private final int TIMEOUT_MS = 15000;

    // 当前活动上下文
    private Activity activity;
    // Google API客户端连接对象
    private GoogleApiClient apiClient;
    // 超时定时器
    private Timer timeoutTimer;
    // 是否已断开连接（为true时不再发起连接，也不处理连接结果）
    private Boolean userCancelled = false;
    // 登录状态标记
    public static int signInState = 1;

    /**
     * 构造函数 - 初始化GPGS登录处理类
     *
     * @param activity 当前活动上下文
     */
    public GpgsLogin(Activity activity) {
        // The activity is kept for the object's whole lifetime and is used for strings, toasts,
        // dialogs, connection resolution and starting HomeActivity.
        this.activity = activity;
        // 构建Google API客户端配置
        apiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)                      // 添加连接回调
                .addOnConnectionFailedListener(this)                // 添加连接失败监听
                .addApi(Games.e)                                    // 添加Games API
                .addScope(Games.d)                                  // 添加Games权限范围
                .build();
    }

    /**
     * 开始登录流程
     * 包括设置超时计时器和连接到Google API
     */
    public void startSignIn() {
        // 初始化超时定时器
        if (timeoutTimer == null) timeoutTimer = new Timer();
        // 每次重新发起登录时清除断开标记
        userCancelled = false;
        // 如果API客户端存在且未断开过，则开始连接
        if (null != apiClient && !userCancelled) {
            Log.d(TAG, "onStart(): connecting");
            // connect() is asynchronous. The outcome arrives later through onConnected or
            // onConnectionFailed, which the constructor registered this object for.
            apiClient.connect();
            // userCancelled is cleared at the start of each call, so an attempt that was stopped
            // or timed out can be started again.
            userCancelled = false;
            // 设置超时处理
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's background thread, so it only posts a
                    // message. timeoutHandler then disconnects and shows the toast on the looper
                    // of the thread that created this object.
                    timeoutHandler.sendEmptyMessage(0);
                }
            }, TIMEOUT_MS);
        }
    }

    /**
     * 停止登录流程
     * 断开与Google API的连接并清理定时器
     */
    public void stopSignIn() {
        // Any Exception or VerifyError raised while stopping is printed and swallowed, so callers
        // never see a failure from this method.
        try {
            // 断开Google API连接
            if (null != apiClient && apiClient.isConnected()) {
                apiClient.disconnect();
                // Set only when the client was actually connected; it makes a later onConnected
                // return without logging in.
                userCancelled = true;
            }
            // 取消超时定时器
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                // A cancelled java.util.Timer can no longer schedule tasks, so the reference is
                // dropped and startSignIn creates a new one.
                timeoutTimer = null;
            }
        } catch (Exception | VerifyError e) {
            e.printStackTrace();
        }
    }

    /**
     * Google API连接成功回调
     * 执行实际的登录操作和用户信息处理
     *
     * @param bundle 连接包数据
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, "onConnected(): connected to Google APIs");

        // 取消超时定时器
        if (timeoutTimer != null) {
            // Cancelling first keeps the timeout toast from appearing after a successful
            // connection.
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        // 如果已断开连接，直接返回
        if (userCancelled) {
            return;
        }

        // 获取当前登录的Google Play用户信息
        Player p = Games.n.b(apiClient);
        // When there is no current player, only a warning is logged and the user gets no message.
        if(p == null) {
            Log.w(TAG, "mGamesClient.getCurrentPlayer() is NULL!");
        } else {
            String name = p.b();
            Log.w(TAG, "Hello not null, " + name + ",id:" + p.a());

            // 调用服务端登录接口
            final long startTime = System.currentTimeMillis();
            // The login form carries p.a() as its first field and an empty second field, sent
            // under the login type "gpgs". The success result is cast to User, so the server must
            // return that type.
            WebApiClient.login(activity, new LoginForm(p.a(), ""), "gpgs", new ApiCallback() {

                @Override
                public void onSuccess(Object object) {
                    handleLoginResult((User) object);
                }

                @Override
                public void onError(String msg) {
                    // An error message containing "100000" opens the banned-user dialog. Any other
                    // error shows the generic login-failure toast.
                    if (msg.contains("100000")) {
                        AppDialog.showBannedUser(activity, msg);
                    } else {
                        GeneralUtils.showToast(activity, activity.getString(R.string.other_login_fails));
                    }
                    Log.w(TAG, "gps,login failure333:" + msg);
                }

                // A null User is treated as a failed login and shows the registration-failure
                // toast.
                private void handleLoginResult(User data) {
                    Log.w(TAG, "gps,login ");
                    // 登录失败
                    if (data == null) {
                        Log.w(TAG, "gps,login failure222");
                        GeneralUtils.showToast(activity, activity.getString(R.string.other_register_failure));
                        return;
                    }
                    // 存储用户id
                    AccountCenter.NewInstance().setUserId(data.getUserId());
                    // The request start time, taken just before login, is passed along with the
                    // success event.
                    ThirdPartySdkManager.getInstance().onStringLongEvent("Web Server", "login", "success", startTime);
                    // code为0走直接登录流程，否则先更新用户信息
                    int userInfo = data.getCode();
                    // Code 0 takes the direct path: the account data is parsed and stored. Any
                    // other code first sends the user's details through UserInfoUpdater before
                    // continuing.
                    if (userInfo == 0) {
                        Gson g = new Gson();  //数据解析
                        // The User is serialized back to JSON because parseAccountInfo takes the
                        // account data as a string.
                        final String userInfoString = g.toJson(data);//转回账户数据,用于保存
                        final int pullResult = RegionDataUtils.parseAccountInfo(activity, userInfoString);
                        // Only a parse result of 0 counts as success. HomeActivity is started and
                        // this activity is finished, so Back does not return to the sign-in
                        // screen.
                        if (pullResult == 0) {
                            GeneralUtils.showToast(activity, activity.getString(R.string.other_login_success));
                            if (StartupPrefs.isNewUserToday()) UmengUtil.onEvent("Newloginandregistersuccess");
                            Log.w(TAG, "gps,login succ");
                            UmengUtil.onEvent("NewGpgloginsuccess");
                            activity.startActivity(new Intent(activity, HomeActivity.class));
                            activity.finish();
                        } else {
                            GeneralUtils.showToast(activity, activity.getString(R.string.other_register_failure));
                        }
                    } else { // 首次更新用户信息
                        Log.w(TAG, "gps,first update userinfo");
                        AccountCenter.NewInstance().setUserId(data.getUserId());
                        // The user id is turned into a string by concatenating it with "". The
                        // token comes from the login result, name is the value read from the
                        // player earlier, and the fourth argument is empty.
                        new UserInfoUpdater("" + data.getUserId(), data.getToken(), name, "", activity)
                                .start(new UserInfoUpdater.UpdateCallback() {
                            @Override
                            public void onSuccess() {
                                // This success path matches the code-0 path, except that it shows
                                // the registration-success string.
                                if (StartupPrefs.isNewUserToday()) UmengUtil.onEvent("Newloginandregistersuccess");
                                Log.w(TAG, "gps,first update userinfo success");
                                UmengUtil.onEvent("NewGpgloginsuccess");
                                GeneralUtils.showToastResId(activity, R.string.other_register_success);
                                activity.startActivity(new Intent(activity, HomeActivity.class));
                                activity.finish();
                            }

                            @Override
                            public void onFailure() {
                                Log.w(TAG, "gps,first update userinfo failure");
                                GeneralUtils.showToast(activity, activity.getString(R.string.other_register_failure));
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Google API连接暂停回调
     * 尝试重新连接
     *
     * @param i 暂停的代码
     */
    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended(): attempting to connect");
        // Reconnects right away. The timeout timer is not re-armed here.
        apiClient.connect();
    }

    /**
     * Google API连接失败回调
     * 尝试解决连接错误
     *
     * @param result 连接结果对象
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        Log.d(TAG, "onConnectionFailed(): attempting to resolveResult:" + result.toString());
        // ConnectionResolver receives request code 9001 and a fallback error message. When it
        // reports the result as resolved, nothing else happens here.
        boolean resolved = ConnectionResolver.resolve(activity, apiClient,
                result, 9001, activity.getString(R.string.signin_other_error));
        if (!resolved) {
            Log.e(TAG, "GPGS ERROR!2222222222222");
            // Cancelling the timer stops the same timeout message from being shown a second time
            // when the timer fires later.
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            GeneralUtils.showToastResId(activity, R.string.loginWithGooglePlayTimeOut);
        }
    }

    /**
     * 超时处理Handler
     * 当登录操作超时时执行清理和提示
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e(TAG, "timeOUT!");
            // 断开Google API连接
            if (null != apiClient) {
                // Disconnects whatever the connection state is. Setting userCancelled makes any
                // onConnected that still arrives return early.
                apiClient.disconnect();
                userCancelled = true;
            }
            // 显示超时提示
            GeneralUtils.showToastResId(activity, R.string.loginWithGooglePlayTimeOut);
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });
}
