/*
 * Connects the app's floating panel to the running game through ScriptManager native calls. sync()
 * is the per-call entry point: it bumps a shared counter, applies a pending teleport held in the
 * shared Location, drains the ItemInventory queue into the world or the bag, re-applies the health
 * lock, then runs any jobs whose interval divides the counter. Saved locations and the health lock
 * are stored in FloatPrefs under the current world name, which comes from LocalDataCache. Loading
 * and backing up a world run on background threads and report back on the UI thread. Day/night and
 * game mode are read and set through native calls that fall back to -1 or do nothing when those
 * calls throw.
 */
package com.dramevo.minecraft.mceditor;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.callback.FileCallback;
import app.callback.PositionCallback;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.minecraft.mceditor.entity.Location;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.minecraft.mcfloat.DensityUtil;
import com.dramevo.minecraft.mcfloat.FloatManager;
import com.dramevo.minecraft.mcfloat.entity.BagItem;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.zhuoweizhang.mcpelauncher.ScreenshotHelper;
import net.zhuoweizhang.mcpelauncher.ScriptManager;

public class WorldMapHelper {

    /**
     * Assigned on the UI thread by loadLevelData just before its listener is called.
     */
    public static Level level;


    private static Location location;

    /**
     * Serialises loadLevelData reads so only one level.dat read and hand-off runs at a time.
     */
    private static Object loadLock = new Object();

    /**
     * Cached bag contents for slots 9–35, refilled by UpdateBagListJob.
     */
    private static List<BagItem> bagItemList = new ArrayList<BagItem>(36);

    private static Context mContext;

    public static final String TAG = "WORD_MAP_HELPER";

    /**
     * Counts sync() calls; BaseJob.isTrigger takes it modulo each job's interval.
     */
    private static int time = 0;

    private static List<BaseJob> jobs = new ArrayList<BaseJob>();


    public static void schedule() {


    }

    private static void doSchedule() {
        // 定时
        for (BaseJob job : jobs) {
            // With an interval of 20, a job fires on sync calls 20, 40, 60 and so on.
            if (job.isTrigger()) {
                job.execute();
            }

        }
    }

    public static void sync() {

        // Incremented before doSchedule, so the first sync call runs jobs with time 1.
        time++;
        syncPlayerLocation();

        syncItemIventory();

        syncPlayerHealth();

        doSchedule();
    }

    public static void syncPlayerHealth() {
        if (FloatPrefs.isHealthLocked(getWorldName())) {
            // While the lock is on for the current world, every sync call sets health back to 60.
            ScriptManager.nativeHurtTo(60);
        }
    }

    public static void takeScreenshot() {
        ScriptManager.takeScreenshot("dramevo.com");
    }


    public static void setContext(Context context) {
        mContext = context;
    }


    public static void taskScreenshotForBackup(FileCallback callback) {

        // The callback has to be registered before the screenshot is requested so the helper can
        // deliver the result.
        ScreenshotHelper.setScreenshotCallback(callback);
        ScriptManager.takeScreenshot("dramevo_backup");
    }


    public static List<BagItem> getBagItemList() {
        // Mode 1 is creative according to syncItemIventory's own note, and there the bag list is
        // reported as empty.
        if (getGameMode() == 1) {
            return new ArrayList<BagItem>();
        } else {
            return nativeGetBagItems();
        }

    }

    public static List<BagItem> nativeGetBagItems() {
        List<BagItem> bagItems = new ArrayList<BagItem>();

        // Scans slots 9 through 35 (27 slots) and skips slots 0–8; the second argument selects id
        // (0), data (1) or count (2).
        for (int sl = 9; sl < 36; sl++) {
            int id = ScriptManager.nativeGetSlotInventory(sl, 0);
            int count = ScriptManager.nativeGetSlotInventory(sl, 2);
            int data = ScriptManager.nativeGetSlotInventory(sl, 1);
            // Empty slots, with a negative id or a count of zero, are left out.
            if (id >= 0 && count > 0) {
                bagItems.add(new BagItem(id, data, count, sl));
            }
        }

        return bagItems;
    }


