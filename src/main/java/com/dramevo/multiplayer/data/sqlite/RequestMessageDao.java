/*
 * Maps RequestMessage objects field by field to the 14-column REQUEST_MESSAGE table for greenDAO.
 * bindValues writes every field in column order, readEntity reads them back from a cursor, and
 * updateKeyAfterInsert puts the SQLite row id into a newly inserted object. Nullable columns match
 * boxed fields and are bound or read only after a null check, while NOT NULL columns match
 * primitives and are handled directly. Booleans are stored as 1 or 0.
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
 * DAO for table "REQUEST_MESSAGE".
 */
public class RequestMessageDao extends AbstractDao<RequestMessage, Long> {

    public static final String TABLENAME = "REQUEST_MESSAGE";

    /**
     * Properties of entity RequestMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is declared INTEGER PRIMARY KEY, which makes it SQLite's row id, so a row inserted
         * with a NULL _id still receives a value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sender = new Property(1, Long.class, "sender", false, "SENDER");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property IsAccept = new Property(5, Boolean.class, "isAccept", false, "IS_ACCEPT");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property PicUrl = new Property(7, String.class, "picUrl", false, "PIC_URL");
        public final static Property Text = new Property(8, String.class, "text", false, "TEXT");
        public final static Property Sex = new Property(9, int.class, "sex", false, "SEX");
        public final static Property Lv = new Property(10, int.class, "lv", false, "LV");
        public final static Property Level = new Property(11, int.class, "level", false, "LEVEL");
        public final static Property IsVip = new Property(12, boolean.class, "isVip", false, "IS_VIP");
        public final static Property Vip = new Property(13, int.class, "vip", false, "VIP");
    }

    public RequestMessageDao(DaoConfig config) {
        super(config);
    }

    public RequestMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns are exactly the primitive fields, which always have a value to
        // bind, so inserts made through bindValues always fill them.
        db.execSQL("CREATE TABLE " + constraint + "\"REQUEST_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SENDER\" INTEGER," + // 1: sender
                "\"TIME\" INTEGER," + // 2: time
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"IS_ACCEPT\" INTEGER," + // 5: isAccept
                "\"NAME\" TEXT," + // 6: name
                "\"PIC_URL\" TEXT," + // 7: picUrl
                "\"TEXT\" TEXT," + // 8: text
                "\"SEX\" INTEGER NOT NULL ," + // 9: sex
                "\"LV\" INTEGER NOT NULL ," + // 10: lv
                "\"LEVEL\" INTEGER NOT NULL ," + // 11: level
                "\"IS_VIP\" INTEGER NOT NULL ," + // 12: isVip
                "\"VIP\" INTEGER NOT NULL );"); // 13: vip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REQUEST_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RequestMessage entity) {
        // Bindings are cleared because a statement can serve several entities; a nullable field
        // that is skipped below is therefore written as NULL rather than as the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite picks the row id itself, usually one
            // more than the largest present.
            stmt.bindLong(1, id);
        }
 
        Long sender = entity.getSender();
        if (sender != null) {
            stmt.bindLong(2, sender);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
 
        // type and status are primitives and are bound with no null check; a never-set field is
        // written as 0.
        stmt.bindLong(4, entity.getType());
 
        stmt.bindLong(5, entity.getStatus());
 
        Boolean isAccept = entity.getIsAccept();
        if (isAccept != null) {
            // true becomes 1 and false becomes 0, while a null isAccept is left unbound and so
            // stored as NULL.
            stmt.bindLong(6, isAccept ? 1L: 0L);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(8, picUrl);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(9, text);
        }
 
        stmt.bindLong(10, entity.getSex());
 
        stmt.bindLong(11, entity.getLv());
 
        stmt.bindLong(12, entity.getLevel());
 
        // isVip is a primitive boolean and is always stored, as 1 or 0.
        stmt.bindLong(13, entity.getIsVip() ? 1L: 0L);
 
        // Parameter 14 is column ordinal 13; every bind position here is its Properties ordinal
        // plus one.
        stmt.bindLong(14, entity.getVip());
    }

    /**
     * Same binding for a raw Android statement; any column change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RequestMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long sender = entity.getSender();
        if (sender != null) {
            stmt.bindLong(2, sender);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
 
        stmt.bindLong(4, entity.getType());
 
        stmt.bindLong(5, entity.getStatus());
 
        Boolean isAccept = entity.getIsAccept();
        if (isAccept != null) {
            stmt.bindLong(6, isAccept ? 1L: 0L);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(8, picUrl);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(9, text);
        }
 
        stmt.bindLong(10, entity.getSex());
 
        stmt.bindLong(11, entity.getLv());
 
        stmt.bindLong(12, entity.getLevel());
 
        stmt.bindLong(13, entity.getIsVip() ? 1L: 0L);
 
        stmt.bindLong(14, entity.getVip());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, and NULL gives back null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RequestMessage readEntity(Cursor cursor, int offset) {
        // Delegates to the three-argument readEntity so the column mapping is written only once.
        RequestMessage entity = new RequestMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RequestMessage entity, int offset) {
        // offset lets these 14 columns sit anywhere in a wider cursor row, and each nullable
        // column is tested with isNull so a NULL becomes null instead of 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSender(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        // NOT NULL columns are read straight into the primitive fields with no null test.
        entity.setType(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        // Any non-zero value reads as true, so a stored 1 returns Boolean.TRUE, a 0 returns false
        // and a NULL returns null.
        entity.setIsAccept(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPicUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setText(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSex(cursor.getInt(offset + 9));
        entity.setLv(cursor.getInt(offset + 10));
        entity.setLevel(cursor.getInt(offset + 11));
        entity.setIsVip(cursor.getShort(offset + 12) != 0);
        entity.setVip(cursor.getInt(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(RequestMessage entity, long rowId) {
        // Writing the row id back gives the same object its key, so an entity inserted as row 8
        // now has id 8 and later updates or deletes target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RequestMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RequestMessage entity) {
        // Must not be given null; an entity whose id is still null has not been inserted with a
        // key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
