/*
 * Callback with one boolean and three String notifications for field changes.
 */
package com.dramevo.multiplayer.interfaces;

public interface FieldChangeListener {

	void onFlagChanged(boolean b);

	void onMessageChanged(String message);

	void onTextChanged(String message);

	void onTitleChanged(String message);
}
