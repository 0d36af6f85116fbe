package app.refresh.listener;

/**
 * A load-more listener is also an OnRefreshListener (the same onLoadMore), so RefreshLayout takes
 * either one, or a class that implements both, through one setter.
 */
public interface OnLoadMoreListener extends OnRefreshListener {
	/**
	 * Single abstract method, so a lambda or method reference can implement it.
	 */
	public void onLoadMore();

}
