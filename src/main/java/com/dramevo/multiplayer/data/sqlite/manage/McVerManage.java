/*
 * Keeps game version records in the "mc-ver-db" file and merges each record with whether its zip
 * exists under LanlaLin/McVersion on external storage. Either getInstance overload returns one
 * shared instance. Every instance method is synchronized on it, so database calls and file checks
 * from different threads run one at a time. addMcVersion writes records after checking the zip
 * against the stored MD5. The list and item readers recompute the download flag and path from disk
 * on each call.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.McVersionDao;
import com.dramevo.multiplayer.util.McVersionUtil;
import com.dramevo.multiplayer.util.Md5Util;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class McVerManage {
    private static McVerManage me = null;
    private McVersionDao mcVersionDao;
    private Context mContext;
    /**
     * Used by the raw queries in getMcVersionCount, removeMcVersion and clearDB; null if opening
     * failed.
     */
    private SQLiteDatabase db;

    synchronized
    public static McVerManage getInstance() {
        if (me == null)
            me = new McVerManage(App.getAppContext());

        return me;
    }

    /**
     * Same single instance; the given context opens the database only if this is the first call.
     */
    synchronized
    public static McVerManage getInstance(Context context) {
        if (me == null)
            me = new McVerManage(context.getApplicationContext());

        return me;
    }

    /**
     * If opening fails, the error is reported and db and mcVersionDao stay null; the methods other
     * than addMcVersion, removeMcVersion and clearDB expect setup to have succeeded.
     */
    private McVerManage(Context context) {
        mContext = context;

        try {
            DaoMaster.DevOpenHelper mHelper = new DaoMaster.DevOpenHelper(context, "mc-ver-db",
                    null);

            db = mHelper.getWritableDatabase();

            DaoMaster mDaoMaster = new DaoMaster(db);

            DaoSession mDaoSession = mDaoMaster.newSession();

            mcVersionDao = mDaoSession.getMcVersionDao();
        } catch (Exception e) {
            MobclickAgent.reportError(mContext, "LoadMcVer SQLiteDatabase : " + e);
        }
    }

    synchronized
    public void addMcVersion(McVersion version) {
        try {

            // Reuses the stored row when one has this id, so insertOrReplace below updates it
            // rather than adding a second row.
            McVersion newItem = mcVersionDao.load(version.getId());

            if (newItem == null) {
                newItem = new McVersion();
            }

            newItem.setId(version.getId());
            newItem.setUrl(version.getUrl());
            // Name and version both get the full version string from McVersionUtil, and
            // getMcVersionItem(String) searches that stored form.
            newItem.setName(McVersionUtil.toFullVersionString(version.getVersion()));
            newItem.setVersion(McVersionUtil.toFullVersionString(version.getVersion()));
            newItem.setMd5Value(version.getMd5Value());
            newItem.setFileName(version.getFileName());

            boolean isDownLoad = false;

            File file = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/" +
                    version.getFileName() + ".zip");

            if (file.isFile()) {
                isDownLoad = true;
            }

            if (isDownLoad) {
                try {
                    String md5 = Md5Util.getFileMd5(file);

                    // A zip whose MD5 differs from the record is deleted, along with the private
                    // directory named from the file name minus "mcpe" ("mcpe123" gives
                    // "updateMc_123"), so the record is saved as not downloaded.
                    if (!md5.equals(version.getMd5Value())) {
                        file.delete();
                        isDownLoad = false;

                        File fileDir = mContext.getDir("updateMc_" + version.getFileName().replace("mcpe", ""),
                                Context.MODE_PRIVATE);

                        if (fileDir.isDirectory()) {
                            fileDir.delete();
                        }
                    }
                } catch (Exception e) {
                    // An unreadable file gives a null MD5 (Md5Util does not throw), which fails
                    // here the same way, so it is deleted too.
                    e.printStackTrace();
                    file.delete();
                    isDownLoad = false;
                }
            }

            newItem.setIsDownLoad(isDownLoad);
            // Checked after the MD5 step, so a deleted zip stores a null path.
            newItem.setFilePath(file.isFile() ? file.getPath() : null);

            mcVersionDao.insertOrReplace(newItem);
        } catch (Exception e) {
            MobclickAgent.reportError(mContext, "LoadMcVer SQLiteDatabase :" + e);
        }

    }

    synchronized
    public int getMcVersionCount() {
        Cursor cursor = db.query(mcVersionDao.getTablename(), mcVersionDao.getAllColumns(),
                null, null,
                null, null, null);
        int c = cursor.getCount();
        cursor.close();
        return c;
    }

    synchronized
    public String getMcVersionPath(long id) {
        // Returns the path saved by the last addMcVersion without checking that the file still
        // exists, unlike getMcVersionItem.
        McVersion version = mcVersionDao.load(id);

        return version != null ? version.getFilePath() : null;
    }

    synchronized
    public List<McVersion> showMcVersionList() {
        List<McVersion> list = mcVersionDao.queryBuilder()
                .orderDesc(McVersionDao.Properties.Id)
                .list();

        List<McVersion> newList = new ArrayList<>();


        // Sets each download flag from the file system; the flag is not written back to the table.
        for (McVersion version : list) {
            File file = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/" +
                    version.getFileName() + ".zip");

            version.setIsDownLoad(file.isFile());

            newList.add(version);
        }

        return newList;
    }

    synchronized
    public boolean getMcVersionMd5(String Md5Value) {
        // LIKE with the value as given: SQLite compares ASCII letters case-insensitively, and any
        // % or _ in the argument acts as a wildcard.
        WhereCondition condition = McVersionDao.Properties.Md5Value.like(Md5Value);
        List<McVersion> list = mcVersionDao.queryBuilder()
                .where(condition)
                .list();

        return list != null && !list.isEmpty();
    }

    synchronized
    public String getMcVersion(long id) {
        McVersion version = mcVersionDao.load(id);

        // Gives the literal "0.9.5" when no row has this id.
        return version != null ? version.getVersion() : "0.9.5";
    }

    synchronized
    public McVersion getMcVersionItem(long id) {
        McVersion version = mcVersionDao.load(id);

        if (version != null) {
            File file = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/" +
                    version.getFileName() + ".zip");

            version.setIsDownLoad(file.isFile());
            version.setFilePath(file.isFile() ? file.getPath() : null);
        }

        return version;
    }

    synchronized
    public McVersion getMcVersionItem(String version) {
        // Matches any stored version containing the text, so "1.2" finds both "1.2.1" and
        // "1.2.10". Ordering by id descending returns the match with the highest id, and no match
        // gives null.
        WhereCondition condition = McVersionDao.Properties.Version.like("%" + version + "%");
        List<McVersion> tempList = mcVersionDao.queryBuilder()
                .orderDesc(McVersionDao.Properties.Id)
                .where(condition)
                .list();


        List<McVersion> list = new ArrayList<>();

        for (McVersion temp : tempList) {
            File file = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/" +
                    temp.getFileName() + ".zip");

            temp.setIsDownLoad(file.isFile());
            temp.setFilePath(file.isFile() ? file.getPath() : null);

            list.add(temp);
        }

        return list.size() == 0 ? null : list.get(0);
    }

    synchronized
    public String getUrl(long id) {
        McVersion version = mcVersionDao.load(id);

        // Returns an empty string, not null, when no row has this id.
        return version != null ? version.getUrl() : "";
    }

    synchronized
    public void removeMcVersion() {
        try {
            if (db != null) {
                // Raw SQL against the MC_VERSION table name; it removes rows whose _id is 0 or
                // more, and any error is swallowed.
                db.execSQL("DELETE FROM MC_VERSION WHERE _id >= 0");
            }
        } catch (Exception e) {

        }
    }

    synchronized
    public void clearDB() {
        try {
            if (db != null) {
                // Rebuilds the file to reclaim space, such as space freed by removeMcVersion; a
                // failure is reported as an analytics event.
                db.execSQL("VACUUM");
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "Mc Ver SQLiteDatabase VACUUM");
            e.printStackTrace();
        }
    }
}
