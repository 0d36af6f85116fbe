/*
 * Stand-in for the game host's script bridge (net.zhuoweizhang.mcpelauncher.ScriptManager of the
 * launcher the game runs in). Not a game engine: it keeps the little state of the running game that
 * the float windows read and write (player position, velocity and health, the 36 inventory slots,
 * world time, game type, field of view, flying), the mod scripts loaded into the game, and takes
 * screenshots of the game activity (com.mojang.minecraftpe.MainActivity stand-in).
 */
package net.zhuoweizhang.mcpelauncher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import com.mojang.minecraftpe.MainActivity;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ScriptManager {
    /** Texture array of a block: per side the texture index (a) and name (b). */
    public static class c_2 {
        public int[] a;
        public String[] b;
    }

    private static final long PLAYER_ENT = 1;
    private static final float[] playerPos = {0f, 64f, 0f};
    private static final float[] playerVel = new float[3];
    private static int health = 20;
    private static long time = 0;
    private static int gameType = 0;
    private static float fov = 70f;
    private static boolean canFly = false;
    private static boolean flying = false;
    private static long nextEntityId = PLAYER_ENT + 1;
    /** Per slot: item id, damage, count. */
    private static final int[][] slots = new int[36][3];
    private static final Map<String, Scriptable> scripts = new HashMap<String, Scriptable>();

    /** One game tick (20 per second) of world time. */
    public static void tick() {
        time++;
    }

    public static long nativeGetPlayerEnt() {
        return PLAYER_ENT;
    }

    public static float nativeGetPlayerLoc(int axis) {
        return playerPos[axis];
    }

    public static void nativeSetPosition(long entity, float x, float y, float z) {
        // Entities other than the player are ignored here, while the game host's call moves
        // whichever entity it is given.
        if (entity == PLAYER_ENT) {
            playerPos[0] = x;
            playerPos[1] = y;
            playerPos[2] = z;
        }
    }

    public static float nativeGetEntityVel(long entity, int axis) {
        // Every entity except the player reads as 0 here, since only the player's velocity is
        // kept.
        return entity == PLAYER_ENT ? playerVel[axis] : 0f;
    }

    public static void nativeSetVel(long entity, float vel, int axis) {
        if (entity == PLAYER_ENT) {
            playerVel[axis] = vel;
        }
    }

    public static void nativeHurtTo(int newHealth) {
        health = newHealth;
    }

    public static void nativeSetFov(float newFov, boolean override) {
        fov = override ? newFov : 70f;
    }

    public static long nativeGetTime() {
        return time;
    }

    public static void nativeSetTime(long newTime) {
        time = newTime;
    }

    public static int nativeGetGameType() {
        return gameType;
    }

    public static void nativeSetGameType(int type) {
        gameType = type;
    }

    public static void nativePlayerSetCanFly(boolean can) {
        canFly = can;
        if (!can) {
            flying = false;
        }
    }

    public static void nativePlayerSetFlying(boolean fly) {
        flying = fly && canFly;
    }

    /** Shows a tip over the game screen. */
    public static void nativeShowTipMessage(final String message) {
        final Activity game = MainActivity.mInstance;
        if (game != null) {
            game.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(game, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** Spawns a mob (or dropped item) of the given type; returns its entity id. */
    public static long nativeSpawnEntity(float x, float y, float z, int type, String skin) {
        // Only hands out the next id: nothing is spawned, and position, type and skin are ignored,
        // unlike the game host, which puts the mob into the world.
        return nextEntityId++;
    }

    /** what: 0 = item id, 1 = damage, 2 = count. */
    public static int nativeGetSlotInventory(int slot, int what) {
        return slots[slot][what];
    }

    public static void nativeClearSlotInventory(int slot) {
        slots[slot][0] = 0;
        slots[slot][1] = 0;
        slots[slot][2] = 0;
    }

    /** Adds to a stack of the same item below 64, else to the first empty slot; full bag: lost. */
    public static void nativeAddItemInventory(int id, int count, int damage) {
        while (count > 0) {
            int target = -1;
            for (int i = 0; i < slots.length && target < 0; i++) {
                if (slots[i][2] > 0 && slots[i][0] == id && slots[i][1] == damage && slots[i][2] < 64) {
                    target = i;
                }
            }
            for (int i = 0; i < slots.length && target < 0; i++) {
                if (slots[i][2] == 0) {
                    target = i;
                    slots[i][0] = id;
                    slots[i][1] = damage;
                }
            }
            if (target < 0) {
                return;
            }
            int add = Math.min(count, 64 - slots[target][2]);
            slots[target][2] += add;
            count -= add;
        }
    }

    /** Registers a mod script loaded into the game under its name. */
    public static void addScript(String name, Scriptable scope) {
        scripts.put(name, scope);
    }

    public static void removeScript(String name) {
        scripts.remove(name);
    }

    /** Calls a function of a loaded mod script; nothing happens if the script or function is absent. */
    public static void callScriptMethod(String scriptName, String methodName, Object[] args) {
        Scriptable scope = scripts.get(scriptName);
        if (scope == null) {
            return;
        }
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            Object function = scope.get(methodName, scope);
            if (function instanceof Function) {
                ((Function) function).call(cx, scope, scope, args);
            }
        } finally {
            Context.exit();
        }
    }

    /** Saves a screenshot of the game and hands it to the callback set in ScreenshotHelper. */
    public static void takeScreenshot(String name) {
        File file = screenshot(name);
        if (file != null && ScreenshotHelper.callback != null) {
            ScreenshotHelper.callback.onFileSelected(file);
        }
    }

    /** Draws the game activity's window into a PNG in its cache folder; null if no game runs. */
    public static File screenshot(String name) {
        Activity game = MainActivity.mInstance;
        if (game == null) {
            return null;
        }
        View view = game.getWindow().getDecorView();
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(game.getCacheDir(), name + "_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
