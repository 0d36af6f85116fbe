/*
 * Keeps a local SQLite cache, accessed through greenDAO, for downloadable map, skin and plugin
 * items, common problems, local tool entries, studios, subjects and friends. The single instance
 * from getInstance opens one database in its constructor and creates one DAO per table; entity
 * reads and writes go through the DAOs, while the counts, clears and vacuum use the raw database
 * handle. Save methods for the web items, problems, studios and subjects merge the incoming entity
 * onto any stored row with the same id and write it with insertOrReplace; the web item saves also
 * normalise the studio and release time. Paged queries share one rule: pages count from 1 and the
 * offset is (page - 1) * pageSize. Friend saves turn game presence into a status value, and every
 * friend list is sorted by that status ascending.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.sqlite.CommonProblems;
import com.dramevo.multiplayer.data.sqlite.CommonProblemsDao;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.DaoSession;
import com.dramevo.multiplayer.data.sqlite.FriendDao;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItemDao;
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
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Only getInstance is synchronized; every other method runs on the caller's thread against the
 * same shared connection and DAOs.
 */
public class FriendCacheManager {

    /**
     * Set only after a construction that produced a friend DAO. It stays null after a failed open,
     * so the next getInstance call builds a new object and tries the open again.
     */
    private static FriendCacheManager instance = null;
    private Context context;
    /**
     * Raw handle used by the count, clear and vacuum methods. It is null when opening failed,
     * which the clear methods and vacuum check for before running SQL.
     */
    private SQLiteDatabase database;

    private WebMapItemDao webMapItemDao;
    private WebSkinItemDao webSkinItemDao;
    private WebPluginsItemDao webPluginsItemDao;
    private CommonProblemsDao commonProblemsDao;
    private LocalToolsItemDao localToolsItemDao;
    private StudioDao studioDao;
    private SubjectsDao subjectsDao;
    /**
     * Assigned last in the constructor, so getInstance treats a non-null value as proof that every
     * earlier setup step succeeded.
     */
    private FriendDao friendDao;

    /**
     * Lazily built singleton bound to the application context from App.getAppContext(), so it does not hold
     * onto an activity.
     */
    public static synchronized FriendCacheManager getInstance() {
        if (instance == null) {
            FriendCacheManager manager = new FriendCacheManager(App.getAppContext());
            if (manager.friendDao == null) {
                return manager;
            }
            instance = manager;
        }
        return instance;
    }

