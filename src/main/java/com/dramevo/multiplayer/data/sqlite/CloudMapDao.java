/*
 * Maps CloudMap objects to rows of the CLOUD_MAP table and back for greenDAO. Property ordinal n,
 * the CREATE TABLE column order, bind index n + 1 and cursor offset + n must all line up, so
 * adding or moving a field means changing all four places. Booleans become 0 or 1 and floats
 * become REAL on the way in, and both are turned back on the way out.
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
 * DAO for table "CLOUD_MAP".
 */
public class CloudMapDao extends AbstractDao<CloudMap, Long> {

    public static final String TABLENAME = "CLOUD_MAP";

    /**
     * Properties of entity CloudMap.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key, stored in the _id column. Being a boxed Long, it may be null
         * before insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MapName = new Property(1, String.class, "mapName", false, "MAP_NAME");
        public final static Property FileName = new Property(2, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property Size = new Property(4, long.class, "size", false, "SIZE");
        public final static Property IsCheck = new Property(5, boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property IsUpload = new Property(6, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property CurSize = new Property(7, float.class, "curSize", false, "CUR_SIZE");
        public final static Property TotalSize = new Property(8, float.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property Progress = new Property(9, int.class, "progress", false, "PROGRESS");
    }

    public CloudMapDao(DaoConfig config) {
        super(config);
    }

    public CloudMapDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, IF NOT EXISTS is added, making a repeat call a no-op instead of
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_MAP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MAP_NAME\" TEXT," + // 1: mapName
                "\"FILE_NAME\" TEXT," + // 2: fileName
                "\"FILE_PATH\" TEXT," + // 3: filePath
                "\"SIZE\" INTEGER NOT NULL ," + // 4: size
                "\"IS_CHECK\" INTEGER NOT NULL ," + // 5: isCheck
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 6: isUpload
                "\"CUR_SIZE\" REAL NOT NULL ," + // 7: curSize
                "\"TOTAL_SIZE\" REAL NOT NULL ," + // 8: totalSize
                "\"PROGRESS\" INTEGER NOT NULL );"); // 9: progress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_MAP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudMap entity) {
        // Clearing first matters because the statement is reused. A null string below is left
        // unbound and so goes in as NULL, not as the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mapName = entity.getMapName();
        if (mapName != null) {
            stmt.bindString(2, mapName);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
 
        stmt.bindLong(5, entity.getSize());
 
        // Booleans are stored as 1 or 0 in INTEGER columns; for example, isCheck true binds 1L.
        stmt.bindLong(6, entity.getIsCheck() ? 1L: 0L);
 
        stmt.bindLong(7, entity.getIsUpload() ? 1L: 0L);
 
        // The float is widened to double for the REAL column, and readEntity narrows it back with
        // getFloat, which returns the original float.
        stmt.bindDouble(8, entity.getCurSize());
 
        stmt.bindDouble(9, entity.getTotalSize());
 
        stmt.bindLong(10, entity.getProgress());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudMap entity) {
        // This mirrors the DatabaseStatement overload for Android's SQLiteStatement, so its
        // indexes and conversions must match that overload exactly.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mapName = entity.getMapName();
        if (mapName != null) {
            stmt.bindString(2, mapName);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(3, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
 
        // size is a long and binds as INTEGER without loss.
        stmt.bindLong(5, entity.getSize());
 
        stmt.bindLong(6, entity.getIsCheck() ? 1L: 0L);
 
        stmt.bindLong(7, entity.getIsUpload() ? 1L: 0L);
 
        stmt.bindDouble(8, entity.getCurSize());
 
        stmt.bindDouble(9, entity.getTotalSize());
 
        stmt.bindLong(10, entity.getProgress());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 holds the key, and a NULL there reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CloudMap readEntity(Cursor cursor, int offset) {
        CloudMap entity = new CloudMap();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CloudMap entity, int offset) {
        // The nullable id and strings go through isNull first, because getLong on a NULL column
        // yields 0 rather than null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMapName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSize(cursor.getLong(offset + 4));
        // Any non-zero value reads as true, so a stored 1 gives true and a stored 0 gives false.
        entity.setIsCheck(cursor.getShort(offset + 5) != 0);
        entity.setIsUpload(cursor.getShort(offset + 6) != 0);
        entity.setCurSize(cursor.getFloat(offset + 7));
        entity.setTotalSize(cursor.getFloat(offset + 8));
        entity.setProgress(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(CloudMap entity, long rowId) {
        // Puts SQLite's new row id into the entity so a later update or delete targets the same
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CloudMap entity) {
        // Returns null for a null entity as well as for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CloudMap entity) {
        // This dereferences entity, so a null argument is not allowed here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing CloudMap rows, which needs the key to be
        // set.
        return true;
    }

}
