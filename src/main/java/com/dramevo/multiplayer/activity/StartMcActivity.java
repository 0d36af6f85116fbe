/*
 * onCreate shows a spinner, picks the controller for the requested type and calls start.
 * launchGame registers a one-shot lifecycle watcher and then starts the game for result. When the
 * game's activity first resumes, the watcher unregisters itself and asks the controller to show
 * its float window. The game's result is then forwarded and this activity finishes, and onDestroy
 * removes a watcher that is still registered and makes the controller leave.
 */
package com.dramevo.multiplayer.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dramevo.multiplayer.router.CloudController;
import com.dramevo.multiplayer.router.Controller;
import com.dramevo.multiplayer.router.ControllerType;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.router.RealmsController;
import com.dramevo.multiplayer.router.TerritoryController;
import com.dramevo.multiplayer.util.LocalDataCache;

import net.zhuoweizhang.mcpelauncher.Utils;

/**
 * Started (for result) by the app when a room, cloud, mini-game or territory is entered. It starts
 * the controller of the given "controllerType" for the room StartMc saved, launches the game host
 * (with "updateVersion"/"updateZipPath" when a game version package is to be used) once the router
 * is ready, lets the controller show its float window over the game, and passes the game's result
 * back when the game ends.
 */
public class StartMcActivity extends Activity {
    /**
     * onActivityResult matches this request code to tell the game's result apart from others.
     */
    private static final int REQUEST_GAME = 1;

    private Controller mController;
    private View mLoadingView;
    private Application.ActivityLifecycleCallbacks mGameWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mLoadingView = new ProgressBar(this);
        root.addView(mLoadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        Utils.setContext(this);

        ControllerType type = (ControllerType) getIntent().getSerializableExtra("controllerType");
        boolean isHost = getIntent().getBooleanExtra("isHost", false);
        // A Blockman mini-game is a realms game without the router; its window is the realms one.
        boolean isBlockMan = type == ControllerType.BLOCK_MAN;
        // The static type is set before any controller is created, so code reading
        // Controller.mControllerType sees REALMS for a Blockman game.
        Controller.mControllerType = isBlockMan ? ControllerType.REALMS : type;
        // Only these four types get a controller; BLOCK_MAN has already been mapped to REALMS
        // above.
        switch (Controller.mControllerType) {
            case ONLINE:
                mController = McController.newInstance(this);
                break;
            case CLOUD:
                mController = CloudController.newInstance(this);
                break;
            case REALMS:
                mController = RealmsController.newInstance(this);
                break;
            case TERRITORY:
                mController = TerritoryController.newInstance(this);
                break;
        }
        // isBlockMan still carries the original type, since mControllerType no longer does.
        mController.start(isHost, isBlockMan, LocalDataCache.getInstance().getStartMcInfo());
    }

    public void setLoadingVisible(boolean visible) {
        mLoadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts the game host; when its activity first comes up, the controller shows the float
     * window over it.
     */
    public void launchGame(final Class<? extends Activity> gameActivity) {
        // One-shot watcher: it ignores every event except the resume of an instance of
        // gameActivity, and because isInstance is used, subclasses count as well.
        mGameWatcher = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (gameActivity.isInstance(activity)) {
                    // Unregistered on the first match, so the float window is shown once and not
                    // on every later resume of the game.
                    getApplication().unregisterActivityLifecycleCallbacks(this);
                    mGameWatcher = null;
                    mController.showFloatWindow(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        // Registered before the game is started, so the game's first resume cannot be missed.
        getApplication().registerActivityLifecycleCallbacks(mGameWatcher);

        Intent intent = new Intent(this, gameActivity);
        // The version package goes along only when the starting intent has updateVersion;
        // updateZipPath is copied with it and is null if absent.
        if (getIntent().hasExtra("updateVersion")) {
            intent.putExtra("updateVersion", getIntent().getStringExtra("updateVersion"));
            intent.putExtra("updateZipPath", getIntent().getStringExtra("updateZipPath"));
        }
        setLoadingVisible(false);
        startActivityForResult(intent, REQUEST_GAME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GAME) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Non-null only if the game never resumed; removing it stops the application from holding
        // this destroyed activity through the watcher.
        if (mGameWatcher != null) {
            getApplication().unregisterActivityLifecycleCallbacks(mGameWatcher);
        }
        if (mController != null) {
            // leave runs on every destroy, whether the game ended normally or this screen closed
            // before the launch.
            mController.leave();
        }
        super.onDestroy();
    }
}
