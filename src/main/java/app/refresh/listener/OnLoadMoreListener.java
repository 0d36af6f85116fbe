package app.refresh.listener;

public interface OnLoadMoreListener {
	/**
	 * Single abstract method, so a lambda or method reference can implement it.
	 */
	public void onLoadMore();

}
