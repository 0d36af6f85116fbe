/*
 * Configures a WebView once, at construction, for JavaScript, DOM storage, cache-first loading,
 * and a database and app cache kept in files/webcache and capped at 30 MB. A client attached at
 * the end logs resource loads and page starts and keeps every link inside the same view. Instances
 * come only from create, and each keeps the context it was given.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

public class WebViewHelper {

    private static final String TAG = WebViewHelper.class.getSimpleName();
    /**
     * 30 × 1024 × 1024 = 31457280 bytes.
     */
    private static final int maxCacheSize = 30 * 1024 * 1024;
    /**
     * The leading slash is needed because the name is appended straight to the absolute files
     * path.
     */
    private static final String cacheDirName = "/webcache";

    private Context context;

    public static WebViewHelper create(WebView webView, Context context) {
        return new WebViewHelper(webView, context);
    }

    private WebViewHelper(WebView webView, Context context) {
        this.context = context;
        String path = context.getFilesDir().getAbsolutePath();
        configure(webView, path);
    }

    private void configure(@android.support.annotation.NonNull WebView webView, String path) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Cached copies are used even when expired, and the network only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        String cachePath = path + cacheDirName;
        Log.i(TAG, "cachePath=" + cachePath);
        webView.getSettings().setDatabasePath(cachePath);
        webView.getSettings().setAppCachePath(cachePath);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCacheMaxSize(maxCacheSize);
        webView.setWebViewClient(new LoggingWebViewClient());
    }

    private class LoggingWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView webView, String url) {
            Log.i(TAG, "onLoadResource url=" + url);
            super.onLoadResource(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Loading the URL here and returning true keeps each link navigation inside this
            // WebView instead of handing it to another app.
            Log.i(TAG, "intercept url=" + url);
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e(TAG, "onPageStarted");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Children are deleted before their folder because File.delete fails on a non-empty directory;
     * a null or missing file is ignored.
     */
    private static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    deleteRecursively(f);
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }
}
