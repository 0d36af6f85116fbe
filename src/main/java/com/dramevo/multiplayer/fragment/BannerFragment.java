/*
 * Loads a banner URL from the arguments into a WebView and handles back navigation. createView
 * configures scripting, DOM storage and a default WebViewClient. initData loads the URL if one is
 * present. The title bar's back button steps back through page history first, and onDestroy
 * destroys the WebView.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.template.TemplateFragment;

/**
 * Shows an "inside" home banner's page (TPL from the room list's banner, titled by the banner's
 * introduction, URL in "home.banner.url"). Links stay in this view; back goes back in its history
 * before closing.
 */
public class BannerFragment extends TemplateFragment {
    public static final String BANNER_URL = "home.banner.url";

    private WebView webView;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_banner);
        webView = getViewById(R.id.wvBanner);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String url = getArguments() != null ? getArguments().getString(BANNER_URL) : null;
        // Without a URL the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onLeftButtonClick(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onLeftButtonClick(view);
        }
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
