/*
 * Maps LocalToolsItem beans to LOCAL_TOOLS_ITEM rows for greenDAO. Every column, the key included,
 * is nullable: bindValues skips nulls so they land as NULL, and readEntity checks each column with
 * isNull so they come back as null. Reading builds an empty bean and fills it through the
 * three-argument readEntity, so the read mapping exists once, while the write mapping exists
 * twice, in the two bindValues overloads. The key is a boxed Long, so a null id means the item is
 * not stored yet and lets SQLite assign one.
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
 * DAO for table "LOCAL_TOOLS_ITEM".
 */
public class LocalToolsItemDao extends AbstractDao<LocalToolsItem, Long> {

    /**
     * Must match the table name in createTable and dropTable.
     */
    public static final String TABLENAME = "LOCAL_TOOLS_ITEM";

    /**
     * Properties of entity LocalToolsItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed key, where null marks an item not yet inserted; both hasKey and bindValues rely on
         * this.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DirName = new Property(1, String.class, "dirName", false, "DIR_NAME");
        public final static Property LevelName = new Property(2, String.class, "levelName", false, "LEVEL_NAME");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property PicUrl = new Property(5, String.class, "picUrl", false, "PIC_URL");
        /**
         * Booleans are stored as INTEGER 1 or 0, or as NULL when unset.
         */
        public final static Property IsDownload = new Property(6, Boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property IsUse = new Property(7, Boolean.class, "isUse", false, "IS_USE");
        public final static Property IsCheck = new Property(8, Boolean.class, "isCheck", false, "IS_CHECK");
        /**
         * Size is a Long and version an Integer, and readEntity reads them with getLong and getInt
         * to match.
         */
        public final static Property Size = new Property(9, Long.class, "size", false, "SIZE");
        public final static Property Version = new Property(10, Integer.class, "version", false, "VERSION");
    }

    public LocalToolsItemDao(DaoConfig config) {
        super(config);
    }

    public LocalToolsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, so any field may be missing. _id, as INTEGER PRIMARY KEY, is the
        // row id and receives the next value when inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_TOOLS_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DIR_NAME\" TEXT," + // 1: dirName
                "\"LEVEL_NAME\" TEXT," + // 2: levelName
                "\"TYPE\" INTEGER," + // 3: type
                "\"PATH\" TEXT," + // 4: path
                "\"PIC_URL\" TEXT," + // 5: picUrl
                "\"IS_DOWNLOAD\" INTEGER," + // 6: isDownload
                "\"IS_USE\" INTEGER," + // 7: isUse
                "\"IS_CHECK\" INTEGER," + // 8: isCheck
                "\"SIZE\" INTEGER," + // 9: size
                "\"VERSION\" INTEGER);"); // 10: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops every stored item; ifExists skips the error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_TOOLS_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalToolsItem entity) {
        // The statement is reused, so skipped columns must be cleared here to be written as NULL
        // rather than keep the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the row id and updateKeyAfterInsert copies
        // it back onto the item.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dirName = entity.getDirName();
        if (dirName != null) {
            stmt.bindString(2, dirName);
        }
 
        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(3, levelName);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // The Integer is unboxed and widened to long for binding; for example, type 2 is
            // stored as INTEGER 2.
            stmt.bindLong(4, type);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(6, picUrl);
        }
 
        Boolean isDownload = entity.getIsDownload();
        if (isDownload != null) {
            // Maps three states onto the column: true gives 1, false gives 0, and null leaves the
            // column NULL.
            stmt.bindLong(7, isDownload ? 1L: 0L);
        }
 
        Boolean isUse = entity.getIsUse();
        if (isUse != null) {
            stmt.bindLong(8, isUse ? 1L: 0L);
        }
 
        Boolean isCheck = entity.getIsCheck();
        if (isCheck != null) {
            stmt.bindLong(9, isCheck ? 1L: 0L);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(10, size);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(11, version);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalToolsItem entity) {
        // Must use the same mapping and indexes as the DatabaseStatement overload, so the two
        // change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dirName = entity.getDirName();
        if (dirName != null) {
            stmt.bindString(2, dirName);
        }
 
        String levelName = entity.getLevelName();
        if (levelName != null) {
            stmt.bindString(3, levelName);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(6, picUrl);
        }
 
        Boolean isDownload = entity.getIsDownload();
        if (isDownload != null) {
            stmt.bindLong(7, isDownload ? 1L: 0L);
        }
 
        Boolean isUse = entity.getIsUse();
        if (isUse != null) {
            stmt.bindLong(8, isUse ? 1L: 0L);
        }
 
        Boolean isCheck = entity.getIsCheck();
        if (isCheck != null) {
            stmt.bindLong(9, isCheck ? 1L: 0L);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(10, size);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(11, version);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the row has no id, which the boxed key type allows.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalToolsItem readEntity(Cursor cursor, int offset) {
        // Delegates to the filling readEntity so the column offsets live in one place.
        LocalToolsItem entity = new LocalToolsItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalToolsItem entity, int offset) {
        // Every column is checked with isNull first, so a NULL becomes null rather than 0 or
        // false.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDirName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevelName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and NULL gives
        // null.
        entity.setIsDownload(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsUse(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIsCheck(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setSize(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        // Version is read at offset + 10, its property ordinal, like every other column here.
        entity.setVersion(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalToolsItem entity, long rowId) {
        // Stores the row id SQLite returned, giving the item a key for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalToolsItem entity) {
        // A null entity yields null rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalToolsItem entity) {
        // An item counts as stored once its id is set, and this also holds for an id set by hand
        // that matches no row.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Items may be updated in place by id.
        return true;
    }

}