    public static void removeBagItem(BagItem bagItem) {
        ScriptManager.nativeClearSlotInventory(bagItem.getIndex());
    }


    /**
     * Clears all 36 slots, then re-adds at most the first 36 entries with the add call, so the
     * game picks their slots; a list of 40 items loses the last 4.
     */
    public static void manualSyncBagList(List<BagItem> bagList) {
        for (int i = 0; i < 36; i++) {

            ScriptManager.nativeClearSlotInventory(i);

        }
        int maxSize = 36;
        if (bagList.size() < 36) {
            maxSize = bagList.size();
        }
        for (int i = 0; i < maxSize; i++) {
            BagItem item = bagList.get(i);
            ScriptManager.nativeAddItemInventory(item.getId(), item.getCount(), item.getData());
        }
    }

    private static void syncItemIventory() {

        // Number of items queued by addItenInventory since the last drain.
        int num = ItemInventory.getCount();
        if (num > 0) {
            if (getGameMode() == 1) {
                // 创造模式下无法添加
                ScriptManager.nativeShowTipMessage(mContext.getString(R.string.game_mode_not_add));
                // The queue is discarded after the tip so the items are not retried on the next
                // sync.
                clearItemInventory();
            } else {
                // The lock is held from the first item until resetCount, so nothing is queued
                // while the queue is being drained.
                ItemInventory.lock();
                for (int i = 0; i < num; i++) {
                    ItemInventory.Item it = ItemInventory.getItem(i);
                    if (it.flag == 1) {
                        it.flag = 0;
                    }

                    // Type 0 spawns one entity per unit of count and re-reads the player position
                    // before each spawn; a count of 3 gives three spawns.
                    if (it.type == 0) {
                        // 添加到地上

                        for (int j = 0; j < it.count; j++) {
                            float x = ScriptManager.nativeGetPlayerLoc(0);
                            float y = ScriptManager.nativeGetPlayerLoc(1);
                            float z = ScriptManager.nativeGetPlayerLoc(2);
                            ScriptManager.nativeSpawnEntity(x, y, z, it.id, null);
                        }
                    }
                    // Type 1 adds the whole count to the bag in one call, using dmg as the data
                    // value.
                    if (it.type == 1) {
                        // 添加到背包
                        ScriptManager.nativeAddItemInventory(it.id, it.count, it.dmg);
                    }
                }

                // Resetting the count before unlocking keeps the same items from being applied
                // again on the next sync.
                ItemInventory.resetCount();

                ItemInventory.unlock();
            }

        }

    }


    /**
     * Queues an item for the next sync: type 0 drops it (or spawns the mob) at the player, type 1
     * puts it into the bag. Returns false when the queue is full.
     */
    public static boolean addItenInventory(int type, int id,
                                           int count, int dmg) {

        return ItemInventory.addItem(type, id, count, dmg, 1);

    }


    public static void clearItemInventory() {
        ItemInventory.clearAllItems();
    }