    public void vacuum() {
        try {
            if (database != null) {
                // VACUUM rebuilds the database file to reclaim the space left by deleted rows, for
                // example after the clear methods. A failure here is only reported as an analytics
                // event and is never rethrown.
                database.execSQL("VACUUM");
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(context, "onError", "SQLiteDatabase VACUUM");
        }
    }

    /**
     * Opens the database and creates every DAO. If any step throws, the error is reported and the
     * fields stay null. getInstance then hands out this object without keeping it, so the next call
     * tries again; on it the DAO methods throw, while the raw-SQL methods are skipped by their null
     * checks.
     */
    private FriendCacheManager(Context c) {
        context = c;
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "online-db-1036", null);
            database = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(database);
            DaoSession daoSession = daoMaster.newSession();
            webMapItemDao = daoSession.getWebMapItemDao();
            webSkinItemDao = daoSession.getWebSkinItemDao();
            webPluginsItemDao = daoSession.getWebPluginsItemDao();
            commonProblemsDao = daoSession.getCommonProblemsDao();
            localToolsItemDao = daoSession.getLocalToolsItemDao();
            studioDao = daoSession.getStudioDao();
            subjectsDao = daoSession.getSubjectsDao();
            friendDao = daoSession.getFriendDao();
        } catch (Exception e) {
            instance = null;
            MobclickAgent.onEvent(context, "onError", "providerUtils null");
        }
    }


    public void saveWebMapItem(WebMapItem item) {
        // Starts from the stored row with the same id when there is one, so any field not copied
        // below keeps its stored value. A new object is used when no such row exists, and
        // insertOrReplace then writes the result under that id.
        WebMapItem load = webMapItemDao.load(item.getId());
        if (load == null) {
            load = new WebMapItem();
        }
        load.setId(item.getId());
        load.setSize(item.getSize());
        load.setDownTimes(item.getDownTimes());
        load.setName(item.getName());
        load.setDesc(item.getDesc());
        load.setType(item.getType());
        load.setAuthor(item.getAuthor());
        load.setPicUrl1(item.getPicUrl1());
        load.setPicUrl2(item.getPicUrl2());
        load.setPicUrl3(item.getPicUrl3());
        load.setDownLoadUrl(item.getDownLoadUrl());
        // A null studio is stored as an empty string, so the studio column never receives NULL
        // from this method.
        load.setStudio(item.getStudio() == null ? "" : item.getStudio());
		// A release time that fails isValidDate, such as null or a non-existent day like the 30th
		// of February, is replaced by today's date. As a result, every row saved here holds
		// yyyy-MM-dd text that collectWebMapReleaseTimes can gather.
		load.setReleaseTime(isValidDate(item.getReleaseTime()) ? item.getReleaseTime() : getCurrentDateString());
        load.setVersion(item.getVersion());
        webMapItemDao.insertOrReplace(load);
    }

    public void deleteWebMapItem(long itemId) {
        webMapItemDao.deleteByKey(itemId);
    }

    public WebMapItem getWebMapItem(long itemId) {
        return webMapItemDao.load(itemId);
    }

    public void clearWebMapItems() {
        if (database != null) {
			// Removes every row whose _id is zero or more in a single raw statement that bypasses
			// the DAO. The call is skipped silently when the database did not open.
			database.execSQL("DELETE FROM WEB_MAP_ITEM WHERE _id >= 0");
		}
    }

    public List<WebMapItem> getAllWebMapItems() {
        // Returns rows newest first by id, copied into a fresh ArrayList that the caller can
        // modify freely.
        List<WebMapItem> list = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.Id).list();
        List<WebMapItem> mapItems = new ArrayList<WebMapItem>();
        for (WebMapItem item : list) {
            mapItems.add(item);
        }
        return mapItems;
    }

    public int countWebMapItemsByType(String type) {
        // Selects only the TYPE column and counts the cursor rows. String.valueOf turns a null
        // type into the text "null", so a null argument matches only rows that store that text.
        Cursor cursor = database.query(webMapItemDao.getTablename(), new String[]{"TYPE"},
                "TYPE = ?", new String[]{String.valueOf(type)}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int countWebMapItems() {
        // Loads every column of every row only to read the row count from the cursor; the other
        // table counts work the same way.
        Cursor cursor = database.query(webMapItemDao.getTablename(), webMapItemDao.getAllColumns(),
                null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public void collectWebMapReleaseTimes(List<String> releaseTimes) {
        List<WebMapItem> list = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.Id).list();
        for (WebMapItem mapItem : list) {
            // Appends each release time that is not already in the caller's list, visiting rows in
            // newest-id order, and leaves existing entries where they are. Example: stored times
            // A, B, A and an incoming list [B] give [B, A].
            if (!releaseTimes.contains(mapItem.getReleaseTime())) {
                releaseTimes.add(mapItem.getReleaseTime());
            }
        }
    }

    public List<WebMapItem> getWebMapItemPage(int page, int pageSize) {
        // Pages count from 1. For example, page 3 with pageSize 20 gives offset 40, which returns
        // rows 41 to 60 in newest-id order.
        int offset = (page - 1) * pageSize;
        List<WebMapItem> items = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.Id).offset(offset).limit(pageSize).list();
        List<WebMapItem> mapItems = new ArrayList<WebMapItem>();
        for (WebMapItem item : items) {
            mapItems.add(item);
        }
        return mapItems;
    }

    public List<WebMapItem> getWebMapItemPageByDownTimes(int page, int pageSize) {
        int offset = (page - 1) * pageSize;
        // Uses the same paging as getWebMapItemPage, but orders rows by download count from
        // highest to lowest.
        List<WebMapItem> items = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.DownTimes).offset(offset).limit(pageSize).list();
        List<WebMapItem> mapItems = new ArrayList<WebMapItem>();
        for (WebMapItem item : items) {
            mapItems.add(item);
        }
        return mapItems;
    }

    public List<WebMapItem> searchWebMapItemPage(int page, int pageSize, String searchText) {
        int offset = (page - 1) * pageSize;
        // A text containing the studio marker is matched against the studio column, and any other
        // text against the type column. The text is wrapped in % so it can appear anywhere in the
        // value, and any % or _ inside it also acts as a LIKE wildcard. Example: a text ending
        // with the marker finds rows whose studio contains that whole text.
        WhereCondition where = searchText.contains("工作室") ?
                WebMapItemDao.Properties.Studio.like("%" + searchText + "%") :
                WebMapItemDao.Properties.Type.like("%" + searchText + "%");
        List<WebMapItem> items = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.Id)
                .where(where).offset(offset).limit(pageSize).list();
        List<WebMapItem> mapItems = new ArrayList<WebMapItem>();
        for (WebMapItem item : items) {
            mapItems.add(item);
        }
        return mapItems;
    }

    public List<WebMapItem> searchWebMapItemPageByDownTimes(int page, int pageSize, String searchText) {
        int offset = (page - 1) * pageSize;
        // Chooses the column exactly as searchWebMapItemPage does, so the two methods differ only
        // in their sort order.
        WhereCondition where = searchText.contains("工作室") ?
                WebMapItemDao.Properties.Studio.like("%" + searchText + "%") :
                WebMapItemDao.Properties.Type.like("%" + searchText + "%");
        List<WebMapItem> items = webMapItemDao.queryBuilder().orderDesc(WebMapItemDao.Properties.DownTimes)
                .where(where).offset(offset).limit(pageSize).list();
        List<WebMapItem> mapItems = new ArrayList<WebMapItem>();
        for (WebMapItem item : items) {
            mapItems.add(item);
        }
        return mapItems;
    }

    public void saveWebSkinItem(WebSkinItem item) {
        // Applies the same merge as saveWebMapItem: it copies fields onto the stored or new row,
        // stores a null studio as empty text, replaces an invalid release time with today, and
        // then writes with insertOrReplace.
        WebSkinItem load = webSkinItemDao.load(item.getId());
        if (load == null) {
            load = new WebSkinItem();
        }
        load.setId(item.getId());
        load.setSize(item.getSize());
        load.setDownTimes(item.getDownTimes());
        load.setName(item.getName());
        load.setDesc(item.getDesc());
        load.setType(item.getType());
        load.setAuthor(item.getAuthor());
        load.setPicUrl1(item.getPicUrl1());
        load.setPicUrl2(item.getPicUrl2());
        load.setPicUrl3(item.getPicUrl3());
        load.setDownLoadUrl(item.getDownLoadUrl());
        load.setStudio(item.getStudio() == null ? "" : item.getStudio());
        load.setReleaseTime(isValidDate(item.getReleaseTime()) ? item.getReleaseTime() : getCurrentDateString());
        load.setVersion(item.getVersion());
        webSkinItemDao.insertOrReplace(load);
    }

    public void deleteWebSkinItem(long itemId) {
        webSkinItemDao.deleteByKey(itemId);
    }

    public WebSkinItem getWebSkinItem(long itemId) {
        return webSkinItemDao.load(itemId);
    }

    public void clearWebSkinItems() {
        if (database != null) {
            // Deletes all skin rows with a non-negative _id; the call does nothing when the
            // database failed to open.
            database.execSQL("DELETE FROM WEB_SKIN_ITEM WHERE _id >= 0");
        }
    }

    public List<WebSkinItem> getAllWebSkinItems() {
        List<WebSkinItem> list = webSkinItemDao.queryBuilder().orderDesc(WebSkinItemDao.Properties.Id).list();
        List<WebSkinItem> skinItems = new ArrayList<WebSkinItem>();
        for (WebSkinItem item : list) {
            skinItems.add(item);
        }
        return skinItems;
    }

    public int countWebSkinItemsByType(String type) {
        // Counts skin rows whose TYPE equals the argument exactly, using the same valueOf handling
        // of null as the map count.
        Cursor cursor = database.query(webSkinItemDao.getTablename(), new String[]{"TYPE"},
                "TYPE = ?", new String[]{String.valueOf(type)}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int countWebSkinItems() {
        Cursor cursor = database.query(webSkinItemDao.getTablename(), webSkinItemDao.getAllColumns(),
                null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<WebSkinItem> getWebSkinItemPage(int page, int pageSize) {
        int offset = (page - 1) * pageSize;
        // Gives newest-first skin pages, with the offset computed as in getWebMapItemPage.
        List<WebSkinItem> items = webSkinItemDao.queryBuilder().orderDesc(WebSkinItemDao.Properties.Id)
                .offset(offset).limit(pageSize).list();
        List<WebSkinItem> skinItems = new ArrayList<WebSkinItem>();
        for (WebSkinItem item : items) {
            skinItems.add(item);
        }
        return skinItems;
    }

    public List<WebSkinItem> getWebSkinItemPageByDownTimes(int page, int pageSize) {
        int offset = (page - 1) * pageSize;
        List<WebSkinItem> items = webSkinItemDao.queryBuilder().orderDesc(WebSkinItemDao.Properties.DownTimes)
                .offset(offset).limit(pageSize).list();
        List<WebSkinItem> skinItems = new ArrayList<WebSkinItem>();
        for (WebSkinItem item : items) {
            skinItems.add(item);
        }
        return skinItems;
    }

    public List<WebSkinItem> searchWebSkinItemPage(int page, int pageSize, String searchText) {
        int offset = (page - 1) * pageSize;
        // Only the first marker routes the text to the studio column here; the plugin searches
        // also accept a second marker.
        WhereCondition where = searchText.contains("工作室") ?
                WebSkinItemDao.Properties.Studio.like("%" + searchText + "%") :
                WebSkinItemDao.Properties.Type.like("%" + searchText + "%");
        List<WebSkinItem> items = webSkinItemDao.queryBuilder().orderDesc(WebSkinItemDao.Properties.Id)
                .where(where).offset(offset).limit(pageSize).list();
        List<WebSkinItem> skinItems = new ArrayList<WebSkinItem>();
        for (WebSkinItem item : items) {
            skinItems.add(item);
        }
        return skinItems;
    }

    public List<WebSkinItem> searchWebSkinItemPageByDownTimes(int page, int pageSize, String searchText) {
        int offset = (page - 1) * pageSize;
        WhereCondition where = searchText.contains("工作室") ?
                WebSkinItemDao.Properties.Studio.like("%" + searchText + "%") :
                WebSkinItemDao.Properties.Type.like("%" + searchText + "%");
        List<WebSkinItem> items = webSkinItemDao.queryBuilder().orderDesc(WebSkinItemDao.Properties.DownTimes)
                .where(where).offset(offset).limit(pageSize).list();
        List<WebSkinItem> skinItems = new ArrayList<WebSkinItem>();
        for (WebSkinItem item : items) {
            skinItems.add(item);
        }
        return skinItems;
    }

    public void saveWebPluginsItem(WebPluginsItem item) {
        // Applies the same merge and normalisation as saveWebMapItem to the plugin table.
        WebPluginsItem load = webPluginsItemDao.load(item.getId());
        if (load == null) {
            load = new WebPluginsItem();
        }
        load.setId(item.getId());
        load.setSize(item.getSize());
        load.setDownTimes(item.getDownTimes());
        load.setName(item.getName());
        load.setDesc(item.getDesc());
        load.setType(item.getType());
        load.setAuthor(item.getAuthor());
        load.setPicUrl1(item.getPicUrl1());
        load.setPicUrl2(item.getPicUrl2());
        load.setPicUrl3(item.getPicUrl3());
        load.setDownLoadUrl(item.getDownLoadUrl());
        load.setStudio(item.getStudio() == null ? "" : item.getStudio());
        load.setReleaseTime(isValidDate(item.getReleaseTime()) ? item.getReleaseTime() : getCurrentDateString());
        load.setVersion(item.getVersion());
        webPluginsItemDao.insertOrReplace(load);
    }

    public void deleteWebPluginsItem(long itemId) {
        webPluginsItemDao.deleteByKey(itemId);
    }

    public WebPluginsItem getWebPluginsItem(long itemId) {
        return webPluginsItemDao.load(itemId);
    }

    public void clearWebPluginsItems() {
        if (database != null) {
            // Deletes all plugin rows with a non-negative _id when the database is open.
            database.execSQL("DELETE FROM WEB_PLUGINS_ITEM WHERE _id >= 0");
        }
    }

    public List<WebPluginsItem> getAllWebPluginsItems() {
        List<WebPluginsItem> list = webPluginsItemDao.queryBuilder().orderDesc(WebPluginsItemDao.Properties.Id).list();
        List<WebPluginsItem> pluginsItems = new ArrayList<WebPluginsItem>();
        for (WebPluginsItem item : list) {
            pluginsItems.add(item);
        }
        return pluginsItems;
    }

    public int countWebPluginsItemsByType(String type) {
        // Counts plugin rows by exact TYPE match, reading only that column.
        Cursor cursor = database.query(webPluginsItemDao.getTablename(), new String[]{"TYPE"},
                "TYPE = ?", new String[]{String.valueOf(type)}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int countWebPluginsItems() {
        Cursor cursor = database.query(webPluginsItemDao.getTablename(), webPluginsItemDao.getAllColumns(),
                null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<WebPluginsItem> getWebPluginsItemPage(int page, int pageSize) {
        int offset = (page - 1) * pageSize;
        // Pages through plugins newest first; page 1 starts at offset 0.
        List<WebPluginsItem> items = webPluginsItemDao.queryBuilder().orderDesc(WebPluginsItemDao.Properties.Id)
                .offset(offset).limit(pageSize).list();
        List<WebPluginsItem> pluginsItems = new ArrayList<WebPluginsItem>();
        for (WebPluginsItem item : items) {
            pluginsItems.add(item);
        }
        return pluginsItems;
    }

    public List<WebPluginsItem> getWebPluginsItemPageByDownTimes(int page, int pageSize) {
        int offset = (page - 1) * pageSize;
        List<WebPluginsItem> items = webPluginsItemDao.queryBuilder().orderDesc(WebPluginsItemDao.Properties.DownTimes)
                .offset(offset).limit(pageSize).list();
        List<WebPluginsItem> pluginsItems = new ArrayList<WebPluginsItem>();
        for (WebPluginsItem item : items) {
            pluginsItems.add(item);
        }
        return pluginsItems;
    }

    public List<WebPluginsItem> searchWebPluginsItemPage(int page, int pageSize, String searchText) {
        int offset = (page - 1) * pageSize;
        // This page variant also sends texts with the second marker to the studio column.
        // searchWebPluginsItemPageByDownTimes does the same, so a text hits the same column
        // whichever the sort.
        WhereCondition where = searchText.contains("工作室") || searchText.contains("团队") ?
                WebPluginsItemDao.Properties.Studio.like("%" + searchText + "%") :
                WebPluginsItemDao.Properties.Type.like("%" + searchText + "%");
        List<WebPluginsItem> items = webPluginsItemDao.queryBuilder().orderDesc(WebPluginsItemDao.Properties.Id)
                .where(where).offset(offset).limit(pageSize).list();
        List<WebPluginsItem> pluginsItems = new ArrayList<WebPluginsItem>();
        for (WebPluginsItem item : items) {
            pluginsItems.add(item);
        }
        return pluginsItems;
    }

    public List<WebPluginsItem> searchWebPluginsItemPageByDownTimes(int page, int pageSize, String searchText) {
        int offset = (page - 1) * pageSize;
        WhereCondition where = searchText.contains("工作室") || searchText.contains("团队") ?
                WebPluginsItemDao.Properties.Studio.like("%" + searchText + "%") :
                WebPluginsItemDao.Properties.Type.like("%" + searchText + "%");
        List<WebPluginsItem> items = webPluginsItemDao.queryBuilder().orderDesc(WebPluginsItemDao.Properties.DownTimes)
                .where(where).offset(offset).limit(pageSize).list();
        List<WebPluginsItem> pluginsItems = new ArrayList<WebPluginsItem>();
        for (WebPluginsItem item : items) {
            pluginsItems.add(item);
        }
        return pluginsItems;
    }

    public void saveCommonProblems(CommonProblems problem) {
        // Copies the id, answer and problem text onto the stored or new row, then replaces it by
        // id.
        CommonProblems load = commonProblemsDao.load(problem.getId());
        if (load == null) {
			load = new CommonProblems();
		}
        load.setId(problem.getId());
        load.setAnswer(problem.getAnswer());
        load.setProblems(problem.getProblems());
        commonProblemsDao.insertOrReplace(load);
    }

    public void clearCommonProblems() {
        if (database != null) {
			// Deletes all common problem rows with a non-negative _id; the call is skipped when
			// the database is null.
			database.execSQL("DELETE FROM COMMON_PROBLEMS WHERE _id >= 0");
		}
    }

    public List<CommonProblems> getAllCommonProblems() {
        List<CommonProblems> list = commonProblemsDao.queryBuilder().orderDesc(CommonProblemsDao.Properties.Id).list();
        List<CommonProblems> problems = new ArrayList<CommonProblems>();
        for (CommonProblems problem : list) {
            problems.add(problem);
        }
        // The query returns the newest id first and the list is then reversed, so this method
        // returns entries in ascending id order, oldest first.
        Collections.reverse(problems);
        return problems;
    }

    public List<CommonProblems> getCommonProblemsPage(int page, int pageSize) {
        int offset = (page - 1) * pageSize;
        // Unlike getAllCommonProblems, pages keep descending id order: page 1 of size 10 holds the
        // ten highest ids, so a page is not a slice of that list.
        List<CommonProblems> list = commonProblemsDao.queryBuilder().orderDesc(CommonProblemsDao.Properties.Id).offset(offset).limit(pageSize).list();
        List<CommonProblems> problems = new ArrayList<CommonProblems>();
        for (CommonProblems problem : list) {
            problems.add(problem);
        }
        return problems;
    }

    public int countCommonProblems() {
        Cursor cursor = database.query(commonProblemsDao.getTablename(), commonProblemsDao.getAllColumns(),
                null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public void saveLocalToolsItem(LocalToolsItem item) {
        // Rows are matched on level name and type rather than on id. findLocalToolsItem may delete
        // unused duplicates before it returns the row to update.
        LocalToolsItem load = findLocalToolsItem(item.getLevelName(), item.getType());
        boolean isCreate = false;
        if (load == null) {
            isCreate = true;
            load = new LocalToolsItem();
        }
        load.setDirName(item.getDirName());
        load.setLevelName(item.getLevelName());
        load.setType(item.getType());
        load.setPath(item.getPath());
        load.setIsDownload(item.getIsDownload());
        load.setIsUse(item.getIsUse());
        // Every save clears the check flag, whatever value the incoming item holds.
        load.setIsCheck(false);
        load.setSize(item.getSize());
        load.setVersion(item.getVersion());
        // A new row takes the incoming picture url and is inserted. An existing row keeps its
        // stored picture url, because setPicUrl writes back its own value, and is updated in place
        // under its existing id.
        if (isCreate) {
            load.setPicUrl(item.getPicUrl());
            localToolsItemDao.insert(load);
        } else {
            load.setPicUrl(load.getPicUrl());
            localToolsItemDao.update(load);
        }
    }

    public int countCommonProblemsTable() {
        // Produces the same count as countCommonProblems by running the same query.
        Cursor cursor = database.query(commonProblemsDao.getTablename(), commonProblemsDao.getAllColumns(), null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public LocalToolsItem findLocalToolsItem(String levelName, int type) {
        LocalToolsItem item = null;
        // LIKE without added wildcards acts as equality here, with two exceptions: a % or _ in the
        // level name works as a wildcard, and SQLite compares ASCII letters without regard to
        // case.
        WhereCondition where1 = LocalToolsItemDao.Properties.LevelName.like(levelName);
        // The int type is turned into text for LIKE, so type 3 matches a stored 3.
        WhereCondition where2 = LocalToolsItemDao.Properties.Type.like(type + "");
        WhereCondition where = localToolsItemDao.queryBuilder().and(where1, where2);
        List<LocalToolsItem> items = localToolsItemDao.queryBuilder().orderDesc(LocalToolsItemDao.Properties.Id)
                .where(where).list();
        if (items.size() == 0) {
            // When nothing matches, the method returns null, which makes saveLocalToolsItem insert
            // a new row.
            return item;
        } else if (items.size() == 1) {
            item = items.get(0);
            return item;
        } else {
            // When several rows match, every row not in use is deleted, and the returned item is
            // the last in-use row visited. The list is in descending id order, so that row has the
            // lowest id still in use. Example: ids 9 unused, 7 used and 4 used deletes 9, keeps 7
            // and returns 4. If no row is in use, all are deleted and null is returned.
            for (LocalToolsItem tmp : items) {
                if (!tmp.getIsUse()) {//删除未使用的
                    deleteLocalToolsItem(tmp);
                } else {
                    item = tmp;
                }
            }
        }
        return item;
    }

    public List<LocalToolsItem> getLocalToolsItemsByTypeAndUse(int type, String mUse) {
        WhereCondition where1 = LocalToolsItemDao.Properties.Type.like(type + "");
        // mUse is compared as text against the stored IsUse value, so it must be written in the
        // same form the column stores.
        WhereCondition where2 = LocalToolsItemDao.Properties.IsUse.like(mUse);
        WhereCondition where = localToolsItemDao.queryBuilder().and(where1, where2);
        List<LocalToolsItem> items = localToolsItemDao.queryBuilder().orderDesc(LocalToolsItemDao.Properties.Id)
                .where(where).list();
        List<LocalToolsItem> localToolsItems = new ArrayList<LocalToolsItem>();
        for (LocalToolsItem item : items) {
            localToolsItems.add(item);
        }
        return localToolsItems;
    }

    public List<LocalToolsItem> getLocalToolsItemsByType(int type) {
        WhereCondition where1 = LocalToolsItemDao.Properties.Type.like(type + "");
        List<LocalToolsItem> items = localToolsItemDao.queryBuilder().orderDesc(LocalToolsItemDao.Properties.Id)
                .where(where1).list();
        List<LocalToolsItem> localToolsItems = new ArrayList<LocalToolsItem>();
        for (LocalToolsItem item : items) {
            localToolsItems.add(item);
        }
        return localToolsItems;
    }

    public int countLocalToolsItemsByType(int type) {
        WhereCondition where1 = LocalToolsItemDao.Properties.Type.like(type + "");
        // Loads every row of the type and returns how many there are. The type is matched as text,
        // as in findLocalToolsItem.
        List<LocalToolsItem> items = localToolsItemDao.queryBuilder().orderDesc(LocalToolsItemDao.Properties.Id)
                .where(where1).list();
        List<LocalToolsItem> localToolsItems = new ArrayList<LocalToolsItem>();
        for (LocalToolsItem item : items) {
            localToolsItems.add(item);
        }
        return localToolsItems.size();
    }

    public List<String> getLocalToolsLevelNames(String type, String mUse) {
        // Here the type arrives as a string and is passed to LIKE unchanged. Level names come back
        // in descending id order, and duplicates are kept.
        WhereCondition where1 = LocalToolsItemDao.Properties.Type.like(type);
        WhereCondition where2 = LocalToolsItemDao.Properties.IsUse.like(mUse);
        WhereCondition where = localToolsItemDao.queryBuilder().and(where1, where2);
        List<LocalToolsItem> items = localToolsItemDao.queryBuilder().orderDesc(LocalToolsItemDao.Properties.Id)
                .where(where).list();
        List<String> localToolsItems = new ArrayList<String>();
        for (LocalToolsItem item : items) {
            localToolsItems.add(item.getLevelName());
        }
        return localToolsItems;
    }

    public LocalToolsItem getLocalToolsItem(Long itemId) {
        return localToolsItemDao.load(itemId);
    }

    public void deleteLocalToolsItem(LocalToolsItem item) {
        // Deletes by the entity's key; findLocalToolsItem relies on this to remove unused
        // duplicates.
        localToolsItemDao.delete(item);
    }

    public void saveStudio(Studio studio) {
        // Applies the same load, copy and replace merge by id as the item save methods, but
        // without any normalisation.
        Studio load = studioDao.load(studio.getId());
        if (load == null) {
			load = new Studio();
		}
        load.setId(studio.getId());
        load.setName(studio.getName());
        load.setIconUrl(studio.getIconUrl());
        load.setSynopsis(studio.getSynopsis());
        load.setType(studio.getType());
        load.setSubjectType(studio.getSubjectType());
        studioDao.insertOrReplace(load);
    }

    public int countStudios() {
        Cursor cursor = database.query(studioDao.getTablename(), studioDao.getAllColumns(),
                null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<Studio> getAllStudios() {
        List<Studio> list = studioDao.queryBuilder().orderDesc(StudioDao.Properties.Id).list();
        List<Studio> studios = new ArrayList<Studio>();
        for (Studio item : list) {
            studios.add(item);
        }
        return studios;
    }

    public List<Studio> getStudiosByType(String type) {
        // The type is passed to LIKE as given, so without wildcards it matches the whole stored
        // type and ignores ASCII case.
        WhereCondition where = StudioDao.Properties.Type.like(type);
        List<Studio> list = studioDao.queryBuilder().orderDesc(StudioDao.Properties.Id).where(where).list();
        List<Studio> studios = new ArrayList<Studio>();
        for (Studio item : list) {
            studios.add(item);
        }
        return studios;
    }

    public void clearStudios() {
        if (database != null) {
			// Deletes all studio rows with a non-negative _id when the database is open.
			database.execSQL("DELETE FROM STUDIO WHERE _id >= 0");
		}
    }

    public void saveSubjects(Subjects subjects) {
        // Merges the subject name onto the stored or new row, then replaces it by id.
        Subjects load = subjectsDao.load(subjects.getId());
        if (load == null) {
			load = new Subjects();
		}
        load.setId(subjects.getId());
        load.setSubjectName(subjects.getSubjectName());
        subjectsDao.insertOrReplace(load);
    }

    public int countSubjects() {
        Cursor cursor = database.query(subjectsDao.getTablename(), subjectsDao.getAllColumns(),
                null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<Subjects> getAllSubjects() {
        List<Subjects> list = subjectsDao.queryBuilder().orderDesc(SubjectsDao.Properties.Id).list();
        List<Subjects> subjectses = new ArrayList<Subjects>();
        for (Subjects item : list) {
            subjectses.add(item);
        }
        return subjectses;
    }

    public void clearSubjects() {
        if (database != null) {
			// Deletes all subject rows with a non-negative _id when the database is open.
			database.execSQL("DELETE FROM SUBJECTS WHERE _id >= 0");
		}
    }

    private String getCurrentDateString() {
        // A new formatter is created on each call because SimpleDateFormat keeps mutable state and
        // must not be shared between threads. The date comes from the device's default time zone,
        // formatted as a four-digit year, two-digit month and two-digit day joined by hyphens.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(new Date());
    }

    public void saveFriend(Friend friend) {
        // Copies lv into level, changing the caller's object in place before it is stored.
        friend.setLevel(friend.getLv());
        // A friend with a game gets status 0. A friend without a game keeps any non-zero status
        // and moves from 0 to 1. Example: status 2 without a game stays 2, and status 0 without a
        // game becomes 1. Because friend lists sort by status ascending, friends with a game come
        // first.
        if (friend.getGame() != null) {
            friend.setStatus(0);
        } else {
            if (friend.getStatus() == 0) {
                friend.setStatus(1);
            }
        }
        // Writes the row under the friend's key and replaces any stored copy.
        friendDao.insertOrReplace(friend);
    }

    public void saveFriends(List<Friend> friends) {
        for (Friend friend : friends) {
            // Each friend is saved inside its own try, so a failure is printed and skipped while
            // the remaining friends are still saved. There is no transaction around the loop, so
            // earlier saves remain.
            try {
                saveFriend(friend);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateFriend(Friend friend) {
        // Updates the row for this friend's key exactly as given, without the level and status
        // mapping that saveFriend applies.
        friendDao.update(friend);
    }

    public void clearFriends() {
        // Unlike the other clear methods, a failing delete here is caught and reported rather than
        // thrown.
        try {
            if (database != null) {
				database.execSQL("DELETE FROM FRIEND WHERE _id >= 0");
			}
        } catch (Exception e) {
            MobclickAgent.onEvent(context, "onError", "removeFriendCacheItem");
        }
    }

    public void deleteFriend(long itemId) {
        friendDao.deleteByKey(itemId);
    }

    public long countFriends() {
        try {
            // Any failure, including a NullPointerException from a null friendDao after a failed
            // open, yields 0 instead of throwing.
            return friendDao.count();
        } catch (Exception e) {
            return 0;
        }
    }

    public int countFriendsTable() {
        // Counts the same rows through a cursor, but without the catch, so failures reach the
        // caller.
        Cursor cursor = database.query(friendDao.getTablename(), friendDao.getAllColumns(), null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public List<Friend> getAllFriends() {
        // Orders only by status ascending; SQLite decides the order of friends that share a
        // status.
        return friendDao.queryBuilder().orderAsc(FriendDao.Properties.Status).list();
    }

    public List<Friend> getFriendPage(int page, int pageSize) {
        int offset = (page - 1) * pageSize;
        // Sorts by status ascending, then by charm descending within each status. The offset
        // follows the shared rule, so page 2 of size 15 starts at the 16th friend.
        return friendDao.queryBuilder().orderAsc(FriendDao.Properties.Status)
                .orderDesc(FriendDao.Properties.Charm)
                .offset(offset).limit(pageSize).list();
    }

    public List<Friend> getFriendPageWithStatus(int page, int pageSize) {
        int offset = (page - 1) * pageSize;
        // Leaves out friends with a status of -1 or lower, which searchFriends also excludes.
        return friendDao.queryBuilder().orderAsc(FriendDao.Properties.Status)
                .where(FriendDao.Properties.Status.gt(-1))
                .offset(offset).limit(pageSize).list();
    }

    public List<Friend> getStatusOneFriends() {
        // Matches the status with LIKE against the text 1. This includes the friends that
        // saveFriend set to 1 because they had no game.
        return friendDao.queryBuilder().orderAsc(FriendDao.Properties.Status)
                .where(FriendDao.Properties.Status.like("1")).list();
    }

    public List<Friend> searchFriends(String searchText) {
        // Matches the text anywhere in the user id or the nickname. The where and whereOr
        // conditions are joined with AND, so a row must have a status above -1 and match on either
        // field.
        WhereCondition where1 = FriendDao.Properties.UserId.like("%" + searchText + "%");
        WhereCondition where2 = FriendDao.Properties.NickName.like("%" + searchText + "%");
        return friendDao.queryBuilder().orderAsc(FriendDao.Properties.Status)
                .where(FriendDao.Properties.Status.gt(-1))
                .whereOr(where1, where2).list();
    }

    public Friend getFriendByKey(long id) {
        return friendDao.load(id);
    }

    public Friend getFriendById(long userId) {
        // This and getFriendByKey both look up the primary key, so this method finds a friend only
        // when the given user id is that row's key.
        return friendDao.load(userId);
    }

    public void removeFriend(long id) {
        friendDao.deleteByKey(id);
    }

    public void removeFriends(List<Long> unFriendUserIds) {
        // Deletes one id at a time by key, with no transaction around the loop; a failure part way
        // through leaves the earlier deletions in place.
        for (Long userId : unFriendUserIds) {
            removeFriend(userId);
        }
    }

    /*
     * The market loaders' names for the skin, plugin, studio and friend operations above: "new"
     * pages are ordered by id (newest first), "hot" pages by download count, and a category is
     * matched as in the search methods (a studio name when it contains "工作室", else the type).
     */

    public int getSkinCount() {
        return countWebSkinItems();
    }

    public void clearSkins() {
        clearWebSkinItems();
    }

    public void saveSkin(WebSkinItem item) {
        saveWebSkinItem(item);
    }

    public List<WebSkinItem> getNewSkins(int page, int pageSize) {
        return getWebSkinItemPage(page, pageSize);
    }

    public List<WebSkinItem> getHotSkins(int page, int pageSize) {
        return getWebSkinItemPageByDownTimes(page, pageSize);
    }

    public List<WebSkinItem> getNewSkinsByCategory(int page, int pageSize, String category) {
        return searchWebSkinItemPage(page, pageSize, category);
    }

    public List<WebSkinItem> getHotSkinsByCategory(int page, int pageSize, String category) {
        return searchWebSkinItemPageByDownTimes(page, pageSize, category);
    }

    public int getPluginCount() {
        return countWebPluginsItems();
    }

    public void clearPlugins() {
        clearWebPluginsItems();
    }

    public void savePlugin(WebPluginsItem item) {
        saveWebPluginsItem(item);
    }

    public List<WebPluginsItem> getNewPlugins(int page, int pageSize) {
        return getWebPluginsItemPage(page, pageSize);
    }

    public List<WebPluginsItem> getHotPlugins(int page, int pageSize) {
        return getWebPluginsItemPageByDownTimes(page, pageSize);
    }

    public List<WebPluginsItem> getNewPluginsByCategory(int page, int pageSize, String category) {
        // The category is routed through searchWebPluginsItemPage, so its studio matching covers
        // both markers, not only the one named in the alias note above.
        return searchWebPluginsItemPage(page, pageSize, category);
    }

    public List<WebPluginsItem> getHotPluginsByCategory(int page, int pageSize, String category) {
        return searchWebPluginsItemPageByDownTimes(page, pageSize, category);
    }

    public int getStudioCount() {
        return countStudios();
    }

    public List<Studio> getStudios(String type) {
        // Returns only studios whose type matches the argument under the LIKE rules of
        // getStudiosByType.
        return getStudiosByType(type);
    }

    public int getSubjectCount() {
        return countSubjects();
    }

    public List<Subjects> getSubjects() {
        return getAllSubjects();
    }

    public void saveSubject(Subjects subjects) {
        saveSubjects(subjects);
    }

    public void deleteFriends(List<Long> userIds) {
        removeFriends(userIds);
    }

    public static boolean isValidDate(String str) {
        // A null string is invalid, which makes the save methods store today's date instead.
        if (str == null) {
            return false;
        }
        boolean convertSuccess = true;
        // 指定日期格式为四位年-两位月份-两位日期，注意yyyy-MM-dd区分大小写；
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // 设置lenient为false.
            // 否则SimpleDateFormat会比较宽松地验证日期，比如2007-02-29会被接受，并转换成2007-03-01
            format.setLenient(false);
            // parse(String) reads from the start of the text and does not require the whole string
            // to be consumed, so trailing text after a valid date, such as a time part, still
            // passes. An impossible value such as month 13 throws and is caught below.
            format.parse(str);
        } catch (ParseException e) {
            // 如果throw java.text.ParseException，就说明格式不对
            convertSuccess = false;
        }
        return convertSuccess;
    }
}
