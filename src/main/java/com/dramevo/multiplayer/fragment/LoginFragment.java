/*
 * Shows a login form whose account and password fields are prefilled from LocalDataCache, checks
 * both for a minimum length of six characters, and sends them to WebApiClient.login. The host
 * activity is cast to a listener in onAttach and stored as context in onActivityCreated, and the
 * click handling and keyboard helpers depend on that context, so they work only after the activity
 * is created. The login button is disabled while a request is pending and re-enabled on every
 * result path. After a successful parse the fragment starts follow-up tasks and finishes its host
 * activity, either opening HomeActivity or setting a result.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.loader.LoadBlacklistAndUploadCacheTask;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.form.LoginForm;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.UserManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.RegionDataUtils;
import com.dramevo.multiplayer.util.StartupPrefs;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

public class LoginFragment extends Fragment implements View.OnClickListener {
    /**
     * Keys under which newInstance stores its two strings in the fragment arguments; onCreate
     * reads them back with the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private EditText accountInput;
    private EditText passwordInput;
    private TextView forgetPasswordView;
    private Button loginButton;
    // 活动上下文
    private Context context;

    /**
     * Current user id, read from UserManager when the saved credentials are loaded.
     */
    private String uid;

    /**
     * Fragment交互接口
     */
    private FragmentInteractionListener listener;

    /**
     * Packs both params into the argument Bundle, so they survive fragment recreation, which goes
     * through the empty constructor.
     */
    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor instead of
        // newInstance, leaving both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.fragment_login, container, false);
        loginButton = (Button) root.findViewById(R.id.btnGo);
        accountInput = (EditText) root.findViewById(R.id.etAccount);
        passwordInput = (EditText) root.findViewById(R.id.etPassword);
        forgetPasswordView = (TextView) root.findViewById(R.id.tvForget);
        loginButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Context is taken here, once the activity exists; onClick, login and the keyboard helpers
        // all dereference it.
        context = getActivity();
        loadSavedCredentials();
    }

    /**
     * 读取保存的账号和密码
     */
    private void loadSavedCredentials() {
        String account;
        String password;
        // With nothing saved under these keys, the default leaves the input fields without text.
        account = LocalDataCache.getInstance().getDefaultString("saveAccount", "");
        accountInput.setText(account);
        password = LocalDataCache.getInstance().getDefaultString("savePassword", "");
        passwordInput.setText(password);
        uid = UserManager.getInstance().getUid();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGo:
                hideKeyboard();
                // The button is disabled before validation so repeated taps cannot start a second
                // request; each early return below re-enables it.
                loginButton.setEnabled(false);
                String account = accountInput.getText().toString();
                String password = passwordInput.getText().toString();
                int accountLen = account.length();
                int passwordLen = password.length();
                // The account is checked first, so an account like "abc12" (5 chars) with any
                // password shows only the short-account toast, and nothing is saved or sent.
                if (accountLen < 6) {
                    loginButton.setEnabled(true);
                    GeneralUtils.showToast(context, context.getString(R.string.other_uid_short));
                    return;
                } else if (passwordLen < 6) {
                    loginButton.setEnabled(true);
                    GeneralUtils.showToast(context, context.getString(R.string.other_password_short));
                    return;
                } else {
                    // Both values are saved under the keys that loadSavedCredentials reads, before
                    // the request runs, so they are prefilled next time whether or not the login
                    // succeeds.
                    LocalDataCache.getInstance().saveDefaultString("saveAccount", account);
                    LocalDataCache.getInstance().saveDefaultString("savePassword", password);
                    login(account, password);
                    MobclickAgent.onEvent(context, "LoginFragment", "login");
                }
                break;
            case R.id.tvForget://忘记密码
                // Opens SpringboardActivity with the reset-password title in nickName and
                // isResetPwd set, as a new task.
                Intent intent = new Intent(context, SpringboardActivity.class);
                intent.putExtra("springboardType", 19);
                intent.putExtra("nickName", getString(R.string.resetPassword));
                intent.putExtra("isResetPwd", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                MobclickAgent.onEvent(context, "LoginFragment", "ForgetPasswordClick");
                break;
        }
    }

    /**
     * 登录
     */
    private void login(String account, String password) {

        LoginForm form = new LoginForm(account, password);
        // The start time is captured before the request so the success event below can report it
        // with the outcome.
        final long startTime = System.currentTimeMillis();
        WebApiClient.login(context, form, "app", new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleLoginResult((User) o);
            }

            public void handleLoginResult(User user) {
                // Logged for every successful response, even when the user is null or fails to
                // parse.
                ThirdPartySdkManager.getInstance().onStringLongEvent("Web Server", "login", "success", startTime);
                if (user != null) {
                    // The user is serialized back to JSON with Gson and passed to
                    // RegionDataUtils.parseAccountInfo; only a return of 0 counts as a successful
                    // login.
                    int loginResult = RegionDataUtils.parseAccountInfo(context, new Gson().toJson(user));
                    if (loginResult == 0) {
                        // Toasts are guarded by isAdded because the response may arrive after the
                        // fragment is detached; the stored context is still used for the calls
                        // that follow.
                        if (isAdded()) {
                            GeneralUtils.showToast(context, context.getString(R.string.other_login_success));
                        }

                        if (StartupPrefs.isNewUserToday()) {
                            UmengUtil.onEvent("Newloginandregistersuccess");
                            UmengUtil.onEvent("Newchinaloginandregistersuccess", "APPaccount");
                            UmengUtil.onEvent("Newappaccountloginsuccess");
                        }

                        WebApiClient.startApp(context);
                        // Runs on the shared App.executorService instead of the default AsyncTask
                        // executor.
                        new LoadBlacklistAndUploadCacheTask(context).executeOnExecutor(App.executorService);

                        // When the host activity was started with the logout extra set to true,
                        // HomeActivity is launched before the host finishes; otherwise the host
                        // returns result code 100000 with an empty intent to its caller.
                        if(((Activity) context).getIntent().getBooleanExtra("logout",false)){
                            if (isAdded()) {
                                LoginFragment.this.startActivity(new Intent(context,HomeActivity.class));
                            }
                            ((Activity) context).finish();
                        }else {
                            Intent intent = new Intent();
                            ((Activity) context).setResult(100000, intent);
                            ((Activity) context).finish();
                        }
                    } else {
                        if (isAdded()) {
                            GeneralUtils.showToast(context, context.getString(R.string.other_login_fails));
                        }
                    }
                } else {
                    if (isAdded()) {
                        GeneralUtils.showToast(context, context.getString(R.string.other_login_fails));
                    }
                }
                // Reached on every onSuccess branch, including after finish() has been called on
                // the host.
                loginButton.setEnabled(true);
            }

            @Override
            public void onError(String message) {
                // A null message is treated as a generic failure.
                if (message == null) {
                    loginButton.setEnabled(true);
                    if (isAdded()) {
                        GeneralUtils.showToast(context, context.getString(R.string.other_login_fails));
                    }
                } else {
                    // Codes are matched by substring in this order, so the first match wins; for
                    // example "error 100000" contains neither 1001 nor 1002 and reaches the
                    // banned-user dialog, which receives the full message.
                    if (message.contains("1001")) {
                        if (isAdded()) {
                            GeneralUtils.showToast(context, context.getString(R.string.net_password_error));
                        }

                    } else if (message.contains("1002")) {
                        if (isAdded()) {
                            GeneralUtils.showToast(context, context.getString(R.string.net_user_not_exist));
                        }
                    } else if (message.contains("100000")) {
                        if (isAdded()) {
                            AppDialog.showBannedUser(context, message);
                        }
                    } else {
                        if (isAdded()) {
                            GeneralUtils.showToast(context, context.getString(R.string.other_login_fails));
                        }
                    }
                    // Re-enabling here covers all four non-null branches.
                    loginButton.setEnabled(true);
                }
            }
        });

    }

    /**
     * Forwards the uri to the host activity's listener only while attached; after onDetach the
     * call does nothing.
     */
    public void notifyFragmentInteraction(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement FragmentInteractionListener; otherwise attaching
            // fails with a ClassCastException naming the activity.
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detach.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause, so time on this screen is
        // tracked for each visible period.
        MobclickAgent.onPageStart("LoginFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginFragment");
    }


    /**
     * 显示输入法
     */
    public void showKeyboard() {
        if (accountInput != null) {
            // Focus moves to the account field first so the forced soft input targets it; nothing
            // happens if onCreateView has not yet run.
            accountInput.requestFocus();
            //强制显示键盘
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(accountInput, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 隐藏输入法
     */
    public void hideKeyboard() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the account field's window token, so it needs both the view and the context to be
        // set; every login tap calls it first.
        imm.hideSoftInputFromWindow(accountInput.getWindowToken(), 0);
    }
}