    private static void syncPlayerLocation() {

        Location loc = getLocation();
        if (loc == null) {
            return;
        }
        // Only acts after gotoLocation has set the destination and raised the flag.
        if (!loc.isGoto()) {
            return;
        }
        float dest_x = loc.getDest_x();
        float dest_y = loc.getDest_y();
        float dest_z = loc.getDest_z();
        try {
            Long eidL = ScriptManager.nativeGetPlayerEnt();

            // These versions take the entity id as a long; older ones take it truncated to an int.
            if (McVersion.isV11() || McVersion.isV12() || McVersion.isV13()) {
                ScriptManager.nativeSetPosition(eidL.longValue(), dest_x, dest_y, dest_z);
            } else {
                int eid = eidL.intValue();
                ScriptManager.nativeSetPosition(eid, dest_x, dest_y, dest_z);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The flag is cleared even when the move throws, so a failed teleport is not retried
            // on every sync.
            loc.setIsGoto(false);
        }


    }


    /**
     * Returns null when nothing is saved under the key; a stored "10:64:-3" becomes "X: 10, Y: 64,
     * Z: -3".
     */
    public static String getPrefLocaiton(String key) {
        String loc = FloatPrefs.getSubKeyString(getWorldName(), key);
        if (loc == null) {
            return null;
        }
        String locArr[] = loc.split(":");
        String XYZ = "";
        XYZ += "X: " + locArr[0] + ", ";
        XYZ += "Y: " + locArr[1] + ", ";
        XYZ += "Z: " + locArr[2];
        return XYZ;
    }


    public static Location getCurLocation() {
        Location loc = new Location();
        loc.setCur_x(ScriptManager.nativeGetPlayerLoc(0));
        loc.setCur_y(ScriptManager.nativeGetPlayerLoc(1));
        loc.setCur_z(ScriptManager.nativeGetPlayerLoc(2));
        return loc;
    }


    public static void setCurLocation(Location newLocation, String key) {

        // gotoLocation and getPrefLocaiton read this value back by splitting it on ':' into three
        // parts.
        String locStr = DensityUtil.formatLocation(newLocation.getCur_x(), newLocation.getCur_y(), newLocation.getCur_z());
        FloatPrefs.putSubKeyString(getWorldName(), key, locStr);

    }


    /**
     * Does not move the player itself: it fills in the shared Location and raises its flag, and
     * the next sync() performs the move.
     */
    public static void gotoLocation(String key) {

        String locStr = FloatPrefs.getSubKeyString(getWorldName(), key);
        if (locStr == null) {
            return;
        }
        String locStrArr[] = locStr.split(":");
        Location loc = getLocation();
        loc.setDest_x(Float.parseFloat(locStrArr[0]));
        loc.setDest_y(Float.parseFloat(locStrArr[1]));
        loc.setDest_z(Float.parseFloat(locStrArr[2]));

        loc.setIsGoto(true);

    }


    /**
     * Lazily creates the single shared Location, starting with no pending move.
     */
    public static Location getLocation() {
        if (location == null) {
            location = new Location();
            location.setIsGoto(false);
        }
        return location;
    }


    /**
     * Falls back to "backupMap" when no world name is cached; this name keys every FloatPrefs
     * entry above.
     */
    public static String getWorldName() {
        LocalDataCache localDataCache = LocalDataCache.getInstance();
        return localDataCache.getDefaultString("worldName", "backupMap");
    }


    /**
     * Folder name of the world under worldDir(), with the same fallback, used by
     * currentWorldFolder and backups.
     */
    public static String getWorldFileName() {
        LocalDataCache localDataCache = LocalDataCache.getInstance();
        return localDataCache.getDefaultString("worldFileName", "backupMap");
    }


    /**
     * Reads level.dat from the given folder off the UI thread; on any exception the error is
     * printed and the listener is never called.
     */
    public static void loadLevelData(final Activity activity, final LevelDataLoadListener listener, final String location) {
        final File worldFolder = new File(location);
        new Thread(new Runnable() {
            public void run() {
                try {
                    synchronized (loadLock) {
                        System.out.println("Loading level data:" + activity + ":" + listener + ":" + location);
                        final Level level = LevelDataConverter.read(new File(worldFolder, "level.dat"));

                        // The lock stays held until this post is queued, so an earlier load's
                        // result is posted before a later one's.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WorldMapHelper.level = level;
                                listener.onLevelDataLoad();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }


    public static void onLeaveWorldMap() {

        FloatManager fm = DensityUtil.getFloatManager();
        if (fm != null) {
            fm.dismissPanel();
        }

    }


    public static void onEnterWorldMap() {

        FloatManager fm = DensityUtil.getFloatManager();
        if (fm != null) {
            fm.restorePanel();
        }

    }


    public static File worldDir() {
        File sdcard = Environment.getExternalStorageDirectory();
        return new File(sdcard, "games/com.mojang/minecraftWorlds");
    }

    public static String currentWorldFolder() {
        return worldDir().getAbsolutePath() + File.separator + WorldMapHelper.getWorldFileName();
    }


    /**
     * Copies the current world folder to a sibling folder named newName, then renames the copy in
     * levelname.txt and in level.dat, and reports 1 on the UI thread.
     */
    public static void backupMap(final Activity activity, final String newName, final PositionCallback executeResult) {
        new Thread(new Runnable() {
            public void run() {
                String srcPath = WorldMapHelper.currentWorldFolder();
                String destPath = worldDir() + File.separator + newName;
                boolean res = FileUtil.copyFolder(srcPath, destPath);
                try {
                    // When copyFolder returns false and nothing throws, neither callback is
                    // invoked.
                    if (res) {
                        File worldFolder = new File(destPath);
                        File nameFile = new File(worldFolder, "levelname.txt");
                        // levelname.txt is only overwritten if the copy already contains it; it is
                        // never created.
                        if (nameFile.isFile() && nameFile.exists()) {
                            try {
                                FileOutputStream out = new FileOutputStream(nameFile, false);
                                out.write(newName.getBytes());
                                out.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        File dat = new File(worldFolder, "level.dat");
                        if (dat.exists()) {
                            Level level = LevelDataConverter.read(dat);
                            level.setLevelName(newName);
                            LevelDataConverter.write(level, new File(worldFolder, "level.dat"));
                        }

                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    if (executeResult != null) {
                                        executeResult.onIndexChanged(1);
                                    }

                                }

                            });
                        }

                    }

                } catch (Exception e) {
                    // A failure while reading or rewriting level.dat after a successful copy
                    // reports 0.
                    e.printStackTrace();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                if (executeResult != null) {
                                    executeResult.onIndexChanged(0);
                                }

                            }

                        });
                    }

                }


            }
        }).start();

    }


