/*
 * Parameterless single-method callback, invoked through onUiChange.
 */
package com.dramevo.multiplayer.interfaces;

public interface UiChangeListener {
	void onUiChange();
}
