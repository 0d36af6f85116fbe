/*
 * ProviderUtils keeps one greenDAO session over a local SQLite database and offers read and write
 * helpers for each table it holds. Each add method builds or loads a row keyed by its id, fills
 * every column with null-safe defaults, then writes it. Each show method queries in a fixed order,
 * and most have a 1-based paged form. Each count method runs a raw query on the shared database
 * handle. The Friend converters move user and game fields between the network model and the Fans,
 * Focus and FriendCache rows, so those three tables can be written from a Friend and read back as
 * Friends.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dramevo.multiplayer.data.entity.RoomInfo;
import com.dramevo.multiplayer.data.sqlite.CommonProblems;
import com.dramevo.multiplayer.data.sqlite.CommonProblemsDao;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.Fans;
import com.dramevo.multiplayer.data.sqlite.FansDao;
import com.dramevo.multiplayer.data.sqlite.Focus;
import com.dramevo.multiplayer.data.sqlite.FocusDao;
import com.dramevo.multiplayer.data.sqlite.FriendCache;
import com.dramevo.multiplayer.data.sqlite.FriendCacheDao;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.data.sqlite.HistoryIntoDao;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItemDao;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.RequestMessageDao;
import com.dramevo.multiplayer.data.sqlite.RoomDb;
import com.dramevo.multiplayer.data.sqlite.RoomDbDao;
import com.dramevo.multiplayer.data.sqlite.Studio;
import com.dramevo.multiplayer.data.sqlite.StudioDao;
import com.dramevo.multiplayer.data.sqlite.Subjects;
import com.dramevo.multiplayer.data.sqlite.SubjectsDao;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.data.sqlite.WebMapItemDao;
import com.dramevo.multiplayer.data.sqlite.WebPluginsItem;
import com.dramevo.multiplayer.data.sqlite.WebPluginsItemDao;
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.data.sqlite.WebSkinItemDao;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.data.sqlite.Game;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.greendao.query.WhereCondition;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Only getInstance is synchronized; the data methods share one session and one database handle and
 * add no locking of their own.
 */
public class ProviderUtils {


	/**
	 * Kept only so that database failures can be reported to the analytics service.
	 */
	private Context mContext;
	/**
	 * Raw handle used by the count queries and by VACUUM; it stays null when opening the database
	 * failed.
	 */
	private SQLiteDatabase db;
	private DaoMaster daoMaster;
	/**
	 * One session, from which every DAO below is taken, so all tables go through the same session
	 * cache.
	 */
	private DaoSession daoSession;
	private StudioDao studioDao;
	private SubjectsDao subjectsDao;
	private HistoryIntoDao historyIntoDao;
	private FansDao fansDao;
	private FocusDao focusDao;
	private FriendCacheDao friendCacheDao;
	/**
	 * Only removeRequestMessage uses this DAO.
	 */
	private RequestMessageDao requestMessageDao;  //消息

	private CommonProblemsDao commonProblemsDao;
	private LocalToolsItemDao localToolsItemDao;

	private WebMapItemDao webMapItemDao;
	private WebSkinItemDao webSkinItemDao;
	private WebPluginsItemDao webPluginsItemDao;
	/**
	 * Assigned last in the constructor, so a non-null value shows that every DAO assignment before
	 * it succeeded; getInstance relies on this as its success marker.
	 */
	private RoomDbDao roomDbDao;

	/**
	 * Cached instance, set only after a construction in which the database opened.
	 */
	private static ProviderUtils me = null;

	/**
	 * Returns the cached instance, building it on first use. If opening the database throws, the
	 * constructor leaves roomDbDao null. That instance is returned to this caller but not cached,
	 * so the next call tries to open the database again.
	 */
	public synchronized static ProviderUtils getInstance(Context ctx) {
		if (me == null) {
			ProviderUtils instance = new ProviderUtils(ctx);
			// A failed build is handed back without being stored, so a later call can still
			// succeed once the database can be opened.
			if (instance.roomDbDao == null) {
				return instance;
			}
			me = instance;
		}
		return me;
	}

	/**
	 * VACUUM rebuilds the database file and reclaims space left by deleted rows. It is skipped
	 * when db is null, and any failure is reported rather than thrown.
	 */
	public void clearDB() {
		try {
			if (db != null) {
				db.execSQL("VACUUM");
			}
		} catch (Exception e) {
			MobclickAgent.reportError(mContext, "SQLiteDatabase VACUUM :" + e.getMessage());
		}
	}

	/**
	 * Opens the database and takes every DAO from a single session. If any step throws, the fields
	 * assigned after that step stay null and the error is reported.
	 */
	private ProviderUtils(Context ctx) {
		mContext = ctx;
		try {
			// In greenDAO, DevOpenHelper drops and recreates all tables when the schema version
			// rises, so cached rows do not survive such an upgrade.
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(ctx, "online-db-1036", null);
			db = helper.getWritableDatabase();
			daoMaster = new DaoMaster(db);
			daoSession = daoMaster.newSession();

			// The order of these assignments matters only for the last one; roomDbDao must remain
			// the final assignment for the check in getInstance to hold.
			webMapItemDao = daoSession.getWebMapItemDao();
			webSkinItemDao = daoSession.getWebSkinItemDao();
			webPluginsItemDao = daoSession.getWebPluginsItemDao();
			commonProblemsDao = daoSession.getCommonProblemsDao();
			localToolsItemDao = daoSession.getLocalToolsItemDao();

			studioDao = daoSession.getStudioDao();
			subjectsDao = daoSession.getSubjectsDao();
			historyIntoDao = daoSession.getHistoryIntoDao();
			fansDao = daoSession.getFansDao();
			focusDao = daoSession.getFocusDao();
			friendCacheDao = daoSession.getFriendCacheDao();
			requestMessageDao = daoSession.getRequestMessageDao();
			roomDbDao = daoSession.getRoomDbDao();
		} catch (Exception e) {
			// Clears the static cache so that a failed build never replaces it; getInstance also
			// declines to store an instance whose DAOs are missing.
			me = null;
			MobclickAgent.reportError(mContext, "SQLiteDatabase :" + e.getMessage());
		}
	}

	/**
	 * Upserts a map entry by id. Every column is copied from item, so the stored row matches the
	 * incoming one apart from three defaults: a null studio becomes "", a null version becomes 0,
	 * and a release time that is not strict yyyy-MM-dd (for example null or "soon") becomes
	 * today's date from getDate.
	 */
	public void addWebMapItem(WebMapItem item) {
		WebMapItem map = webMapItemDao.load(item.getId());
		if (map == null) {
			map = new WebMapItem();
		}

		map.setId(item.getId());
		map.setSize(item.getSize());
		map.setDownTimes(item.getDownTimes());
		map.setName(item.getName());
		map.setDesc(item.getDesc());
		map.setType(item.getType());
		map.setAuthor(item.getAuthor());
		map.setPicUrl1(item.getPicUrl1());
		map.setPicUrl2(item.getPicUrl2());
		map.setPicUrl3(item.getPicUrl3());
		map.setDownLoadUrl(item.getDownLoadUrl());
		map.setStudio((item.getStudio() == null) ? "" : item.getStudio());
		// getDate uses the same pattern that isValidDate checks, so the fallback value always
		// passes validation if the row is copied again later.
		map.setReleaseTime(isValidDate(item.getReleaseTime()) ? item.getReleaseTime() : getDate());
		map.setVersion((item.getVersion() == null) ? 0 : item.getVersion());
		// insertOrReplace replaces any row with the same primary key, so saving the same id twice
		// leaves one row.
		webMapItemDao.insertOrReplace(map);
	}

	/**
	 * delete webMapItem
	 *
	 * @param id
	 */
	public void deleteWebMapItemById(long id) {
		// Deleting an id that has no row leaves the table unchanged.
		webMapItemDao.deleteByKey(id);
	}

