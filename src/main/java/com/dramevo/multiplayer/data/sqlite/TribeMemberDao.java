/*
 * Maps TribeMember objects to and from the TRIBE_MEMBER table for greenDAO's AbstractDao. Unlike
 * the auto-numbered tables, the key here is the caller-supplied userId. All numeric columns are
 * NOT NULL and are bound from primitives on every write, so only nickName and picUrl can be NULL.
 * Writes go through bindValues in column order, reads go through readKey and readEntity at the
 * same positions, and updateKeyAfterInsert copies the row id back. hasKey always throws, so only
 * base-class operations that never consult it work with this entity.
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
 * DAO for table "TRIBE_MEMBER".
 */
public class TribeMemberDao extends AbstractDao<TribeMember, Long> {

    public static final String TABLENAME = "TRIBE_MEMBER";

    /**
     * Properties of entity TribeMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primitive long.class with the key flag. Its bind position is 1 and its cursor position
         * is offset plus 0.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "USER_ID");
        public final static Property NickName = new Property(1, String.class, "nickName", false, "NICK_NAME");
        public final static Property PicUrl = new Property(2, String.class, "picUrl", false, "PIC_URL");
        public final static Property Role = new Property(3, int.class, "role", false, "ROLE");
        public final static Property Lv = new Property(4, int.class, "lv", false, "LV");
        public final static Property Vip = new Property(5, int.class, "vip", false, "VIP");
        public final static Property Money = new Property(6, long.class, "money", false, "MONEY");
        public final static Property Exp = new Property(7, int.class, "exp", false, "EXP");
        public final static Property Date = new Property(8, long.class, "date", false, "DATE");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
    }

    public TribeMemberDao(DaoConfig config) {
        super(config);
    }

    public TribeMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID INTEGER PRIMARY KEY NOT NULL is the rowid alias, so the bound userId becomes the
        // row id. The NOT NULL numeric columns match the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"TRIBE_MEMBER\" (" + //
                "\"USER_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: userId
                "\"NICK_NAME\" TEXT," + // 1: nickName
                "\"PIC_URL\" TEXT," + // 2: picUrl
                "\"ROLE\" INTEGER NOT NULL ," + // 3: role
                "\"LV\" INTEGER NOT NULL ," + // 4: lv
                "\"VIP\" INTEGER NOT NULL ," + // 5: vip
                "\"MONEY\" INTEGER NOT NULL ," + // 6: money
                "\"EXP\" INTEGER NOT NULL ," + // 7: exp
                "\"DATE\" INTEGER NOT NULL ," + // 8: date
                "\"TYPE\" INTEGER NOT NULL );"); // 9: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRIBE_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TribeMember entity) {
        stmt.clearBindings();
 
        // Bound unconditionally, because a TribeMember always has a key value, 0 if never set.
        stmt.bindLong(1, entity.getUserId());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }
 
        // role, lv, vip, exp and type are ints widened to long for binding, and getInt narrows
        // them back on read, so their values stay within int range both ways.
        stmt.bindLong(4, entity.getRole());
 
        stmt.bindLong(5, entity.getLv());
 
        stmt.bindLong(6, entity.getVip());
 
        stmt.bindLong(7, entity.getMoney());
 
        stmt.bindLong(8, entity.getExp());
 
        stmt.bindLong(9, entity.getDate());
 
        stmt.bindLong(10, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TribeMember entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getUserId());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }
 
        stmt.bindLong(4, entity.getRole());
 
        stmt.bindLong(5, entity.getLv());
 
        stmt.bindLong(6, entity.getVip());
 
        stmt.bindLong(7, entity.getMoney());
 
        stmt.bindLong(8, entity.getExp());
 
        stmt.bindLong(9, entity.getDate());
 
        stmt.bindLong(10, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed: the column is NOT NULL and the result autoboxes a primitive
        // long.
        return cursor.getLong(offset + 0);
    }

    @Override
    public TribeMember readEntity(Cursor cursor, int offset) {
        TribeMember entity = new TribeMember();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TribeMember entity, int offset) {
        // Columns are read at offset plus the Property ordinal. With offset 5, for instance,
        // USER_ID comes from cursor column 5 and TYPE from column 14.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPicUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRole(cursor.getInt(offset + 3));
        entity.setLv(cursor.getInt(offset + 4));
        entity.setVip(cursor.getInt(offset + 5));
        entity.setMoney(cursor.getLong(offset + 6));
        entity.setExp(cursor.getInt(offset + 7));
        entity.setDate(cursor.getLong(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(TribeMember entity, long rowId) {
        // Because USER_ID is the rowid alias, rowId equals the userId that was just bound, so this
        // write leaves the value unchanged.
        entity.setUserId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TribeMember entity) {
        if(entity != null) {
            // Autoboxes the primitive, so a non-null entity never yields a null key.
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TribeMember entity) {
        // Always throws UnsupportedOperationException. Base-class calls that consult hasKey, such
        // as save, fail for this entity, so callers must choose between insert and update
        // themselves.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class run updates and refreshes keyed on userId.
        return true;
    }

}
