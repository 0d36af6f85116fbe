/*
 * Stand-in for the game patch boundary (com.lanlalin.mctool.natives.McPatch, a native library
 * patched into the game). Not a game engine: it applies the overlay's room settings to the game
 * state kept by the ScriptManager stand-in (time, game mode, player position, spawn, inventory),
 * keeps the room rules it is told (weather, TNT, fire, drops, PVP, block changes, banned items),
 * shows room messages as game tips, and takes screenshots of the game activity.
 */
package com.lanlalin.mctool.natives;

import net.zhuoweizhang.mcpelauncher.ScriptManager;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class McPatch {
    public interface TakeScreenCallBack {
        void OnSuccesfull(File imgFile);

        void OnFailed();
    }

    public interface saveMapCallBack {
        void onMapSaved();
    }

    /** Item ids given for the arms of the enchant panel: 1 sword, 2 bow, 3 staff. */
    private static final int[] ARMS_ITEMS = {0, 276, 261, 369};

    private static final float[] spawn = {0f, 64f, 0f};
    private static int weather = 0;
    private static boolean defenceTnt, defenceFire, dropNothingForDie, disablePvp, disableBreakBlock, disableUpdateBlock;
    private static final Set<String> disabledItems = new HashSet<String>();

    public static void sendMsg(byte type, String msg) {
        ScriptManager.nativeShowTipMessage(msg);
    }

    public static void setTime(int time) {
        ScriptManager.nativeSetTime(time);
    }

    /** 0 clear, 1 rain, 2 snow, 3 thunder. */
    public static void setRainSnow(int newWeather) {
        weather = newWeather;
    }

    /** The weather the game shows now: 0 clear, 1 rain, 2 snow, 3 thunder. */
    public static int getRainSnow() {
        return weather;
    }

    public static void setGameMode(int mode, boolean forAll) {
        ScriptManager.nativeSetGameType(mode);
    }

    public static int getGameMode() {
        return ScriptManager.nativeGetGameType();
    }

    public static void setDefenceTNT(boolean on) {
        defenceTnt = on;
    }

    public static void setDefenceFire(boolean on) {
        defenceFire = on;
    }

    public static void SetDropNotingForDie(boolean on) {
        dropNothingForDie = on;
    }

    public static void SetDisablePVP(boolean on) {
        disablePvp = on;
    }

    public static void SetDisableBrokeBlock(boolean on) {
        disableBreakBlock = on;
    }

    public static void SetDisableUpdateBlock(boolean on) {
        disableUpdateBlock = on;
    }

    public static void SetDisableItem(boolean disable, int id, int data) {
        if (disable) {
            disabledItems.add(id + ":" + data);
        } else {
            disabledItems.remove(id + ":" + data);
        }
    }

    public static float[] getPos() {
        return new float[]{ScriptManager.nativeGetPlayerLoc(0), ScriptManager.nativeGetPlayerLoc(1),
                ScriptManager.nativeGetPlayerLoc(2)};
    }

    public static void setPos(float[] pos) {
        ScriptManager.nativeSetPosition(ScriptManager.nativeGetPlayerEnt(), pos[0], pos[1], pos[2]);
    }

    public static void setSpawnLoc() {
        float[] pos = getPos();
        System.arraycopy(pos, 0, spawn, 0, 3);
    }

    /** The player dies and comes back at the spawn point, without the bag unless drops are off. */
    public static void Suicide() {
        ScriptManager.nativeHurtTo(20);
        setPos(spawn);
        if (!dropNothingForDie) {
            for (int slot = 0; slot < 36; slot++) {
                ScriptManager.nativeClearSlotInventory(slot);
            }
        }
    }

    /** Puts the arms with the chosen {attribute id, level} enchantments into the bag. */
    public static boolean CreateEnchantItem(int armsId, int[][] attrs) {
        if (armsId <= 0 || armsId >= ARMS_ITEMS.length) {
            return false;
        }
        for (int slot = 0; slot < 36; slot++) {
            if (ScriptManager.nativeGetSlotInventory(slot, 2) == 0) {
                ScriptManager.nativeAddItemInventory(ARMS_ITEMS[armsId], 1, 0);
                return true;
            }
        }
        return false;
    }

    public static void TakeScreenShot(TakeScreenCallBack callBack, boolean hideGui) {
        File file = ScriptManager.screenshot("screenshot");
        if (file != null) {
            callBack.OnSuccesfull(file);
        } else {
            callBack.OnFailed();
        }
    }

    /** The stand-in keeps no unsaved world data, so the world on disk is current at once. */
    public static void saveMap(saveMapCallBack callBack) {
        callBack.onMapSaved();
    }
}
