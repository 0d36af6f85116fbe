/*
 * Keeps one lazily created instance that opens the blacklist database and wraps its greenDAO DAO.
 * Every method first checks that the DAO was opened; if it was not, the method does nothing or
 * returns an empty result. Entries go in through addBlackItem. They come out either as pages,
 * newest id first, or as a flat list of user ids. They leave one by one or all at once, and
 * clearDB compacts the file after deletions.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.BlackDao;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's blacklist, kept in its own database file so it can be shown without the network and
 * handed to a new room as the users to keep out.
 */
public class BlacklistManage {
    /**
     * Created on the first getInstance call and kept for the life of the process; the synchronized
     * getInstance ensures that only one is built.
     */
    private static BlacklistManage me = null;
    private Context mContext;
    private SQLiteDatabase db;
    private BlackDao blackDao;

    synchronized
    public static BlacklistManage getInstance() {
        if (me == null) {
            me = new BlacklistManage(App.getAppContext());
        }
        return me;
    }

    /**
     * A failed open leaves the DAO null; the methods then do nothing and the lists come back
     * empty.
     */
    private BlacklistManage(Context context) {
        mContext = context;
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "mc-blacklist-db", null);
            db = helper.getWritableDatabase();
            blackDao = new DaoMaster(db).newSession().getBlackDao();
        } catch (Exception e) {
            MobclickAgent.reportError(mContext, "BlacklistManage SQLiteDatabase : " + e);
        }
    }

    /**
     * Rows are keyed by id (the callers use the user id), so adding a user again replaces the row.
     */
    public void addBlackItem(Black item) {
        if (blackDao != null) {
            blackDao.insertOrReplace(item);
        }
    }

    /**
     * pageNumber is 1-based.
     */
    public List<Black> showBlacklist(int pageNumber, int pageSize) {
        if (blackDao == null) {
            return new ArrayList<>();
        }
        // Example: page 3 with pageSize 20 skips (3 - 1) * 20 = 40 rows and returns rows 41 to 60
        // in descending id order, or fewer or none past the end.
        return blackDao.queryBuilder().orderDesc(BlackDao.Properties.Id)
                .offset((pageNumber - 1) * pageSize).limit(pageSize).list();
    }

    public List<Long> getUserIdList() {
        List<Long> userIds = new ArrayList<>();
        if (blackDao != null) {
            // Reads every row rather than a page, so the returned list grows with the whole
            // blacklist.
            for (Black black : blackDao.loadAll()) {
                userIds.add(black.getUserId());
            }
        }
        return userIds;
    }

    public void deleteItem(Long id) {
        if (blackDao != null && id != null) {
            blackDao.deleteByKey(id);
        }
    }

    public void removeBlackAll() {
        if (blackDao != null) {
            blackDao.deleteAll();
        }
    }

    public void clearDB() {
        try {
            if (db != null) {
                // VACUUM rebuilds the SQLite file to give back space freed by deletes; a failure
                // is only reported, never thrown.
                db.execSQL("VACUUM");
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "Blacklist SQLiteDatabase VACUUM");
        }
    }
}
