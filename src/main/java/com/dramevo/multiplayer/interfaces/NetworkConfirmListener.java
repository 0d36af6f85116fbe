/*
 * Callback passing an id, a category and an error message together.
 */
package com.dramevo.multiplayer.interfaces;

public interface NetworkConfirmListener {
    void networkConfirm(String id, String category, String errorMessage);
}
