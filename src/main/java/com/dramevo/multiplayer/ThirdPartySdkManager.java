/*
 * Adapts the app's AbstractAppListener hooks to third-party SDKs for ads, analytics, in-app
 * billing, social login and sharing, as one lazily built singleton. Building it starts the Mobile
 * Ads, Facebook and Twitter SDKs and, when Play Services is usable, the push-token service.
 * Billing work goes through the pushManager field: onContextPurchaseListener sets it, onJoin
 * clears it, and the billing hooks that use it do nothing while it is null. Each login flow
 * (Facebook, Twitter, Google, QQ) ends in LoginListener.thirdPartyLogin with an id, a name, a
 * token and a provider tag, and logs the outcome to Umeng. The host must pass activity results to
 * onActivityResult or onContextActivityResultListener, or the Facebook, Twitter and billing
 * callbacks never fire.
 */
package com.dramevo.multiplayer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.logic.CmAdLoader;
import app.logic.GpgsLogin;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.data.loader.CheckAppVersion;
import com.dramevo.multiplayer.interfaces.AbstractAppListener;
import com.dramevo.multiplayer.interfaces.FieldChangeListener;
import com.dramevo.multiplayer.interfaces.LoginListener;
import com.dramevo.multiplayer.interfaces.PurchaseListener;
import com.dramevo.multiplayer.interfaces.TaskCallback;
import com.dramevo.multiplayer.service.FcmRegistrationIntentService;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.ImageLoader;
import com.dramevo.multiplayer.util.ShareHelper;
import com.dramevo.multiplayer.util.ShareUtil;
import com.dramevo.multiplayer.util.StartupPrefs;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.UnityAdManager;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import auth.GoogleAuthApi;

import io.fabric.sdk.android.Fabric;

import purchase.BillingManager;
import purchase.PurchaseDispatcher;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Several hook names do not describe the work their bodies do. For example, onPause calls
 * CmAdLoader.initSdk, onHide schedules an inventory query, and onContextDialog starts a Facebook
 * login, so read each body before wiring a new caller.
 */
public class ThirdPartySdkManager extends AbstractAppListener{

    public static final String EMPTY_STRING = "";

    /**
     * Consumer key and secret from which initSdks builds the TwitterAuthConfig.
     */
    private static final String twitterConsumerSecret = "YOUR_TWITTER_CONSUMER_SECRET";
    private static final String twitterConsumerKey = "YOUR_TWITTER_CONSUMER_KEY";
    /**
     * The single instance, set on the first getInstance call and kept for the life of the process.
     */
    private static ThirdPartySdkManager instance;
    /**
     * Created by the first Facebook login. Both activity-result hooks skip it while it is still
     * null.
     */
    private CallbackManager callbackManager;
    /**
     * Created by the first Twitter login and reused afterwards. onActivityResult passes results to
     * it so the authorize callback can complete.
     */
    private TwitterAuthClient twitterAuthClient;
    /**
     * Billing manager taken from BillingManager.getInstance in onContextPurchaseListener and
     * nulled by onJoin. Every billing hook checks it for null first.
     */
    private BillingManager pushManager;
    /**
     * The Play Games helper for the most recent Activity. onContextCreated replaces it and onReset
     * stops its sign-in.
     */
    private GpgsLogin googlePlayGamesHelper;
    /**
     * Built on the first Google sign-in and reused after that, so it stays auto-managed by the
     * FragmentActivity that was current at that first call.
     */
    private GoogleApiClient googleApiClient;
    /**
     * The app config's statistics switch (LoadAppConfigTask sets it from isStatisticsAPI): request
     * timings go to analytics only while it is on.
     */
    public static boolean SKIP_APMOBLIE = false;
    public static final String APP_ID_ONE = "YOUR_APP_ID_ONE";
    public static final String APP_ID_TWO = "YOUR_APP_ID_TWO";
    public static final String APP_ID_THREE = "YOUR_APP_ID_THREE";

    /**
     * Creates the instance on first use from the application context, so the SDKs start on the
     * first call rather than at class load, and no Activity is held.
     */
    public static ThirdPartySdkManager getInstance() {
        if (instance == null) {
            instance = new ThirdPartySdkManager(App.getAppContext());
        }
        return instance;
    }

