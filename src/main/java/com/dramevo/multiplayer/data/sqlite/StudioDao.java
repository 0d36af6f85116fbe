/*
 * Maps Studio objects to the six-column STUDIO table for greenDAO. bindValues writes each field to
 * a statement parameter, readEntity reads a cursor row back into an object, and
 * updateKeyAfterInsert gives a new object the row id SQLite assigned as its id. Every column is
 * nullable, so a null field is left unbound on write and a NULL column becomes null on read.
 * Column order in createTable, the Properties ordinals, bind positions and cursor offsets must
 * change together.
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
 * DAO for table "STUDIO".
 */
public class StudioDao extends AbstractDao<Studio, Long> {

    public static final String TABLENAME = "STUDIO";

    /**
     * Properties of entity Studio.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the key, and it is both the first bind parameter (1) and the first
         * cursor offset (offset + 0).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IconUrl = new Property(2, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Synopsis = new Property(3, String.class, "synopsis", false, "SYNOPSIS");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property SubjectType = new Property(5, String.class, "subjectType", false, "SUBJECT_TYPE");
    }

    public StudioDao(DaoConfig config) {
        super(config);
    }

    public StudioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is the SQLite row id, while the five text columns have no
        // constraints and accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDIO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ICON_URL\" TEXT," + // 2: iconUrl
                "\"SYNOPSIS\" TEXT," + // 3: synopsis
                "\"TYPE\" TEXT," + // 4: type
                "\"SUBJECT_TYPE\" TEXT);"); // 5: subjectType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDIO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Studio entity) {
        // Old bindings are cleared because the statement can be reused; each field skipped below
        // as null is therefore written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With a null id parameter 1 stays NULL, and SQLite assigns the row id, usually one
            // more than the largest present.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }
 
        String synopsis = entity.getSynopsis();
        if (synopsis != null) {
            stmt.bindString(4, synopsis);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String subjectType = entity.getSubjectType();
        if (subjectType != null) {
            // Parameter 6 is SUBJECT_TYPE at ordinal 5; every position here is its ordinal plus
            // one.
            stmt.bindString(6, subjectType);
        }
    }

    /**
     * Same binding for a raw Android statement; edit both overloads together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Studio entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(3, iconUrl);
        }
 
        String synopsis = entity.getSynopsis();
        if (synopsis != null) {
            stmt.bindString(4, synopsis);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String subjectType = entity.getSubjectType();
        if (subjectType != null) {
            stmt.bindString(6, subjectType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0, turning NULL into null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Studio readEntity(Cursor cursor, int offset) {
        // A fresh instance is filled by the three-argument overload, which holds the only copy of
        // the column mapping.
        Studio entity = new Studio();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Studio entity, int offset) {
        // offset lets the six columns start anywhere in a wider cursor row; with offset 2, for
        // example, the id is read from column 2 and subjectType from column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIconUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSynopsis(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubjectType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(Studio entity, long rowId) {
        // Gives the inserted object its key, so a Studio stored as row 12 now has id 12 and later
        // updates or deletes reach that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Studio entity) {
        // Returns null both for a null entity and for one whose id has not yet been set by an
        // insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Studio entity) {
        // Needs a non-null entity because it dereferences it; a null id means the object has no
        // key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