	public WebMapItem getWebMapItemById(long id) {
		// Returns null when no row has this id.
		return webMapItemDao.load(id);
	}


	public void removeWebMapItem() {
		webMapItemDao.deleteAll();
	}


	/**
	 * Every map row with the highest id first; the rows are copied into a new ArrayList before
	 * being returned.
	 */
	public List<WebMapItem> showWebMapItem() {
		List<WebMapItem> joes = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.Id).list();
		List<WebMapItem> beanList = new ArrayList<WebMapItem>();
		for (Object obj : joes) {
			WebMapItem map = (WebMapItem) obj;
			beanList.add(map);
		}

		return beanList;
	}

	/**
	 * Counts rows whose TYPE equals type exactly, with no substring match. String.valueOf turns a
	 * null type into the text "null", which is then compared as a value.
	 */
	public int getWebMapTypeCount(String type) {
		Cursor cur = db.query(webMapItemDao.getTablename(), new String[]{
				"TYPE"
		}, "TYPE = ?", new String[]{String.valueOf(type)}, null, null, null);
		// getCount on the cursor gives the number of matching rows; the cursor is closed before
		// returning.
		int numberOfRecords = cur.getCount();
		cur.close();
		return numberOfRecords;
	}


	/**
	 * Total row count of the map table, taken from a cursor over all its columns.
	 */
	public int getWebMapItemCount() {
		Cursor cur = db.query(webMapItemDao.getTablename(), webMapItemDao.getAllColumns(), null, null, null, null, null);
		int numberOfRecords = cur.getCount();
		cur.close();
		return numberOfRecords;
	}

	/**
	 * Appends to the caller's list each distinct release time, in descending id order. A value
	 * already in dateList, including one the caller put there, is not added again.
	 */
	public void showWebMapItemReleaseTime(List<String> dateList) {
		List<WebMapItem> joes = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.Id).list();
		for (Object obj : joes) {
			WebMapItem item = (WebMapItem) obj;
			if (!dateList.contains(item.getReleaseTime()))
				dateList.add(item.getReleaseTime());

		}
	}

	/**
	 * Pages are 1-based: offset is (pageNumber - 1) * pageSize. Page 1 with size 20 reads rows 0
	 * to 19, and page 3 reads rows 40 to 59, newest id first.
	 */
	public List<WebMapItem> showWebMapItem(int pageNumber, int pageSize) {
		List<WebMapItem> joes = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.Id).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<WebMapItem> beanList = new ArrayList<WebMapItem>();
		for (Object obj : joes) {
			WebMapItem map = (WebMapItem) obj;
			beanList.add(map);
		}
		return beanList;
	}

	/**
	 * Same paging as showWebMapItem, but ordered by download count, highest first.
	 */
	public List<WebMapItem> showWebMapItemDownTimes(int pageNumber, int pageSize) {
		List<WebMapItem> joes = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.DownTimes).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<WebMapItem> beanList = new ArrayList<WebMapItem>();
		for (Object obj : joes) {
			WebMapItem map = (WebMapItem) obj;
			beanList.add(map);
		}
		return beanList;
	}

	public List<WebMapItem> showWebMapItemType(int pageNumber, int pageSize, String category) {
		WhereCondition where;
		// A category containing "工作室" is matched against the studio column; any other category is
		// matched against the type column. Both are substring matches, because the value is
		// wrapped in % on each side.
		if (category.contains("工作室")) {
			where = WebMapItemDao.Properties.Studio.like("%" + category + "%");
		} else {
			where = WebMapItemDao.Properties.Type.like("%" + category + "%");
		}

		// The filter is applied before offset and limit, so paging counts only matching rows.
		List<WebMapItem> joes = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.Id).where(where).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<WebMapItem> beanList = new ArrayList<WebMapItem>();
		for (Object obj : joes) {
			WebMapItem map = (WebMapItem) obj;
			beanList.add(map);
		}
		return beanList;
	}

	/**
	 * Same filter rule as showWebMapItemType, with results ordered by download count instead of
	 * id.
	 */
	public List<WebMapItem> showWebMapItemTypeDownTimes(int pageNumber, int pageSize, String category) {
		WhereCondition where;
		if (category.contains("工作室")) {
			where = WebMapItemDao.Properties.Studio.like("%" + category + "%");
		} else {
			where = WebMapItemDao.Properties.Type.like("%" + category + "%");
		}

		List<WebMapItem> joes = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.DownTimes).where(where).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<WebMapItem> beanList = new ArrayList<WebMapItem>();
		for (Object obj : joes) {
			WebMapItem map = (WebMapItem) obj;
			beanList.add(map);
		}
		return beanList;
	}

	/**
	 * Upserts a skin entry by id with the same defaults as addWebMapItem: empty studio, version 0,
	 * and today's date for an invalid release time.
	 */
	public void addWebSkinItem(WebSkinItem item) {
		WebSkinItem map = webSkinItemDao.load(item.getId());
		if (map == null) {
			map = new WebSkinItem();
		}

		map.setId(item.getId());
		map.setSize(item.getSize());
		map.setDownTimes(item.getDownTimes());
		map.setName(item.getName());
		map.setDesc(item.getDesc());
		map.setType(item.getType());
		map.setAuthor(item.getAuthor());
		map.setPicUrl1(item.getPicUrl1());
		map.setPicUrl2(item.getPicUrl2());
		map.setPicUrl3(item.getPicUrl3());
		map.setDownLoadUrl(item.getDownLoadUrl());
		map.setStudio((item.getStudio() == null) ? "" : item.getStudio());
		map.setReleaseTime(isValidDate(item.getReleaseTime()) ? item.getReleaseTime() : getDate());
		map.setVersion((item.getVersion() == null) ? 0 : item.getVersion());
		webSkinItemDao.insertOrReplace(map);
	}

	/**
	 * delete webSkinItem
	 *
	 * @param id
	 */
	public void deleteWebSkinItemById(long id) {
		// Deleting an id that has no row leaves the table unchanged.
		webSkinItemDao.deleteByKey(id);
	}

	public WebSkinItem getWebSkinItemById(long id) {
		// Returns null when no skin row has this id.
		return webSkinItemDao.load(id);
	}


	public void removeWebSkinItem() {
		webSkinItemDao.deleteAll();
	}


	/**
	 * Every skin row, highest id first, copied into a new list.
	 */
	public List<WebSkinItem> showWebSkinItem() {
		List<WebSkinItem> joes = webSkinItemDao.queryBuilder().orderDesc(WebSkinItemDao.Properties.Id).list();
		List<WebSkinItem> beanList = new ArrayList<WebSkinItem>();
		for (Object obj : joes) {
			WebSkinItem map = (WebSkinItem) obj;
			beanList.add(map);
		}

		return beanList;
	}

	/**
	 * Exact-match count on the TYPE column of the skin table; a null type is compared as the text
	 * "null".
	 */
	public int getWebSkinTypeCount(String type) {
		Cursor cur = db.query(webSkinItemDao.getTablename(), new String[]{
				"TYPE"
		}, "TYPE = ?", new String[]{String.valueOf(type)}, null, null, null);
		int numberOfRecords = cur.getCount();
		cur.close();
		return numberOfRecords;
	}


	/**
	 * Total row count of the skin table.
	 */
	public int getWebSkinItemCount() {
		Cursor cur = db.query(webSkinItemDao.getTablename(), webSkinItemDao.getAllColumns(), null, null, null, null, null);
		int numberOfRecords = cur.getCount();
		cur.close();
		return numberOfRecords;
	}

	/**
	 * 1-based paging by id descending, for example page 2 of size 10 starts at row 10.
	 */
	public List<WebSkinItem> showWebSkinItem(int pageNumber, int pageSize) {
		List<WebSkinItem> joes = webSkinItemDao.queryBuilder().orderDesc(WebSkinItemDao.Properties.Id).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<WebSkinItem> beanList = new ArrayList<WebSkinItem>();
		for (Object obj : joes) {
			WebSkinItem map = (WebSkinItem) obj;
			beanList.add(map);
		}
		return beanList;
	}

	/**
	 * 1-based paging ordered by download count, highest first.
	 */
	public List<WebSkinItem> showWebSkinItemDownTimes(int pageNumber, int pageSize) {
		List<WebSkinItem> joes = webSkinItemDao.queryBuilder().orderDesc(WebSkinItemDao.Properties.DownTimes).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<WebSkinItem> beanList = new ArrayList<WebSkinItem>();
		for (Object obj : joes) {
			WebSkinItem map = (WebSkinItem) obj;
			beanList.add(map);
		}
		return beanList;
	}

	public List<WebSkinItem> showWebSkinItemType(int pageNumber, int pageSize, String category) {
		WhereCondition where;
		// Only "工作室" selects the studio column here; unlike the plugin queries, "团队" still falls
		// through to the type column.
		if (category.contains("工作室")) {
			where = WebSkinItemDao.Properties.Studio.like("%" + category + "%");
		} else {
			where = WebSkinItemDao.Properties.Type.like("%" + category + "%");
		}

		List<WebSkinItem> joes = webSkinItemDao.queryBuilder().orderDesc(WebSkinItemDao.Properties.Id).where(where).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<WebSkinItem> beanList = new ArrayList<WebSkinItem>();
		for (Object obj : joes) {
			WebSkinItem map = (WebSkinItem) obj;
			beanList.add(map);
		}
		return beanList;
	}

	/**
	 * Same filter rule as showWebSkinItemType, ordered by download count.
	 */
	public List<WebSkinItem> showWebSkinItemTypeDownTimes(int pageNumber, int pageSize, String category) {
		WhereCondition where;
		if (category.contains("工作室")) {
			where = WebSkinItemDao.Properties.Studio.like("%" + category + "%");
		} else {
			where = WebSkinItemDao.Properties.Type.like("%" + category + "%");
		}

		List<WebSkinItem> joes = webSkinItemDao.queryBuilder().orderDesc(WebSkinItemDao.Properties.DownTimes).where(where).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<WebSkinItem> beanList = new ArrayList<WebSkinItem>();
		for (Object obj : joes) {
			WebSkinItem map = (WebSkinItem) obj;
			beanList.add(map);
		}
		return beanList;
	}

	/**
	 * Upserts a plugin entry by id with the same defaults as the map and skin upserts.
	 */
	public void addWebPluginsItem(WebPluginsItem item) {
		WebPluginsItem map = webPluginsItemDao.load(item.getId());
		if (map == null) {
			map = new WebPluginsItem();
		}

		map.setId(item.getId());
		map.setSize(item.getSize());
		map.setDownTimes(item.getDownTimes());
		map.setName(item.getName());
		map.setDesc(item.getDesc());
		map.setType(item.getType());
		map.setAuthor(item.getAuthor());
		map.setPicUrl1(item.getPicUrl1());
		map.setPicUrl2(item.getPicUrl2());
		map.setPicUrl3(item.getPicUrl3());
		map.setDownLoadUrl(item.getDownLoadUrl());
		map.setStudio((item.getStudio() == null) ? "" : item.getStudio());
		map.setReleaseTime(isValidDate(item.getReleaseTime()) ? item.getReleaseTime() : getDate());
		map.setVersion((item.getVersion() == null) ? 0 : item.getVersion());
		webPluginsItemDao.insertOrReplace(map);
	}

	/**
	 * delete webPluginsItem
	 *
	 * @param id
	 */
	public void deleteWebPluginsItemById(long id) {
		// Deleting an id that has no row leaves the table unchanged.
		webPluginsItemDao.deleteByKey(id);
	}

	public WebPluginsItem getWebPluginsItemById(long id) {
		// Returns null when no plugin row has this id.
		return webPluginsItemDao.load(id);
	}


	public void removeWebPluginsItem() {
		webPluginsItemDao.deleteAll();
	}


	/**
	 * Every plugin row, highest id first.
	 */
	public List<WebPluginsItem> showWebPluginsItem() {
		List<WebPluginsItem> joes = webPluginsItemDao.queryBuilder().orderDesc(WebPluginsItemDao.Properties.Id).list();
		List<WebPluginsItem> beanList = new ArrayList<WebPluginsItem>();
		for (Object obj : joes) {
			WebPluginsItem map = (WebPluginsItem) obj;
			beanList.add(map);
		}

		return beanList;
	}

	/**
	 * Exact-match count on the TYPE column of the plugin table.
	 */
	public int getWebPluginsTypeCount(String type) {
		Cursor cur = db.query(webPluginsItemDao.getTablename(), new String[]{
				"TYPE"
		}, "TYPE = ?", new String[]{String.valueOf(type)}, null, null, null);
		int numberOfRecords = cur.getCount();
		cur.close();
		return numberOfRecords;
	}


	/**
	 * Total row count of the plugin table.
	 */
	public int getWebPluginsItemCount() {
		Cursor cur = db.query(webPluginsItemDao.getTablename(), webPluginsItemDao.getAllColumns(), null, null, null, null, null);
		int numberOfRecords = cur.getCount();
		cur.close();
		return numberOfRecords;
	}

	/**
	 * 1-based paging by id descending.
	 */
	public List<WebPluginsItem> showWebPluginsItem(int pageNumber, int pageSize) {
		List<WebPluginsItem> joes = webPluginsItemDao.queryBuilder().orderDesc(WebPluginsItemDao.Properties.Id).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<WebPluginsItem> beanList = new ArrayList<WebPluginsItem>();
		for (Object obj : joes) {
			WebPluginsItem map = (WebPluginsItem) obj;
			beanList.add(map);
		}
		return beanList;
	}

	/**
	 * 1-based paging ordered by download count, highest first.
	 */
	public List<WebPluginsItem> showWebPluginsItemDownTimes(int pageNumber, int pageSize) {
		List<WebPluginsItem> joes = webPluginsItemDao.queryBuilder().orderDesc(WebPluginsItemDao.Properties.DownTimes).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<WebPluginsItem> beanList = new ArrayList<WebPluginsItem>();
		for (Object obj : joes) {
			WebPluginsItem map = (WebPluginsItem) obj;
			beanList.add(map);
		}
		return beanList;
	}

	public List<WebPluginsItem> showWebPluginsItemType(int pageNumber, int pageSize, String category) {
		WhereCondition where;
		// Plugins also treat "团队" as selecting the studio column; for example, a category
		// containing it matches rows whose studio contains the whole category text.
		if (category.contains("工作室") || category.contains("团队")) {
			where = WebPluginsItemDao.Properties.Studio.like("%" + category + "%");
		} else {
			where = WebPluginsItemDao.Properties.Type.like("%" + category + "%");
		}

		List<WebPluginsItem> joes = webPluginsItemDao.queryBuilder().orderDesc(WebPluginsItemDao.Properties.Id).where(where).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<WebPluginsItem> beanList = new ArrayList<WebPluginsItem>();
		for (Object obj : joes) {
			WebPluginsItem map = (WebPluginsItem) obj;
			beanList.add(map);
		}
		return beanList;
	}

	/**
	 * As in showWebPluginsItemType, a category containing either "工作室" or "团队" selects the
	 * studio-field match.
	 */
	public List<WebPluginsItem> showWebPluginsItemTypeDownTimes(int pageNumber, int pageSize, String category) {
		WhereCondition where;
		if (category.contains("工作室") || category.contains("团队")) {
			where = WebPluginsItemDao.Properties.Studio.like("%" + category + "%");
		} else {
			where = WebPluginsItemDao.Properties.Type.like("%" + category + "%");
		}

		// Ordered by download count, with the filter applied before paging.
		List<WebPluginsItem> joes = webPluginsItemDao.queryBuilder().orderDesc(WebPluginsItemDao.Properties.DownTimes).where(where).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<WebPluginsItem> beanList = new ArrayList<WebPluginsItem>();
		for (Object obj : joes) {
			WebPluginsItem map = (WebPluginsItem) obj;
			beanList.add(map);
		}
		return beanList;
	}

	/**
	 * Upserts a question-and-answer row by id, copying the answer and question text as they are,
	 * with no defaults.
	 */
	public void addCommonProblemsItem(CommonProblems item) {
		CommonProblems mItem = commonProblemsDao.load(item.getId());
		if (mItem == null) {
			mItem = new CommonProblems();
		}

		mItem.setId(item.getId());
		mItem.setAnswer(item.getAnswer());
		mItem.setProblems(item.getProblems());
		commonProblemsDao.insertOrReplace(mItem);
	}


	/**
	 * Removes every stored question-and-answer row.
	 */
	public void removeCommonProblemsItem() {
		commonProblemsDao.deleteAll();
	}


	/**
	 * All question rows, highest id first.
	 */
	public List<CommonProblems> showCommonProblemsItem() {
		List<CommonProblems> joes = commonProblemsDao.queryBuilder().orderDesc(CommonProblemsDao.Properties.Id).list();
		List<CommonProblems> beanList = new ArrayList<CommonProblems>();
		for (Object obj : joes) {
			CommonProblems map = (CommonProblems) obj;
			beanList.add(map);
		}
		return beanList;
	}

	/**
	 * 1-based paging by id descending.
	 */
	public List<CommonProblems> showCommonProblemsItem(int pageNumber, int pageSize) {
		List<CommonProblems> joes = commonProblemsDao.queryBuilder().orderDesc(CommonProblemsDao.Properties.Id).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<CommonProblems> beanList = new ArrayList<CommonProblems>();
		for (Object obj : joes) {
			CommonProblems map = (CommonProblems) obj;
			beanList.add(map);
		}
		return beanList;
	}

	/**
	 * Total row count of the question table.
	 */
	public int getCommonProblemsCount() {
		Cursor cur = db.query(commonProblemsDao.getTablename(), commonProblemsDao.getAllColumns(), null, null, null, null, null);
		int numberOfRecords = cur.getCount();
		cur.close();
		return numberOfRecords;
	}

	/**
	 * A tool row's identity is its level name together with its type, not its id, so a second item
	 * with the same pair updates the first row instead of adding another.
	 */
	public void addLocalToolsItem(LocalToolsItem item) {
		LocalToolsItem mItem = getLocalToolsItem(item.getLevelName(), item.getType());
		// Records whether getLocalToolsItem found nothing, so the method can choose between insert
		// and update.
		boolean isNewEntity = false;
		if (mItem == null) {
			isNewEntity = true;
			mItem = new LocalToolsItem();
		}
		mItem.setDirName(item.getDirName());
		mItem.setLevelName(item.getLevelName());
		mItem.setType(item.getType());
		mItem.setPath(item.getPath());
		mItem.setIsDownload(item.getIsDownload());
		mItem.setIsUse((item.getIsUse() == null) ? false : item.getIsUse());
		// The check flag is reset to false on every save, whatever the incoming item holds.
		mItem.setIsCheck(false);
		mItem.setSize(item.getSize());
		mItem.setVersion((item.getVersion() == null) ? 0 : item.getVersion());

		// A new row takes its picture URL from item; an existing row keeps the URL it already
		// stored, and item's URL is ignored.
		if (isNewEntity) {
			mItem.setPicUrl(item.getPicUrl());
			// insert lets greenDAO assign the key when the new entity has no id.
			localToolsItemDao.insert(mItem);
		} else {
			mItem.setPicUrl(mItem.getPicUrl());
			localToolsItemDao.update(mItem);
		}
	}

	/**
	 * Total row count of the local tools table.
	 */
	public int getLocalToolsItemCount() {
		Cursor cur = db.query(localToolsItemDao.getTablename(), localToolsItemDao.getAllColumns(), null, null, null, null, null);
		int numberOfRecords = cur.getCount();
		cur.close();
		return numberOfRecords;
	}

	public LocalToolsItem getLocalToolsItem(String name, int type) {
		// LIKE is used without adding wildcards, so the name must match the whole stored value; a
		// % or _ inside name would still act as a wildcard.
		WhereCondition where1 = LocalToolsItemDao.Properties.LevelName.like(name);
		// The int type is turned into its decimal text, for example 3 becomes "3", and compared to
		// the type column with LIKE.
		WhereCondition where2 = LocalToolsItemDao.Properties.Type.like("" + type);
		WhereCondition WhereAll = localToolsItemDao.queryBuilder().and(where1, where2);

		List<LocalToolsItem> list = localToolsItemDao.queryBuilder().orderDesc(LocalToolsItemDao.Properties.Id).where(WhereAll).list();
		// When several rows match the pair, the one with the highest id is returned; when none
		// match, the result is null.
		return (list.size() == 0 || list.size() < 1) ? null : list.get(0);
	}

	/**
	 * Rows of the given type whose IsUse column matches isUse as text, highest id first.
	 */
	public List<LocalToolsItem> showLocalToolsItemType(int type, String isUse) {
		WhereCondition where2 = LocalToolsItemDao.Properties.Type.like("" + type);
		WhereCondition where3 = LocalToolsItemDao.Properties.IsUse.like(isUse);
		WhereCondition WhereAll = localToolsItemDao.queryBuilder().and(where2, where3);

		List<LocalToolsItem> joes = localToolsItemDao.queryBuilder().orderDesc(LocalToolsItemDao.Properties.Id).where(WhereAll).list();
		List<LocalToolsItem> beanList = new ArrayList<LocalToolsItem>();
		for (Object obj : joes) {
			LocalToolsItem lockedobj = (LocalToolsItem) obj;
			beanList.add(lockedobj);
		}
		return beanList;
	}

	/**
	 * All rows of the given type, highest id first.
	 */
	public List<LocalToolsItem> showLocalToolsItemType(int type) {
		WhereCondition where = LocalToolsItemDao.Properties.Type.like("" + type);

		List<LocalToolsItem> joes = localToolsItemDao.queryBuilder().orderDesc(LocalToolsItemDao.Properties.Id).where(where).list();
		List<LocalToolsItem> beanList = new ArrayList<LocalToolsItem>();
		for (Object obj : joes) {
			LocalToolsItem lockedobj = (LocalToolsItem) obj;
			beanList.add(lockedobj);
		}
		return beanList;
	}

	/**
	 * Counts the rows of the given type by loading them and taking the list size.
	 */
	public int getLocalToolsTypeCount(int type) {
		WhereCondition where = LocalToolsItemDao.Properties.Type.like("" + type);

		List<LocalToolsItem> joes = localToolsItemDao.queryBuilder().orderDesc(LocalToolsItemDao.Properties.Id).where(where).list();
		List<LocalToolsItem> beanList = new ArrayList<LocalToolsItem>();
		for (Object obj : joes) {
			LocalToolsItem lockedobj = (LocalToolsItem) obj;
			beanList.add(lockedobj);
		}
		return beanList.size();
	}

	/**
	 * Same filter as showLocalToolsItemType(int, String), but type is passed as text and only the
	 * level names are returned, in descending id order.
	 */
	public List<String> showLocalToolsItemIsUse(String type, String isUse) {
		WhereCondition where2 = LocalToolsItemDao.Properties.Type.like(type);
		WhereCondition where3 = LocalToolsItemDao.Properties.IsUse.like(isUse);
		WhereCondition WhereAll = localToolsItemDao.queryBuilder().and(where2, where3);

		List<LocalToolsItem> joes = localToolsItemDao.queryBuilder().orderDesc(LocalToolsItemDao.Properties.Id).where(WhereAll).list();
		List<String> list = new ArrayList<String>();
		for (Object obj : joes) {
			LocalToolsItem lockedobj = (LocalToolsItem) obj;
			list.add(lockedobj.getLevelName());
		}
		return list;
	}

	/**
	 * Returns null when no tool row has this id.
	 */
	public LocalToolsItem loadLocalToolsItemmByID(Long id) {
		return localToolsItemDao.load(id);
	}

	/**
	 * Deletes the row that has the key of the given entity.
	 */
	public void removeLocalToolsItem(LocalToolsItem item) {
		localToolsItemDao.delete(item);
	}


	/**
	 * Upserts a studio row by id, copying every field as it is.
	 */
	public void addStudio(Studio item) {
		Studio studio = studioDao.load(item.getId());
		if (studio == null) {
			studio = new Studio();
		}
		studio.setId(item.getId());
		studio.setName(item.getName());
		studio.setIconUrl(item.getIconUrl());
		studio.setSynopsis(item.getSynopsis());
		studio.setType(item.getType());
		studio.setSubjectType(item.getSubjectType());
		studioDao.insertOrReplace(studio);
	}

	/**
	 * Total row count of the studio table.
	 */
	public int getStudioCount() {
		Cursor cur = db.query(studioDao.getTablename(), studioDao.getAllColumns(), null, null, null, null, null);
		int numberOfRecords = cur.getCount();
		cur.close();
		return numberOfRecords;
	}

	/**
	 * All studio rows, highest id first.
	 */
	public List<Studio> showStudio() {
		List<Studio> joes = studioDao.queryBuilder().orderDesc(StudioDao.Properties.Id).list();
		List<Studio> beanList = new ArrayList<Studio>();
		for (Object obj : joes) {
			Studio lockedobj = (Studio) obj;
			beanList.add(lockedobj);
		}
		return beanList;
	}

	/**
	 * Studios whose type column matches type with LIKE, with no wildcards added.
	 */
	public List<Studio> showStudio(String type) {
		WhereCondition where = StudioDao.Properties.Type.like(type);

		List<Studio> joes = studioDao.queryBuilder().orderDesc(StudioDao.Properties.Id).where(where).list();
		List<Studio> beanList = new ArrayList<Studio>();
		for (Object obj : joes) {
			Studio lockedobj = (Studio) obj;
			beanList.add(lockedobj);
		}
		return beanList;
	}


	/**
	 * Removes every studio row.
	 */
	public void removeStudioItem() {
		studioDao.deleteAll();
	}


	/**
	 * Upserts a subject row by id, keeping only its name.
	 */
	public void addSubject(Subjects item) {
		Subjects subject = subjectsDao.load(item.getId());
		if (subject == null) {
			subject = new Subjects();
		}
		subject.setId(item.getId());
		subject.setSubjectName(item.getSubjectName());
		subjectsDao.insertOrReplace(subject);
	}


	/**
	 * Total row count of the subject table.
	 */
	public int getSubjectCount() {
		Cursor cur = db.query(subjectsDao.getTablename(), subjectsDao.getAllColumns(), null, null, null, null, null);
		int numberOfRecords = cur.getCount();
		cur.close();
		return numberOfRecords;
	}

	/**
	 * All subject rows, highest id first.
	 */
	public List<Subjects> showSubject() {
		List<Subjects> joes = subjectsDao.queryBuilder().orderDesc(SubjectsDao.Properties.Id).list();
		List<Subjects> beanList = new ArrayList<Subjects>();
		for (Object obj : joes) {
			Subjects lockedobj = (Subjects) obj;
			beanList.add(lockedobj);
		}
		return beanList;
	}

	/**
	 * Removes every subject row.
	 */
	public void removeSubjectItem() {
		subjectsDao.deleteAll();
	}

	/**
	 * Today's date as yyyy-MM-dd in the device's default time zone; this is the fallback release
	 * time used by the web item upserts.
	 */
	private String getDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);// 设置日期格式
		return df.format(new Date());
	}

	/**
	 * Upserts a join-history row by id, replacing each null field with a fixed default: sex 2,
	 * status 2, isPrivate 1, engine version "2.0", 0 for numbers, "" for text and false for flags.
	 */
	public void addHistoryInto(HistoryInto item) {
		HistoryInto history = historyIntoDao.load(item.getId());
		if (history == null) {
			history = new HistoryInto();
		}
		history.setId(item.getId());
		history.setUserId(item.getUserId());
		history.setJoinTime((item.getJoinTime() == null) ? 0 : item.getJoinTime());
		history.setSex((item.getSex() == null) ? 2 : item.getSex());
		history.setLevel((item.getLevel() == null) ? 0 : item.getLevel());
		history.setStatus((item.getStatus() == null) ? 2 : item.getStatus());
		history.setIsOnline((item.getIsOnline() == null) ? 0 : item.getIsOnline());
		history.setPicUrl((item.getPicUrl() == null) ? "" : item.getPicUrl());
		history.setNickName((item.getNickName() == null) ? "" : item.getNickName());
		history.setIsBlack((item.getIsBlack() == null) ? false : item.getIsBlack());
		history.setIsFollow((item.getIsFollow() == null) ? false : item.getIsFollow());
		history.setIsFriend((item.getIsFriend() == null) ? false : item.getIsFriend());
		history.setGameId(item.getGameId());
		history.setGameName((item.getGameName() == null) ? "" : item.getGameName());
		// An empty version string is treated the same as null, so both become "bug".
		history.setVersion((item.getVersion() == null) || (item.getVersion().length() == 0) ? "bug" : item.getVersion());
		history.setEngineVer((item.getEngineVer() == null) ? "2.0" : item.getEngineVer());
		history.setGameUserName((item.getGameUserName() == null) ? "" : item.getGameUserName());
		history.setSize((item.getSize() == null) ? 0 : item.getSize());
		// gameUserId defaults to 0 when absent, like the other numeric fields.
		history.setGameUserId(item.getGameUserId() != null ? item.getGameUserId() : 0);
		history.setPing((item.getPing() == null) ? 0 : item.getPing());
		history.setAreaId((item.getAreaId() == null) ? 0 : item.getAreaId());
		history.setNetType((item.getNetType() == null) ? 0 : item.getNetType());
		history.setGameType((item.getGameType() == null) ? 0 : item.getGameType());
		history.setIsPrivate((item.getIsPrivate() == null) ? 1 : item.getIsPrivate());
		historyIntoDao.insertOrReplace(history);
	}

	/**
	 * Failures while clearing history are sent as an analytics event, not as an error report, and
	 * are not rethrown.
	 */
	public void removeHistoryIntoItem() {
		try {
			historyIntoDao.deleteAll();
		} catch (Exception e) {
			MobclickAgent.onEvent(mContext, "removeHistoryIntoItem :" + e.toString());
		}
	}

	public void deleteHistoryIntoItem(HistoryInto item) {
		historyIntoDao.delete(item);
	}

	public void deleteHistoryIntoItem() {
		// History is ordered by join time with the latest first, so the last element is the entry
		// with the earliest join time. The list is queried twice, and an empty table makes get(-1)
		// throw IndexOutOfBoundsException.
		historyIntoDao.delete(showHistoryInto().get(showHistoryInto().size() - 1));
	}

	/**
	 * Total row count of the history table.
	 */
	public int getHistoryIntoCount() {
		Cursor cur = db.query(historyIntoDao.getTablename(), historyIntoDao.getAllColumns(), null, null, null, null, null);
		int numberOfRecords = cur.getCount();
		cur.close();
		return numberOfRecords;
	}

	/**
	 * All history rows, latest join time first.
	 */
	public List<HistoryInto> showHistoryInto() {
		List<HistoryInto> joes = historyIntoDao.queryBuilder().orderDesc(HistoryIntoDao.Properties.JoinTime).list();
		List<HistoryInto> beanList = new ArrayList<HistoryInto>();
		for (Object obj : joes) {
			HistoryInto lockedobj = (HistoryInto) obj;
			beanList.add(lockedobj);
		}
		return beanList;
	}

	/**
	 * 1-based paging over history, latest join time first.
	 */
	public List<HistoryInto> showHistoryInto(int pageNumber, int pageSize) {
		List<HistoryInto> joes = historyIntoDao.queryBuilder().orderDesc(HistoryIntoDao.Properties.JoinTime).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<HistoryInto> beanList = new ArrayList<HistoryInto>();
		for (Object obj : joes) {
			HistoryInto lockedobj = (HistoryInto) obj;
			beanList.add(lockedobj);
		}
		return beanList;
	}

	/**
	 * The row id is the friend's user id (see friendToFans), so saving the same user again
	 * replaces that user's row.
	 */
	public void addFans(Friend friend) {
		Fans fans = friendToFans(friend);
		fansDao.insertOrReplace(fans);
	}

	/**
	 * Removes every fan row.
	 */
	public void removeFansItem() {
		fansDao.deleteAll();
	}

	/**
	 * Deletes the row that has the key of the given entity.
	 */
	public void deleteFansItem(Fans item) {
		fansDao.delete(item);
	}

	/**
	 * Total row count of the fans table.
	 */
	public int getFansCount() {
		Cursor cur = db.query(fansDao.getTablename(), fansDao.getAllColumns(), null, null, null, null, null);
		int numberOfRecords = cur.getCount();
		cur.close();
		return numberOfRecords;
	}

	/**
	 * Ascending status, so users marked 0 by friendToFans (in a game) come before those set to 1.
	 */
	public List<Fans> showFans() {
		List<Fans> joes = fansDao.queryBuilder().orderAsc(FansDao.Properties.Status).list();
		List<Fans> beanList = new ArrayList<Fans>();
		for (Object obj : joes) {
			Fans lockedobj = (Fans) obj;
			beanList.add(lockedobj);
		}
		return beanList;
	}

	/**
	 * 1-based paging by ascending status; the rows are then turned into Friend objects through
	 * toFansList.
	 */
	public List<Friend> showFans(int pageNumber, int pageSize) {
		List<Fans> joes = fansDao.queryBuilder().orderAsc(FansDao.Properties.Status).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<Fans> beanList = new ArrayList<Fans>();
		for (Object obj : joes) {
			Fans map = (Fans) obj;
			beanList.add(map);
		}
		return toFansList(beanList);
	}

	public void addFocus(Focus item) {
		// The Focus is round-tripped through Friend, so the stored row gets toFriend's defaults.
		// For example, a null picture URL is saved as the text "null" and the host id is set from
		// the user id.
		Friend friend = toFriend(item);
		addFocus(friend);
	}

	/**
	 * Stored with id equal to the user id, so each followed user has at most one row.
	 */
	public void addFocus(Friend friend) {
		Focus focus = friendToFocus(friend);
		focusDao.insertOrReplace(focus);
	}


	/**
	 * Removes every focus row.
	 */
	public void removeFocusItem() {
		focusDao.deleteAll();
	}

	/**
	 * Does nothing when no row matches the user id.
	 */
	public void deleteFocusItem(Long userId) {
		Focus focus = getFocusItem(userId);
		if (focus != null) {
			focusDao.delete(focus);
		}
	}

	public Focus getFocusItem(Long userId) {
		// The user id is matched as text with LIKE; because rows are keyed by user id, at most one
		// row is expected.
		WhereCondition where1 = FocusDao.Properties.UserId.like(userId.toString());

		List<Focus> list = focusDao.queryBuilder().orderDesc(FocusDao.Properties.Id).where(where1).list();
		return (list.size() == 0 || list.size() < 1) ? null : list.get(0);
	}

	/**
	 * Total row count of the focus table.
	 */
	public int getFocusCount() {
		Cursor cur = db.query(focusDao.getTablename(), focusDao.getAllColumns(), null, null, null, null, null);
		int numberOfRecords = cur.getCount();
		cur.close();
		return numberOfRecords;
	}

	/**
	 * All focus rows, ordered by ascending status.
	 */
	public List<Focus> showFocus() {
		List<Focus> joes = focusDao.queryBuilder().orderAsc(FocusDao.Properties.Status).list();
		List<Focus> beanList = new ArrayList<Focus>();
		for (Object obj : joes) {
			Focus lockedobj = (Focus) obj;
			beanList.add(lockedobj);
		}
		return beanList;
	}

	/**
	 * 1-based paging by ascending status, returned as Friend objects through toFocusList.
	 */
	public List<Friend> showFocus(int pageNumber, int pageSize) {
		List<Focus> joes = focusDao.queryBuilder().orderAsc(FocusDao.Properties.Status).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<Focus> beanList = new ArrayList<Focus>();
		for (Object obj : joes) {
			Focus map = (Focus) obj;
			beanList.add(map);
		}
		return toFocusList(beanList);
	}

	/**
	 * Builds a cache row whose id is the user id. Status is then adjusted. A friend in a game is
	 * stored as 0 whatever status it reported. A friend with no game who reported 0 is stored as
	 * 1. Any other status is kept as it is.
	 */
	public FriendCache friendToCache(Friend friend) {
		FriendCache cache = new FriendCache();
		cache.setId(friend.getUserId());
		cache.setUserId(friend.getUserId());
		cache.setPicUrl(friend.getPicUrl());
		cache.setDetails(friend.getDetails());
		cache.setNickName(friend.getNickName());
		cache.setIsBlack(friend.isBlack());
		cache.setIsFriend(friend.isFriend());
		cache.setIsFollow(friend.isFollow());
		cache.setSex(friend.getSex());
		cache.setLevel(friend.getLevel());
		cache.setStatus(friend.getStatus());
		Game room = friend.getGame();
		// The game fields are copied only when a game is present; otherwise they stay unset on the
		// new row.
		if (room != null) {
			cache.setStatus(0);
			cache.setGameId(room.getGameId());
			cache.setGameName(room.getGameName());
			cache.setVersion(room.getVersion());
			cache.setEngineVer(room.getEngineVer());
			cache.setSize(room.getSize());
			cache.setHostId(room.getHostId());
			cache.setCreateTime(room.getCreateTime());
			cache.setPri(room.getPri());
			cache.setPing(room.getPing());
			cache.setAreaId(room.getAreaId());
			cache.setNetType(room.getNetType());
			cache.setMaxUser(room.getMaxUser());
			cache.setGameType(room.getGameType());
		} else if (friend.getStatus() == 0) {
			cache.setStatus(1);
		}
		return cache;
	}

	/**
	 * Same mapping and status rule as friendToCache, producing a Fans row keyed by user id.
	 */
	public Fans friendToFans(Friend friend) {
		Fans cache = new Fans();
		cache.setId(friend.getUserId());
		cache.setUserId(friend.getUserId());
		cache.setPicUrl(friend.getPicUrl());
		cache.setDetails(friend.getDetails());
		cache.setNickName(friend.getNickName());
		cache.setIsBlack(friend.isBlack());
		cache.setIsFriend(friend.isFriend());
		cache.setIsFollow(friend.isFollow());
		cache.setSex(friend.getSex());
		cache.setLevel(friend.getLevel());
		cache.setStatus(friend.getStatus());
		Game room = friend.getGame();
		if (room != null) {
			cache.setStatus(0);
			cache.setGameId(room.getGameId());
			cache.setGameName(room.getGameName());
			cache.setVersion(room.getVersion());
			cache.setEngineVer(room.getEngineVer());
			cache.setSize(room.getSize());
			cache.setHostId(room.getHostId());
			cache.setCreateTime(room.getCreateTime());
			cache.setPri(room.getPri());
			cache.setPing(room.getPing());
			cache.setAreaId(room.getAreaId());
			cache.setNetType(room.getNetType());
			cache.setMaxUser(room.getMaxUser());
			cache.setGameType(room.getGameType());
		} else if (friend.getStatus() == 0) {
			cache.setStatus(1);
		}
		return cache;
	}

	/**
	 * Same mapping and status rule as friendToCache, producing a Focus row keyed by user id.
	 */
	public Focus friendToFocus(Friend friend) {
		Focus cache = new Focus();
		cache.setId(friend.getUserId());
		cache.setUserId(friend.getUserId());
		cache.setPicUrl(friend.getPicUrl());
		cache.setDetails(friend.getDetails());
		cache.setNickName(friend.getNickName());
		cache.setIsBlack(friend.isBlack());
		cache.setIsFriend(friend.isFriend());
		cache.setIsFollow(friend.isFollow());
		cache.setSex(friend.getSex());
		cache.setLevel(friend.getLevel());
		cache.setStatus(friend.getStatus());
		Game room = friend.getGame();
		if (room != null) {
			cache.setStatus(0);
			cache.setGameId(room.getGameId());
			cache.setGameName(room.getGameName());
			cache.setVersion(room.getVersion());
			cache.setEngineVer(room.getEngineVer());
			cache.setSize(room.getSize());
			cache.setHostId(room.getHostId());
			cache.setCreateTime(room.getCreateTime());
			cache.setPri(room.getPri());
			cache.setPing(room.getPing());
			cache.setAreaId(room.getAreaId());
			cache.setNetType(room.getNetType());
			cache.setMaxUser(room.getMaxUser());
			cache.setGameType(room.getGameType());
		} else if (friend.getStatus() == 0) {
			cache.setStatus(1);
		}
		return cache;
	}

	/**
	 * Upserts by user id through friendToCache.
	 */
	public void addFriendCache(Friend friend) {
		FriendCache item = friendToCache(friend);
		friendCacheDao.insertOrReplace(item);
	}

	/**
	 * Any failure while clearing the cache is reported to analytics and not rethrown.
	 */
	public void removeFriendCacheItem() {
		try {
			friendCacheDao.deleteAll();
		} catch (Exception e) {
			MobclickAgent.reportError(mContext, e);
		}

	}

	/**
	 * Does nothing when no cached row matches the user id.
	 */
	public void deleteFriendCacheItem(Long userId) {
		FriendCache focus = getFriendCacheItem(userId);
		if (focus != null) {
			friendCacheDao.delete(focus);
		}
	}

	public FriendCache getFriendCacheItem(Long userId) {
		// The user id is matched as text with LIKE; the highest-id match is returned, or null when
		// there is none.
		WhereCondition where1 = FriendCacheDao.Properties.UserId.like(userId.toString());

		List<FriendCache> list = friendCacheDao.queryBuilder().orderDesc(FriendCacheDao.Properties.Id).where(where1).list();
		return (list.size() == 0 || list.size() < 1) ? null : list.get(0);
	}

	/**
	 * Total row count of the friend cache table.
	 */
	public int getFriendCacheCount() {
		Cursor cur = db.query(friendCacheDao.getTablename(), friendCacheDao.getAllColumns(), null, null, null, null, null);
		int numberOfRecords = cur.getCount();
		cur.close();
		return numberOfRecords;
	}

	/**
	 * All cached friends, ordered by ascending status, so players in a game come first.
	 */
	public List<FriendCache> showFriendCache() {
		List<FriendCache> joes = friendCacheDao.queryBuilder().orderAsc(FriendCacheDao.Properties.Status).list();
		List<FriendCache> beanList = new ArrayList<FriendCache>();
		for (Object obj : joes) {
			FriendCache lockedobj = (FriendCache) obj;
			beanList.add(lockedobj);
		}
		return beanList;
	}

	/**
	 * 1-based paging by ascending status, returned as Friend objects.
	 */
	public List<Friend> showFriendCache(long userId, int pageNumber, int pageSize) {
		List<FriendCache> joes = friendCacheDao.queryBuilder().orderAsc(FriendCacheDao.Properties.Status).offset((pageNumber - 1) * pageSize).limit(pageSize).list();
		List<FriendCache> beanList = new ArrayList<FriendCache>();
		for (Object obj : joes) {
			FriendCache map = (FriendCache) obj;
			beanList.add(map);
		}
		return toFriendList(beanList);
	}

	/**
	 * Builds a Friend from a cache row, replacing each null with a default. A null item gives an
	 * empty Friend with no game.
	 */
	public Friend toFriend(FriendCache item) {
		Friend friend = new Friend();
		if (item != null) {
			friend.setUserId((item.getUserId() == null) ? 0 : item.getUserId());
			// A missing picture URL becomes the four-letter text "null", not an empty string.
			friend.setPicUrl((item.getPicUrl() == null) ? "null" : item.getPicUrl());
			friend.setDetails((item.getDetails() == null) ? "" : item.getDetails());
			friend.setNickName((item.getNickName() == null) ? "" : item.getNickName());
			friend.setBlack((item.getIsBlack() == null) ? false : item.getIsBlack());
			friend.setFollow((item.getIsFollow() == null) ? false : item.getIsFollow());
			// isFriend is always set to true, whatever the stored flag holds.
			friend.setIsFriend(true);
			friend.setSex((item.getSex() == null) ? 2 : item.getSex());
			friend.setStatus((item.getStatus() == null) ? 2 : item.getStatus());
			friend.setLevel((item.getLevel() == null) ? 0 : item.getLevel());

			Game room = null;
			// A Game is attached only when a game id is stored; otherwise the friend's game is set
			// to null.
			if (item.getGameId() != null) {
				room = new Game();
				room.setGameId(item.getGameId() == null ? "" : item.getGameId());
				room.setGameName(item.getGameName() == null ? "" : item.getGameName());
				room.setVersion(item.getVersion() == null ? "0.9.0" : item.getVersion());
				room.setEngineVer(item.getEngineVer() == null ? "2.0" : item.getEngineVer());
				room.setSize((item.getSize() == null) ? 0 : item.getSize());
				// The host id is taken from the cached user id, not from the stored host id.
				room.setHostId(item.getUserId() == null ? 0 : item.getUserId());
				room.setCreateTime((item.getCreateTime() == null) ? 0 : item.getCreateTime());
				room.setPri(item.getPri() == null ? 0 : item.getPri());
				room.setPing(item.getPing() == null ? 0 : item.getPing());
				room.setAreaId(item.getAreaId() == null ? 0 : item.getAreaId());
				room.setNetType(item.getNetType() == null ? 0 : item.getNetType());
				// A missing player limit defaults to 6, and a missing version defaults to "0.9.0".
				room.setMaxUser(item.getMaxUser() == null ? 6 : item.getMaxUser());
				room.setGameType((item.getGameType() == null) ? 0 : item.getGameType());
			}
			friend.setGame(room);
		}
		return friend;
	}

	/**
	 * Same mapping and defaults as toFriend(FriendCache), applied to a fan row.
	 */
	public Friend toFriend(Fans item) {
		Friend friend = new Friend();
		if (item != null) {
			friend.setUserId(item.getUserId() != null ? item.getUserId() : 0);
			friend.setPicUrl((item.getPicUrl() == null) ? "null" : item.getPicUrl());
			friend.setDetails((item.getDetails() == null) ? "" : item.getDetails());
			friend.setNickName((item.getNickName() == null) ? "" : item.getNickName());
			friend.setBlack((item.getIsBlack() == null) ? false : item.getIsBlack());
			friend.setFollow((item.getIsFollow() == null) ? false : item.getIsFollow());
			friend.setIsFriend(true);
			friend.setSex((item.getSex() == null) ? 2 : item.getSex());
			friend.setStatus((item.getStatus() == null) ? 2 : item.getStatus());
			friend.setLevel((item.getLevel() == null) ? 0 : item.getLevel());

			Game room = null;
			if (item.getGameId() != null) {
				room = new Game();
				room.setGameId(item.getGameId() == null ? "" : item.getGameId());
				room.setGameName(item.getGameName() == null ? "" : item.getGameName());
				room.setVersion(item.getVersion() == null ? "0.9.0" : item.getVersion());
				room.setEngineVer(item.getEngineVer() == null ? "2.0" : item.getEngineVer());
				room.setSize((item.getSize() == null) ? 0 : item.getSize());
				room.setHostId(item.getUserId() == null ? 0 : item.getUserId());
				room.setCreateTime((item.getCreateTime() == null) ? 0 : item.getCreateTime());
				room.setPri(item.getPri() == null ? 0 : item.getPri());
				room.setPing(item.getPing() == null ? 0 : item.getPing());
				room.setAreaId(item.getAreaId() == null ? 0 : item.getAreaId());
				room.setNetType(item.getNetType() == null ? 0 : item.getNetType());
				room.setMaxUser(item.getMaxUser() == null ? 6 : item.getMaxUser());
				room.setGameType((item.getGameType() == null) ? 0 : item.getGameType());
			}

			friend.setGame(room);
		}
		return friend;
	}

	/**
	 * Same mapping and defaults as toFriend(FriendCache), applied to a focus row.
	 */
	public Friend toFriend(Focus item) {
		Friend friend = new Friend();
		if (item != null) {
			friend.setUserId(item.getUserId() != null ? item.getUserId() : 0);
			friend.setPicUrl((item.getPicUrl() == null) ? "null" : item.getPicUrl());
			friend.setDetails((item.getDetails() == null) ? "" : item.getDetails());
			friend.setNickName((item.getNickName() == null) ? "" : item.getNickName());
			friend.setBlack((item.getIsBlack() == null) ? false : item.getIsBlack());
			friend.setFollow((item.getIsFollow() == null) ? false : item.getIsFollow());
			friend.setIsFriend(true);
			friend.setSex((item.getSex() == null) ? 2 : item.getSex());
			friend.setStatus((item.getStatus() == null) ? 2 : item.getStatus());
			friend.setLevel((item.getLevel() == null) ? 0 : item.getLevel());

			Game room = null;
			if (item.getGameId() != null) {
				room = new Game();
				room.setGameId((item.getGameId() == null) ? "" : item.getGameId());
				room.setGameName((item.getGameName() == null) ? "" : item.getGameName());
				room.setVersion((item.getVersion() == null) ? "0.9.0" : item.getVersion());
				room.setEngineVer((item.getEngineVer() == null) ? "2.0" : item.getEngineVer());
				room.setSize((item.getSize() == null) ? 0 : item.getSize());
				room.setHostId((item.getUserId() == null) ? 0 : item.getUserId());
				room.setCreateTime((item.getCreateTime() == null) ? 0 : item.getCreateTime());
				room.setPri((item.getPri() == null) ? 0 : item.getPri());
				room.setPing((item.getPing() == null) ? 0 : item.getPing());
				room.setAreaId((item.getAreaId() == null) ? 0 : item.getAreaId());
				room.setNetType((item.getNetType() == null) ? 0 : item.getNetType());
				room.setMaxUser((item.getMaxUser() == null) ? 6 : item.getMaxUser());
				room.setGameType((item.getGameType() == null) ? 0 : item.getGameType());
			}

			friend.setGame(room);
		}
		return friend;
	}

	/**
	 * Converts each row in order through toFriend; an empty input gives an empty list.
	 */
	public List<Friend> toFriendList(List<FriendCache> items) {
		List<Friend> friends = new ArrayList<Friend>();
		for (FriendCache item : items) {
			friends.add(toFriend(item));
		}
		return friends;
	}

	public List<Friend> toFansList(List<Fans> items) {
		List<Friend> friends = new ArrayList<Friend>();
		for (Fans item : items) {
			friends.add(toFriend(item));
		}
		return friends;
	}

	public List<Friend> toFocusList(List<Focus> items) {
		List<Friend> friends = new ArrayList<Friend>();
		for (Focus item : items) {
			friends.add(toFriend(item));
		}
		return friends;
	}

	/**
	 * 检查日期字符串是否符合特定的格式
	 * 格式要求  YYYY-MM-dd
	 *
	 * @return 如果输入符合格式返回true, 否则返回false
	 */
	public static boolean isValidDate(String str) {
		// A null value fails at once, which makes callers fall back to today's date.
		if (str == null)
			return false;

		boolean convertSuccess = true;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			// Non-lenient parsing rejects values that are out of range, such as month 13, instead
			// of rolling them over into the next year.
			format.setLenient(false);
			// parse reads from the start of the string and need not consume all of it, so text
			// after a valid date still passes.
			format.parse(str);
		} catch (ParseException e) {
			convertSuccess = false;
		}
		return convertSuccess;
	}

	/**
	 * Deletes the row that has the key of the given message entity.
	 */
	public void removeRequestMessage(RequestMessage info) {
		requestMessageDao.delete(info);
	}

	public void removeFriendCacheItem(Long userId) {
		// Unlike getFriendCacheItem, this matches the user id with equality and removes only the
		// first row returned.
		WhereCondition where = FriendCacheDao.Properties.UserId.eq(userId);
		List<FriendCache> res = friendCacheDao.queryBuilder().where(where).list();
		if (res.size() > 0) {
			friendCacheDao.delete(res.get(0));
		}
	}

	/**
	 * Upserts a saved room by id, copying the address, port, name and detail as they are.
	 */
	public void addRoomDbItem(RoomDb item) {
		RoomDb mItem = roomDbDao.load(item.getId());
		if (mItem == null) {
			mItem = new RoomDb();
		}
		mItem.setId(item.getId());
		mItem.setRoomIp(item.getRoomIp());
		mItem.setRoomPort(item.getRoomPort());
		mItem.setRoomName(item.getRoomName());
		mItem.setRoomDetail(item.getRoomDetail());
		roomDbDao.insertOrReplace(mItem);
	}

	/**
	 * Removes every saved room.
	 */
	public void removeRoomDb() {
		roomDbDao.deleteAll();
	}

	/**
	 * Saved rooms, highest id first, returned as RoomInfo objects instead of database rows.
	 */
	public List<RoomInfo> showRoomDb() {
		List<RoomDb> joes = roomDbDao.queryBuilder().orderDesc(RoomDbDao.Properties.Id).list();
		List<RoomInfo> beanList = new ArrayList<RoomInfo>();
		for (Object obj : joes) {
			RoomDb lockedobj = (RoomDb) obj;
			// The id is passed through text into Short.valueOf, so it must lie between -32768 and
			// 32767; a larger id makes Short.valueOf throw NumberFormatException.
			RoomInfo info = new RoomInfo(lockedobj.getRoomName(), lockedobj.getRoomDetail(), Short.valueOf("" + lockedobj.getId()), lockedobj.getRoomIp(), lockedobj.getRoomPort());
			beanList.add(info);
		}
		return beanList;
	}

	/**
	 * Total row count of the room table.
	 */
	public int getRoomDbCount() {
		Cursor cur = db.query(roomDbDao.getTablename(), roomDbDao.getAllColumns(), null, null, null, null, null);
		int numberOfRecords = cur.getCount();
		cur.close();
		return numberOfRecords;
	}
}