    private ThirdPartySdkManager(Context applicationContext) {
        initSdks(applicationContext);
    }

    /**
     * Each SDK starts in its own try block, so a failure in one still lets the later ones start.
     * The Facebook/Twitter block also catches VerifyError, which is an Error, not an Exception,
     * and so would otherwise escape. A failure in that block is dropped without a log.
     */
    private void initSdks(final Context context) {
        try{
            MobileAds.initialize(context);
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            FacebookSdk.sdkInitialize(context);
            TwitterAuthConfig authConfig = new TwitterAuthConfig(twitterConsumerKey, twitterConsumerSecret);
            Fabric.a(context, new Twitter(authConfig));
        }catch (Exception | VerifyError e){

        }
        try {
            // The FCM registration service is started only when Play Services reports SUCCESS.
            // Otherwise this step is skipped with only the log from checkGooglePlayServices.
            if (checkGooglePlayServices(context)) {
                Intent intent = new Intent(context, FcmRegistrationIntentService.class);
                context.startService(intent);
            }
        }catch (Exception ex){
            Log.e("GooglePlay", "fetchGCMDeviceToken failed");
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. Any other status, such as missing or
     * out-of-date services, logs and returns false.
     */
    private boolean checkGooglePlayServices(Context context){
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if(result != ConnectionResult.SUCCESS) {
            Log.i("GooglePlay", "This device is not supported.");
            return false;
        }
        return true;
    }

    /**
     * Creates the tracker once and caches it in the field below. The method is synchronized so two
     * threads logging at the same moment cannot both build one.
     */
    private synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.a(App.getAppContext());
            tracker = analytics.a("YOUR_GA_TRACKING_ID");
        }
        return tracker;
    }

    private Tracker tracker;

    @Override
    public void onStringTriple(String category, String action, String label) {
        // Analytics failures are swallowed, so event logging can never break the caller. Unlike
        // timing events, these are sent even when SKIP_APMOBLIE is false.
        try {
            getTracker().a(new HitBuilders.EventBuilder().a(category).b(action).c(label).b());
        }catch (Exception ignored){}
    }

    @Override
    public void onStringLongEvent(String category, String action, String label, long value) {
        // Timing hits are sent only when SKIP_APMOBLIE is set. The value argument is a start
        // time in milliseconds, not a duration. For example, value 1000 with the clock at 4500
        // reports 3500.
        if(SKIP_APMOBLIE){
            try{
                getTracker().a(new HitBuilders.TimingBuilder().b(category).a(System.currentTimeMillis() - value).a(action).c(label).b());
            }catch (Exception ignored){}
        }
    }

    /**
     * Feeds results to Facebook and Twitter but not to billing. onContextActivityResultListener
     * covers billing and Facebook but not Twitter, so the host must pick the hook that matches the
     * flow it started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if(twitterAuthClient != null){
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onContextActivityResultListener(Context context, int requestCode, int resultCode, Intent data, PurchaseListener receiver) {
        if(pushManager != null) {
            pushManager.onActivityResult(requestCode, resultCode, data);
        }
        if(callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onContextPurchase(Context context, Purchase purchase) {
        // Goes straight to PurchaseDispatcher, so it works even when pushManager is null.
        PurchaseDispatcher.dispatchPurchase(context, purchase);
    }

    @Override
    public void onInit() {
        // Acts only on BillingManager's static side and leaves pushManager as it is.
        BillingManager.reset();
    }

    @Override
    public void onJoin() {
        // Shuts billing down and drops the reference. Until onContextPurchaseListener runs again,
        // every billing hook that checks pushManager does nothing.
        BillingManager.terminate();
        pushManager = null;
    }

    /**
     * The name some screens use for onContextPurchaseListener.
     */
    public void onContextListenerPurchase(Context context, PurchaseListener listener) {
        onContextPurchaseListener(context, listener);
    }

    @Override
    public void onContextPurchaseListener(Context context, PurchaseListener listener) {
        // Each call replaces the previous manager with the one BillingManager.getInstance returns
        // for this context and listener.
        pushManager = BillingManager.getInstance(context, listener);
    }

