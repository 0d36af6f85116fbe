/*
 * Stores Realms objects in a two-column greenDAO table keyed by their type string, with the entity
 * itself serialised by EntityJson into the JSON column. Writes go through bindValues, and loads
 * through readKey for the key and readEntity for the object. Column order in createTable,
 * Properties ordinals, bind positions and cursor offsets are tied together and must change
 * together. The TYPE column is never read back into the entity here.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramevo.multiplayer.data.entity.Realms;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REALMS".
 * A realm is kept whole, as the server sent it, in the JSON column; its type is the key.
 */
public class RealmsDao extends AbstractDao<Realms, String> {

    public static final String TABLENAME = "REALMS";

    /**
     * Properties of entity Realms.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The type string is the primary key, so saving a second realm with the same type targets
         * the same row.
         */
        public final static Property Type = new Property(0, String.class, "type", true, "TYPE");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
    }

    public RealmsDao(DaoConfig config) {
        super(config);
    }

    public RealmsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REALMS\" (" + //
                "\"TYPE\" TEXT PRIMARY KEY ," + // 0: type
                "\"JSON\" TEXT);"); // 1: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REALMS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Realms entity) {
        // Clearing first keeps a previous entity's key from staying bound; with type null,
        // parameter 1 stays NULL.
        stmt.clearBindings();
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }
 
        // Parameter 2 maps to column ordinal 1, JSON, and is bound whatever the entity holds.
        stmt.bindString(2, EntityJson.toJson(entity));
    }

    /**
     * Raw Android statement variant, identical in effect to the overload above; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Realms entity) {
        stmt.clearBindings();
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }
 
        stmt.bindString(2, EntityJson.toJson(entity));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Realms readEntity(Cursor cursor, int offset) {
        // The key column at offset + 0 is skipped; the returned Realms is built only from the JSON
        // at offset + 1.
        return EntityJson.read(cursor, offset + 1, Realms.class);
    }

    @Override
    public void readEntity(Cursor cursor, Realms entity, int offset) {
        // Overwrites the given instance from the JSON column, used because isEntityUpdateable
        // returns true.
        EntityJson.fill(cursor, offset + 1, entity);
    }

    @Override
    protected final String updateKeyAfterInsert(Realms entity, long rowId) {
        // The rowId argument is ignored, since for a TEXT key it is not the key; the entity's type
        // is returned instead.
        return entity.getType();
    }

    @Override
    public String getKey(Realms entity) {
        if(entity != null) {
            return entity.getType();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Realms entity) {
        // Throws on a null entity because it dereferences it, whereas getKey returns null for one.
        return entity.getType() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
