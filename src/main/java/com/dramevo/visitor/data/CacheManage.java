/*
 * Keeps a local SQLite table of game hosts, one row per host id, and reads back the newest rows by
 * join time. The constructor opens the database and its DAO. If that throws, db and
 * visitorCacheDao stay null, and each method checks its handle first, returning nothing, zero or
 * an empty result. getCacheGameId also writes every row it reads back as offline.
 * removeVisitorCacheTables followed by clearDB empties the file and then compacts it.
 */
package com.dramevo.visitor.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.VisitorCache;
import com.dramevo.multiplayer.data.sqlite.VisitorCacheDao;
import com.lanlalin.game.entity.GameData;
import com.umeng.analytics.MobclickAgent;

import teamnet.AreaLocator;

import java.util.ArrayList;
import java.util.List;

public class CacheManage {
	private static CacheManage me = null;
	private SQLiteDatabase db;
	private VisitorCacheDao visitorCacheDao;
	private Context mContext;

	public static CacheManage getInstance() {
		if (me == null) {
			me = new CacheManage(App.getAppContext());
		}
		return me;
	}

	public CacheManage(Context mContext) {
		this.mContext = mContext;
		try {
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, "mc-Visitor-Cache-db", null);
			db = helper.getWritableDatabase();
			DaoMaster daoMaster = new DaoMaster(db);
			DaoSession daoSession = daoMaster.newSession();
			visitorCacheDao = daoSession.getVisitorCacheDao();
		} catch (Exception e) {
			me = null;
			// The failure is only reported to analytics; callers see it only through the null
			// checks in each method.
			MobclickAgent.reportError(mContext, "CacheManageUtils SQLiteDatabase : " + e);
		}
	}

	public void addVisitorCache(String nickName, GameData gameData) {
		if (visitorCacheDao != null) {
			// Reusing the stored row for this host id and writing it with insertOrReplace keeps
			// one row per host: adding host 42 twice leaves a single row whose join time is that
			// of the second call.
			VisitorCache testCache = visitorCacheDao.load(gameData.getHostId());
			if (testCache == null) {
				testCache = new VisitorCache();
			}
			testCache.setId(gameData.getHostId());
			testCache.setUserId(gameData.getHostId());
			testCache.setJoinTime(System.currentTimeMillis());
			testCache.setSex(2);
			testCache.setLevel(gameData.getLevel());
			testCache.setStatus(2);
			testCache.setIsOnline(0);
			testCache.setPicUrl(gameData.getPicUrl() == null ? "" : gameData.getPicUrl());
			testCache.setNickName(nickName == null ? "" : nickName);
			testCache.setIsBlack(false);
			testCache.setIsFollow(false);
			testCache.setIsFriend(false);
			testCache.setGameId(gameData.getId());
			testCache.setGameName(gameData.getName() == null ? "" : gameData.getName());
			testCache.setVersion(gameData.getGameVersion() == null || gameData.getGameVersion().length() == 0 ? "0.9.0" :
					gameData.getGameVersion());
			testCache.setEngineVer("2.0");
			testCache.setGameUserName(nickName == null ? "" : nickName);
			testCache.setSize(Long.valueOf(gameData.getMapSize()));
			testCache.setGameUserId(gameData.getHostId());
			testCache.setPing(gameData.getPing());
			// The area id comes from the device's current area at write time, not from gameData.
			testCache.setAreaId(AreaLocator.getInstance(App.getAppContext()).getAreaId());
			testCache.setNetType(gameData.getNetType());
			testCache.setGameType(gameData.getGameType());
			testCache.setIsPrivate(gameData.getPri());
			testCache.setVip(gameData.getVip());
			testCache.setLv(gameData.getLv());
			//基础数据集调用添加入库
			visitorCacheDao.insertOrReplace(testCache);
		}
	}

	/**
	 * Loads the stored row whose key equals the given object's game user id, which addVisitorCache
	 * sets to the host id, and copies six fields onto it; other fields keep their stored values,
	 * and if no row exists nothing is written.
	 */
	public void update(VisitorCache testCache) {
		if (testCache != null && visitorCacheDao != null) {
			VisitorCache update = visitorCacheDao.load(testCache.getGameUserId());
			if (update != null) {
				update.setGameId(testCache.getGameId());
				update.setAreaId(testCache.getAreaId());
				update.setGameName(testCache.getGameName());
				update.setIsPrivate(testCache.getIsPrivate());
				update.setIsOnline(testCache.getIsOnline());
				update.setVip(testCache.getVip());
				visitorCacheDao.insertOrReplace(update);
			}
		}
	}

	public void removeVisitorCacheTables() {
		try {
			if (db != null) {
				// Removes every row with a non-negative key, and any error is swallowed; the file
				// does not shrink until clearDB runs VACUUM.
				db.execSQL("DELETE FROM VISITOR_CACHE WHERE _id >= 0");
			}
		} catch (Exception e) {
		}
	}

	public void clearDB() {
		try {
			if (db != null) {
				db.execSQL("VACUUM");
			}
		} catch (Exception e) {
			MobclickAgent.onEvent(mContext, "onError", "Visitor SQLiteDatabase VACUUM");
		}
	}

	/**
	 * Returns 0 both for an empty table and when the database failed to open.
	 */
	public long getCount() {
		if (visitorCacheDao != null) {
			return visitorCacheDao.count();
		} else {
			return 0;
		}
	}

	/**
	 * 按加入时间倒序查询最近的访客缓存
	 */
	public List<VisitorCache> showHistoryInto(int maxSize) {
		// Like the methods above, this one and the two after it check visitorCacheDao and return
		// an empty result if the database failed to open.
		if (visitorCacheDao == null) {
			return new ArrayList<>();
		}
		List<VisitorCache> visitorCacheList = visitorCacheDao.queryBuilder()
				.orderDesc(VisitorCacheDao.Properties.JoinTime).limit(maxSize).list();
		List<VisitorCache> list = new ArrayList<>();
		for (VisitorCache visitorCache : visitorCacheList) {
			list.add(visitorCache);
		}
		return list;
	}

	public String getCacheGameId() {
		if (visitorCacheDao == null) {
			return "";
		}
		// Takes the 20 newest rows, marks each offline in the database, and returns their game ids
		// joined by commas: ids 7 and 9 give "7,9", and no rows give an empty string because the
		// trailing comma is removed only when the list is non-empty.
		List<VisitorCache> visitorCacheList = visitorCacheDao.queryBuilder()
				.orderDesc(VisitorCacheDao.Properties.JoinTime).limit(20).list();
		StringBuilder sb = new StringBuilder();
		for (VisitorCache visitorCache : visitorCacheList) {
			visitorCache.setIsOnline(0);
			visitorCacheDao.update(visitorCache);
			sb.append(visitorCache.getGameId());
			sb.append(",");
		}
		if (visitorCacheList.size() > 0) {
			sb.deleteCharAt(sb.lastIndexOf(","));
		}
		return sb.toString();
	}

	public List<UploadCache> getUploadData(int size) {
		if (visitorCacheDao == null) {
			return new ArrayList<>();
		}
		// Projects the newest size rows onto upload records carrying only game id, game type and
		// join time, in the same newest-first order.
		List<VisitorCache> temp = visitorCacheDao.queryBuilder()
				.orderDesc(VisitorCacheDao.Properties.JoinTime).limit(size).list();
		List<UploadCache> list = new ArrayList<>();
		for (VisitorCache visitorCache : temp) {
			UploadCache uploadCache = new UploadCache();
			uploadCache.setGameId(visitorCache.getGameId());
			uploadCache.setGameType(visitorCache.getGameType());
			uploadCache.setJoinTime(visitorCache.getJoinTime());
			list.add(uploadCache);
		}
		return list;
	}
}
