/*
 * Produces one value on demand for a Context and may throw any exception.
 */
package app.refresh.cache;

import android.content.Context;

public interface Loader<T> {
	T load(Context context) throws Exception;
}
