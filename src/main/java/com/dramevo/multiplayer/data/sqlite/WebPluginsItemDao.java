/*
 * Maps WebPluginsItem objects to rows of the WEB_PLUGINS_ITEM SQLite table for greenDAO's
 * AbstractDao, keyed by the Long id in the _id column. createTable and dropTable manage the
 * schema. When writing, the base class calls bindValues to copy the fourteen fields into a
 * prepared statement, then updateKeyAfterInsert to store the new row id. When reading, it calls
 * readKey and readEntity on a cursor. Properties, the column list, the bind indices and the cursor
 * offsets must line up: ordinal n binds at index n+1 and is read from column offset+n.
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
 * DAO for table "WEB_PLUGINS_ITEM".
 */
public class WebPluginsItemDao extends AbstractDao<WebPluginsItem, Long> {

    /**
     * createTable and dropTable spell this table name out again, so a rename has to touch all
     * three places.
     */
    public static final String TABLENAME = "WEB_PLUGINS_ITEM";

    /**
     * Properties of entity WebPluginsItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property lists the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor position readEntity reads, Id at offset+0 through
         * ReleaseTime at offset+13.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(2, String.class, "desc", false, "DESC");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Author = new Property(4, String.class, "author", false, "AUTHOR");
        public final static Property Size = new Property(5, Long.class, "size", false, "SIZE");
        public final static Property DownTimes = new Property(6, Long.class, "downTimes", false, "DOWN_TIMES");
        public final static Property Version = new Property(7, Long.class, "version", false, "VERSION");
        public final static Property PicUrl1 = new Property(8, String.class, "picUrl1", false, "PIC_URL1");
        public final static Property PicUrl2 = new Property(9, String.class, "picUrl2", false, "PIC_URL2");
        public final static Property PicUrl3 = new Property(10, String.class, "picUrl3", false, "PIC_URL3");
        public final static Property DownLoadUrl = new Property(11, String.class, "downLoadUrl", false, "DOWN_LOAD_URL");
        public final static Property Studio = new Property(12, String.class, "studio", false, "STUDIO");
        public final static Property ReleaseTime = new Property(13, String.class, "releaseTime", false, "RELEASE_TIME");
    }

    /**
     * DaoConfig supplies the database and table metadata; the second form also links the DAO to a
     * DaoSession.
     */
    public WebPluginsItemDao(DaoConfig config) {
        super(config);
    }

    public WebPluginsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it on an existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id INTEGER PRIMARY KEY makes it SQLite's rowid. An insert with a NULL id
        // therefore gets a key from SQLite, which updateKeyAfterInsert copies back to the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"WEB_PLUGINS_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESC\" TEXT," + // 2: desc
                "\"TYPE\" TEXT," + // 3: type
                "\"AUTHOR\" TEXT," + // 4: author
                "\"SIZE\" INTEGER," + // 5: size
                "\"DOWN_TIMES\" INTEGER," + // 6: downTimes
                "\"VERSION\" INTEGER," + // 7: version
                "\"PIC_URL1\" TEXT," + // 8: picUrl1
                "\"PIC_URL2\" TEXT," + // 9: picUrl2
                "\"PIC_URL3\" TEXT," + // 10: picUrl3
                "\"DOWN_LOAD_URL\" TEXT," + // 11: downLoadUrl
                "\"STUDIO\" TEXT," + // 12: studio
                "\"RELEASE_TIME\" TEXT);"); // 13: releaseTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is false and the table is missing, execSQL throws; otherwise the table and
        // all its rows are removed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEB_PLUGINS_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WebPluginsItem entity) {
        // The same statement serves many entities, and null fields are not bound. Clearing first
        // makes a null field NULL instead of leaving the previous entity's value in place.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 unbound for a null id lets SQLite pick the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bind positions are 1-based, one more than the Property ordinal: name is ordinal 1, bound
        // at 2.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
 
        Long size = entity.getSize();
        // Integer fields go through bindLong; a null Long leaves the column NULL rather than 0.
        if (size != null) {
            stmt.bindLong(6, size);
        }
 
        Long downTimes = entity.getDownTimes();
        if (downTimes != null) {
            stmt.bindLong(7, downTimes);
        }
 
        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(8, version);
        }
 
        String picUrl1 = entity.getPicUrl1();
        if (picUrl1 != null) {
            stmt.bindString(9, picUrl1);
        }
 
        String picUrl2 = entity.getPicUrl2();
        if (picUrl2 != null) {
            stmt.bindString(10, picUrl2);
        }
 
        String picUrl3 = entity.getPicUrl3();
        if (picUrl3 != null) {
            stmt.bindString(11, picUrl3);
        }
 
        String downLoadUrl = entity.getDownLoadUrl();
        if (downLoadUrl != null) {
            stmt.bindString(12, downLoadUrl);
        }
 
        String studio = entity.getStudio();
        if (studio != null) {
            stmt.bindString(13, studio);
        }
 
        String releaseTime = entity.getReleaseTime();
        if (releaseTime != null) {
            // releaseTime, ordinal 13, fills position 14, the last of the fourteen parameters.
            stmt.bindString(14, releaseTime);
        }
    }

    /**
     * Repeats the DatabaseStatement mapping for a raw Android SQLiteStatement; both overloads must
     * change together when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WebPluginsItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(6, size);
        }
 
        Long downTimes = entity.getDownTimes();
        if (downTimes != null) {
            stmt.bindLong(7, downTimes);
        }
 
        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(8, version);
        }
 
        String picUrl1 = entity.getPicUrl1();
        if (picUrl1 != null) {
            stmt.bindString(9, picUrl1);
        }
 
        String picUrl2 = entity.getPicUrl2();
        if (picUrl2 != null) {
            stmt.bindString(10, picUrl2);
        }
 
        String picUrl3 = entity.getPicUrl3();
        if (picUrl3 != null) {
            stmt.bindString(11, picUrl3);
        }
 
        String downLoadUrl = entity.getDownLoadUrl();
        if (downLoadUrl != null) {
            stmt.bindString(12, downLoadUrl);
        }
 
        String studio = entity.getStudio();
        if (studio != null) {
            stmt.bindString(13, studio);
        }
 
        String releaseTime = entity.getReleaseTime();
        if (releaseTime != null) {
            stmt.bindString(14, releaseTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the primary key, from cursor column offset+0, returning null for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WebPluginsItem readEntity(Cursor cursor, int offset) {
        // Creates a new entity and delegates to the three-argument overload. For offset 14, id is
        // read from cursor column 14 and releaseTime from column 27.
        WebPluginsItem entity = new WebPluginsItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WebPluginsItem entity, int offset) {
        // Each column is checked with isNull first, so a NULL in the database ends up as a null
        // field, not as whatever plain getLong or getString would return.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSize(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDownTimes(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setVersion(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setPicUrl1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPicUrl2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPicUrl3(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDownLoadUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStudio(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReleaseTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(WebPluginsItem entity, long rowId) {
        // Receives the row id the insert produced. Writing it into the entity lets later updates
        // or deletes of the same object reach its row; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WebPluginsItem entity) {
        // For a null entity, this returns a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WebPluginsItem entity) {
        // Unlike getKey, this needs a non-null entity, because it calls getId directly; a null id
        // means the entity has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True signals to the base class that inserted entities accept their new key, so
        // updateKeyAfterInsert runs after each insert.
        return true;
    }

}
