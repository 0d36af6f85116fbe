/*
 * Runs the launch screen. It removes a local database file, starts background loads of the poster,
 * regions, remote settings, game versions and app config, and one second later shows an optional
 * poster before routing the user. Routing runs through StartHandler messages. A logged-in account
 * goes to HomeActivity, a stored visitor is logged in and sent to VisitorActivity, and anyone else
 * gets login and register buttons that lead to AccountActivity. The fields delay, what and
 * inviteUserId are shared between the scheduling methods, the handler and the back-press exit.
 */
package com.cd.minecraft.evdatra;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Poster;
import com.dramevo.multiplayer.data.loader.LoadAppConfigTask;
import com.dramevo.multiplayer.data.loader.LoadMcVersion;
import com.dramevo.multiplayer.data.loader.LoadRegionList;
import com.dramevo.multiplayer.data.loader.LoadRemoteSetting;
import com.dramevo.multiplayer.data.parse.GetPoster;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.interfaces.OnFragmentInteractionListener;
import com.dramevo.multiplayer.util.ImageUtil;
import com.dramevo.multiplayer.util.SharedUtil;
import com.dramevo.multiplayer.util.RoomListUtil;
import com.dramevo.multiplayer.util.ToastUtil;
import com.dramevo.multiplayer.view.PromptDialog;
import com.dramevo.multiplayer.webapi.AreaApi;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.visitor.activity.VisitorActivity;
import com.dramevo.visitor.loader.LoadVisitorInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * DataCallback delivers the visitor login result through postData. The two fragment interaction
 * callbacks do nothing here.
 */
