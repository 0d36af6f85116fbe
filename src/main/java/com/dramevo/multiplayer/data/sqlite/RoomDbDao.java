/*
 * Maps RoomDb objects to the five-column ROOM_DB table for greenDAO, one column per field in
 * Properties order. bindValues writes the fields as statement parameters, readEntity copies a
 * cursor row back into an object, and updateKeyAfterInsert sets the id of a new object from the
 * row id SQLite assigned. Every column is nullable, so each value is bound or read only after a
 * null check.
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
 * DAO for table "ROOM_DB".
 */
public class RoomDbDao extends AbstractDao<RoomDb, Long> {

    public static final String TABLENAME = "ROOM_DB";

    /**
     * Properties of entity RoomDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * As an INTEGER PRIMARY KEY, _id is the SQLite row id and gets a value on insert even when
         * left NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RoomName = new Property(1, String.class, "roomName", false, "ROOM_NAME");
        public final static Property RoomDetail = new Property(2, String.class, "roomDetail", false, "ROOM_DETAIL");
        public final static Property RoomIp = new Property(3, String.class, "roomIp", false, "ROOM_IP");
        public final static Property RoomPort = new Property(4, String.class, "roomPort", false, "ROOM_PORT");
    }

    public RoomDbDao(DaoConfig config) {
        super(config);
    }

    public RoomDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint; the four text columns accept NULL, which matches the null
        // checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ROOM_NAME\" TEXT," + // 1: roomName
                "\"ROOM_DETAIL\" TEXT," + // 2: roomDetail
                "\"ROOM_IP\" TEXT," + // 3: roomIp
                "\"ROOM_PORT\" TEXT);"); // 4: roomPort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomDb entity) {
        // Clearing matters because the statement can be reused, and every field below may be
        // skipped when null, which leaves its parameter NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving parameter 1 unbound for a null id lets SQLite choose the row id, usually one
            // more than the largest present.
            stmt.bindLong(1, id);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(2, roomName);
        }
 
        String roomDetail = entity.getRoomDetail();
        if (roomDetail != null) {
            stmt.bindString(3, roomDetail);
        }
 
        String roomIp = entity.getRoomIp();
        if (roomIp != null) {
            stmt.bindString(4, roomIp);
        }
 
        String roomPort = entity.getRoomPort();
        if (roomPort != null) {
            // Parameter 5 is column ordinal 4; each position is its ordinal plus one because
            // parameters count from 1.
            stmt.bindString(5, roomPort);
        }
    }

    /**
     * Raw Android statement form of the binding above; the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(2, roomName);
        }
 
        String roomDetail = entity.getRoomDetail();
        if (roomDetail != null) {
            stmt.bindString(3, roomDetail);
        }
 
        String roomIp = entity.getRoomIp();
        if (roomIp != null) {
            stmt.bindString(4, roomIp);
        }
 
        String roomPort = entity.getRoomPort();
        if (roomPort != null) {
            stmt.bindString(5, roomPort);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RoomDb readEntity(Cursor cursor, int offset) {
        // Builds an empty RoomDb and fills it through the three-argument overload, so the column
        // mapping exists only once.
        RoomDb entity = new RoomDb();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RoomDb entity, int offset) {
        // offset is where this table's first column sits in the cursor row, so a row starting at
        // offset 3 has its port at offset 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomDetail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoomIp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRoomPort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(RoomDb entity, long rowId) {
        // The id is written back into the object, so an entity inserted as row 5 can then be
        // updated or deleted by id 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RoomDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoomDb entity) {
        // Dereferences entity, so null must not be passed; an id of null means the object has no
        // key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
