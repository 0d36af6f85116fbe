/*
 * Maps HonorWall entities to the HONOR_WALL table for greenDAO, following the same pattern as the
 * other DAOs: Properties ordinals, column order, bind indexes and cursor offsets must line up.
 * Unlike HONOR, the key here is always written as given. The caller therefore supplies the id, and
 * greenDAO cannot tell a new entity from a stored one, which is why hasKey refuses to answer. The
 * Lang map passes through a LangConverter in both directions.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramevo.multiplayer.data.entity.HonorWall;
import com.dramevo.multiplayer.data.entity.Lang;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HONOR_WALL".
 * The wall's honors are kept in HONOR, by groupId.
 */
public class HonorWallDao extends AbstractDao<HonorWall, Long> {

    /**
     * Must match the table name in createTable and dropTable.
     */
    public static final String TABLENAME = "HONOR_WALL";

    /**
     * Properties of entity HonorWall.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A primitive long key that bindValues always binds, so 0 is a real id here rather than a
         * marker for unset.
         */
        public final static Property DbId = new Property(0, long.class, "dbId", true, "_id");
        /**
         * Mapped to an int field, written with bindLong and read back with getInt.
         */
        public final static Property GroupId = new Property(1, int.class, "groupId", false, "GROUP_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property HonorNum = new Property(3, int.class, "honorNum", false, "HONOR_NUM");
        public final static Property GroupName = new Property(4, String.class, "groupName", false, "GROUP_NAME");
        public final static Property LangMap = new Property(5, String.class, "langMap", false, "LANG_MAP");
    }

    /**
     * Shared by both bindValues overloads and both readEntity methods for the LANG_MAP column.
     */
    private final LangConverter langMapConverter = new LangConverter();

    public HonorWallDao(DaoConfig config) {
        super(config);
    }

    public HonorWallDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // _id is declared NOT NULL, so every insert needs an id from the entity. A plain insert of
        // an id that already exists fails, whereas greenDAO's insertOrReplace replaces the row.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HONOR_WALL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: dbId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"HONOR_NUM\" INTEGER NOT NULL ," + // 3: honorNum
                "\"GROUP_NAME\" TEXT," + // 4: groupName
                "\"LANG_MAP\" TEXT);"); // 5: langMap
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists avoids an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HONOR_WALL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HonorWall entity) {
        // Clears the previous bindings so that a null groupName or langMap is written as NULL, not
        // as the earlier entity's value.
        stmt.clearBindings();
 
        // Bound even when 0, unlike HonorDao, so an entity with dbId 0 is stored under row id 0.
        stmt.bindLong(1, entity.getDbId());
 
        stmt.bindLong(2, entity.getGroupId());
 
        stmt.bindLong(3, entity.getType());
 
        stmt.bindLong(4, entity.getHonorNum());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
 
        Map<String, Lang> langMap = entity.getLangMap();
        // A null map leaves LANG_MAP NULL, and readEntity returns null for it.
        if (langMap != null) {
            stmt.bindString(6, langMapConverter.convertToDatabaseValue(langMap));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HonorWall entity) {
        // Must bind the same values at the same indexes as the DatabaseStatement overload above.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getDbId());
 
        stmt.bindLong(2, entity.getGroupId());
 
        stmt.bindLong(3, entity.getType());
 
        stmt.bindLong(4, entity.getHonorNum());
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
 
        Map<String, Lang> langMap = entity.getLangMap();
        if (langMap != null) {
            stmt.bindString(6, langMapConverter.convertToDatabaseValue(langMap));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at the given offset.
        return cursor.getLong(offset + 0);
    }

    @Override
    public HonorWall readEntity(Cursor cursor, int offset) {
        // Builds the entity through the constructor in property order. Only groupName and langMap
        // can be NULL, so only those two are checked with isNull.
        HonorWall entity = new HonorWall( //
            cursor.getLong(offset + 0), // dbId
            cursor.getInt(offset + 1), // groupId
            cursor.getInt(offset + 2), // type
            cursor.getInt(offset + 3), // honorNum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupName
            cursor.isNull(offset + 5) ? null : langMapConverter.convertToEntityProperty(cursor.getString(offset + 5)) // langMap
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HonorWall entity, int offset) {
        // Refills an existing entity from the same offsets the constructor variant uses.
        entity.setDbId(cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getInt(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setHonorNum(cursor.getInt(offset + 3));
        entity.setGroupName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLangMap(cursor.isNull(offset + 5) ? null : langMapConverter.convertToEntityProperty(cursor.getString(offset + 5)));
    }

    @Override
    protected final Long updateKeyAfterInsert(HonorWall entity, long rowId) {
        // Because the id was bound explicitly and _id is the row id, the rowId returned here
        // equals dbId, so this only confirms the key.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HonorWall entity) {
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HonorWall entity) {
        // A primitive key that is always bound cannot show whether the entity is stored, so
        // anything that relies on hasKey, such as save, throws. Callers must pick insert,
        // insertOrReplace or update directly.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Stored rows may be updated by key.
        return true;
    }

}
