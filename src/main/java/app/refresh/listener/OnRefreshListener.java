/*
 * Single-method callback; OnLoadMoreListener extends it with the same onLoadMore signature.
 */
package app.refresh.listener;

public interface OnRefreshListener {

    public void onLoadMore();
}
