/*
 * Represents one world folder on disk: its path, the level data parsed from its level.dat, the
 * folder size, and the level.dat modification time seen at the last load. load reparses only when
 * level.dat's lastModified is newer than that stored time, and save writes the in-memory data
 * back. Assignments and serialization of mLevelData go through mLock, which the background-thread
 * helpers also take. Most getters and editing methods dereference mLevelData, so a load must have
 * succeeded before they are called; only getWorldName checks for null.
 */
package com.dramevo.minecraft.mceditor;

import android.app.Activity;
import android.widget.Toast;

import com.dramevo.minecraft.mceditor.entity.Entity;
import com.dramevo.minecraft.mceditor.entity.EntityType;
import com.dramevo.minecraft.mceditor.entity.LivingEntity;
import com.dramevo.minecraft.mceditor.io.EntityDataConverter;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.minecraft.mceditor.util.Vector3f;
import com.dramevo.multiplayer.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 地图信息
 */
public class MapItem {
    // position and length of the new log sign
    public static final int signBegin = 21;
    public static final int signNum = 7;
    public static final byte[] newLogSign = new byte[]{112, 111, 114, 116, 97, 108, 115};
    public static final byte[] newLogHeader = new byte[]{55, 0, 1, -49, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 7,
            112, 111, 114, 116, 97, 108, 115, 33, 10, 0, 0, 10, 4, 0, 100, 97, 116, 97, 9, 13, 0, 80, 111, 114, 116,
            97, 108, 82, 101, 99, 111, 114, 100, 115, 1, 0, 0, 0, 0, 0, 0, -96, 103, 11, -44};
    private Level mLevelData;
    private long mSize;
    private String mPath;
    /**
     * Starts at 0. A missing level.dat gives lastModified 0, and 0 > 0 is false, so load then
     * reads nothing and still returns true.
     */
    private long mTimesign;
    /**
     * Shared by the caller thread and the threads started by the private helpers below.
     */
    private Object mLock = new Object();

    public MapItem(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * Adds count new entities of the given type at the player's current location, each built
     * through the type class's no-argument constructor. Living entities start at their maximum
     * health. Nothing is written to disk here. A count of zero or less adds nothing and returns
     * true, and if creating an instance throws, entities already added stay and false is returned.
     */
    public boolean createAnimal(EntityType type, int count) {
        boolean result = false;
        Vector3f pos = mLevelData.getPlayer().getLocation();
        try {
            List<Entity> entities = mLevelData.getEntities();
            for (int i = 0; i < count; i++) {
                Entity entity = (Entity) type.getEntityClass().newInstance();
                entity.setEntityTypeId(type.getId());
                entity.setLocation(pos);
                if (entity instanceof LivingEntity) {
                    ((LivingEntity) entity).setHealth((short) ((LivingEntity) entity).getMaxHealth());
                }
                entities.add(entity);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 加载地图信息到内存中
     */
    public boolean load() {
        // Returns true when level.dat is unchanged. It returns false only when reading level.dat
        // or measuring the folder throws.
        boolean bRet = true;
        if (getTimeSign() > mTimesign) {
            // The time is stored before reading, so after a failed read the same file is not tried
            // again until it is modified.
            mTimesign = getTimeSign();
            try {
                synchronized (mLock) {
                    this.mLevelData = LevelDataConverter.read(new File(mPath, "level.dat"), false);
                }
                mSize = FileUtil.getFolderSize(new File(this.mPath));
            } catch (Exception e) {
                e.printStackTrace();
                bRet = false;
            }

        }
        return bRet;
    }

    /**
     * Runs on the caller's thread. Errors are only printed, and the caller gets no result.
     */
    public void save() {
        try {
            synchronized (mLock) {
                LevelDataConverter.write(this.mLevelData, new File(mPath, "level.dat"), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return mLevelData.getLevelName();
    }

    /**
     * 存储的文件夹名称
     */
    public String getWorldName() {
        // Before a level is loaded, this returns the literal text "null" rather than a null
        // reference.
        if (mLevelData == null) {
            return "null";
        }
        return mLevelData.getWorldName();
    }

    /**
     * Gives the same value as getWorldName but without the null check.
     */
    public String getFileName() {
        return mLevelData.getWorldName();
    }

    public long getSize() {
        return mSize;
    }

    /**
     * File.lastModified returns 0 when level.dat is missing or an I/O error occurs.
     */
    private long getTimeSign() {
        File file = new File(mPath, "level.dat");
        return file.lastModified();
    }

    public void SetMapInFirst() {
        // The time is converted from milliseconds to seconds by integer division, for example
        // 12,345,678 ms becomes 12,345. The data is then saved synchronously.
        mLevelData.setLastPlayed(System.currentTimeMillis() / 1000);
        save();
    }

    /**
     * Returns at once while a new thread does the work. Holding mLock, the thread replaces the
     * level's entities with those read from entities.dat, and a read failure leaves the current
     * entities unchanged.
     */
    private void loadEntity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (mLock) {
                        EntityDataConverter.EntityData entityData = null;
                        try {
                            entityData = EntityDataConverter.read(new File(mPath, "entities.dat"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (entityData != null) {
                            mLevelData.setEntities(entityData.entities);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Writes entities and tile entities on a background thread. The success or failure toast is
     * posted with runOnUiThread because the work is not on the UI thread, and a null activity
     * skips both toasts.
     */
    private void saveEntity(final Activity context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    try {
                        EntityDataConverter.write(mLevelData.getEntities(), mLevelData.getTileEntities(), new File(mPath, "entities.dat"));
                        if (context != null) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "存储成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (context != null) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Same read as load but on a new thread, through the single-argument converter overload, and
     * without updating mTimesign or mSize.
     */
    private void loadLevel() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (mLock) {
                        mLevelData = LevelDataConverter.read(new File(mPath, "level.dat"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Asynchronous counterpart of save, using the single-argument converter overload.
     */
    private void saveLevel() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (mLock) {
                        LevelDataConverter.write(mLevelData, new File(mPath, "level.dat"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * If any axis of the limited-world origin differs from the spawn point, all three axes are
     * copied from spawn and saved. For example, origin (0, 64, 0) with spawn (10, 70, -5) becomes
     * (10, 70, -5). When they already match, nothing is written, and save catches its own
     * exceptions.
     */
    public void RepairMap() throws IOException {
        if (mLevelData.getLimitedWorldOriginX() != mLevelData.getSpawnX()
                || mLevelData.getLimitedWorldOriginY() != mLevelData.getSpawnY()
                || mLevelData.getLimitedWorldOriginZ() != mLevelData.getSpawnZ()) {
            mLevelData.setLimitedWorldOriginX(mLevelData.getSpawnX());
            mLevelData.setLimitedWorldOriginY(mLevelData.getSpawnY());
            mLevelData.setLimitedWorldOriginZ(mLevelData.getSpawnZ());
            save();
        }
    }
}
