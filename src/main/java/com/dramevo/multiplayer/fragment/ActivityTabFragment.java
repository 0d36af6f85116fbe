/*
 * Hosts an activity web page inside a tab, builds its address from the signed-in user's id and
 * locale, and lets the page call back into the app. onCreate finishes the url from the arguments,
 * createView binds the views, and initData sets up the WebView, registers this fragment as the
 * script object js and loads the url. Link taps pass through UrlWebViewClient, which sends each
 * link to a store intent, a download, a purchase listener, an outside app or the same WebView.
 * After the first load completes, FullscreenChromeClient handles fullscreen video by swapping the
 * WebView for the player view and hiding the toolbar, the tab bar and pager swiping.
 */
package com.dramevo.multiplayer.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseBuyVipFragment;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.activity.PropsMallActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.ApkDownloader;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.WebViewHelper;
import com.dramevo.multiplayer.view.BanSlideViewPager;
import com.dramevo.multiplayer.view.ProgressWebView;

public class ActivityTabFragment extends BaseBuyVipFragment {
    /**
     * Argument key read by onCreate; when the value is absent or null, a fixed default address is
     * used instead.
     */
    public static final String PARAM_URL = "paramUrl";

    private ProgressWebView webView;
    private FrameLayout webContainer;
    private String url;
    private BanSlideViewPager viewPager;

    /**
     * Created only in onLoadComplete, so fullscreen handling starts after the first page load has
     * completed.
     */
    private WebChromeClient chromeClient = null;
    /**
     * Non-null while a fullscreen view replaces the WebView; onShowCustomView and onHideCustomView
     * both use it to ignore a second show or a stray hide.
     */
    private View customView = null;
    /**
     * Callback of the current fullscreen view, told in onHideCustomView once the view has been
     * removed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback = null;



    /**
     * Stores the url under PARAM_URL; a null url ends up with the same default address as the
     * no-argument factory.
     */
    public static ActivityTabFragment newInstance(String url) {
        Bundle args = new Bundle();
        ActivityTabFragment fragment = new ActivityTabFragment();
        args.putString(PARAM_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Still sets an empty argument Bundle, because onCreate builds the url only when
     * getArguments() is non-null.
     */
    public static ActivityTabFragment newInstance() {
        Bundle args = new Bundle();
        ActivityTabFragment fragment = new ActivityTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(PARAM_URL);
            if (url == null)
                url = "https://activity.example/Mc/index.html";

            // Appends the user id and locale as query parameters, choosing ? or & by whether the
            // address already has a query; for example page.html?a=1 becomes
            // page.html?a=1&userId=<id>&lang=<locale>.
            if (url.contains("?")) {
                url += "&userId=";
            } else {
                url += "?userId=";
            }
            // Addresses containing "christmas" also receive the account token as the key parameter
            // plus a fixed extra parameter.
            if (url.contains("christmas")) {
                url += AccountCenter.NewInstance().getUserId() + "&lang=" + GeneralUtils.getLocaleString()
                        + "&key=" + AccountCenter.NewInstance().getToken() + "&cnmjymnsgsb";
            } else {
                url += AccountCenter.NewInstance().getUserId() + "&lang=" + GeneralUtils.getLocaleString();
            }

            // the token after "&key=" is kept out of the log
            Log.e("mActivityTab", url.split("&key=")[0]);
        }
    }



    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_nine_store);
        webView = (ProgressWebView) getViewById(R.id.webView);
        // Registers this fragment with the purchase listener before the page loads; the same call
        // is repeated when a tapped link contains "open".
        ThirdPartySdkManager.getInstance().onContextListenerPurchase(mContext, this);
        webContainer = (FrameLayout) getViewById(R.id.webFrameLayout);
        // The pager belongs to the host activity, so the fragment must be attached here;
        // FullscreenChromeClient later locks and unlocks its swiping.
        viewPager = (BanSlideViewPager) getActivity().findViewById(R.id.vpActivityPage);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reloads the page every time the fragment pauses, so the page starts over when the user
        // comes back to the tab.
        webView.reload();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        WebViewHelper.create(webView, mContext);
        // Exposes the @JavascriptInterface methods below to page script under the name js, for
        // example js.jumpVip().
        webView.addJavascriptInterface(this, "js");
        webView.setWebViewClient(new UrlWebViewClient());
        // The scroll callback is left empty; only the load-complete callback is used, to install
        // the fullscreen chrome client.
        webView.setOnScrollChangeListener(new ProgressWebView.ScrollChangeListener() {
            @Override
            public void onScrollDelta(int dx, int dy) {

            }

            @Override
            public void onLoadComplete() {
                chromeClient = new FullscreenChromeClient();
                webView.setWebChromeClient(chromeClient);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Page script calls these methods on a WebView background thread rather than the UI thread;
     * each one only reads data or starts an activity through mContext.
     */
    @JavascriptInterface
    public void showSuperPlayer() {
        // Opens SpringboardActivity directly with a fixed springboard type and a PVP game setup,
        // instead of going through SpringboardLauncher.
        Intent intent = new Intent(mContext, SpringboardActivity.class);
        intent.putExtra("springboardType", 33);
        intent.putExtra("nickName", mContext.getString(R.string.super_gamer));
        intent.putExtra("stringParam", "PVP");
        intent.putExtra("gameName", "Hunger Game");
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void showDailyTask() {
        SpringboardLauncher.startSpringboardByNickName(mContext, 5, mContext.getString(R.string.task));
    }

    @JavascriptInterface
    public String getUidOrUserId() {
        // Returns the device id when getDeviceId2 gives one, and falls back to the account user id
        // as a string only when it returns null.
        String deviceId = GeneralUtils.getDeviceId2(mContext);
        return deviceId == null ? String.valueOf(AccountCenter.NewInstance().getUserId()) : deviceId;
    }

    @JavascriptInterface
    public void showMallActivity() {
       mContext.startActivity(new Intent(mContext, PropsMallActivity.class));
    }

    @JavascriptInterface
    public void jumpVip() {
        mContext.startActivity(new Intent(mContext, VipActivity.class));
    }

    /**
     * True only when the link has the same scheme and host as the url field; port and path are not
     * compared, and a start url without a host or scheme never matches.
     */
    private boolean isTrustedUrl(String link) {
        Uri target = Uri.parse(link);
        Uri start = Uri.parse(url);
        return start.getHost() != null && start.getHost().equals(target.getHost())
                && start.getScheme() != null && start.getScheme().equals(target.getScheme());
    }

    private class FullscreenChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while one is active is dismissed at once, so only one custom
            // view is ever shown.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The WebView leaves the container and the player view takes its place;
            // onHideCustomView reverses this swap.
            webContainer.removeView(webView);
            webContainer.addView(view);
            customView = view;
            customViewCallback = callback;

            //fullscreen
            if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // Applied only when the activity is not already landscape, so the fullscreen
                // flags, the hidden bars and the locked pager are set once.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().findViewById(R.id.toolbar).setVisibility(View.GONE);
                getActivity().findViewById(R.id.tlActivityTab).setVisibility(View.GONE);
                viewPager.setScrollBle(false);
            }
        }

        @Override
        public void onHideCustomView() {
            // Returns early when nothing is shown, so the WebView is never added to the container
            // twice.
            if (customView == null) {
                return;
            }
            // Remove the custom view from its container.
            webContainer.removeView(customView);
            customView = null;
            webContainer.addView(webView);
            // Notifies the WebView that the fullscreen view is gone, but only after the WebView is
            // back in the container.
            customViewCallback.onCustomViewHidden();

            //back to portrait
            if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                // Mirrors the landscape branch of onShowCustomView, restoring portrait, the window
                // flags, the toolbar, the tab bar and pager swiping.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.tlActivityTab).setVisibility(View.VISIBLE);
                viewPager.setScrollBle(true);
            }
        }

    }