public class StartActivity extends AppCompatActivity
        implements View.OnClickListener, DataCallback
        , OnFragmentInteractionListener {

    //Start Handler
    private static final int POSTER = 2;
    /**
     * Each message code below is stored in the field what when it is scheduled, so the pending one
     * can be removed on exit.
     */
    private static final int INVITEHOME = 1;
    private static final int START = 0;
    private static final int INVITEVISITOR = 4;
    private static final int VISITOR = 3;

    private LinearLayout llAccount;
    private Button btnLogin, btnRegister;
    private Context context;
    /**
     * Created in onCreate before any scheduling method can run, and used for every delayed step of
     * the start-up flow.
     */
    private StartHandler handler;
    /**
     * Holds the userId query value of a VIEW intent with every '}' removed. It stays null when the
     * intent has none or reading it fails.
     */
    private String inviteUserId = null;
    /**
     * True selects the register form and false the login form. It is set by the button on API 23
     * and above, and onActivityResult reads it to name its analytics event.
     */
    private boolean showAccountPage = true;
    private ImageView ivBg;
    /**
     * Seconds to wait before leaving this screen, multiplied by 1000 when scheduling; a poster
     * time of 3 gives 3000 ms.
     */
    private long delay;
    /**
     * Code of the most recently scheduled message, removed from the handler when the user exits
     * with back.
     */
    private int what;
    /**
     * Counts visitor login retries after failures. After three retries the account buttons are
     * shown instead.
     */
    private int sendVisitorLogin = 0;

    /**
     * Carries out the scheduled routing on the main thread. Each navigation case starts the next
     * activity and finishes this one, while POSTER calls back into the activity to show the poster
     * and schedule the next step.
     */
    static class StartHandler extends Handler {

        WeakReference<Activity> mActivityRef;
        Activity mActivity;
        StartActivity mStartActivity;
        /**
         * Refreshed through setInviteUserId just before each navigation message is sent, because
         * the constructor runs while the activity's id is still null.
         */
        String inviteUserId;

        public StartHandler(StartActivity activity, Activity context, String inviteUserId) {
            mActivityRef = new WeakReference<>(context);
            this.inviteUserId = inviteUserId;
            this.mActivity = context;
            this.mStartActivity = activity;
        }

        public void setInviteUserId(String inviteUserId) {
            this.inviteUserId = inviteUserId;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent;
            switch (msg.what) {
                case START:
                    WebApiClient.getNotice(mActivity);
                    intent = new Intent(mActivity, HomeActivity.class);
                    // A push notification's tap names the home page to open (2: Friend tab).
                    intent.putExtra("openPage", mActivity.getIntent().getIntExtra("openPage", 0));
                    MobclickAgent.onEvent(mActivity, "StartActivity", "naturalStartApp");
                    mActivity.startActivity(intent);
                    mActivity.finish();
                    break;
                // Invite launch: the id goes on as gameId and the invitationJoinGame flag is saved
                // in shared preferences.
                case INVITEHOME:
                    WebApiClient.getNotice(mActivity);
                    intent = new Intent(mActivity, HomeActivity.class);
                    intent.putExtra("gameId", inviteUserId);
                    mActivity.startActivity(intent);
                    SharedUtil.NewInstance(mActivity).putBoolean("invitationJoinGame", true);
                    MobclickAgent.onEvent(mActivity, "StartActivity", "invitationStartApp");
                    mActivity.finish();
                    break;
                // First step of the flow, scheduled one second after onCreate.
                case POSTER:
                    mStartActivity.showPoster();
                    break;
                case VISITOR:
                    intent = new Intent(mActivity, VisitorActivity.class);
                    MobclickAgent.onEvent(mActivity, "StartActivity", "naturalStartApp");
                    mActivity.startActivity(intent);
                    mActivity.finish();
                    break;
                // Same as INVITEHOME but for a visitor account, so VisitorActivity is opened
                // instead.
                case INVITEVISITOR:
                    intent = new Intent(mActivity, VisitorActivity.class);
                    intent.putExtra("gameId", inviteUserId);
                    mActivity.startActivity(intent);
                    SharedUtil.NewInstance(mActivity).putBoolean("invitationJoinGame", true);
                    MobclickAgent.onEvent(mActivity, "StartActivity", "invitationStartApp");
                    mActivity.finish();
                    break;
            }
        }
    }

    /**
     * Fetches poster data off the main thread, then stores the notice, poster and game version
     * list in shared preferences, the last two as JSON.
     */
    private class PosterLoadTask extends AsyncTask<Void, Void, GetPoster> {

        @Override
        protected GetPoster doInBackground(Void... params) {
            return AreaApi.getPoster();
        }

        @Override
        protected void onPostExecute(GetPoster getPoster) {
            super.onPostExecute(getPoster);
            SharedUtil.NewInstance(context).initNotice(getPoster.getNotice());
            SharedUtil.NewInstance(context).putString("PosterInfo", new Gson().toJson(getPoster.getPoster()));
            SharedUtil.NewInstance(context).putString("gameVersionList", new Gson().toJson(getPoster.getGameVersion()));
        }
    }


    /**
     * Shows a prompt with the given message. Pressing the sure button lets the pending permission
     * request continue and closes the dialog.
     */
    private void checkPermission(final PermissionRequest request, int msgId) {
        final PromptDialog dialog = new PromptDialog(context, R.layout.dialog_no_title_prompt_layout);
        View view = dialog.getView();
        ((TextView) view.findViewById(R.id.tvMsg)).setText(msgId);
        ((Button) view.findViewById(R.id.btnSure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request.proceed();
                dialog.getDialog().dismiss();
            }
        });
        dialog.getDialog().show();
    }

    /**
     * With an open poster, the image is loaded with the enter animation and its time becomes the
     * delay before routing. With no poster, or a closed one, routing is scheduled at once.
     */
    private void showPoster() {
        Poster poster = SharedUtil.NewInstance(context).getPoster();
        if (poster != null && poster.isOpen()) {
            ivBg.setAnimation(AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim));
            ImageUtil.loadImage(context, ivBg, RoomListUtil.getPosterUrl(poster));
            delay = poster.getTime();
            checkAutoLogin(delay);
        } else {
            checkAutoLogin(0);
        }
    }

    /**
     * Picks the route from login state and the launch intent. Logged-in accounts get INVITEHOME
     * for a VIEW intent, else START, both delayed by delayMillis seconds. Visitor accounts keep
     * the buttons hidden. Anyone else sees the buttons, and any invite id is kept for
     * onActivityResult.
     */
    private void checkAutoLogin(long delayMillis) {
        delay = delayMillis;
        Intent intent = getIntent();
        String action = intent.getAction();
        if (AccountCenter.isLogin()) {
            llAccount.setVisibility(View.GONE);
            if (action != null && action.equals(Intent.ACTION_VIEW)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        // A missing userId makes getQueryParameter return null, so replace throws
                        // and the id becomes null. For userId=42} the id becomes 42.
                        inviteUserId = uri.getQueryParameter("userId").replace("}", "");
                    } catch (Exception e) {
                        inviteUserId = null;
                    }
                }
                // Sent even when the intent has no data; the id then stays as it was.
                what = INVITEHOME;
                handler.setInviteUserId(inviteUserId);
                handler.sendEmptyMessageDelayed(what, delay * 1000);

            } else {
                what = START;

                handler.setInviteUserId(inviteUserId);
                handler.sendEmptyMessageDelayed(what, delay * 1000);

            }
        } else {
            if (SharedUtil.NewInstance(context).judgeUserIsVisitor()) {
                llAccount.setVisibility(View.GONE);
                // The result comes back through postData and onVisitorLogin on this activity.
                new LoadVisitorInfo(context, this).execute();

            } else {
                llAccount.setVisibility(View.VISIBLE);
                if (action != null && action.equals(Intent.ACTION_VIEW)) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        try {
                            inviteUserId = uri.getQueryParameter("userId").replace("}", "");
                        } catch (Exception e) {
                            inviteUserId = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes sure the icon folder exists and sets goToRegister to true for both forms. It then
     * opens AccountActivity with request code 2, which onActivityResult matches. isRegister picks
     * both the form and the analytics event.
     */
    private void goAccountActivity(boolean isRegister) {
        //create LanlaLin Icon Folder
        File dirIcon = new File(Environment.getExternalStorageDirectory(), "LanlaLin/Icon/");
        if (!dirIcon.isDirectory()) {
            dirIcon.mkdirs();
        }
        SharedUtil.NewInstance(context).putBoolean("goToRegister", true);
        startActivityForResult(new Intent(this, AccountActivity.class).putExtra("isRegister", isRegister), 2);

        if (isRegister) {
            MobclickAgent.onEvent(context, "StartActivity", "register");
        } else {
            MobclickAgent.onEvent(context, "StartActivity", "login");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // Runtime permissions start at API 23, so older versions open the form directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    // Must be set before the dispatcher call, because startAfterPermission reads
                    // it to choose the form.
                    showAccountPage = false;
                    // On API 23 and above, goAccountActivity is reached through the permission
                    // dispatcher. This lets the LanlaLin folder be created on external storage.
                    StartActivityPermissionsDispatcher.startAfterPermissionWithCheck(this);
                } else {
                    goAccountActivity(false);
                }
                break;
            case R.id.btnRegister:
                if (Build.VERSION.SDK_INT >= 23) {
                    showAccountPage = true;
                    StartActivityPermissionsDispatcher.startAfterPermissionWithCheck(this);
                } else {
                    goAccountActivity(true);
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void startAfterPermission() {
        goAccountActivity(showAccountPage);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void showPermissionRationale(PermissionRequest request) {
        checkPermission(request, R.string.RequestsForPermission);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void onPermissionDenied() {
        ToastUtil.show(context, getString(R.string.refusePermission));
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        context = this;
        MobclickAgent.openActivityDurationTrack(false);
        //umeng
        MobclickAgent.onEvent(context, "startApp");
        MobclickAgent.onEvent(context, "StartActivity", "startApp");
        ToastUtil.init(context);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        llAccount = (LinearLayout) findViewById(R.id.llAccount);
        ivBg = (ImageView) findViewById(R.id.ivBg);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        llAccount.setVisibility(View.GONE);
        // File errors here are reported to analytics and do not stop start-up.
        try {

            // Removes the online-db database file at each launch if it exists.
            File file = context.getDatabasePath("online-db");
            if (file.isFile() && file.delete()) {
                Log.e("ChatRoom", "delete");
            }

            File dirIcon = new File(Environment.getExternalStorageDirectory(), "LanlaLin/Icon/");
            if (!dirIcon.isDirectory()) {
                dirIcon.mkdirs();
            }

        } catch (Exception e) {
            MobclickAgent.reportError(context, e.getMessage());
        }

        // The loaders run in parallel on the shared thread pool rather than one after another.
        new PosterLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new LoadRegionList(context, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new LoadRemoteSetting().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new LoadMcVersion(context, true, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new LoadAppConfigTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The first step is always the poster check after one second; the later routing is
        // scheduled from showPoster.
        what = POSTER;
        // The invite id is still null here, since no intent data has been parsed yet.
        handler = new StartHandler(this, this, inviteUserId);
        handler.sendEmptyMessageDelayed(what, 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                // Any result other than 0 (RESULT_CANCELED) counts as a login; RESULT_OK, which is
                // -1, goes on to the home screen.
                if (resultCode != 0) { //Login Successful
                    // With no invite id, the event names the chosen form. With one, the id goes on
                    // as gameId, as in the INVITEHOME message.
                    if (inviteUserId == null) {
                        if (showAccountPage) {
                            MobclickAgent.onEvent(context, "StartActivity", "registerStartApp");
                        } else {
                            MobclickAgent.onEvent(context, "StartActivity", "loginStartApp");
                        }
                        Intent intent = new Intent(this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(this, HomeActivity.class);
                        SharedUtil.NewInstance(context).putBoolean("invitationJoinGame", true);
                        intent.putExtra("gameId", inviteUserId);
                        startActivity(intent);
                        MobclickAgent.onEvent(context, "StartActivity", "invitationStartApp");
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Two back presses within 2000 ms exit. Presses at 10000 and 11500 ms are 1500 apart and exit,
     * while 10000 and 12500 only show the toast again.
     */
    long exitInterval = 2000;
    long lastTime = 0;

    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastTime >= exitInterval) {
            ToastUtil.show(this,getString(R.string.other_on_game));
            lastTime = curTime;
        } else {
            if (handler != null) {
                // Drops the pending routing message so it cannot start another activity after
                // exit.
                handler.removeMessages(what);
            }
            MobclickAgent.onPageEnd("KillApp");
            MobclickAgent.onKillProcess(context);
            finish();
            // Ends the whole process after the analytics shutdown calls, not just this activity.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onFragmentInteraction(String id) {
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to the permission dispatcher.
        StartActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void postData(Object result) {
        // The result is unboxed as a Boolean, so the loader has to pass one.
        onVisitorLogin((Boolean) result);
    }

    /**
     * On success it schedules VISITOR, or INVITEVISITOR for a VIEW intent, after the same poster
     * delay. On failure it reruns the visitor load while fewer than three retries were made:
     * counts 0, 1 and 2 retry, and at 3 the account buttons appear.
     */
    public void onVisitorLogin(Boolean success) {

        if (success) {
            Intent intent = getIntent();
            String action = intent.getAction();

            if (action != null && action.equals(Intent.ACTION_VIEW)) {
                what = INVITEVISITOR;
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        inviteUserId = uri.getQueryParameter("userId").replace("}", "");
                    } catch (Exception e) {
                        inviteUserId = null;
                    }
                }
                handler.setInviteUserId(inviteUserId);
                handler.sendEmptyMessageDelayed(what, delay * 1000);
            } else {
                what = VISITOR;
                handler.setInviteUserId(inviteUserId);
                handler.sendEmptyMessageDelayed(what, delay * 1000);

            }


        } else {

            if (sendVisitorLogin < 3) {
                new LoadVisitorInfo(context, this).execute();
                sendVisitorLogin++;
            } else {
                llAccount.setVisibility(View.VISIBLE);
                Intent intent = getIntent();
                String action = intent.getAction();
                if (action != null && action.equals(Intent.ACTION_VIEW)) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        try {
                            inviteUserId = uri.getQueryParameter("userId").replace("}", "");

                        } catch (Exception e) {
                            inviteUserId = null;
                        }
                    }
                }
            }
            // Logs the retry count after each failure.
            Log.e("StartActivity","StartActivity "+sendVisitorLogin);
        }


    }



    @Override
    protected void onPause() {
        super.onPause();
        // Manual page timing for this screen, paired with onPageStart in onResume.
        MobclickAgent.onPageEnd("StartActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("StartActivity");
        MobclickAgent.onResume(this);
    }
}
