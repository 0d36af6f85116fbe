/*
 * Maps Honor entities to rows of the HONOR table for greenDAO, which calls these overrides when it
 * inserts, updates or loads. The Properties ordinals, the CREATE TABLE column order, the bind
 * indexes (ordinal plus one) and the cursor offsets (offset plus ordinal) must all line up, so a
 * new column has to go in the same place in each. Writes go through one of the two bindValues
 * overloads, and reads go through readEntity, with readKey and getKey supplying the row id. Both
 * directions share one LangConverter, which turns the Lang map into a single text column and back.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.Lang;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HONOR".
 * A dbId of 0 means the row has none yet: SQLite gives it one on insert.
 */
public class HonorDao extends AbstractDao<Honor, Long> {

    /**
     * Used by greenDAO and by raw queries, so it must match the name used in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "HONOR";

    /**
     * Properties of entity Honor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Mapped to _id, and as a primitive long it can never be null, so bindValues and hasKey
         * have to use the value 0 to mean unset.
         */
        public final static Property DbId = new Property(0, long.class, "dbId", true, "_id");
        public final static Property GroupId = new Property(1, long.class, "groupId", false, "GROUP_ID");
        public final static Property Num = new Property(2, int.class, "num", false, "NUM");
        public final static Property Id = new Property(3, String.class, "id", false, "ID");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        /**
         * Ordinal 5, so this is bound at index 6 and read from cursor offset + 5; the same
         * plus-one rule holds for every property here.
         */
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property SpecialIcon = new Property(6, String.class, "specialIcon", false, "SPECIAL_ICON");
        public final static Property Display = new Property(7, boolean.class, "display", false, "DISPLAY");
        public final static Property IsSpecial = new Property(8, boolean.class, "isSpecial", false, "IS_SPECIAL");
        /**
         * Stored as TEXT even though the entity field is a Map, because the converter turns the
         * map into one string.
         */
        public final static Property LangMap = new Property(9, String.class, "langMap", false, "LANG_MAP");
    }

    /**
     * One instance serves every write and read of LANG_MAP in this DAO.
     */
    private final LangConverter langMapConverter = new LangConverter();

    public HonorDao(DaoConfig config) {
        super(config);
    }

    public HonorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS form can run on every start without failing on an existing table. _id
        // is INTEGER PRIMARY KEY without NOT NULL, so it is SQLite's row id, and a NULL bound
        // there makes SQLite pick the next id.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HONOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dbId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 1: groupId
                "\"NUM\" INTEGER NOT NULL ," + // 2: num
                "\"ID\" TEXT," + // 3: id
                "\"ICON\" TEXT," + // 4: icon
                "\"NAME\" TEXT," + // 5: name
                "\"SPECIAL_ICON\" TEXT," + // 6: specialIcon
                "\"DISPLAY\" INTEGER NOT NULL ," + // 7: display
                "\"IS_SPECIAL\" INTEGER NOT NULL ," + // 8: isSpecial
                "\"LANG_MAP\" TEXT);"); // 9: langMap
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping loses every honor row; ifExists avoids an error when the table was never
        // created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HONOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Honor entity) {
        // The statement is reused, so bindings from the previous entity are cleared first;
        // otherwise a skipped column would keep the old value instead of going in as NULL.
        stmt.clearBindings();
 
        long dbId = entity.getDbId();
        // Leaving index 1 unbound sends NULL, and SQLite assigns the id. For example, an entity
        // with dbId 0 may be stored as row 17, and updateKeyAfterInsert then writes 17 back into
        // it.
        if (dbId != 0) {
            stmt.bindLong(1, dbId);
        }
 
        // GROUP_ID and NUM are NOT NULL columns, so they are always bound, and a primitive 0 is
        // stored as 0.
        stmt.bindLong(2, entity.getGroupId());
 
        stmt.bindLong(3, entity.getNum());
 
        String id = entity.getId();
        // A null string is skipped so the column stays NULL, which readEntity turns back into
        // null.
        if (id != null) {
            stmt.bindString(4, id);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String specialIcon = entity.getSpecialIcon();
        if (specialIcon != null) {
            stmt.bindString(7, specialIcon);
        }
 
        // Booleans go into INTEGER NOT NULL columns as 1 or 0, and readEntity maps any nonzero
        // value back to true.
        stmt.bindLong(8, entity.getDisplay() ? 1L: 0L);
 
        stmt.bindLong(9, entity.getIsSpecial() ? 1L: 0L);
 
        Map<String, Lang> langMap = entity.getLangMap();
        // A null map leaves LANG_MAP NULL, while an empty map is still converted and stored.
        if (langMap != null) {
            stmt.bindString(10, langMapConverter.convertToDatabaseValue(langMap));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Honor entity) {
        // Binds exactly like the DatabaseStatement overload, but for the plain Android statement
        // type. The two must stay identical, or the stored row would depend on which statement
        // greenDAO happened to use.
        stmt.clearBindings();
 
        long dbId = entity.getDbId();
        if (dbId != 0) {
            stmt.bindLong(1, dbId);
        }
 
        stmt.bindLong(2, entity.getGroupId());
 
        stmt.bindLong(3, entity.getNum());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String specialIcon = entity.getSpecialIcon();
        if (specialIcon != null) {
            stmt.bindString(7, specialIcon);
        }
 
        stmt.bindLong(8, entity.getDisplay() ? 1L: 0L);
 
        stmt.bindLong(9, entity.getIsSpecial() ? 1L: 0L);
 
        Map<String, Lang> langMap = entity.getLangMap();
        if (langMap != null) {
            stmt.bindString(10, langMapConverter.convertToDatabaseValue(langMap));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The row id is the first of this entity's columns, found at the given offset.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Honor readEntity(Cursor cursor, int offset) {
        // Builds the entity through the all-arguments constructor in property order. Nullable text
        // columns are checked with isNull first so that a NULL becomes null; the offset lets this
        // entity's columns start after other columns in a wider query.
        Honor entity = new Honor( //
            cursor.getLong(offset + 0), // dbId
            cursor.getLong(offset + 1), // groupId
            cursor.getInt(offset + 2), // num
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // specialIcon
            cursor.getShort(offset + 7) != 0, // display
            cursor.getShort(offset + 8) != 0, // isSpecial
            cursor.isNull(offset + 9) ? null : langMapConverter.convertToEntityProperty(cursor.getString(offset + 9)) // langMap
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Honor entity, int offset) {
        // Refreshes an existing instance instead of creating one, and it must read the same
        // offsets as the constructor variant above.
        entity.setDbId(cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getLong(offset + 1));
        entity.setNum(cursor.getInt(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpecialIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDisplay(cursor.getShort(offset + 7) != 0);
        entity.setIsSpecial(cursor.getShort(offset + 8) != 0);
        entity.setLangMap(cursor.isNull(offset + 9) ? null : langMapConverter.convertToEntityProperty(cursor.getString(offset + 9)));
    }

    @Override
    protected final Long updateKeyAfterInsert(Honor entity, long rowId) {
        // Called after an insert with the row id SQLite returned, so the entity then carries its
        // key and a later update or delete finds the row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Honor entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Honor entity) {
        // Uses the same rule as bindValues, so an entity that has never been inserted, with dbId
        // 0, reports no key.
        return entity.getDbId() != 0;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows may be updated in place by key.
        return true;
    }

}
