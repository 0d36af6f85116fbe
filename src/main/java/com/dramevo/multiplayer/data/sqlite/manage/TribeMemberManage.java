/*
 * Opens the tribe member database once behind a single instance created on first use and wraps its
 * DAO, keyed by user id. Members are added or overwritten, looked up one at a time and cleared all
 * together, with clearDB compacting the file after a clear. If the database failed to open, each
 * method is a no-op or returns null.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.data.sqlite.TribeMemberDao;
import com.umeng.analytics.MobclickAgent;

/**
 * The members of the user's tribe, by user id, in their own database file; chat and the territory
 * look up names, pictures and roles here.
 */
public class TribeMemberManage {
    private static TribeMemberManage mMe = null;
    private Context mContext;
    private SQLiteDatabase db;
    private TribeMemberDao tribeMemberDao;

    synchronized
    public static TribeMemberManage newInstance() {
        if (mMe == null) {
            mMe = new TribeMemberManage(App.getAppContext());
        }
        return mMe;
    }

    private TribeMemberManage(Context context) {
        mContext = context;
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "mc-tribe-member-db", null);
            db = helper.getWritableDatabase();
            tribeMemberDao = new DaoMaster(db).newSession().getTribeMemberDao();
        } catch (Exception e) {
            MobclickAgent.reportError(mContext, "TribeMemberManage SQLiteDatabase : " + e);
        }
    }

    public void addTribeMember(TribeMember member) {
        if (tribeMemberDao != null) {
            // A member already stored under the same user id is overwritten, so resending a member
            // updates that member's row in place.
            tribeMemberDao.insertOrReplace(member);
        }
    }

    /**
     * Null when the user is not a stored member.
     */
    public TribeMember findMemberById(long userId) {
        // The default session caches loaded members, so repeated lookups of one id may return the
        // same object.
        return tribeMemberDao != null ? tribeMemberDao.load(userId) : null;
    }

    public void removeTribeMember() {
        if (tribeMemberDao != null) {
            tribeMemberDao.deleteAll();
        }
    }

    public void clearDB() {
        try {
            if (db != null) {
                db.execSQL("VACUUM");
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "TribeMember SQLiteDatabase VACUUM");
        }
    }
}
