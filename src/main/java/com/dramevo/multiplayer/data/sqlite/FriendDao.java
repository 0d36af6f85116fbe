/*
 * Maps Friend models to rows of the FRIEND table for greenDAO's AbstractDao. Writing stores the
 * user id, nick name, status and charm in their own columns, and stores the object as JSON in the
 * last column through EntityJson. Reading rebuilds the object only from that JSON column, so the
 * separate columns are never read back into the entity. The column order in Properties,
 * createTable, the 1-based bind indices and the offset plus 4 in readEntity must stay in step.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramevo.multiplayer.models.Friend;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FRIEND".
 * A friend is kept whole in the JSON column (with the game room they are in), next to the
 * columns the friend list is searched and sorted by; the user id is the key.
 */
public class FriendDao extends AbstractDao<Friend, Long> {

    public static final String TABLENAME = "FRIEND";

    /**
     * Properties of entity Friend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a primitive long, so every Friend has a key. _id is NOT NULL, as are STATUS
         * and CHARM, which bindValues binds without a null check.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "_id");
        public final static Property NickName = new Property(1, String.class, "nickName", false, "NICK_NAME");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property Charm = new Property(3, int.class, "charm", false, "CHARM");
        public final static Property Json = new Property(4, String.class, "json", false, "JSON");
    }

    public FriendDao(DaoConfig config) {
        super(config);
    }

    public FriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: userId
                "\"NICK_NAME\" TEXT," + // 1: nickName
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"CHARM\" INTEGER NOT NULL ," + // 3: charm
                "\"JSON\" TEXT);"); // 4: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Friend entity) {
        // Clearing first stops a null nickName from inheriting the previous entity's binding when
        // the statement is reused.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getUserId());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }
 
        stmt.bindLong(3, entity.getStatus());
 
        stmt.bindLong(4, entity.getCharm());
 
        // The JSON text is bound on every write, at index 5 for column ordinal 4, and it is the
        // only column readEntity reads back.
        stmt.bindString(5, EntityJson.toJson(entity));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Friend entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getUserId());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }
 
        stmt.bindLong(3, entity.getStatus());
 
        stmt.bindLong(4, entity.getCharm());
 
        stmt.bindString(5, EntityJson.toJson(entity));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no null check, because _id is NOT NULL and so always holds a value.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Friend readEntity(Cursor cursor, int offset) {
        // offset + 4 is the JSON column within this entity's columns; with offset 0 that is cursor
        // column 4.
        return EntityJson.read(cursor, offset + 4, Friend.class);
    }

    @Override
    public void readEntity(Cursor cursor, Friend entity, int offset) {
        EntityJson.fill(cursor, offset + 4, entity);
    }

    @Override
    protected final Long updateKeyAfterInsert(Friend entity, long rowId) {
        // Since _id is the rowid and is always bound from userId, rowId equals the userId just
        // written.
        entity.setUserId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Friend entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Friend entity) {
        // Always throws: with a primitive long key a Friend cannot lack one, so callers must not
        // ask.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
