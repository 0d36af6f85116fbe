/*
 * Maps PropsItem objects to a two-column greenDAO table: the key goes into PROPS_ID, and
 * EntityJson turns the whole entity into text for the JSON column. greenDAO calls bindValues when
 * it writes a row and readKey or readEntity when it loads one. Because of this, the column order
 * in createTable, the Properties ordinals, the bind positions and the cursor offsets must all
 * agree. On load the entity is rebuilt from the JSON column only, and PROPS_ID serves just as the
 * lookup key.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramevo.multiplayer.data.entity.PropsItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROPS_ITEM".
 * A prop is kept whole, as the server sent it, in the JSON column; its propsId is the key.
 */
public class PropsItemDao extends AbstractDao<PropsItem, String> {

    public static final String TABLENAME = "PROPS_ITEM";

    /**
     * Properties of entity PropsItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes this the primary key, and 0 is also the cursor offset
         * readKey reads it from.
         */
        public final static Property PropsId = new Property(0, String.class, "propsId", true, "PROPS_ID");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
    }

    public PropsItemDao(DaoConfig config) {
        super(config);
    }

    public PropsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing PROPS_ITEM table is left untouched, so a changed
        // column list would not be applied by this call.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROPS_ITEM\" (" + //
                "\"PROPS_ID\" TEXT PRIMARY KEY ," + // 0: propsId
                "\"JSON\" TEXT);"); // 1: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROPS_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PropsItem entity) {
        // The statement may be reused for several entities, so old bindings are cleared first. Any
        // parameter not bound below is then written as NULL, which is what PROPS_ID gets when
        // propsId is null.
        stmt.clearBindings();
 
        String propsId = entity.getPropsId();
        if (propsId != null) {
            stmt.bindString(1, propsId);
        }
 
        // The JSON column is always bound; position 2 is column ordinal 1 because statement
        // parameters count from 1.
        stmt.bindString(2, EntityJson.toJson(entity));
    }

    /**
     * Binds exactly as the DatabaseStatement overload above but for a raw Android statement; any
     * change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PropsItem entity) {
        stmt.clearBindings();
 
        String propsId = entity.getPropsId();
        if (propsId != null) {
            stmt.bindString(1, propsId);
        }
 
        stmt.bindString(2, EntityJson.toJson(entity));
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PropsItem readEntity(Cursor cursor, int offset) {
        // Only the JSON column at offset + 1 is passed on, so whatever propsId the returned entity
        // holds comes from EntityJson, not from the key column.
        return EntityJson.read(cursor, offset + 1, PropsItem.class);
    }

    @Override
    public void readEntity(Cursor cursor, PropsItem entity, int offset) {
        // Refreshes an existing instance in place; isEntityUpdateable returning true is what
        // allows greenDAO to take this path.
        EntityJson.fill(cursor, offset + 1, entity);
    }

    @Override
    protected final String updateKeyAfterInsert(PropsItem entity, long rowId) {
        // The SQLite row id is not the key of a TEXT primary-key table, so the entity's own
        // propsId is returned and the entity is left unchanged.
        return entity.getPropsId();
    }

    @Override
    public String getKey(PropsItem entity) {
        if(entity != null) {
            return entity.getPropsId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PropsItem entity) {
        // Unlike getKey this dereferences entity, so it must not be given null; a prop whose
        // propsId is null counts as having no key.
        return entity.getPropsId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
