/*
 * Runs the sign-in screen. A checkbox toggles between a register form and a login form, each
 * hosted in its own fragment container, while the social buttons hand off to ThirdPartySdkManager.
 * Sign-in outcomes come back through onActivityResult, which is forwarded to that manager, or
 * through the LoginListener callbacks, which call WebApiClient.login and register new users via
 * VisitorRegister. Each successful path ends the same way: it starts HomeActivity when the
 * launching intent carries "logout", otherwise it sets result 100000, and then it finishes. The
 * isRegisterMode and hasSwitched fields carry the toggle state between checkbox events, and some
 * analytics events fire only when StartupPrefs reports a new user today.
 */
package com.dramevo.multiplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.logic.VisitorRegister;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.fragment.LoginFragment;
import com.dramevo.multiplayer.fragment.RegisterFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.LoginListener;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.form.LoginForm;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.RegionDataUtils;
import com.dramevo.multiplayer.util.StartupPrefs;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.ViewAnimations;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

public class AccountActivity extends AppCompatActivity implements View.OnClickListener, LoginListener, FragmentInteractionListener {

    /**
     * Set to the activity itself in onCreate before initViews runs, so listeners and API callbacks
     * can use it.
     */
    private Context context;

    private TextView titleView;
    private Button cancelButton;
    private CheckBox accountCheckBox;
    private TextView googleTextView;
    private TextView facebookTextView;
    private TextView twitterTextView;
    private TextView qqTextView;

    private FrameLayout registerContainer;
    private FrameLayout loginContainer;

    private RegisterFragment registerFragment;
    private LoginFragment loginFragment;
    private LinearLayout twitterLoginLayout;
    private LinearLayout googleLoginLayout;
    private LinearLayout facebookLoginLayout;
    private LinearLayout packLayout;
    private LinearLayout googlePlayLoginLayout;

    private RelativeLayout accountListLayout;
    private RelativeLayout createAccountLayout;

    private View overseasLoginView;
    private View chinaLoginView;

    /**
     * Holds the mode the next checkbox change will render, not the mode on screen: the listener
     * draws this mode and then flips it.
     */
    private boolean isRegisterMode = true;
    /**
     * False until the first checkbox change, so the initial setup shows a form without running the
     * expand animation.
     */
    private boolean hasSwitched = false;

    /**
     * Matched in onActivityResult to decide which ThirdPartySdkManager follow-up call a returning
     * result gets.
     */
    public static final int REQUEST_CODE_PLATFORM_LOGIN = 9001;
    public static final int REQUEST_CODE_PLATFORM_AUTH = 9002;

    private ImageView packArrowView;
    private TextView packTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        context = this;

        // Read only here, so an intent that arrives later through onNewIntent does not change the
        // starting mode.
        isRegisterMode = getIntent().getBooleanExtra("isRegister", true);

        // initViews must run before the check below because it assigns googlePlayLoginLayout.
        initViews();

