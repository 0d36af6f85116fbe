/*
 * Refresh stage callbacks; onMove carries offset y plus completion and automatic flags.
 */
package app.refresh.listener;

/**
 * 刷新控件回调接口
 */
public interface RefreshCallback {

    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();

}
