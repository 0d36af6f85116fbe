/*
 * Opens the cloud map database once behind a lazily created single instance and wraps its DAO.
 * Each method checks the DAO first, so a failed open turns every write into a no-op and every read
 * into an empty list, zero or false. Maps go in with addCloudMapItem, are listed newest id first,
 * counted, or matched by name in isUpload. They are removed one at a time or all together, and
 * clearDB compacts the file afterwards.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.dramevo.multiplayer.data.sqlite.CloudMapDao;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Local copy of the user's maps on the cloud server, in its own database file; it also tells
 * whether a local world was uploaded already.
 */
public class CloudMapManage {
    private static CloudMapManage me = null;
    private Context mContext;
    private SQLiteDatabase db;
    private CloudMapDao cloudMapDao;

    synchronized
    public static CloudMapManage getInstance() {
        if (me == null) {
            me = new CloudMapManage(App.getAppContext());
        }
        return me;
    }

    private CloudMapManage(Context context) {
        mContext = context;
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "mc-cloud-map-db", null);
            db = helper.getWritableDatabase();
            cloudMapDao = new DaoMaster(db).newSession().getCloudMapDao();
        } catch (Exception e) {
            MobclickAgent.reportError(mContext, "CloudMapManage SQLiteDatabase : " + e);
        }
    }

    public void addCloudMapItem(CloudMap item) {
        if (cloudMapDao != null) {
            // An item whose key matches a stored row overwrites that row instead of adding a
            // second copy.
            cloudMapDao.insertOrReplace(item);
        }
    }

    public List<CloudMap> showCloudMapList() {
        if (cloudMapDao == null) {
            return new ArrayList<>();
        }
        return cloudMapDao.queryBuilder().orderDesc(CloudMapDao.Properties.Id).list();
    }

    public long getCount() {
        // Zero both when the table is empty and when the database could not be opened.
        return cloudMapDao != null ? cloudMapDao.count() : 0;
    }

    /**
     * True when a cloud map of that name is stored.
     */
    public boolean isUpload(String mapName) {
        // Counts matching rows in SQL instead of loading them. A null name gives false before any
        // query runs, and any number of maps with the same name still gives one true.
        return cloudMapDao != null && mapName != null
                && cloudMapDao.queryBuilder().where(CloudMapDao.Properties.MapName.eq(mapName)).count() > 0;
    }

    public void deleteItem(CloudMap item) {
        if (cloudMapDao != null) {
            cloudMapDao.delete(item);
        }
    }

    public void removeAllCloudMap() {
        if (cloudMapDao != null) {
            cloudMapDao.deleteAll();
        }
    }

    public void clearDB() {
        try {
            if (db != null) {
                db.execSQL("VACUUM");
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "CloudMap SQLiteDatabase VACUUM");
        }
    }
}
