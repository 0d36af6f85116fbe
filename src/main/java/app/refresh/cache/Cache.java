/*
 * Per-Context value that is fetched through a Loader when absent, and can be dropped.
 */
package app.refresh.cache;

import android.content.Context;

public interface Cache<T> {
	T get(Context context, Loader<T> loader) throws Exception;

	void remove(Context context);
}