    private class UrlWebViewClient extends WebViewClient {
        /**
         * The url parameter shadows the field. Branches test substrings of the tapped link in
         * order, so the first match wins: a link containing both "google" and ".apk" is
         * downloaded. Always returns true, so this WebView navigates only through the explicit
         * loadUrl branch.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent();
            // Links containing "nineapps" go in a new task to whatever activity handles that data
            // URI; a failure to start is only printed.
            if (url.contains("nineapps")) {
                try {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains(".apk")) {
                // The file name is the text between the last slash and the last dot, so
                // .../files/game.apk gives game; the new ApkDownloader is not kept.
                new ApkDownloader(mContext, url.substring((url.lastIndexOf("/") + 1), url.lastIndexOf(".")), url);
                showToast(R.string.downLoading);
            } else if (url.contains("open")) {
                String vipType = url.substring(url.lastIndexOf("VIPType=") + 8, url.lastIndexOf("VIPType=") + 9);
                ThirdPartySdkManager.getInstance().onContextListenerPurchase(mContext, ActivityTabFragment.this);
            } else if (url.contains("twitter") || url.contains("facebook") || url.contains("vkontakte") ||
                    url.contains("ok.ru") || url.contains("google")) {
                // Social-site and Google links open in an outside app through ACTION_VIEW.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else if (isTrustedUrl(url)) {
                // Links with the start url's scheme and host stay in this WebView.
                view.loadUrl(url);
            } else {
                // Anything else goes to an outside app; if no app can open it, the exception is
                // printed and the tap is dropped.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Counts every finished page load, and counts a separate event for urls that contain
            // "christmas" but neither "Discount" nor "NineStore".
            UmengUtil.onEvent("LoadingDisHtmlSuccess");
            if (!(url.contains("Discount")) && !(url.contains("NineStore")) && url.contains("christmas"))
                UmengUtil.onEvent("ChristmasActivity");
        }
    }
}
