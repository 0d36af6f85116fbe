/*
 * Maps Black objects to rows of the BLACK table and back for greenDAO. The Properties order, the
 * CREATE TABLE text, the bind indexes and the cursor offsets must all agree. Property ordinal n is
 * column n, bound at index n + 1 because SQLite parameters count from 1, and read at offset + n.
 * Inserts go through bindValues, reads go through readEntity, and updateKeyAfterInsert copies the
 * new row id into the entity.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLACK".
 */
public class BlackDao extends AbstractDao<Black, Long> {

    public static final String TABLENAME = "BLACK";

    /**
     * Properties of entity Black.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key, stored in the _id column. As a boxed Long it may be null,
         * which lets SQLite pick the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property PicUrl = new Property(3, String.class, "picUrl", false, "PIC_URL");
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property Level = new Property(5, int.class, "level", false, "LEVEL");
        public final static Property Lv = new Property(6, int.class, "lv", false, "LV");
        public final static Property IsVisitor = new Property(7, int.class, "isVisitor", false, "IS_VISITOR");
    }

    public BlackDao(DaoConfig config) {
        super(config);
    }

    public BlackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"PIC_URL\" TEXT," + // 3: picUrl
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"LEVEL\" INTEGER NOT NULL ," + // 5: level
                "\"LV\" INTEGER NOT NULL ," + // 6: lv
                "\"IS_VISITOR\" INTEGER NOT NULL );"); // 7: isVisitor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Black entity) {
        // The statement is reused, so old bindings are cleared first. A null field below is then
        // simply left unbound and stored as NULL, rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null it stays unbound, so the INTEGER PRIMARY KEY column receives a new
            // row id on insert.
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getUserId());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
 
        stmt.bindLong(5, entity.getSex());
 
        stmt.bindLong(6, entity.getLevel());
 
        stmt.bindLong(7, entity.getLv());
 
        stmt.bindLong(8, entity.getIsVisitor());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Black entity) {
        // This does the same binding as the DatabaseStatement overload, but for Android's own
        // statement type, so the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getUserId());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
 
        stmt.bindLong(5, entity.getSex());
 
        stmt.bindLong(6, entity.getLevel());
 
        stmt.bindLong(7, entity.getLv());
 
        stmt.bindLong(8, entity.getIsVisitor());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 holds the key, and a NULL there reads back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Black readEntity(Cursor cursor, int offset) {
        Black entity = new Black();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Black entity, int offset) {
        // Nullable columns are checked with isNull first, because getLong on a NULL column yields
        // 0, not null. The NOT NULL columns are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setLevel(cursor.getInt(offset + 5));
        entity.setLv(cursor.getInt(offset + 6));
        entity.setIsVisitor(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(Black entity, long rowId) {
        // Writes SQLite's new row id into the entity so later updates and deletes find the same
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Black entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Black entity) {
        // Expects a non-null entity, unlike getKey above, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on Black entities, which rely on the key being set.
        return true;
    }

}
