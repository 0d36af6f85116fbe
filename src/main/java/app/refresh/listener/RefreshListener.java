/*
 * Listener with the single method onRefresh, taking no arguments.
 */
package app.refresh.listener;

/**
 * 刷新事件监听接口
 */
public interface RefreshListener {

    public void onRefresh();

}
