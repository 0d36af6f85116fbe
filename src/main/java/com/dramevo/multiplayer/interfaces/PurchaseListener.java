/*
 * Callback with three outcomes: a Purchase, a success message, or an error message.
 */
package com.dramevo.multiplayer.interfaces;

import com.dramevo.multiplayer.data.entity.Purchase;

public interface PurchaseListener {
	void onHaveInventory(Purchase param);
	void onSuccess(String message);
    void onError(String message);
}
