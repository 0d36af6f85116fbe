/*
 * Maps FriendCache objects to and from rows of a 36-column SQLite table for the greenDAO
 * framework. Each field appears in four places that must stay in step: field n is Properties
 * ordinal n, column n in createTable, bind index n+1 in bindValues, and cursor slot offset+n in
 * readEntity. When writing, the framework calls bindValues to fill a prepared statement, and after
 * an insert it calls updateKeyAfterInsert to copy the new row id back into the entity. When
 * reading, it calls readKey or readEntity with a cursor offset. A null field becomes SQL NULL and
 * reads back as null, and Booleans are stored as INTEGER 1 or 0.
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
 * DAO for table "FRIEND_CACHE".
*/
public class FriendCacheDao extends AbstractDao<FriendCache, Long> {

    /**
     * createTable and dropTable write the table name as their own literal instead of using this
     * constant, so renaming the table needs all three places changed.
     */
    public static final String TABLENAME = "FRIEND_CACHE";

    /**
     * Properties of entity FriendCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first int is the column ordinal that the other methods index by. The boolean true
         * marks this as the single primary-key property, and its column is "_id" rather than the
         * upper-case name used by every other column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Nullable wrapper types are used for every property, so each column can hold NULL, and
         * that null survives a write and a read.
         */
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Growth = new Property(2, Long.class, "growth", false, "GROWTH");
        public final static Property PicUrl = new Property(3, String.class, "picUrl", false, "PIC_URL");
        public final static Property Details = new Property(4, String.class, "details", false, "DETAILS");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property VipExpiredAt = new Property(6, String.class, "vipExpiredAt", false, "VIP_EXPIRED_AT");
        public final static Property Sex = new Property(7, Integer.class, "sex", false, "SEX");
        public final static Property Level = new Property(8, Integer.class, "level", false, "LEVEL");
        public final static Property Status = new Property(9, Integer.class, "status", false, "STATUS");
        /**
         * The Boolean properties (isBlack, isFollow, isFriend, isVip, isSpecial) are declared
         * INTEGER columns in createTable and are encoded as 0 or 1 on write.
         */
        public final static Property IsBlack = new Property(10, Boolean.class, "isBlack", false, "IS_BLACK");
        public final static Property IsFollow = new Property(11, Boolean.class, "isFollow", false, "IS_FOLLOW");
        public final static Property IsFriend = new Property(12, Boolean.class, "isFriend", false, "IS_FRIEND");
        public final static Property FansCount = new Property(13, Integer.class, "fansCount", false, "FANS_COUNT");
        public final static Property FollowCount = new Property(14, Integer.class, "followCount", false, "FOLLOW_COUNT");
        public final static Property IsVip = new Property(15, Boolean.class, "isVip", false, "IS_VIP");
        public final static Property Vip = new Property(16, Integer.class, "vip", false, "VIP");
        public final static Property Lv = new Property(17, Integer.class, "lv", false, "LV");
        public final static Property Charm = new Property(18, Long.class, "charm", false, "CHARM");
        public final static Property Alias = new Property(19, String.class, "alias", false, "ALIAS");
        public final static Property CupId = new Property(20, String.class, "cupId", false, "CUP_ID");
        public final static Property IsSpecial = new Property(21, Boolean.class, "isSpecial", false, "IS_SPECIAL");
        public final static Property GameId = new Property(22, String.class, "gameId", false, "GAME_ID");
        public final static Property GameName = new Property(23, String.class, "gameName", false, "GAME_NAME");
        public final static Property Version = new Property(24, String.class, "version", false, "VERSION");
        public final static Property EngineVer = new Property(25, String.class, "engineVer", false, "ENGINE_VER");
        public final static Property Size = new Property(26, Long.class, "size", false, "SIZE");
        public final static Property HostId = new Property(27, Long.class, "hostId", false, "HOST_ID");
        public final static Property CreateTime = new Property(28, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property Pri = new Property(29, Integer.class, "pri", false, "PRI");
        public final static Property Ping = new Property(30, Integer.class, "ping", false, "PING");
        public final static Property AreaId = new Property(31, Integer.class, "areaId", false, "AREA_ID");
        public final static Property NetType = new Property(32, Integer.class, "netType", false, "NET_TYPE");
        public final static Property MaxUser = new Property(33, Integer.class, "maxUser", false, "MAX_USER");
        public final static Property GameType = new Property(34, Integer.class, "gameType", false, "GAME_TYPE");
        /**
         * Ordinal 35 is the last one, giving 36 properties. That matches bind index 36 in
         * bindValues and offset + 35 in readEntity; a new property would take ordinal 36 and bind
         * index 37.
         */
        public final static Property Cloud = new Property(35, String.class, "cloud", false, "CLOUD");
    }


