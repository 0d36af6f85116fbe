/*
 * Callback with three endings: error with status, message and code, completion, or cancellation.
 */
package com.dramevo.multiplayer.interfaces;

public interface TaskCallback {
	void onError(int status, String message, String code);

	void onComplete();

	void onCancel();
}
