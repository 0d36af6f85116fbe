/*
 * Maps Focus beans to rows of the FOCUS table and back for greenDAO's AbstractDao, which calls
 * these methods when it inserts, updates, loads and deletes. Each of the 24 Focus fields has one
 * column. One column order is kept in four places that must agree: the Properties ordinals, the
 * CREATE TABLE column list, the 1-based bind indices in both bindValues methods (ordinal plus one)
 * and the cursor offsets in readEntity (offset plus ordinal). The id column is the key: readKey,
 * getKey and hasKey read it, and updateKeyAfterInsert writes the row id SQLite assigns back into
 * the bean.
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
 * DAO for table "FOCUS".
 */
public class FocusDao extends AbstractDao<Focus, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out instead of using this
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "FOCUS";

    /**
     * Properties of entity Focus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, whether it is the primary key,
         * and the column name. The ordinal must equal the column's position in the table, which
         * readEntity and bindValues also hard-code.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property PicUrl = new Property(2, String.class, "picUrl", false, "PIC_URL");
        public final static Property Details = new Property(3, String.class, "details", false, "DETAILS");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property Sex = new Property(5, Integer.class, "sex", false, "SEX");
        public final static Property Level = new Property(6, Integer.class, "level", false, "LEVEL");
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property IsBlack = new Property(8, Boolean.class, "isBlack", false, "IS_BLACK");
        public final static Property IsFollow = new Property(9, Boolean.class, "isFollow", false, "IS_FOLLOW");
        public final static Property IsFriend = new Property(10, Boolean.class, "isFriend", false, "IS_FRIEND");
        public final static Property GameId = new Property(11, String.class, "gameId", false, "GAME_ID");
        public final static Property GameName = new Property(12, String.class, "gameName", false, "GAME_NAME");
        public final static Property Version = new Property(13, String.class, "version", false, "VERSION");
        public final static Property EngineVer = new Property(14, String.class, "engineVer", false, "ENGINE_VER");
        public final static Property Size = new Property(15, Long.class, "size", false, "SIZE");
        public final static Property HostId = new Property(16, Long.class, "hostId", false, "HOST_ID");
        public final static Property CreateTime = new Property(17, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property Pri = new Property(18, Integer.class, "pri", false, "PRI");
        public final static Property Ping = new Property(19, Integer.class, "ping", false, "PING");
        public final static Property AreaId = new Property(20, Integer.class, "areaId", false, "AREA_ID");
        public final static Property NetType = new Property(21, Integer.class, "netType", false, "NET_TYPE");
        public final static Property MaxUser = new Property(22, Integer.class, "maxUser", false, "MAX_USER");
        public final static Property GameType = new Property(23, Integer.class, "gameType", false, "GAME_TYPE");
    }

    /**
     * Both constructors only pass the configuration on to AbstractDao; the second one also links
     * this DAO to its DaoSession.
     */
    public FocusDao(DaoConfig config) {
        super(config);
    }

    public FocusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "FOCUS" (...), so
        // repeating it once the table exists does nothing. With false, a second call fails because
        // the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so in SQLite it is the rowid itself: inserting with
        // a null id makes SQLite pick the next rowid, which updateKeyAfterInsert then copies into
        // the bean. No other column is NOT NULL, so every field may be absent.
        db.execSQL("CREATE TABLE " + constraint + "\"FOCUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"PIC_URL\" TEXT," + // 2: picUrl
                "\"DETAILS\" TEXT," + // 3: details
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"SEX\" INTEGER," + // 5: sex
                "\"LEVEL\" INTEGER," + // 6: level
                "\"STATUS\" INTEGER," + // 7: status
                "\"IS_BLACK\" INTEGER," + // 8: isBlack
                "\"IS_FOLLOW\" INTEGER," + // 9: isFollow
                "\"IS_FRIEND\" INTEGER," + // 10: isFriend
                "\"GAME_ID\" TEXT," + // 11: gameId
                "\"GAME_NAME\" TEXT," + // 12: gameName
                "\"VERSION\" TEXT," + // 13: version
                "\"ENGINE_VER\" TEXT," + // 14: engineVer
                "\"SIZE\" INTEGER," + // 15: size
                "\"HOST_ID\" INTEGER," + // 16: hostId
                "\"CREATE_TIME\" INTEGER," + // 17: createTime
                "\"PRI\" INTEGER," + // 18: pri
                "\"PING\" INTEGER," + // 19: ping
                "\"AREA_ID\" INTEGER," + // 20: areaId
                "\"NET_TYPE\" INTEGER," + // 21: netType
                "\"MAX_USER\" INTEGER," + // 22: maxUser
                "\"GAME_TYPE\" INTEGER);"); // 23: gameType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that does not exist is not an error. Dropping
        // removes every saved Focus row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOCUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Focus entity) {
        // Statements are reused across entities, so old bindings are cleared first. Without this,
        // a field that is null now would keep the value bound for the previous entity instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // Each field is bound at its Properties ordinal plus one, because statement parameters are
        // numbered from 1. A null field is simply not bound and is written as NULL.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(4, details);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        // Integer fields widen to long for bindLong, so no value is lost.
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(6, sex);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(7, level);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        // Booleans are stored as 1 or 0; for example, true gives 1. readEntity turns any non-zero
        // value back into true.
        Boolean isBlack = entity.getIsBlack();
        if (isBlack != null) {
            stmt.bindLong(9, isBlack ? 1L: 0L);
        }
 
        Boolean isFollow = entity.getIsFollow();
        if (isFollow != null) {
            stmt.bindLong(10, isFollow ? 1L: 0L);
        }
 
        Boolean isFriend = entity.getIsFriend();
        if (isFriend != null) {
            stmt.bindLong(11, isFriend ? 1L: 0L);
        }
 
        String gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindString(12, gameId);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(13, gameName);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(14, version);
        }
 
        String engineVer = entity.getEngineVer();
        if (engineVer != null) {
            stmt.bindString(15, engineVer);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(16, size);
        }
 
        Long hostId = entity.getHostId();
        if (hostId != null) {
            stmt.bindLong(17, hostId);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(18, createTime);
        }
 
        Integer pri = entity.getPri();
        if (pri != null) {
            stmt.bindLong(19, pri);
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
 
        Integer maxUser = entity.getMaxUser();
        if (maxUser != null) {
            stmt.bindLong(23, maxUser);
        }
 
        Integer gameType = entity.getGameType();
        if (gameType != null) {
            stmt.bindLong(24, gameType);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above, but for the plain Android
     * SQLiteStatement. A change to one must be copied to the other, or the two write paths store
     * different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Focus entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(4, details);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(6, sex);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(7, level);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        Boolean isBlack = entity.getIsBlack();
        if (isBlack != null) {
            stmt.bindLong(9, isBlack ? 1L: 0L);
        }
 
        Boolean isFollow = entity.getIsFollow();
        if (isFollow != null) {
            stmt.bindLong(10, isFollow ? 1L: 0L);
        }
 
        Boolean isFriend = entity.getIsFriend();
        if (isFriend != null) {
            stmt.bindLong(11, isFriend ? 1L: 0L);
        }
 
        String gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindString(12, gameId);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(13, gameName);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(14, version);
        }
 
        String engineVer = entity.getEngineVer();
        if (engineVer != null) {
            stmt.bindString(15, engineVer);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(16, size);
        }
 
        Long hostId = entity.getHostId();
        if (hostId != null) {
            stmt.bindLong(17, hostId);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(18, createTime);
        }
 
        Integer pri = entity.getPri();
        if (pri != null) {
            stmt.bindLong(19, pri);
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
 
        Integer maxUser = entity.getMaxUser();
        if (maxUser != null) {
            stmt.bindLong(23, maxUser);
        }
 
        Integer gameType = entity.getGameType();
        if (gameType != null) {
            stmt.bindLong(24, gameType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row segment that starts at offset. A NULL _id gives a
        // null key rather than whatever getLong would return for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Focus readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and delegates to the filling overload, so both read paths share one
        // column mapping.
        Focus entity = new Focus();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Focus entity, int offset) {
        // offset is where this entity's columns begin in the cursor row, and each column sits at
        // offset plus its ordinal. For example, with offset 3 the nickName (ordinal 4) is read
        // from column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPicUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDetails(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLevel(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        // Boolean columns are read as a short and compared with zero, so 1 gives true and 0 gives
        // false, while NULL stays null.
        entity.setIsBlack(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIsFollow(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsFriend(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setGameId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGameName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVersion(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEngineVer(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSize(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setHostId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setCreateTime(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setPri(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setPing(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setAreaId(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setNetType(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setMaxUser(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setGameType(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
    }

    @Override
    protected final Long updateKeyAfterInsert(Focus entity, long rowId) {
        // Called after an insert with the row id SQLite returned. Because _id is the rowid, this
        // is the key the row received; it is stored in the bean and returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Focus entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Focus entity) {
        // True only once the bean carries an id, whether set by the caller or written back after
        // an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Focus objects can be changed in place. This
        // matches the setters that readEntity and updateKeyAfterInsert use.
        return true;
    }

}
