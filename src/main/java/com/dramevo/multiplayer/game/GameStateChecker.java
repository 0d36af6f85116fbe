/*
 * Reads the shared ConnectionChecker on every call, so the answer follows the link state at that
 * moment and nothing is cached here.
 */
package com.dramevo.multiplayer.game;

import com.dramevo.multiplayer.App;

import teamnet.ConnectionChecker;

/**
 * Tells the create/join screens whether the game service can take a request now: it is busy while
 * the link to the chosen region's game service is down (no region, or not started yet).
 */
public class GameStateChecker {

    public static boolean isBusy() {
        return !ConnectionChecker.getInstance(App.getContext()).isConnected();
    }
}
