/*
 * Builds and opens the greenDAO schema at SCHEMA_VERSION. The static createAllTables and
 * dropAllTables run each DAO's table DDL. OpenHelper creates every table when a database file is
 * first made, and DevOpenHelper wipes and recreates them when the stored version is older. The
 * constructor registers the same DAO classes, so newSession can hand their configs to a
 * DaoSession, which is how callers reach each DAO. Calls go in order: helper, writable database,
 * DaoMaster, session, as newDevSession shows. Every file opened this way gets all 25 tables,
 * whichever DAO its caller uses.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2055): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The helper stores this in the database file. Raising it makes Android call onUpgrade on
     * existing files at their next open, and with DevOpenHelper that deletes all saved rows.
     */
    public static final int SCHEMA_VERSION = 2055;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        RealmsDao.createTable(db, ifNotExists);
        HonorDao.createTable(db, ifNotExists);
        HonorWallDao.createTable(db, ifNotExists);
        PropsItemDao.createTable(db, ifNotExists);
        WebPluginsItemDao.createTable(db, ifNotExists);
        RequestMessageDao.createTable(db, ifNotExists);
        GroupChatCacheDao.createTable(db, ifNotExists);
        WebSkinItemDao.createTable(db, ifNotExists);
        SubjectsDao.createTable(db, ifNotExists);
        CommonProblemsDao.createTable(db, ifNotExists);
        MailMessageDao.createTable(db, ifNotExists);
        TribeMemberDao.createTable(db, ifNotExists);
        LocalToolsItemDao.createTable(db, ifNotExists);
        VisitorCacheDao.createTable(db, ifNotExists);
        WebMapItemDao.createTable(db, ifNotExists);
        McVersionDao.createTable(db, ifNotExists);
        BlackDao.createTable(db, ifNotExists);
        StudioDao.createTable(db, ifNotExists);
        CloudMapDao.createTable(db, ifNotExists);
        FriendDao.createTable(db, ifNotExists);
        FriendCacheDao.createTable(db, ifNotExists);
        HistoryIntoDao.createTable(db, ifNotExists);
        FansDao.createTable(db, ifNotExists);
        FocusDao.createTable(db, ifNotExists);
        RoomDbDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        RealmsDao.dropTable(db, ifExists);
        HonorDao.dropTable(db, ifExists);
        HonorWallDao.dropTable(db, ifExists);
        PropsItemDao.dropTable(db, ifExists);
        WebPluginsItemDao.dropTable(db, ifExists);
        RequestMessageDao.dropTable(db, ifExists);
        GroupChatCacheDao.dropTable(db, ifExists);
        WebSkinItemDao.dropTable(db, ifExists);
        SubjectsDao.dropTable(db, ifExists);
        CommonProblemsDao.dropTable(db, ifExists);
        MailMessageDao.dropTable(db, ifExists);
        TribeMemberDao.dropTable(db, ifExists);
        LocalToolsItemDao.dropTable(db, ifExists);
        VisitorCacheDao.dropTable(db, ifExists);
        WebMapItemDao.dropTable(db, ifExists);
        McVersionDao.dropTable(db, ifExists);
        BlackDao.dropTable(db, ifExists);
        StudioDao.dropTable(db, ifExists);
        CloudMapDao.dropTable(db, ifExists);
        FriendDao.dropTable(db, ifExists);
        FriendCacheDao.dropTable(db, ifExists);
        HistoryIntoDao.dropTable(db, ifExists);
        FansDao.dropTable(db, ifExists);
        FocusDao.dropTable(db, ifExists);
        RoomDbDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract so that a subclass decides what an upgrade does. onCreate runs only on a brand-new
     * file, so it creates tables with ifNotExists false.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Drops with ifExists true so that tables new in this schema but absent from the old file
         * are skipped, then reuses onCreate to build the current tables empty.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registered class yields a DAO config in daoConfigMap, which both newSession overloads
     * pass to DaoSession; a DAO class left out here gets no config in that map.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(RealmsDao.class);
        registerDaoClass(HonorDao.class);
        registerDaoClass(HonorWallDao.class);
        registerDaoClass(PropsItemDao.class);
        registerDaoClass(WebPluginsItemDao.class);
        registerDaoClass(RequestMessageDao.class);
        registerDaoClass(GroupChatCacheDao.class);
        registerDaoClass(WebSkinItemDao.class);
        registerDaoClass(SubjectsDao.class);
        registerDaoClass(CommonProblemsDao.class);
        registerDaoClass(MailMessageDao.class);
        registerDaoClass(TribeMemberDao.class);
        registerDaoClass(LocalToolsItemDao.class);
        registerDaoClass(VisitorCacheDao.class);
        registerDaoClass(WebMapItemDao.class);
        registerDaoClass(McVersionDao.class);
        registerDaoClass(BlackDao.class);
        registerDaoClass(StudioDao.class);
        registerDaoClass(CloudMapDao.class);
        registerDaoClass(FriendDao.class);
        registerDaoClass(FriendCacheDao.class);
        registerDaoClass(HistoryIntoDao.class);
        registerDaoClass(FansDao.class);
        registerDaoClass(FocusDao.class);
        registerDaoClass(RoomDbDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // IdentityScopeType.Session makes the session keep one entity object per key, so repeated
        // loads of a row return the same instance while the session lives.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Opens a fresh DevOpenHelper on each call, so the caller gets a new session on the named
     * file, with the drop-on-upgrade behaviour.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}
