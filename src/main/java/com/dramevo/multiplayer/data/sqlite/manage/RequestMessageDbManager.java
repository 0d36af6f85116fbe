/*
 * Opens the request message database once behind a single instance that either getInstance
 * overload may create, and wraps its DAO. Messages are saved or replaced by key, read back in
 * pages newest time first (optionally only friend requests), and removed all at once; clearDB
 * compacts the file afterwards. A failed open leaves the DAO null, so writes are skipped and pages
 * come back empty.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.RequestMessageDao;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests sent to the user (friend requests and others), kept in their own database file so the
 * lists show before the server answers.
 */
public class RequestMessageDbManager {
    /** Type of a friend request, the only kind the in-game float window lists. */
    private static final int TYPE_FRIEND_REQUEST = 1;

    /**
     * Shared by both getInstance methods. Both are synchronized static methods, so they lock the
     * same class and build at most one instance.
     */
    private static RequestMessageDbManager me = null;
    private Context mContext;
    private SQLiteDatabase db;
    private RequestMessageDao requestMessageDao;

    synchronized
    public static RequestMessageDbManager getInstance() {
        if (me == null) {
            // Once this is set, later calls to either overload, whatever their context, get this
            // same instance.
            me = new RequestMessageDbManager(App.getAppContext());
        }
        return me;
    }

    /**
     * The first call opens the database with the given context's application context; later calls
     * return the same instance.
     */
    synchronized
    public static RequestMessageDbManager getInstance(Context context) {
        if (me == null) {
            // Taking the application context keeps the singleton from holding on to an activity
            // passed in.
            me = new RequestMessageDbManager(context.getApplicationContext());
        }
        return me;
    }

    private RequestMessageDbManager(Context context) {
        mContext = context;
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "mc-request-message-db", null);
            db = helper.getWritableDatabase();
            requestMessageDao = new DaoMaster(db).newSession().getRequestMessageDao();
        } catch (Exception e) {
            MobclickAgent.reportError(mContext, "RequestMessageDbManager SQLiteDatabase : " + e);
        }
    }

    /**
     * A message that was read back from here keeps its id, so saving it again after it was
     * accepted or refused replaces its row.
     */
    public void addRequestMessage(RequestMessage message) {
        if (requestMessageDao != null) {
            requestMessageDao.insertOrReplace(message);
        }
    }

    /**
     * Newest first, pageNumber 1-based. The float window (isFloat) lists friend requests only.
     */
    public List<RequestMessage> showRequestMessages(int pageNumber, int pageSize, boolean isFloat) {
        if (requestMessageDao == null) {
            return new ArrayList<>();
        }
        QueryBuilder<RequestMessage> query = requestMessageDao.queryBuilder();
        // The type filter is applied before ordering and paging, so each page counts friend
        // requests only, not all messages.
        if (isFloat) {
            query.where(RequestMessageDao.Properties.Type.eq(TYPE_FRIEND_REQUEST));
        }
        return query.orderDesc(RequestMessageDao.Properties.Time)
                .offset((pageNumber - 1) * pageSize).limit(pageSize).list();
    }

    public void removeMsgDb() {
        if (requestMessageDao != null) {
            requestMessageDao.deleteAll();
        }
    }

    public void clearDB() {
        try {
            if (db != null) {
                db.execSQL("VACUUM");
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "RequestMessage SQLiteDatabase VACUUM");
        }
    }
}