    @Override
    public void onPurchaseListener(PurchaseListener listener) {
        // With no manager yet, the new listener is not stored anywhere. Call
        // onContextPurchaseListener first.
        if(pushManager != null) {
            pushManager.setListener(listener);
        }
    }

    @Override
    public void onLoad() {
        if(pushManager != null){
            // Billing setup runs only once a manager exists, so onContextPurchaseListener must
            // come before onLoad.
            pushManager.setupBilling();
        }
    }
    @Override
    public void onHide() {
        if(pushManager != null) {
            // Queues an inventory query on the current manager.
            pushManager.scheduleQueryInventory();
        }
    }

    @Override
    public void onActivityPayCodeShort(Activity activity, String SKU_ID, int count, String purchasePayload) {
        if(pushManager != null) {
            // Starts a purchase for one SKU with the given count and payload. Without a manager
            // the request is dropped with no callback.
            pushManager.launchPurchaseFlow(activity, SKU_ID, count, purchasePayload);
        }
    }

    @Override
    public void onPurchase(Purchase purchase) {
        if(pushManager != null) {
            // Consumes the purchase through the current manager, or does nothing if there is none.
            pushManager.consumePurchase(purchase);
        }
    }

    @Override
    public void onActivityListPay(Activity activity, List<String> SKU_IDs, String BASE64_PUBLIC_KEY, int count, String purchasePayload, String explain, String certificate) {
        if(pushManager != null) {
            // Starts a batch purchase for the SKU list, passing the public key, count and payload
            // on to the manager.
            pushManager.launchBatchPurchaseFlow(activity, SKU_IDs, BASE64_PUBLIC_KEY, count, purchasePayload);
        }
    }

    @Override
    public void onStop() {
        // The ad hooks below hand off to the ad classes: UnityAdManager here and in
        // onContextClosed, CmAdLoader in onPause and onResume.
        UnityAdManager.recordTaskCompleted();
    }

    @Override
    public void onPause() {
        CmAdLoader.initSdk();
    }

    @Override
    public void onResume() {
        CmAdLoader.preloadAds();
    }

    @Override
    public void onContextClosed(Context context) {
        UnityAdManager.showVideoAd(context);
    }

    @Override
    public void onActivityToggle(Activity activity, boolean value) {
        // Runs the version check on App.executorService, so it does not queue behind other
        // AsyncTasks on the default serial executor.
        new CheckAppVersion(activity, value).executeOnExecutor(App.executorService);
    }

    public void onContextTextPair(Context context, String title, String content) {
        // Opens the app's store listing with ACTION_VIEW. The intent holds only that URI.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evdatra.peonlinebox.mcmultiplayer")));
    }

    @Override
    public boolean isAvailable() {
        // Reports whether UnityAdManager can show a video ad right now.
        return UnityAdManager.canShowVideoAd();
    }

    @Override
    public void onActivityListenerFlag(Activity activity, FieldChangeListener listener, boolean isLandscape) {
        // Sets up Unity ads for this activity with the change listener and orientation flag.
        UnityAdManager.initialize(activity, listener, isLandscape);
    }

