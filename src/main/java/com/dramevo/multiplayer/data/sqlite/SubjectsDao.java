/*
 * Maps Subjects objects to and from the SUBJECTS table through greenDAO's AbstractDao, which calls
 * the overrides here. On insert or update, bindValues copies the fields into statement parameters
 * by position. On query, readKey and readEntity copy cursor columns back in the same order. After
 * an insert, updateKeyAfterInsert writes the new row id back into the entity, and getKey and
 * hasKey let the base class tell stored objects from unstored ones. The column order in
 * createTable, the Property ordinals, and the bind and cursor positions must all agree.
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
 * DAO for table "SUBJECTS".
 */
public class SubjectsDao extends AbstractDao<Subjects, Long> {

    public static final String TABLENAME = "SUBJECTS";

    /**
     * Properties of entity Subjects.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make this the key, and its bind position is ordinal
         * plus one, so 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SubjectName = new Property(1, String.class, "subjectName", false, "SUBJECT_NAME");
    }

    public SubjectsDao(DaoConfig config) {
        super(config);
    }

    public SubjectsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes this column SQLite's rowid, so a NULL bound there on
        // insert gets a fresh row id.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBJECTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SUBJECT_NAME\" TEXT);"); // 1: subjectName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBJECTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Subjects entity) {
        // Clearing first makes every field skipped below bind as NULL, rather than keep a value
        // from an earlier use of the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(2, subjectName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Subjects entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(2, subjectName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Subjects readEntity(Cursor cursor, int offset) {
        Subjects entity = new Subjects();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Subjects entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubjectName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(Subjects entity, long rowId) {
        // For a Subjects inserted with a null id, rowId is the number SQLite chose, so the entity
        // learns its key here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Subjects entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Subjects entity) {
        // A null id means the object has no stored row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