        // The Play Games sign-in row is shown only when that package is installed on the device.
        if (GeneralUtils.isPackageInstalled(this, "com.google.android.play.games")) {
            googlePlayLoginLayout.setVisibility(View.VISIBLE);
        } else {
            googlePlayLoginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        accountCheckBox = (CheckBox) findViewById(R.id.cbAccount);

        packArrowView = (ImageView) findViewById(R.id.packDown);
        twitterTextView = (TextView) findViewById(R.id.tvTwitter);
        googleTextView = (TextView) findViewById(R.id.tvGoogle);
        facebookTextView = (TextView) findViewById(R.id.tvFacebook);
        packTextView = (TextView) findViewById(R.id.tvPack);
        qqTextView = (TextView) findViewById(R.id.tvQQ);

        accountListLayout = (RelativeLayout) findViewById(R.id.llContentAccountList);
        createAccountLayout = (RelativeLayout) findViewById(R.id.llCreateAnAccount);

        // The form panel starts collapsed, and only the list of sign-in buttons shows until the
        // pack row is tapped.
        createAccountLayout.setVisibility(View.GONE);

        registerContainer = (FrameLayout) findViewById(R.id.registerFrameLayout);
        loginContainer = (FrameLayout) findViewById(R.id.loginFrameLayout);

        // The listener is attached before setChecked(true). If the box starts unchecked, that call
        // fires the listener once and builds the initial form for isRegisterMode.
        accountCheckBox.setOnCheckedChangeListener(accountCheckedListener);
        cancelButton.setOnClickListener(this);
        accountCheckBox.setChecked(true);

        googleLoginLayout = (LinearLayout) findViewById(R.id.googleLogin);
        googleLoginLayout.setOnClickListener(this);

        facebookLoginLayout = (LinearLayout) findViewById(R.id.facebookLogin);
        facebookLoginLayout.setOnClickListener(this);

        twitterLoginLayout = (LinearLayout) findViewById(R.id.twitter_login_button);
        twitterLoginLayout.setOnClickListener(this);

        googlePlayLoginLayout = (LinearLayout) findViewById(R.id.googlePlayLogin);
        googlePlayLoginLayout.setOnClickListener(this);

        packLayout = (LinearLayout) findViewById(R.id.llPack);
        packLayout.setOnClickListener(this);

        overseasLoginView = findViewById(R.id.viewOverseasLogin);
        chinaLoginView = findViewById(R.id.viewChinaLogin);

        findViewById(R.id.qqLogin).setOnClickListener(this);

        // Here the overseas button set is shown and the China set is hidden.
        overseasLoginView.setVisibility(View.VISIBLE);
        chinaLoginView.setVisibility(View.GONE);

        if (accountListLayout != null) {
            accountListLayout.setVisibility(View.VISIBLE);
        }

        // The checkbox also gets a click listener. A CompoundButton toggles, firing
        // accountCheckedListener, before it dispatches the click, so onClick sees the containers
        // already switched.
        accountCheckBox.setOnClickListener(this);
    }

