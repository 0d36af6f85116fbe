/*
 * Stores the server's honor walls and their honors in two tables of one database and turns them
 * back into wall objects with their honor lists attached. insertOrReplace writes a wall and its
 * honors, linking each honor to the wall through groupId. The show methods read walls and then
 * fill each one with its honors through withHonors. The find and fill methods look honors up by
 * their string id to complete or extend honor lists held by callers. The session has no identity
 * scope, so every query builds new objects that callers may change freely.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.HonorWall;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.HonorDao;
import com.dramevo.multiplayer.data.sqlite.HonorWallDao;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.util.ArrayList;
import java.util.List;

/**
 * The honor walls (groups of honors) and their honors, as defined by the server, in their own
 * database file. Users and tribes hold honors by id and count only; names and icons are filled in
 * from here. Each read gives fresh copies, so counts set on them by a caller stay with that caller.
 */
public class HonorManage {
    /** Wall type whose honors are shown even at a count of zero. */
    private static final int TYPE_DAILY = 1;
    /** The clan cups, in the order they are offered as default honors. */
    private static final String[] DEFAULT_HONOR_IDS = new String[]{"cup.clan.1", "cup.clan.2", "cup.clan.3",
            "cup.clan.10", "cup.clan.50", "cup.clan.100"};
    /** A list of honors shown with defaults is filled up to this many. */
    private static final int DEFAULT_HONOR_COUNT = 4;

    /**
     * Built once by newInstance and shared; both DAOs come from one session over the same
     * database.
     */
    private static HonorManage mMe = null;
    private Context mContext;
    private SQLiteDatabase db;
    private HonorWallDao honorWallDao;
    private HonorDao honorDao;

    synchronized
    public static HonorManage newInstance() {
        if (mMe == null) {
            mMe = new HonorManage(App.getAppContext());
        }
        return mMe;
    }