    public static void getMapList() {

    }


    /**
     * A day is 19200 ticks and the first 9600 count as day; for time 30000 the day starts at
     * 19200, sunset is 28800, and the result is 1 (night). Returns -1 if the native call throws.
     */
    public static int getGameTime() {
        int res = -1;
        try {

            long curT = ScriptManager.nativeGetTime();
            int day = 19200;
            int sunSize = 9600;
            long curTD = curT / day;
            long sunriseT = curTD * day;
            long sunsetT = sunriseT + sunSize;
            res = curT < sunsetT ? 0 : 1;
        } catch (Exception e) {
            Log.e(TAG, "nativeGetTime fail!" + e.getMessage());
        }


        return res;
    }


    /**
     * 0 rewinds to the start of the current 19200-tick day and 1 jumps to 11040 ticks into it;
     * from 30000 these give 19200 and 30240. Any other value changes nothing.
     */
    public static void setGameTime(int t) {
        try {

            long curT = ScriptManager.nativeGetTime();
            int day = 19200;
            int nightTimeAdd = 11040;
            long curTD = curT / day;
            long sunriseT = curTD * day;
            long n = sunriseT + nightTimeAdd;

            if (t == 0) {
                ScriptManager.nativeSetTime(sunriseT);
            }
            if (t == 1) {
                ScriptManager.nativeSetTime(n);
            }

        } catch (Exception e) {
            Log.e(TAG, "nativeSetTime fail!" + e.getMessage());
        }

    }


    /**
     * Returns -1 when the native call throws.
     */
    public static int getGameMode() {
        int res = -1;
        try {
            res = ScriptManager.nativeGetGameType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    public static void setGameMode(int t) {
        try {
            ScriptManager.nativeSetGameType(t);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A job run by doSchedule once every interval sync calls, counted by the shared time field.
     */
    private static abstract class BaseJob {

        private int interval;

        public BaseJob(int iv) {
            this.interval = iv;
        }


        public boolean isTrigger() {
            // The interval must not be zero, or the modulus throws ArithmeticException.
            return time % this.interval == 0;
        }


        public abstract void execute();

    }

    private static class UpdateBagListJob extends BaseJob {

        public UpdateBagListJob(int iv) {
            super(iv);

        }

        @Override
        public boolean isTrigger() {
            // Also requires game mode 0, so the cache is not refreshed in any other mode.
            return super.isTrigger() && getGameMode() == 0;
        }

        @Override
        public void execute() {

            // Cleared first so removed items do not linger alongside the fresh scan.
            bagItemList.clear();
            bagItemList.addAll(nativeGetBagItems());
        }

    }

}
