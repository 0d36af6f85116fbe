/*
 * Holds the value in one field of this instance, so it lasts as long as the object; delete clears
 * it and the next get fetches again.
 */
package app.refresh.cache;

import android.content.Context;

public class MemoryCache<T> extends AbstractCache<T> {

	private T value;

	public MemoryCache() {
		this(null);
	}

	public MemoryCache(Cache<T> delegate) {
		super(delegate);
	}

	@Override
	protected void delete(Context context) {
		value = null;
	}

	@Override
	protected T read(Context context) {
		return value;
	}

	@Override
	protected void write(Context context, T value) {
		this.value = value;
	}
}
