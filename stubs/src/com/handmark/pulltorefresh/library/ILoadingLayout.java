// Stand-in for the Android-PullToRefresh library's label interface (com.handmark.pulltorefresh.library.ILoadingLayout),
// a resource library that can't be had here.
package com.handmark.pulltorefresh.library;

/**
 * Declares only the label setters, while the library's interface also has setLoadingDrawable and
 * setTextTypeface.
 */
public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