    private HonorManage(Context context) {
        mContext = context;
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "mc-honor-db", null);
            db = helper.getWritableDatabase();
            // IdentityScopeType.None turns off greenDAO's object cache, so two reads of the same
            // row give two separate objects; addCopy relies on this when it clears the display
            // flag.
            DaoSession session = new DaoMaster(db).newSession(IdentityScopeType.None);
            honorWallDao = session.getHonorWallDao();
            honorDao = session.getHonorDao();
        } catch (Exception e) {
            MobclickAgent.reportError(mContext, "HonorManage SQLiteDatabase : " + e);
        }
    }

    /**
     * Stores the wall under its groupId and each of its honors under that group; an honor already
     * stored under the same id keeps its row.
     */
    public void insertOrReplace(HonorWall honorWall) {
        if (honorWallDao == null) {
            return;
        }
        // Using groupId as the wall's key makes a resent wall replace its old row and lets
        // findHonorName load a wall straight from an honor's groupId.
        honorWall.setDbId(honorWall.getGroupId());
        honorWallDao.insertOrReplace(honorWall);
        for (Honor honor : honorWall.getItem()) {
            Honor stored = findHonorById(honor.getId());
            // Taking the stored row's dbId makes insertOrReplace overwrite that row rather than
            // add a second honor with the same id.
            honor.setDbId(stored != null ? stored.getDbId() : 0);
            honor.setGroupId(honorWall.getGroupId());
            honorDao.insertOrReplace(honor);
        }
    }

    /**
     * Every wall with its honors, by groupId.
     */
    public List<HonorWall> showTotalHonorWall() {
        if (honorWallDao == null) {
            return new ArrayList<>();
        }
        return withHonors(honorWallDao.queryBuilder().orderAsc(HonorWallDao.Properties.GroupId).list());
    }

    /**
     * The walls of the daily type with their honors, for a user who holds no honor yet.
     */
    public List<HonorWall> showDailyHonor() {
        if (honorWallDao == null) {
            return new ArrayList<>();
        }
        return withHonors(honorWallDao.queryBuilder().where(HonorWallDao.Properties.Type.eq(TYPE_DAILY))
                .orderAsc(HonorWallDao.Properties.GroupId).list());
    }

    private List<HonorWall> withHonors(List<HonorWall> walls) {
        for (HonorWall wall : walls) {
            // Honors come back in dbId order, so each wall lists them in the order they were
            // stored; this runs one query per wall.
            wall.setItem(honorDao.queryBuilder().where(HonorDao.Properties.GroupId.eq(wall.getGroupId()))
                    .orderAsc(HonorDao.Properties.DbId).list());
        }
        return walls;
    }

    /**
     * Null when no stored honor has that id.
     */
    public Honor findHonorById(String id) {
        if (honorDao == null || id == null) {
            return null;
        }
        // limit(1) takes the first match if more than one row shares the id.
        List<Honor> honors = honorDao.queryBuilder().where(HonorDao.Properties.Id.eq(id)).limit(1).list();
        return honors.isEmpty() ? null : honors.get(0);
    }

    /**
     * The wall's name, a space and the honor's name, e.g. "Charm Most charming"; null when the
     * honor is unknown.
     */
    public String findHonorName(String id) {
        Honor honor = findHonorById(id);
        if (honor == null) {
            return null;
        }
        // This lookup works because walls are stored with dbId equal to groupId; if the wall has
        // since been deleted, only the honor's name is returned.
        HonorWall wall = honorWallDao.load(honor.getGroupId());
        return wall != null ? wall.getGroupName() + " " + honor.getName() : honor.getName();
    }

    /**
     * Fills name, icons and language map of each honor in place from the stored one with the same
     * id; the id and count are left as they are.
     */
    public void refreshHonor(List<Honor> honors) {
        for (Honor honor : honors) {
            Honor stored = findHonorById(honor.getId());
            if (stored != null) {
                honor.setName(stored.getName());
                honor.setIcon(stored.getIcon());
                honor.setLangMap(stored.getLangMap());
                honor.setSpecialIcon(stored.getSpecialIcon());
            }
        }
    }

    /**
     * Fills the list up to four honors with the default ones it does not hold yet, in their order.
     */
    public void initDefaultHonor(List<Honor> honors) {
        // Example: a list holding only cup.clan.2 gains cup.clan.1, skips cup.clan.2, gains
        // cup.clan.3 and cup.clan.10, then stops at four. Ids that are not stored are skipped, so
        // the list may stay shorter than four.
        for (String id : DEFAULT_HONOR_IDS) {
            if (honors.size() >= DEFAULT_HONOR_COUNT) {
                break;
            }
            addCopy(honors, id);
        }
    }

    /**
     * Adds each clan cup the list does not hold yet; the tribe screen then sets the tribe's counts.
     */
    public void initTribeHonor(List<Honor> honors) {
        for (String id : DEFAULT_HONOR_IDS) {
            // There is no size limit here, so a list can end up holding all six cups plus whatever
            // it already had.
            addCopy(honors, id);
        }
    }

    private void addCopy(List<Honor> honors, String id) {
        // Compares by id only, so any honor already in the list blocks the copy, whatever its
        // count or display flag.
        for (Honor honor : honors) {
            if (id.equals(honor.getId())) {
                return;
            }
        }
        Honor stored = findHonorById(id);
        if (stored != null) {
            // Only an honor the user picked is shown as displayed.
            stored.setDisplay(false);
            honors.add(stored);
        }
    }

    public void removeAll() {
        if (honorWallDao != null) {
            honorWallDao.deleteAll();
            // Both tables are emptied together, so no honor is left pointing at a removed wall.
            honorDao.deleteAll();
        }
    }

    public void clearDB() {
        try {
            if (db != null) {
                db.execSQL("VACUUM");
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "Honor SQLiteDatabase VACUUM");
        }
    }
}
