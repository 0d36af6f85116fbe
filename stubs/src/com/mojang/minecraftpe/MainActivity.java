/*
 * Stand-in for the running game (com.mojang.minecraftpe.MainActivity of the game host). Not a game
 * engine: an activity whose screen stands for the game, that runs the game tick (20 per second:
 * world time in ScriptManager, and the float tools' per-tick sync, as the host calls it), and keeps
 * what the app's overlay sets on it: the kick and "jump to H5 page" flags, which it returns with
 * its result when the game is left. It hosts the float chat's friend list fragment, which asks its
 * host for FragmentInteractionListener; nothing in the game acts on those calls.
 */
package com.mojang.minecraftpe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;

import net.zhuoweizhang.mcpelauncher.ScriptManager;

import java.lang.ref.WeakReference;

public class MainActivity extends Activity implements FragmentInteractionListener {
    public static MainActivity mInstance;
    public static WeakReference<MainActivity> currentMainActivity = new WeakReference<MainActivity>(null);

    private boolean isJumpH5 = false;
    private boolean isKick = false;
    private final Handler ticker = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ScriptManager.tick();
            WorldMapHelper.sync();
            ticker.postDelayed(this, 50);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        currentMainActivity = new WeakReference<MainActivity>(this);
        FrameLayout screen = new FrameLayout(this);
        screen.setBackgroundColor(Color.rgb(120, 170, 230));
        setContentView(screen);
        WorldMapHelper.setContext(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ticker.postDelayed(tick, 50);
    }

    @Override
    protected void onPause() {
        ticker.removeCallbacks(tick);
        super.onPause();
    }

    @Override
    public void onFragmentInteraction(android.net.Uri uri) {
    }

    @Override
    public void onFragmentInteraction(String message) {
    }

    public void setIsJumpH5(boolean jumpH5) {
        isJumpH5 = jumpH5;
    }

    public void setIsKick(boolean kick) {
        isKick = kick;
    }

    /**
     * The overlay sets its result with the activity's own intent as data, so the flags go into
     * that intent.
     */
    @Override
    public void finish() {
        Intent data = getIntent();
        if (data != null) {
            data.putExtra("JumpH5", isJumpH5);
            if (isKick) {
                data.putExtra("KickOut", true);
            }
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        ticker.removeCallbacks(tick);
        if (mInstance == this) {
            mInstance = null;
            currentMainActivity = new WeakReference<MainActivity>(null);
        }
        super.onDestroy();
    }
}
