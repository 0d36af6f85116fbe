/*
 * Contract for running a HandledCall either synchronously, returning the Retrofit response, or
 * asynchronously, reporting the outcome to an ApiCallback.
 */
package com.dramevo.multiplayer.webapi.api;

import com.dramevo.multiplayer.webapi.ApiCallback;

import retrofit2.Response;

import java.io.IOException;

public interface CallExecutor<T> {

	Response<T> execute(ErrorHandlingCallAdapter.HandledCall<T> request)
			throws IOException;

	void enqueue(ErrorHandlingCallAdapter.HandledCall<T> request, ApiCallback<T> callback);
}