    /**
     * Hands the table configuration to AbstractDao without a DaoSession.
     */
    public FriendCacheDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also hands AbstractDao the DaoSession that owns
     * this DAO.
     */
    public FriendCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps it apart from the quoted table name. With
        // ifNotExists true, calling this on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the column an alias for SQLite's rowid, so an insert
        // with a NULL id gets a fresh id that updateKeyAfterInsert copies back. The order of
        // columns here must match the Properties ordinals, because the cursor reads go by
        // position. No column carries NOT NULL, so each field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"GROWTH\" INTEGER," + // 2: growth
                "\"PIC_URL\" TEXT," + // 3: picUrl
                "\"DETAILS\" TEXT," + // 4: details
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"VIP_EXPIRED_AT\" TEXT," + // 6: vipExpiredAt
                "\"SEX\" INTEGER," + // 7: sex
                "\"LEVEL\" INTEGER," + // 8: level
                "\"STATUS\" INTEGER," + // 9: status
                "\"IS_BLACK\" INTEGER," + // 10: isBlack
                "\"IS_FOLLOW\" INTEGER," + // 11: isFollow
                "\"IS_FRIEND\" INTEGER," + // 12: isFriend
                "\"FANS_COUNT\" INTEGER," + // 13: fansCount
                "\"FOLLOW_COUNT\" INTEGER," + // 14: followCount
                "\"IS_VIP\" INTEGER," + // 15: isVip
                "\"VIP\" INTEGER," + // 16: vip
                "\"LV\" INTEGER," + // 17: lv
                "\"CHARM\" INTEGER," + // 18: charm
                "\"ALIAS\" TEXT," + // 19: alias
                "\"CUP_ID\" TEXT," + // 20: cupId
                "\"IS_SPECIAL\" INTEGER," + // 21: isSpecial
                "\"GAME_ID\" TEXT," + // 22: gameId
                "\"GAME_NAME\" TEXT," + // 23: gameName
                "\"VERSION\" TEXT," + // 24: version
                "\"ENGINE_VER\" TEXT," + // 25: engineVer
                "\"SIZE\" INTEGER," + // 26: size
                "\"HOST_ID\" INTEGER," + // 27: hostId
                "\"CREATE_TIME\" INTEGER," + // 28: createTime
                "\"PRI\" INTEGER," + // 29: pri
                "\"PING\" INTEGER," + // 30: ping
                "\"AREA_ID\" INTEGER," + // 31: areaId
                "\"NET_TYPE\" INTEGER," + // 32: netType
                "\"MAX_USER\" INTEGER," + // 33: maxUser
                "\"GAME_TYPE\" INTEGER," + // 34: gameType
                "\"CLOUD\" TEXT);"); // 35: cloud
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement becomes DROP TABLE IF EXISTS "FRIEND_CACHE", which does
        // nothing when the table is missing. With false, dropping a table that does not exist
        // raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_CACHE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(DatabaseStatement stmt, FriendCache entity) {
        // The framework reuses prepared statements across entities, and only non-null fields are
        // bound below. Clearing first resets every parameter to NULL, so a null field is stored as
        // NULL and does not keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so field ordinal n is bound at n+1; the id (ordinal 0) goes to
        // parameter 1.
        Long id = entity.getId();
        // When the id is null, parameter 1 stays NULL, and on insert SQLite assigns the next rowid
        // to the INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long growth = entity.getGrowth();
        if (growth != null) {
            stmt.bindLong(3, growth);
        }
 
        // String fields use bindString. A null string is skipped and stays NULL, which is not the
        // same as an empty string.
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(5, details);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String vipExpiredAt = entity.getVipExpiredAt();
        if (vipExpiredAt != null) {
            stmt.bindString(7, vipExpiredAt);
        }
 
        // Integer fields are widened to long for bindLong, since SQLite INTEGER has no narrower
        // binding. For example, sex 2 is bound as 2L.
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(8, sex);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(9, level);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
 
        // A Boolean is stored as 1 for true and 0 for false. A null Boolean is left unbound and
        // stays NULL, so the column keeps three states that readEntity tells apart.
        Boolean isBlack = entity.getIsBlack();
        if (isBlack != null) {
            stmt.bindLong(11, isBlack ? 1L: 0L);
        }
 
        Boolean isFollow = entity.getIsFollow();
        if (isFollow != null) {
            stmt.bindLong(12, isFollow ? 1L: 0L);
        }
 
        Boolean isFriend = entity.getIsFriend();
        if (isFriend != null) {
            stmt.bindLong(13, isFriend ? 1L: 0L);
        }
 
        Integer fansCount = entity.getFansCount();
        if (fansCount != null) {
            stmt.bindLong(14, fansCount);
        }
 
        Integer followCount = entity.getFollowCount();
        if (followCount != null) {
            stmt.bindLong(15, followCount);
        }
 
        Boolean isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindLong(16, isVip ? 1L: 0L);
        }
 
        Integer vip = entity.getVip();
        if (vip != null) {
            stmt.bindLong(17, vip);
        }
 
        Integer lv = entity.getLv();
        if (lv != null) {
            stmt.bindLong(18, lv);
        }
 
        // charm is a Long, so it binds without widening. On read, readEntity uses getLong for it
        // rather than getInt.
        Long charm = entity.getCharm();
        if (charm != null) {
            stmt.bindLong(19, charm);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(20, alias);
        }
 
        String cupId = entity.getCupId();
        if (cupId != null) {
            stmt.bindString(21, cupId);
        }
 
        Boolean isSpecial = entity.getIsSpecial();
        if (isSpecial != null) {
            stmt.bindLong(22, isSpecial ? 1L: 0L);
        }
 
        String gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindString(23, gameId);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(24, gameName);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(25, version);
        }
 
        String engineVer = entity.getEngineVer();
        if (engineVer != null) {
            stmt.bindString(26, engineVer);
        }
 
        // size, hostId and createTime are Long fields and are read back with getLong, so values
        // beyond the int range round-trip intact.
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(27, size);
        }
 
        Long hostId = entity.getHostId();
        if (hostId != null) {
            stmt.bindLong(28, hostId);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(29, createTime);
        }
 
        Integer pri = entity.getPri();
        if (pri != null) {
            stmt.bindLong(30, pri);
        }
 
        Integer ping = entity.getPing();
        if (ping != null) {
            stmt.bindLong(31, ping);
        }
 
        Integer areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindLong(32, areaId);
        }
 
        Integer netType = entity.getNetType();
        if (netType != null) {
            stmt.bindLong(33, netType);
        }
 
        Integer maxUser = entity.getMaxUser();
        if (maxUser != null) {
            stmt.bindLong(34, maxUser);
        }
 
        Integer gameType = entity.getGameType();
        if (gameType != null) {
            stmt.bindLong(35, gameType);
        }
 
        // cloud is ordinal 35 and the last parameter, index 36; the statement must declare exactly
        // 36 placeholders for these indexes to be valid.
        String cloud = entity.getCloud();
        if (cloud != null) {
            stmt.bindString(36, cloud);
        }
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FriendCache entity) {
        // Overload for Android's own SQLiteStatement, with the same clearing, null handling and
        // index order as the DatabaseStatement version. A change to either binding order must be
        // made in both, or the two write paths will put values in different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        Long growth = entity.getGrowth();
        if (growth != null) {
            stmt.bindLong(3, growth);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(5, details);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String vipExpiredAt = entity.getVipExpiredAt();
        if (vipExpiredAt != null) {
            stmt.bindString(7, vipExpiredAt);
        }
 
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(8, sex);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(9, level);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
 
        Boolean isBlack = entity.getIsBlack();
        if (isBlack != null) {
            stmt.bindLong(11, isBlack ? 1L: 0L);
        }
 
        Boolean isFollow = entity.getIsFollow();
        if (isFollow != null) {
            stmt.bindLong(12, isFollow ? 1L: 0L);
        }
 
        Boolean isFriend = entity.getIsFriend();
        if (isFriend != null) {
            stmt.bindLong(13, isFriend ? 1L: 0L);
        }
 
        Integer fansCount = entity.getFansCount();
        if (fansCount != null) {
            stmt.bindLong(14, fansCount);
        }
 
        Integer followCount = entity.getFollowCount();
        if (followCount != null) {
            stmt.bindLong(15, followCount);
        }
 
        Boolean isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindLong(16, isVip ? 1L: 0L);
        }
 
        Integer vip = entity.getVip();
        if (vip != null) {
            stmt.bindLong(17, vip);
        }
 
        Integer lv = entity.getLv();
        if (lv != null) {
            stmt.bindLong(18, lv);
        }
 
        Long charm = entity.getCharm();
        if (charm != null) {
            stmt.bindLong(19, charm);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(20, alias);
        }
 
        String cupId = entity.getCupId();
        if (cupId != null) {
            stmt.bindString(21, cupId);
        }
 
        Boolean isSpecial = entity.getIsSpecial();
        if (isSpecial != null) {
            stmt.bindLong(22, isSpecial ? 1L: 0L);
        }
 
        String gameId = entity.getGameId();
        if (gameId != null) {
            stmt.bindString(23, gameId);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(24, gameName);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(25, version);
        }
 
        String engineVer = entity.getEngineVer();
        if (engineVer != null) {
            stmt.bindString(26, engineVer);
        }
 
        Long size = entity.getSize();
        if (size != null) {
            stmt.bindLong(27, size);
        }
 
        Long hostId = entity.getHostId();
        if (hostId != null) {
            stmt.bindLong(28, hostId);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(29, createTime);
        }
 
        Integer pri = entity.getPri();
        if (pri != null) {
            stmt.bindLong(30, pri);
        }
 
        Integer ping = entity.getPing();
        if (ping != null) {
            stmt.bindLong(31, ping);
        }
 
        Integer areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindLong(32, areaId);
        }
 
        Integer netType = entity.getNetType();
        if (netType != null) {
            stmt.bindLong(33, netType);
        }
 
        Integer maxUser = entity.getMaxUser();
        if (maxUser != null) {
            stmt.bindLong(34, maxUser);
        }
 
        Integer gameType = entity.getGameType();
        if (gameType != null) {
            stmt.bindLong(35, gameType);
        }
 
        String cloud = entity.getCloud();
        if (cloud != null) {
            stmt.bindString(36, cloud);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. The offset lets this table's columns start partway through a
        // wider cursor row, for example from a join: with offset 10, the id is taken from cursor
        // column 10. A NULL value gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FriendCache entity) {
        // A null entity yields a null key instead of an exception. A non-null entity whose id was
        // never assigned also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FriendCache entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert.
        // Unlike getKey, this calls the entity directly, so the entity passed must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that FriendCache has setters. That lets the framework
        // refill an existing instance through the three-argument readEntity and write the new key
        // into it through updateKeyAfterInsert.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public FriendCache readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column ordinals 0 to 35 and must stay in the
        // FriendCache constructor's parameter order. Each column is checked with isNull first, so
        // a NULL becomes a null field rather than the 0 or empty value the getters would return.
        // Booleans are read with getShort and compared to 0, so any non-zero value counts as true;
        // a stored 2 would read as true and a stored 0 as false.
        FriendCache entity = new FriendCache(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // growth
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // details
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vipExpiredAt
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sex
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // level
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isBlack
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isFollow
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isFriend
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // fansCount
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // followCount
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // isVip
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // vip
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // lv
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // charm
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // alias
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // cupId
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // isSpecial
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // gameId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // gameName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // version
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // engineVer
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // size
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // hostId
            cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // createTime
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // pri
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // ping
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // areaId
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // netType
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // maxUser
            cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // gameType
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35) // cloud
        );
        // The new instance is returned unconnected to any cache; any identity-scope handling is
        // left to the caller in AbstractDao.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FriendCache entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets and null handling as the
        // constructor-based readEntity. Every field is overwritten, including with null when its
        // column is NULL, so no value from the entity's earlier state survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGrowth(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetails(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVipExpiredAt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLevel(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        // Same Boolean decoding as the constructor path: NULL gives null, 0 gives false, and any
        // other stored number gives true.
        entity.setIsBlack(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setIsFollow(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsFriend(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setFansCount(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setFollowCount(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setIsVip(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setVip(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setLv(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setCharm(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setAlias(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCupId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIsSpecial(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setGameId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setGameName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setVersion(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setEngineVer(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSize(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setHostId(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setCreateTime(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setPri(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setPing(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setAreaId(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setNetType(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setMaxUser(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setGameType(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        // cloud at offset + 35 is the last column; a reordering of columns in createTable would
        // silently shift which value each setter receives.
        entity.setCloud(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FriendCache entity, long rowId) {
        // Because "_id" is declared INTEGER PRIMARY KEY, the rowid returned by the insert is the
        // same value as the stored _id. For example, inserting an entity with a null id into an
        // empty table gives rowId 1, the entity's id becomes 1, and hasKey then returns true. The
        // returned value becomes the key the framework uses for this entity from then on.
        entity.setId(rowId);
        return rowId;
    }
    
}
