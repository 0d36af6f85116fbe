/*
 * newInstance creates the shared instance on its first call and returns that same instance
 * afterwards, while getMe only reads it. Each createGame starts a new task on the app's executor.
 */
package com.dramevo.multiplayer.router;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.loader.CreateGameTask;
import com.lanlalin.game.entity.CreateGameParam;

/**
 * Creates a room on the game server (CreateGameTask, which broadcasts the result) and lets the
 * waiting dialog cancel it. One shared instance.
 */
public class CreateGameUtils {
    private static CreateGameUtils mMe;
    private CreateGameTask mCreateGameTask;

    public static CreateGameUtils newInstance() {
        if (mMe == null) {
            mMe = new CreateGameUtils();
        }
        return mMe;
    }

    /**
     * Null until newInstance has been called.
     */
    public static CreateGameUtils getMe() {
        return mMe;
    }

    public void createGame(CreateGameParam param, int gameMode) {
        // The field is overwritten on every call, so earlier tasks keep running and can no longer
        // be reached to cancel them.
        mCreateGameTask = new CreateGameTask(param, gameMode);
        // The task runs on App.executorService instead of AsyncTask's default serial executor.
        mCreateGameTask.executeOnExecutor(App.executorService);
    }

    /**
     * Cancels the latest creation still running.
     */
    public void cancelCreateGame() {
        if (mCreateGameTask != null) {
            // Passing true interrupts the task's thread if it is running. Once the task has
            // finished, the call has no effect.
            mCreateGameTask.cancel(true);
        }
    }
}
