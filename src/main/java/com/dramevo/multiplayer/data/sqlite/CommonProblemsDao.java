/*
 * Maps CommonProblems objects to rows of the COMMON_PROBLEMS table and back for greenDAO. The
 * table has only the key and two TEXT columns, all nullable. Property ordinal n is bound at index
 * n + 1 and read at offset + n, so a new column must go in the same position in Properties,
 * createTable, both bindValues and readEntity.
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
 * DAO for table "COMMON_PROBLEMS".
 */
public class CommonProblemsDao extends AbstractDao<CommonProblems, Long> {

    public static final String TABLENAME = "COMMON_PROBLEMS";

    /**
     * Properties of entity CommonProblems.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id property is the key, stored in _id. It is null before insert so that SQLite
         * assigns it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Problems = new Property(1, String.class, "problems", false, "PROBLEMS");
        public final static Property Answer = new Property(2, String.class, "answer", false, "ANSWER");
    }

    public CommonProblemsDao(DaoConfig config) {
        super(config);
    }

    public CommonProblemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the create becomes a no-op on an existing table rather than an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON_PROBLEMS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PROBLEMS\" TEXT," + // 1: problems
                "\"ANSWER\" TEXT);"); // 2: answer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON_PROBLEMS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonProblems entity) {
        // The reused statement is cleared first so that a null problems or answer stays unbound
        // and is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String problems = entity.getProblems();
        if (problems != null) {
            stmt.bindString(2, problems);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonProblems entity) {
        // These are the same bindings as the overload above, for Android's SQLiteStatement, so
        // keep both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String problems = entity.getProblems();
        if (problems != null) {
            stmt.bindString(2, problems);
        }
 
        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(3, answer);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is in column 0, and a NULL there reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommonProblems readEntity(Cursor cursor, int offset) {
        CommonProblems entity = new CommonProblems();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommonProblems entity, int offset) {
        // Every column is nullable, so each one is checked with isNull before it is read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProblems(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAnswer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommonProblems entity, long rowId) {
        // Copies the new row id into the entity so it can be updated or deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommonProblems entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommonProblems entity) {
        // Needs a non-null entity, unlike getKey, which returns null for null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Permits update calls on CommonProblems rows.
        return true;
    }

}
