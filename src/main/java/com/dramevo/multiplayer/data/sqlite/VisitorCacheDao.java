/*
 * Maps VisitorCache objects to and from the 26-column VISITOR_CACHE table for greenDAO's
 * AbstractDao. Every column is nullable and every field boxed, so each write step binds only
 * non-null fields and each read step checks isNull first. Writes go through bindValues and reads
 * through readKey and readEntity. updateKeyAfterInsert hands the row id back to the entity, after
 * which hasKey reports it as stored. Column order in createTable, Property ordinals, bind
 * positions (ordinal plus one) and cursor positions (offset plus ordinal) must all match, so
 * adding a column means changing all four together.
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
 * DAO for table "VISITOR_CACHE".
 */
public class VisitorCacheDao extends AbstractDao<VisitorCache, Long> {

    public static final String TABLENAME = "VISITOR_CACHE";

    /**
     * Properties of entity VisitorCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 25 run in the same order as the CREATE TABLE columns, and queries built
         * with these Property objects use the column names given here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property JoinTime = new Property(2, Long.class, "joinTime", false, "JOIN_TIME");
        public final static Property Sex = new Property(3, Integer.class, "sex", false, "SEX");
        public final static Property Level = new Property(4, Integer.class, "level", false, "LEVEL");
        public final static Property Status = new Property(5, Integer.class, "status", false, "STATUS");
        public final static Property IsOnline = new Property(6, Integer.class, "isOnline", false, "IS_ONLINE");
        public final static Property PicUrl = new Property(7, String.class, "picUrl", false, "PIC_URL");
        public final static Property NickName = new Property(8, String.class, "nickName", false, "NICK_NAME");
        /**
         * IsBlack, IsFollow and IsFriend are Boolean here but INTEGER columns in the table,
         * holding 1, 0 or NULL.
         */
        public final static Property IsBlack = new Property(9, Boolean.class, "isBlack", false, "IS_BLACK");
        public final static Property IsFollow = new Property(10, Boolean.class, "isFollow", false, "IS_FOLLOW");
        public final static Property IsFriend = new Property(11, Boolean.class, "isFriend", false, "IS_FRIEND");
        public final static Property GameId = new Property(12, String.class, "gameId", false, "GAME_ID");
        public final static Property GameName = new Property(13, String.class, "gameName", false, "GAME_NAME");
        public final static Property Version = new Property(14, String.class, "version", false, "VERSION");
        public final static Property EngineVer = new Property(15, String.class, "engineVer", false, "ENGINE_VER");
        public final static Property GameUserName = new Property(16, String.class, "gameUserName", false, "GAME_USER_NAME");
        public final static Property Size = new Property(17, Long.class, "size", false, "SIZE");
        public final static Property GameUserId = new Property(18, Long.class, "gameUserId", false, "GAME_USER_ID");
        public final static Property Ping = new Property(19, Integer.class, "ping", false, "PING");
        public final static Property AreaId = new Property(20, Integer.class, "areaId", false, "AREA_ID");
        public final static Property NetType = new Property(21, Integer.class, "netType", false, "NET_TYPE");
        public final static Property GameType = new Property(22, Integer.class, "gameType", false, "GAME_TYPE");
        public final static Property IsPrivate = new Property(23, Integer.class, "isPrivate", false, "IS_PRIVATE");
        public final static Property Vip = new Property(24, Integer.class, "vip", false, "VIP");
        public final static Property Lv = new Property(25, Integer.class, "lv", false, "LV");
    }

    public VisitorCacheDao(DaoConfig config) {
        super(config);
    }

    public VisitorCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing; with false it fails there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Names are double-quoted, so SQLite takes each as an identifier whatever it spells. _id
        // INTEGER PRIMARY KEY makes that column SQLite's rowid, so a NULL bound to it on insert
        // makes SQLite pick a new id, usually one above the largest in the table.
        db.execSQL("CREATE TABLE " + constraint + "\"VISITOR_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"JOIN_TIME\" INTEGER," + // 2: joinTime
                "\"SEX\" INTEGER," + // 3: sex
                "\"LEVEL\" INTEGER," + // 4: level
                "\"STATUS\" INTEGER," + // 5: status
                "\"IS_ONLINE\" INTEGER," + // 6: isOnline
                "\"PIC_URL\" TEXT," + // 7: picUrl
                "\"NICK_NAME\" TEXT," + // 8: nickName
                "\"IS_BLACK\" INTEGER," + // 9: isBlack
                "\"IS_FOLLOW\" INTEGER," + // 10: isFollow
                "\"IS_FRIEND\" INTEGER," + // 11: isFriend
                "\"GAME_ID\" TEXT," + // 12: gameId
                "\"GAME_NAME\" TEXT," + // 13: gameName
                "\"VERSION\" TEXT," + // 14: version
                "\"ENGINE_VER\" TEXT," + // 15: engineVer
                "\"GAME_USER_NAME\" TEXT," + // 16: gameUserName
                "\"SIZE\" INTEGER," + // 17: size
                "\"GAME_USER_ID\" INTEGER," + // 18: gameUserId
                "\"PING\" INTEGER," + // 19: ping
                "\"AREA_ID\" INTEGER," + // 20: areaId
                "\"NET_TYPE\" INTEGER," + // 21: netType
                "\"GAME_TYPE\" INTEGER," + // 22: gameType
                "\"IS_PRIVATE\" INTEGER," + // 23: isPrivate
                "\"VIP\" INTEGER," + // 24: vip
                "\"LV\" INTEGER);"); // 25: lv
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is missing; true makes it a no-op
        // in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VISITOR_CACHE\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement from the entity, binding each non-null field at its
     * ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VisitorCache entity) {
        // Clearing every binding first means each null field skipped below goes in as NULL, not as
        // a value left over from an earlier entity bound to the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id binds nothing at position 1. On insert, SQLite then assigns the row id, which
        // updateKeyAfterInsert copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long joinTime = entity.getJoinTime();
        if (joinTime != null) {
            stmt.bindLong(3, joinTime);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            // Integer fields are widened to long for bindLong, and readEntity narrows them back
            // with getInt.
            stmt.bindLong(4, sex);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(5, level);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        // isOnline binds as its number and is not converted the way the Boolean flags at positions
        // 10 to 12 are.
        Integer isOnline = entity.getIsOnline();
        if (isOnline != null) {
            stmt.bindLong(7, isOnline);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(8, picUrl);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(9, nickName);
        }
 
        Boolean isBlack = entity.getIsBlack();
        if (isBlack != null) {
            // Booleans become 1 or 0. For example, isBlack true binds 1L at position 10, and
            // readEntity later turns that 1 back into true.
            stmt.bindLong(10, isBlack ? 1L: 0L);
        }
 
        Boolean isFollow = entity.getIsFollow();
        if (isFollow != null) {
            stmt.bindLong(11, isFollow ? 1L: 0L);
        }
 
        Boolean isFriend = entity.getIsFriend();
        if (isFriend != null) {
            stmt.bindLong(12, isFriend ? 1L: 0L);
        }
 
        String gameId = entity.getGameId();
        if (gameId != null) {
            // Strings bind as TEXT. An empty string is a value and is stored as one; only null
            // yields NULL.
            stmt.bindString(13, gameId);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(14, gameName);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(15, version);
        }
 
        String engineVer = entity.getEngineVer();
        if (engineVer != null) {
            stmt.bindString(16, engineVer);
        }
 
        String gameUserName = entity.getGameUserName();
        if (gameUserName != null) {
            stmt.bindString(17, gameUserName);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            // size and gameUserId are Longs, so they bind without narrowing and read back with
            // getLong.
            stmt.bindLong(18, size);
        }
 
        Long gameUserId = entity.getGameUserId();
        if (gameUserId != null) {
            stmt.bindLong(19, gameUserId);
        }
 
        Integer ping = entity.getPing();
        if (ping != null) {
            stmt.bindLong(20, ping);
        }
 
        Integer areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindLong(21, areaId);
        }
 
        Integer netType = entity.getNetType();
        if (netType != null) {
            stmt.bindLong(22, netType);
        }
 
        Integer gameType = entity.getGameType();
        if (gameType != null) {
            stmt.bindLong(23, gameType);
        }
 
        // Like the other Integer flags, isPrivate is stored as its exact number, not folded to 1
        // or 0.
        Integer isPrivate = entity.getIsPrivate();
        if (isPrivate != null) {
            stmt.bindLong(24, isPrivate);
        }
 
        Integer vip = entity.getVip();
        if (vip != null) {
            stmt.bindLong(25, vip);
        }
 
        Integer lv = entity.getLv();
        if (lv != null) {
            // Position 26 is lv, the last column, matching ordinal 25 plus one.
            stmt.bindLong(26, lv);
        }
    }

    /**
     * Same steps as the DatabaseStatement overload, for the plain Android SQLiteStatement. The two
     * must bind identical positions, or rows written through either path would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VisitorCache entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long joinTime = entity.getJoinTime();
        if (joinTime != null) {
            stmt.bindLong(3, joinTime);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(4, sex);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(5, level);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(6, status);
        }
 
        Integer isOnline = entity.getIsOnline();
        if (isOnline != null) {
            stmt.bindLong(7, isOnline);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(8, picUrl);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(9, nickName);
        }
 
        Boolean isBlack = entity.getIsBlack();
        if (isBlack != null) {
            // Same 1/0 mapping as the other overload. Keeping both in step matters because
            // readEntity treats any nonzero value as true.
            stmt.bindLong(10, isBlack ? 1L: 0L);
        }
 
        Boolean isFollow = entity.getIsFollow();
        if (isFollow != null) {
            stmt.bindLong(11, isFollow ? 1L: 0L);
        }
 
        Boolean isFriend = entity.getIsFriend();
        if (isFriend != null) {
            stmt.bindLong(12, isFriend ? 1L: 0L);
        }
 
        String gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindString(13, gameId);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(14, gameName);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(15, version);
        }
 
        String engineVer = entity.getEngineVer();
        if (engineVer != null) {
            stmt.bindString(16, engineVer);
        }
 
        String gameUserName = entity.getGameUserName();
        if (gameUserName != null) {
            stmt.bindString(17, gameUserName);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(18, size);
        }
 
        Long gameUserId = entity.getGameUserId();
        if (gameUserId != null) {
            stmt.bindLong(19, gameUserId);
        }
 
        Integer ping = entity.getPing();
        if (ping != null) {
            stmt.bindLong(20, ping);
        }
 
        Integer areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindLong(21, areaId);
        }
 
        Integer netType = entity.getNetType();
        if (netType != null) {
            stmt.bindLong(22, netType);
        }
 
        Integer gameType = entity.getGameType();
        if (gameType != null) {
            stmt.bindLong(23, gameType);
        }
 
        Integer isPrivate = entity.getIsPrivate();
        if (isPrivate != null) {
            stmt.bindLong(24, isPrivate);
        }
 
        Integer vip = entity.getVip();
        if (vip != null) {
            stmt.bindLong(25, vip);
        }
 
        Integer lv = entity.getLv();
        if (lv != null) {
            stmt.bindLong(26, lv);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL key as null instead of passing it through getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VisitorCache readEntity(Cursor cursor, int offset) {
        // Builds a fresh object and fills it through the three-argument readEntity, so both share
        // one column mapping.
        VisitorCache entity = new VisitorCache();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VisitorCache entity, int offset) {
        // Each column is read at offset plus its ordinal. With offset 0, id is column 0 and lv is
        // column 25; with offset 4, as when these columns follow others in a joined select, id is
        // column 4 and lv is column 29.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setJoinTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        // Integer columns are read with getInt, so a value written from an int round-trips
        // unchanged.
        entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setLevel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsOnline(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPicUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNickName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getShort(...) != 0 maps 1 to true and 0 to false, and any other nonzero number, such as
        // 2, also to true.
        entity.setIsBlack(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsFollow(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsFriend(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        // String columns come back as stored, so an empty string stays empty and only NULL becomes
        // null.
        entity.setGameId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGameName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVersion(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEngineVer(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGameUserName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSize(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setGameUserId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setPing(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setAreaId(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setNetType(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setGameType(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setIsPrivate(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setVip(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        // Every field is overwritten, including with null, so reusing an existing object keeps
        // nothing from its previous state.
        entity.setLv(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
    }

    @Override
    protected final Long updateKeyAfterInsert(VisitorCache entity, long rowId) {
        // rowId is either the id SQLite assigned or the non-null id that was bound; either way,
        // the entity now holds its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VisitorCache entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VisitorCache entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class issue updates and refreshes for stored entities, matched by
        // _id.
        return true;
    }

}