    /**
     * Facebook login. The login callback is registered once, when callbackManager is first
     * created, and it keeps the context and listener from that first call. Later calls reuse that
     * registration.
     */
    @Override
    public void onContextDialog(final Context context, final LoginListener listener) {
        try {
            if (callbackManager == null){
                callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The callback is a raw FacebookCallback, so the result arrives as Object
                        // and is cast here.
                        LoginResult result =  (LoginResult) o;
                        handleLoginResult(result);
                    }

                    public void handleLoginResult(LoginResult result) {
                        String authId = result.getAccessToken().getUserId();
                        Log.d("Facebook", String.format("id: %s", authId));
                        // The display name comes from the SDK's current profile, not from the
                        // LoginResult.
                        Profile profile = Profile.getCurrentProfile();
                        String name = profile.getName();
                        System.out.println(profile.getProfilePictureUri(20, 20));
                        System.out.println(profile.getLinkUri());
                        // Sends the Facebook user id, the profile name and the access token
                        // string, tagged "facebook".
                        listener.thirdPartyLogin(authId, name, result.getAccessToken().getToken(), "facebook");
                        MobclickAgent.onEvent(context, "AccountActivity", "FacebookLoginSuccess");
                    }

                    @Override
                    public void onCancel() {
                        Log.d("Facebook", "fackbook login cancel");
                        MobclickAgent.onEvent(context, "AccountActivity", "FacebookLoginCancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.d("Facebook", "facebook login error:"+error.getMessage());
                        MobclickAgent.onEvent(context, "AccountActivity", "FacebookLoginFailed");
                        GeneralUtils.showToast(context, context.getString(R.string.fb_login_failed));
                    }
                });
            }
            // The context must be an Activity. A failed cast or SDK exception lands in the catch
            // below and is only logged. Read permissions are public_profile and user_friends.
            LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile", "user_friends"));
            MobclickAgent.onEvent(context, "AccountActivity", "facebookLogin");
            // The extra Umeng event counts button taps only from users StartupPrefs marks as new
            // today.
            if(StartupPrefs.isNewUserToday()){
                UmengUtil.onEvent("Newfacebookbutton");
            }
        }catch (Exception e){
            Log.e("Facebook", "facebook login failed");
        }
    }

    @Override
    public void onContextDialogCancel(final Context context, final LoginListener listener) {
        try{
            if(twitterAuthClient == null){
                twitterAuthClient = new TwitterAuthClient();
            }
            // This new-user event is logged before the install check, so it is counted even when
            // the Twitter app is missing.
            if(StartupPrefs.isNewUserToday()){
                UmengUtil.onEvent("Newtwitterbutton");
            }
            // Twitter login needs the Twitter app installed. Without it the user sees a toast and
            // the method returns before authorize.
            if(!GeneralUtils.isPackageInstalled(context, "com.twitter.android")) {
                GeneralUtils.showToast(context, context.getString(R.string.install_twitter));
                return;
            }
            twitterAuthClient.authorize((Activity) context, new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    try{
                        TwitterSession session = result.data;
                        Log.d("TwitterKit", String.format("Login Success: userId: %s", session.getUserId()));
                        // The numeric user id is turned into a string by concatenation. The token
                        // is the session's auth token. Any exception here is only logged, so the
                        // listener may not hear about it.
                        listener.thirdPartyLogin(session.getUserId()+"", session.getUserName(), session.getAuthToken().token, "twitter");
                        MobclickAgent.onEvent(context, "AccountActivity", "TwitterLoginSuccess");
                    }catch (Exception e){
                        Log.e("TwitterKit", "success exception");
                    }
                }

                @Override
                public void failure(TwitterException exception) {
                    // On failure the user sees a toast. The listener is not called.
                    Log.d("TwitterKit", String.format("Login with Twitter failure: %s", exception.getMessage()));
                    MobclickAgent.onEvent(context, "AccountActivity", "TwitterLoginFailed");
                    GeneralUtils.showToast(context, context.getString(R.string.twitter_login_failed));
                }
            });
            // This event records the attempt right after authorize is started, before its outcome
            // is known.
            MobclickAgent.onEvent(context, "AccountActivity", "twitterLogin");
        }catch (Exception e){
            Log.e("TwitterKit", "init twitter login failed");
        }
    }

    public void onContextCreated(Context activity) {
        // Sign-in is attempted only when the Play Games app is installed. A new helper is bound to
        // each Activity passed in and replaces the previous one.
        if (GeneralUtils.isPackageInstalled(activity, "com.google.android.play.games")) {
            if (googlePlayGamesHelper != null) {
                googlePlayGamesHelper.stopSignIn();
            }
            googlePlayGamesHelper = new GpgsLogin((Activity) activity);
            googlePlayGamesHelper.startSignIn();
        }
    }

    @Override
    public void onReset() {
        if (googlePlayGamesHelper != null)
            googlePlayGamesHelper.stopSignIn();
    }

    @Override
    public void onFragmentActivity(final FragmentActivity activity) {
        try{
            // Without usable Play Services, the platform error dialog is shown with request code 0
            // and sign-in stops there.
            int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
            if(code != ConnectionResult.SUCCESS){
                GooglePlayServicesUtil.showErrorDialogFragment(code, activity, 0);
                return;
            }
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.d)
                    .c()
                    .d();
            if(googleApiClient == null) {
                // enableAutoManage ties the client's connect and disconnect to the given
                // FragmentActivity. A connection failure only shows a toast.
                googleApiClient = new GoogleApiClient.Builder(activity)
                        .enableAutoManage(activity, new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult connectionResult) {
                                GeneralUtils.showToast(activity, "connection failed");
                            }
                        })
                        .addApi(GoogleAuthApi.SIGN_IN_API, gso)
                        .build();
            }
            // The sign-in intent comes from the shared client. Request code 9002 is what the
            // host's result handling must match.
            Intent intent = GoogleAuthApi.SIGN_IN_CLIENT.a(googleApiClient);
            // The result comes back through onIntentDialog
            activity.startActivityForResult(intent, 9002);
        }catch (Exception e){
            Log.e("GooglePlay", "googleLogin failed");
        }
    }

    @Override
    public void onIntentDialog(Intent intent, Context context, LoginListener listener) {
        // Parses the sign-in result out of the returned intent. If result.b() is true, the
        // account's a() and e() values take the id and name places that Facebook uses, with an
        // empty token and the tag "google". Otherwise only the failure event and toast happen.
        GoogleSignInResult result = GoogleAuthApi.SIGN_IN_CLIENT.a(intent);
        Log.d("google-login", "handleSignInResult:" + result.b());
        if (result.b()) {
            GoogleSignInAccount acct = result.a();
            Log.e("ThirdPartRegister", "google:" + acct.e());
            listener.thirdPartyLogin(acct.a(), acct.e(), "", "google");
            MobclickAgent.onEvent(context, "AccountActivity", "GoogleLoginSuccess");
            GeneralUtils.showToast(context, context.getString(R.string.google_login_success));
        } else {
            MobclickAgent.onEvent(context, "AccountActivity", "GoogleLoginFailed");
            GeneralUtils.showToast(context, context.getString(R.string.google_login_failed));
        }
    }

    /**
     * The share hooks differ only in which ShareHelper method they call and which slots they fill.
     * Pair variants pass two strings and two nulls, triple variants add a third string, and Uri
     * variants fill only the last two slots.
     */
    @Override
    public void onActivityStringPair(Activity activity, String icon, String name) {
        ShareHelper.share(activity, icon, name, null, null);
    }

    @Override
    public void onActivityStringTriple(Activity activity, String icon, String name, String mail) {
        ShareHelper.share(activity, icon, name, mail, null);
    }

    @Override
    public void onActivityUri(Activity activity, String image, Uri username) {
        ShareHelper.share(activity, null, null, image, username);
    }

    @Override
    public void onContextStringPairCancel(Context context, String icon, String name) {
        ShareHelper.share(context, icon, name, null, null);
    }

    @Override
    public void onContextStringTriple(Context context, String icon, String name, String mail) {
        ShareHelper.share(context, icon, name, mail, null);
    }

    @Override
    public void onContextUri(Context context, String image, Uri username) {
        ShareHelper.share(context, null, null, image, username);
    }

    /**
     * The Activity variants whose names end in Cancel use shareInActivity instead of share. Only
     * the method called differs.
     */
    @Override
    public void onActivityStringPairCancel(Activity activity, String icon, String name) {
        ShareHelper.shareInActivity(activity, icon, name, null, null);
    }

    @Override
    public void onActivityStringTripleCancel(Activity activity, String icon, String name, String mail) {
        ShareHelper.shareInActivity(activity, icon, name, mail, null);
    }

    @Override
    public void onActivityUriCancel(Activity activity, String image, Uri username) {
        ShareHelper.shareInActivity(activity, null, null, image, username);
    }

    /**
     * QQ login: the QQ account's openid and access token go to the listener as a "qq" login.
     */
    public void onContextDialogDismiss(final Context context, final LoginListener listener) {
        try {
            // A new Tencent instance is made on each call from ShareUtil.QQ_APP_ID, with scope
            // "all". The context must be an Activity, or the cast fails and is only logged.
            Tencent.createInstance(ShareUtil.QQ_APP_ID, context).login((Activity) context, "all", new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    // optString returns an empty string for a missing key, so a response without
                    // openid still reaches the listener, with empty values. The openid is sent as
                    // both id and name.
                    JSONObject json = (JSONObject) response;
                    String openId = json.optString("openid");
                    listener.thirdPartyLogin(openId, openId, json.optString("access_token"), "qq");
                    MobclickAgent.onEvent(context, "AccountActivity", "QQLoginSuccess");
                }

                @Override
                public void onError(UiError error) {
                    Log.d("QQ", "qq login error:" + error.errorMessage);
                    MobclickAgent.onEvent(context, "AccountActivity", "QQLoginFailed");
                    // The toast shows the SDK's own error text.
                    GeneralUtils.showToast(context, error.errorMessage);
                }

                @Override
                public void onCancel() {
                    MobclickAgent.onEvent(context, "AccountActivity", "QQLoginCancel");
                }
            });
            MobclickAgent.onEvent(context, "AccountActivity", "qqLogin");
        } catch (Exception e) {
            Log.e("QQ", "qq login failed");
        }
    }

    /**
     * Shares the link with the title to a QQ friend; the callback hears how it ended.
     */
    public void shareToQQ(Context context, String url, String appName, String title, TaskCallback callback) {
        // The callback is wrapped by toUiListener, so it hears the QQ outcome as complete, error
        // or cancel.
        ShareUtil.shareToQQ((Activity) context, url, title, toUiListener(callback));
    }

    /**
     * Shares the link with the title and pictures to QQ Zone.
     */
    public void shareToQZone(Context context, String url, String appName, String title, ArrayList<String> imageUrls, TaskCallback callback) {
        ShareUtil.shareToQZone((Activity) context, url, title, imageUrls, toUiListener(callback));
    }

    /**
     * Sends the title and link to WeChat: to a chat when toFriend, else to Moments. Without WeChat
     * the system share sheet offers the other apps.
     */
    public void shareToWeChat(String url, String appName, String title, boolean toFriend) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The shared text is the title, one space, then the URL. For example, title "Join" and url
        // "u" give "Join u". The app name goes in as the subject.
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        intent.setComponent(new ComponentName("com.tencent.mm",
                toFriend ? "com.tencent.mm.ui.tools.ShareImgUI" : "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        // Uses the application context, not an Activity, to start the share.
        ShareHelper.startShare(App.getAppContext(), intent);
    }

    /**
     * Maps each of Tencent's three outcomes to the matching TaskCallback method. An error passes
     * on its code, message and detail. The callback must not be null, since each method calls it
     * directly.
     */
    private static IUiListener toUiListener(final TaskCallback callback) {
        return new IUiListener() {
            @Override
            public void onComplete(Object response) {
                callback.onComplete();
            }

            @Override
            public void onError(UiError error) {
                callback.onError(error.errorCode, error.errorMessage, error.errorDetail);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
    }

    @Override
    public void onAdLayoutBind(Context activity, String adPlacementId, long position, MultiTypeAdapter adapter, ViewHolder holder, FrameLayout layout, RelativeLayout relativeLayout) {
        // Shows a third-party ad for this placement and list position inside the given adapter row
        // and layouts.
        CmAdLoader.showThirdPartyAd(activity, adPlacementId, position, adapter, holder, layout, relativeLayout);
    }

    @Override
    public void onImageLoad(ImageView view, String url) {
        // Loads the image at url into the view through the app's ImageLoader.
        ImageLoader.displayImage(view, url);
    }

    @Override
    public void onRequestResponse(String url, com.android.volley.toolbox.ImageLoader.ImageListener imageListener) {
        // Loads the url through the app's ImageLoader, which reports back to the Volley
        // ImageListener.
        ImageLoader.loadImage(url, imageListener);
    }

    @Override
    public void onLayoutVisibility(Context context, String uri, FrameLayout frameLayout, boolean isLandscape) {
        // Shows the quit ad for the given uri in the frame layout.
        CmAdLoader.showQuitAd(context, uri, frameLayout);
    }
}
