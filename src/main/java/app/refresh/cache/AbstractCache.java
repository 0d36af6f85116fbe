/*
 * Read-through cache: get returns what read finds, otherwise fetches from the delegate cache or,
 * with no delegate, the loader, then stores it via write. Subclasses supply storage through read,
 * write and delete; get and remove lock the instance.
 */
package app.refresh.cache;

import android.content.Context;

public abstract class AbstractCache<T> implements Cache<T> {
	private final Cache<T> delegate;

	public AbstractCache() {
		this(null);
	}

	public AbstractCache(Cache<T> delegate) {
		this.delegate = delegate;
	}

	@Override
	final public synchronized T get(Context context, Loader<T> loader)
			throws Exception {
		T value = read(context);
		if (value == null) {
			if (delegate != null) {
				value = delegate.get(context, loader);
			} else {
				value = loader.load(context);
			}
			saveValue(context, value);
		}
		return value;
	}

	@Override
	final public synchronized void remove(Context context) {
		delete(context);
	}

	/**
	 * A null fetched value throws NullPointerException before write, so get never returns null.
	 */
	private void saveValue(Context context, T value) {
		if (value == null) {
			throw new NullPointerException();
		}
		write(context, value);
	}

	protected abstract T read(Context context);
	protected abstract void write(Context context, T value);
	protected abstract void delete(Context context);
}
