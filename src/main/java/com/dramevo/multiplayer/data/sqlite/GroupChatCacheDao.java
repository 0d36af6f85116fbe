/*
 * Maps GroupChatCache objects to rows of GROUP_CHAT_CACHE for greenDAO's AbstractDao, which calls
 * these overrides when it inserts, updates or loads. Each field has one fixed position in four
 * places: its Property ordinal, its column in the CREATE TABLE order, its bind index (ordinal plus
 * one) and its cursor offset (base offset plus ordinal). All four must change together. Writing
 * goes through bindValues, reading goes through readEntity, and the generated _id flows back into
 * the entity through updateKeyAfterInsert.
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
 * DAO for table "GROUP_CHAT_CACHE".
 */
public class GroupChatCacheDao extends AbstractDao<GroupChatCache, Long> {

    public static final String TABLENAME = "GROUP_CHAT_CACHE";

    /**
     * Properties of entity GroupChatCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here must match the column order in createTable and the offsets in readEntity.
         * Only Id is marked as the primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property NotDisturb = new Property(3, boolean.class, "notDisturb", false, "NOT_DISTURB");
        public final static Property Searchable = new Property(4, boolean.class, "searchable", false, "SEARCHABLE");
        public final static Property GroupOwnerId = new Property(5, long.class, "groupOwnerId", false, "GROUP_OWNER_ID");
        public final static Property MaxNum = new Property(6, int.class, "maxNum", false, "MAX_NUM");
        public final static Property GroupMember = new Property(7, String.class, "groupMember", false, "GROUP_MEMBER");
        public final static Property Tags = new Property(8, String.class, "tags", false, "TAGS");
    }

    public GroupChatCacheDao(DaoConfig config) {
        super(config);
    }

    public GroupChatCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table. With false,
        // SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The four primitive fields get NOT NULL columns, which is why readEntity reads them
        // without an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_CHAT_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"GROUP_NAME\" TEXT," + // 2: groupName
                "\"NOT_DISTURB\" INTEGER NOT NULL ," + // 3: notDisturb
                "\"SEARCHABLE\" INTEGER NOT NULL ," + // 4: searchable
                "\"GROUP_OWNER_ID\" INTEGER NOT NULL ," + // 5: groupOwnerId
                "\"MAX_NUM\" INTEGER NOT NULL ," + // 6: maxNum
                "\"GROUP_MEMBER\" TEXT," + // 7: groupMember
                "\"TAGS\" TEXT);"); // 8: tags
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_CHAT_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupChatCache entity) {
        // The statement is reused across rows, so old bindings are cleared first. A null field
        // then stays unbound and is written as SQL NULL instead of keeping the previous row's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL. Because _id is an INTEGER PRIMARY KEY, SQLite then
        // assigns the next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
 
        // Booleans are stored as 1 or 0, and readEntity turns them back with a non-zero test.
        stmt.bindLong(4, entity.getNotDisturb() ? 1L: 0L);
 
        stmt.bindLong(5, entity.getSearchable() ? 1L: 0L);
 
        stmt.bindLong(6, entity.getGroupOwnerId());
 
        // Bind positions are the Property ordinal plus one, so maxNum with ordinal 6 goes to
        // parameter 7.
        stmt.bindLong(7, entity.getMaxNum());
 
        String groupMember = entity.getGroupMember();
        if (groupMember != null) {
            stmt.bindString(8, groupMember);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(9, tags);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupChatCache entity) {
        // Makes the same bindings as the DatabaseStatement overload. greenDAO may call either one
        // depending on the statement type, so both must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
 
        stmt.bindLong(4, entity.getNotDisturb() ? 1L: 0L);
 
        stmt.bindLong(5, entity.getSearchable() ? 1L: 0L);
 
        stmt.bindLong(6, entity.getGroupOwnerId());
 
        stmt.bindLong(7, entity.getMaxNum());
 
        String groupMember = entity.getGroupMember();
        if (groupMember != null) {
            stmt.bindString(8, groupMember);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(9, tags);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, so a row whose columns start at offset 0 reads _id
        // from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupChatCache readEntity(Cursor cursor, int offset) {
        GroupChatCache entity = new GroupChatCache();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupChatCache entity, int offset) {
        // Each column is read at offset plus its ordinal. In a joined query where this entity's
        // columns start at 5, tags comes from column 13.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any non-zero stored value reads as true, so 1 becomes true and 0 becomes false.
        entity.setNotDisturb(cursor.getShort(offset + 3) != 0);
        entity.setSearchable(cursor.getShort(offset + 4) != 0);
        entity.setGroupOwnerId(cursor.getLong(offset + 5));
        entity.setMaxNum(cursor.getInt(offset + 6));
        entity.setGroupMember(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTags(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupChatCache entity, long rowId) {
        // Called after an insert with the rowid SQLite assigned, so an entity inserted with a null
        // id comes out holding its new key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupChatCache entity) {
        // Returns null for a null entity, whereas hasKey needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupChatCache entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because the entity has a settable key, which lets the base class write the
        // generated id back after inserts.
        return true;
    }

}
