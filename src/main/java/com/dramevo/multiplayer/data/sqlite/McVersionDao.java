/*
 * Maps McVersion beans to the MC_VERSION table for greenDAO. Every column is nullable: nulls are
 * skipped when binding and restored through isNull checks when reading, and a null id lets SQLite
 * assign the row id. Properties ordinals, CREATE TABLE order, bind indexes and cursor offsets must
 * all match, so a new column goes at the same position in each.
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
 * DAO for table "MC_VERSION".
 */
public class McVersionDao extends AbstractDao<McVersion, Long> {

    /**
     * Must match the name in createTable and dropTable.
     */
    public static final String TABLENAME = "MC_VERSION";

    /**
     * Properties of entity McVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed key that stays null until the row is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(5, String.class, "filePath", false, "FILE_PATH");
        public final static Property Md5Value = new Property(6, String.class, "md5Value", false, "MD5_VALUE");
        /**
         * Apart from the key, the only non-text field, stored as INTEGER 1, 0 or NULL.
         */
        public final static Property IsDownLoad = new Property(7, Boolean.class, "isDownLoad", false, "IS_DOWN_LOAD");
    }

    public McVersionDao(DaoConfig config) {
        super(config);
    }

    public McVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL. _id is INTEGER PRIMARY KEY, so it is the row id, and SQLite fills
        // it in when it is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MC_VERSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"VERSION\" TEXT," + // 2: version
                "\"URL\" TEXT," + // 3: url
                "\"FILE_NAME\" TEXT," + // 4: fileName
                "\"FILE_PATH\" TEXT," + // 5: filePath
                "\"MD5_VALUE\" TEXT," + // 6: md5Value
                "\"IS_DOWN_LOAD\" INTEGER);"); // 7: isDownLoad
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists avoids an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MC_VERSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, McVersion entity) {
        // Clears the bindings from the statement's last use so that each skipped column goes in as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is not bound, so SQLite picks the id and updateKeyAfterInsert stores it on the
        // entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(6, filePath);
        }
 
        String md5Value = entity.getMd5Value();
        if (md5Value != null) {
            // The MD5 is stored as the string given, and nothing here compares it with a file.
            stmt.bindString(7, md5Value);
        }
 
        Boolean isDownLoad = entity.getIsDownLoad();
        if (isDownLoad != null) {
            // true is stored as 1 and false as 0, while null leaves the column NULL.
            stmt.bindLong(8, isDownLoad ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, McVersion entity) {
        // Must bind the same columns at the same indexes as the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(6, filePath);
        }
 
        String md5Value = entity.getMd5Value();
        if (md5Value != null) {
            stmt.bindString(7, md5Value);
        }
 
        Boolean isDownLoad = entity.getIsDownLoad();
        if (isDownLoad != null) {
            stmt.bindLong(8, isDownLoad ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public McVersion readEntity(Cursor cursor, int offset) {
        // Creates an empty bean and fills it through the method below, so the read offsets live in
        // one place.
        McVersion entity = new McVersion();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, McVersion entity, int offset) {
        // Every column is checked with isNull, so a NULL reads as null rather than 0 or false.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFilePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMd5Value(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // A nonzero value reads as true; for example, 1 gives true and 0 gives false.
        entity.setIsDownLoad(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(McVersion entity, long rowId) {
        // Copies the row id SQLite assigned onto the entity so that later updates and deletes find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(McVersion entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(McVersion entity) {
        // A version counts as stored once its id is non-null, even when that id was set by hand.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows may be updated in place by id.
        return true;
    }

}
