package com.dramevo.multiplayer.webapi.api;

import com.dramevo.multiplayer.webapi.RequestCallback;

import dr.l_2;

import java.io.IOException;

/**
 * Abstraction over running a HandledCall either synchronously or asynchronously with a callback.
 */
public interface CallExecutor<T> {

	l_2<T> execute(ErrorHandlingCallAdapter.HandledCall<T> request)
			throws IOException;

	void enqueue(ErrorHandlingCallAdapter.HandledCall<T> request, RequestCallback<T> callback);
}
