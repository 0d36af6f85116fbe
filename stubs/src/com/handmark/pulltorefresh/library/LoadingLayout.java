// Part of the stand-in for the Android-PullToRefresh library: the header/footer strip, a plain text line
// showing the pull, release or refreshing label (and the last-updated label under it).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A single centred TextView, unlike the library's abstract FrameLayout with an image and separate
 * header and sub-header texts; here the last-updated label is joined under the main label on a new
 * line.
 */
class LoadingLayout extends TextView implements ILoadingLayout {

    private CharSequence pullLabel = "Pull to refresh";
    private CharSequence releaseLabel = "Release to refresh";
    private CharSequence refreshingLabel = "Loading...";
    private CharSequence lastUpdatedLabel;

    LoadingLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    void showPull(boolean pastThreshold) {
        show(pastThreshold ? releaseLabel : pullLabel);
    }

    void showRefreshing() {
        show(refreshingLabel);
    }

    void reset() {
        setVisibility(GONE);
    }

    private void show(CharSequence label) {
        setText(TextUtils.isEmpty(lastUpdatedLabel) ? label : label + "\n" + lastUpdatedLabel);
        setVisibility(VISIBLE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }

    @Override
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }
}