    /**
     * the checked listener, switch between Register form and Login form
     */
    private CompoundButton.OnCheckedChangeListener accountCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton view, boolean isChecked) {
            switch (view.getId()) {
                case R.id.cbAccount:
                    if (isRegisterMode) {
                        titleView.setText(getString(R.string.register));
                        accountCheckBox.setText(getString(R.string.login));
                        registerFragment = (RegisterFragment) getSupportFragmentManager()
                                .findFragmentById(R.id.registerFrameLayout);

                        if (registerFragment == null) {
                            registerFragment = new RegisterFragment();
                            FragmentTransaction transaction = getSupportFragmentManager()
                                    .beginTransaction();
                            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                            transaction.add(R.id.registerFrameLayout, registerFragment);
                            // commitAllowingStateLoss lets the add go through even after the
                            // activity state has been saved, though the transaction may then be
                            // lost on restore.
                            transaction.commitAllowingStateLoss();
                        }

                        twitterTextView.setText(getString(R.string.signUpWithTwitter));
                        googleTextView.setText(getString(R.string.signUpWithGoogle));
                        facebookTextView.setText(getString(R.string.signUpWithFacebook));
                        packTextView.setText(R.string.createAnAccount);
                        qqTextView.setText(getString(R.string.signUpWithQQ));

                        // Only one container is visible at a time, and onClick relies on this to
                        // decide which fragment gets the keyboard.
                        registerContainer.setVisibility(View.VISIBLE);
                        loginContainer.setVisibility(View.GONE);
                    } else {
                        loginFragment = (LoginFragment) getSupportFragmentManager()
                                .findFragmentById(R.id.loginFrameLayout);

                        if (loginFragment == null) {
                            loginFragment = new LoginFragment();
                            FragmentTransaction transaction = getSupportFragmentManager()
                                    .beginTransaction();
                            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                            transaction.add(R.id.loginFrameLayout, loginFragment);
                            transaction.commitAllowingStateLoss();
                        }

                        // switch to login mode
                        titleView.setText(getString(R.string.login));
                        accountCheckBox.setText(getString(R.string.register));

                        twitterTextView.setText(getString(R.string.loginWithTwitter));
                        googleTextView.setText(getString(R.string.loginWithGoogle));
                        facebookTextView.setText(getString(R.string.loginWithFacebook));
                        packTextView.setText(R.string.loginIntoYourAccount);
                        qqTextView.setText(getString(R.string.loginWithQQ));

                        registerContainer.setVisibility(View.GONE);
                        loginContainer.setVisibility(View.VISIBLE);
                    }

                    // Skipped on the first call, so only later toggles re-expand the button list.
                    if ((accountListLayout != null) && hasSwitched) {
                        ViewAnimations.expand(accountListLayout);
                    }

                    hasSwitched = true;
                    isRegisterMode = !isRegisterMode;
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * onClick event
     */
    @Override
    public void onClick(View btn) {
        // The third-party buttons only delegate to ThirdPartySdkManager. Their results return
        // through onActivityResult or the LoginListener callbacks.
        switch (btn.getId()) {
            case R.id.btnCancel:
                // finish() runs first, so the overridden finish closes the keyboard before the
                // cancel event is logged.
                finish();

                MobclickAgent.onEvent(context, "AccountActivity", "cancel");
                break;

            case R.id.qqLogin:
                ThirdPartySdkManager.getInstance().onContextDialogDismiss(context, this);

                break;

            case R.id.googlePlayLogin:
                ThirdPartySdkManager.getInstance().onContextCreated(context);
                break;

            case R.id.cbAccount:
                // Runs after the checked listener has switched forms, and collapses the form panel
                // back to the button list.
                createAccountLayout.setVisibility(View.GONE);
                if (accountListLayout != null) {
                    accountListLayout.setVisibility(View.VISIBLE);
                }

                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                // Whichever container has just been hidden gives up the soft keyboard, so no input
                // stays attached to an invisible form.
                if (View.GONE == registerContainer.getVisibility()) {
                    im.hideSoftInputFromWindow(registerContainer.getWindowToken(), 0);
                }

                if (View.GONE == loginContainer.getVisibility()) {
                    im.hideSoftInputFromWindow(loginContainer.getWindowToken(), 0);
                }

                packArrowView.setImageResource(R.drawable.arrow_bottom);
                break;

            case R.id.llPack:
                // Toggles the form panel. When collapsed, it expands the form, collapses the
                // button list and opens the keyboard for the visible fragment. When expanded, it
                // hides the keyboard first and then reverses both animations. The arrow icon
                // follows the state.
                if (View.GONE == createAccountLayout.getVisibility()) {

                    ViewAnimations.expand(createAccountLayout);
                    ViewAnimations.collapse(accountListLayout);

                    if (registerContainer.getVisibility() == View.VISIBLE) {
                        registerFragment.showKeyboard();
                    } else if (loginContainer.getVisibility() == View.VISIBLE) {
                        loginFragment.showKeyboard();
                    }

                    packArrowView.setImageResource(R.drawable.arrow_up);
                } else if (createAccountLayout.getVisibility() == View.VISIBLE) {

                    if (registerContainer.getVisibility() == View.VISIBLE) {
                        registerFragment.hideKeyboard();
                    } else if (loginContainer.getVisibility() == View.VISIBLE) {
                        loginFragment.hideKeyboard();
                    }

                    ViewAnimations.collapse(createAccountLayout);
                    ViewAnimations.expand(accountListLayout);

                    packArrowView.setImageResource(R.drawable.arrow_bottom);
                }
                break;
            case R.id.googleLogin:
                // The button-tap event is counted only for users that StartupPrefs marks as new
                // today.
                if (StartupPrefs.isNewUserToday()) {
                    UmengUtil.onEvent("Newgooglebutton");
                }
                ThirdPartySdkManager.getInstance().onFragmentActivity(this);
                MobclickAgent.onEvent(context, "AccountActivity", "googleLogin");
                break;

            case R.id.facebookLogin:
                ThirdPartySdkManager.getInstance().onContextDialog(context, this);
                break;
            case R.id.twitter_login_button:
                ThirdPartySdkManager.getInstance().onContextDialogCancel(context, this);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A login completed in another activity closes this one using the same logout check as
        // loginWithPlatform. The SDK forwarding below still runs afterwards.
        if (resultCode == IntConstant.INTENT_LOGIN_IS_OK) {
            if (StartupPrefs.isNewUserToday()) {
                UmengUtil.onEvent("Newloginandregistersuccess");
                UmengUtil.onEvent("Newchinaloginandregistersuccess", "APPaccount");
            }
            if (getIntent().getBooleanExtra("logout", false)) {
                startActivity(new Intent(context, HomeActivity.class));
                finish();
            } else {
                Intent i = new Intent();
                setResult(100000, i);
                finish();
            }
        }
        // Any exception from the SDK calls is caught and logged, so a failed third-party sign-in
        // does not crash the screen.
        try {
            ThirdPartySdkManager.getInstance().onActivityResult(requestCode, resultCode, data);

            // An auth result is passed on with this activity as both context and listener. A
            // platform-login result is acted on only when it is RESULT_OK.
            if (requestCode == REQUEST_CODE_PLATFORM_AUTH) {
                ThirdPartySdkManager.getInstance().onIntentDialog(data, this, this);
            }

            if (requestCode == REQUEST_CODE_PLATFORM_LOGIN) {
                if (resultCode == RESULT_OK) {
                    ThirdPartySdkManager.getInstance().onContextCreated(this);
                }
            }
        } catch (Exception e) {
            Log.e("ThirdPart", "third part login failed");
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. When the intent carries "logout",
        // StartActivity is opened on the way out.
        super.onBackPressed();
        MobclickAgent.onEvent(context, "AccountActivity", "cancelLoginOrRegister");
        if (getIntent().getBooleanExtra("logout", false)) {
            Intent versionIntent = new Intent(this, com.cd.minecraft.evdatra.StartActivity.class);
            startActivity(versionIntent);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause in onPause, so each visit is tracked as one page view.
        MobclickAgent.onPageStart("AccountActivity");
        MobclickAgent.onResume(this);
        if (StartupPrefs.isNewUserToday()) {
            UmengUtil.onEvent("Newloginandregister");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Called on every stop, including when another screen covers this one.
        ThirdPartySdkManager.getInstance().onReset();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AccountActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        /* 实现 finish Activity时强制关闭键盘功能 */
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        super.finish();
    }

    @Override
    public void loginWithPlatform(final String account, final String id,
                                  final String avatar, final String token, final String type) {
        // Captured before the request so the success event can report how long the server login
        // took.
        final long startTime = System.currentTimeMillis();
        // Only account and token go to the server; id and avatar are kept for registering a new
        // user.
        WebApiClient.login(this.context, new LoginForm(account, token),
                type, new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleLoginUser((User) result);
                    }

                    private void handleLoginUser(User user) {
                        // A null user is treated as a failed registration.
                        if (user != null) {
                            // The user id is stored before the code is checked, so it is set even
                            // when parsing the account info fails.
                            AccountCenter.NewInstance().setUserId(user.getUserId());

                            ThirdPartySdkManager.getInstance().onStringLongEvent(
                                    "Web Server", "login", "success", startTime);

                            int code = user.getCode();
                            // Code 0 takes the existing-account path: the user is serialized back
                            // to JSON and parsed by RegionDataUtils, where 0 means success. Any
                            // other code goes to VisitorRegister instead.
                            if (code == 0) {
                                int ret = RegionDataUtils.parseAccountInfo(context, new Gson().toJson(user));
                                if (ret == 0) {
                                    GeneralUtils.showToast(context, getString(R.string.other_login_success));
                                    if (StartupPrefs.isNewUserToday()) {
                                        UmengUtil.onEvent("Newloginandregistersuccess");
                                        // The type string picks the platform event. "qq" and any
                                        // unrecognised type both log the China event, with "QQ" or
                                        // "APPaccount" as its value.
                                        switch (type) {
                                            case "google":
                                                UmengUtil.onEvent("Newgoogleloginsuccess");
                                                break;
                                            case "facebook":
                                                UmengUtil.onEvent("Newfacebookloginsuccess");
                                                break;
                                            case "twitter":
                                                UmengUtil.onEvent("Newtwitterloginsuccess");
                                                break;
                                            case "qq":
                                                UmengUtil.onEvent("Newchinaloginandregistersuccess", "QQ");
                                                break;
                                            default:
                                                UmengUtil.onEvent("Newchinaloginandregistersuccess", "APPaccount");
                                                break;
                                        }
                                    }
                                    if (getIntent().getBooleanExtra("logout", false)) {
                                        startActivity(new Intent(context, HomeActivity.class));
                                        finish();
                                    } else {
                                        GeneralUtils.showToast(context, getString(R.string.other_login_success));
                                        Intent i = new Intent();
                                        setResult(100000, i);
                                        finish();
                                    }
                                } else {
                                    GeneralUtils.showToast(context, getString(R.string.other_register_failure));
                                }
                            } else {
                                // 注冊
                                new VisitorRegister(user.getUserId()
                                        + "", user.getToken(), id, avatar, AccountActivity.this)
                                        .register(new VisitorRegister.RegisterCallback() {
                                            @Override
                                            public void onRegistered() {
                                                if (StartupPrefs.isNewUserToday()) {
                                                    UmengUtil.onEvent("Newloginandregistersuccess");
                                                    switch (type) {
                                                        case "google":
                                                            UmengUtil.onEvent("Newgoogleloginsuccess");
                                                            break;
                                                        case "facebook":
                                                            UmengUtil.onEvent("Newfacebookloginsuccess");
                                                            break;
                                                        case "twitter":
                                                            UmengUtil.onEvent("Newtwitterloginsuccess");
                                                            break;
                                                        case "qq":
                                                            UmengUtil.onEvent("Newchinaloginandregistersuccess", "QQ");
                                                            break;
                                                        default:
                                                            UmengUtil.onEvent("Newchinaloginandregistersuccess", "APPaccount");
                                                            break;
                                                    }
                                                }
                                                if (getIntent().getBooleanExtra("logout", false)) {
                                                    startActivity(new Intent(context, HomeActivity.class));
                                                    GeneralUtils.showToast(context, getString(R.string.other_register_success));
                                                    finish();

                                                } else {
                                                    Intent i = new Intent();
                                                    setResult(100000, i);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onRegisterFailed() {
                                                GeneralUtils.showToast(context, context.getString(R.string.other_register_failure));
                                            }
                                        });
                            }
                        } else {
                            GeneralUtils.showToast(context, getString(R.string.other_register_failure));
                        }

                    }

                    @Override
                    public void onError(String error) {

                        // An error containing "100000" anywhere in its text opens the banned-user
                        // dialog instead of the generic failure toast.
                        if (error.contains("100000")) {
                            AppDialog.showBannedUser(context, error);
                            return;
                        }
                        GeneralUtils.showToast(context, getString(R.string.other_login_fails));

                    }
                });

    }

    @Override
    public void showRegisterFailure() {
        GeneralUtils.showToast(context, getString(R.string.other_register_failure));
    }

    /**
     * Both fragment-interaction callbacks are no-ops.
     */
    @Override
    public void onFragmentInteraction(String id) {
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void thirdPartyLogin(final String account, String id, final String token, final String type) {
        loginWithPlatform(account, id, "", token, type);
    }
}
