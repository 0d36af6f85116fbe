/*
 * Its one callback takes no arguments and returns nothing.
 */
package com.dramevo.multiplayer.interfaces;

/**
 * Told when a screen part has finished setting itself up.
 */
public interface InitFinishedListener {
    void OnInitFinished();
}
