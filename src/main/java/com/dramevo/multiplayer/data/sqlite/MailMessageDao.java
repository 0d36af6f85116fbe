/*
 * Stores MailMessage entities in MAIL_MESSAGE. The id, status and send date each get their own
 * column, and the whole entity is also serialized to the JSON column through EntityJson. Loading
 * rebuilds the entity through EntityJson, passing the JSON column's index (offset plus three),
 * rather than reading the other columns one by one. The id is always bound, so the caller supplies
 * it, and hasKey refuses to answer.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramevo.multiplayer.data.entity.MailMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MAIL_MESSAGE".
 * A mail is kept whole, as the server sent it, in the JSON column, next to the columns it is
 * looked up by: its id, its status (1 unread, 2 read, 3 attachment taken) and when it was sent.
 */
public class MailMessageDao extends AbstractDao<MailMessage, Long> {

    public static final String TABLENAME = "MAIL_MESSAGE";

    /**
     * Properties of entity MailMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A primitive key that is always bound, so a mail's own id becomes its row id, and an id
         * of 0 is stored as 0.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Kept in its own INTEGER column so that queries can filter on it directly.
         */
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
        public final static Property SendDate = new Property(2, long.class, "sendDate", false, "SEND_DATE");
        public final static Property Json = new Property(3, String.class, "json", false, "JSON");
    }

    public MailMessageDao(DaoConfig config) {
        super(config);
    }

    public MailMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is NOT NULL, so each insert takes its id from the entity. Inserting an id that
        // already exists fails unless insertOrReplace is used.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIL_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"STATUS\" INTEGER NOT NULL ," + // 1: status
                "\"SEND_DATE\" INTEGER NOT NULL ," + // 2: sendDate
                "\"JSON\" TEXT);"); // 3: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists avoids an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIL_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MailMessage entity) {
        // Clears the previous bindings before the four values are bound.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        stmt.bindLong(2, entity.getStatus());
 
        stmt.bindLong(3, entity.getSendDate());
 
        // Bound with no null check, unlike the text columns in the other DAOs, so
        // EntityJson.toJson must return a string. The JSON is built from the same entity at write
        // time as the columns bound above.
        stmt.bindString(4, EntityJson.toJson(entity));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MailMessage entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        stmt.bindLong(2, entity.getStatus());
 
        stmt.bindLong(3, entity.getSendDate());
 
        // Must bind the same values at the same indexes as the overload above.
        stmt.bindString(4, EntityJson.toJson(entity));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column at the offset.
        return cursor.getLong(offset + 0);
    }

    @Override
    public MailMessage readEntity(Cursor cursor, int offset) {
        // The index passed is the fourth of the entity's columns, the JSON text.
        return EntityJson.read(cursor, offset + 3, MailMessage.class);
    }

    @Override
    public void readEntity(Cursor cursor, MailMessage entity, int offset) {
        // Refills the given entity through EntityJson from the same JSON column.
        EntityJson.fill(cursor, offset + 3, entity);
    }

    @Override
    protected final Long updateKeyAfterInsert(MailMessage entity, long rowId) {
        // SQLite's row id equals the bound id here, so this only confirms it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MailMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MailMessage entity) {
        // An always-bound primitive key cannot show whether a mail is already stored, so callers
        // must choose insert, insertOrReplace or update themselves.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
