/*
 * Opens one database with two tables, props keyed by propsId and realms keyed by type, behind a
 * single instance created on first use. Each table has its own insert, lookup by key and clear;
 * there is no list method. Without an identity scope, every load builds a new object. The database
 * is not kept as a field, and there is no clearDB here.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.PropsItemDao;
import com.dramevo.multiplayer.data.sqlite.RealmsDao;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Every prop (gifts, rings, rewards) by its id, and every realm (mini-game) by its type, as last
 * loaded from the server, in their own database file. Each lookup reads a fresh copy, so a caller
 * that changes what it got changes nothing here.
 */
public class PropsManage {
    private static PropsManage mMe = null;
    private Context mContext;
    private PropsItemDao propsItemDao;
    private RealmsDao realmsDao;

    synchronized
    public static PropsManage newInstance() {
        if (mMe == null) {
            mMe = new PropsManage(App.getAppContext());
        }
        return mMe;
    }

    private PropsManage(Context context) {
        mContext = context;
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "mc-props-db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            // None disables greenDAO's object cache, which is what makes each findById or
            // findRealmsByType result a separate copy.
            DaoSession session = new DaoMaster(db).newSession(IdentityScopeType.None);
            propsItemDao = session.getPropsItemDao();
            realmsDao = session.getRealmsDao();
        } catch (Exception e) {
            MobclickAgent.reportError(mContext, "PropsManage SQLiteDatabase : " + e);
        }
    }

    public void insertOrReplace(PropsItem item) {
        // A prop without an id is dropped silently, because its id is the row key.
        if (propsItemDao != null && item.getPropsId() != null) {
            propsItemDao.insertOrReplace(item);
        }
    }

    /**
     * Null when no prop has that id.
     */
    public PropsItem findById(String propsId) {
        return propsItemDao != null ? propsItemDao.load(propsId) : null;
    }

    public void removeAll() {
        if (propsItemDao != null) {
            // Clears only props; realms are removed separately by removeAllRealms.
            propsItemDao.deleteAll();
        }
    }

    public void insertOrReplace(Realms realms) {
        // The same rule applies to realms: a realm with a null type has no key to store under, so
        // it is not saved.
        if (realmsDao != null && realms.getType() != null) {
            realmsDao.insertOrReplace(realms);
        }
    }

    /**
     * Null when no realm has that type.
     */
    public Realms findRealmsByType(String type) {
        return realmsDao != null ? realmsDao.load(type) : null;
    }

    public void removeAllRealms() {
        if (realmsDao != null) {
            realmsDao.deleteAll();
        }
    }
}
