/*
 * Keeps a history of servers in DrameVoDb's history table, through a single shared instance. Each
 * public method opens a new database helper, does its work and closes it; readDb and updateDb do
 * the closing themselves. Reads fill pmServerAllInfoList sorted by historyTime, newest first.
 * Writes delete every row and insert the list, so the table always mirrors the last list saved.
 * insertInfo builds on both, reading the current rows, capping them at ten and saving the result.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evdatra.peonlinebox.mcmultiplayer.data.defines.PMOnlineInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryDbManage {
	/**
	 * The helper and handles are reassigned on every call, so each call works only with the ones
	 * it opened itself.
	 */
	private DrameVoDb db;
	private SQLiteDatabase dbWrite;
	private SQLiteDatabase dbRead;
	/**
	 * Working copy of the rows, rebuilt as a new list by every read and every save.
	 */
	private List<PMOnlineInfo> pmServerAllInfoList;

	/**
	 * Column names shared by writeDb, readDb and updateDb. The "_id=?" clauses in delete and
	 * update use the same key column.
	 */
	private static final String ID = "_id";
	private static final String ONLINE_FLAG = "onlineFlag";
	private static final String ONLINE_PLAYER = "onlinePlayer";
	private static final String MAX_PLAYER = "maxPlayer";
	private static final String SERVER_VERSION = "serverVersion";
	private static final String SERVER_AUTHOR = "serverAuthor";
	private static final String SERVER_NAME = "serverName";
	private static final String SERVER_IP = "serverIp";
	private static final String SERVER_PORT = "serverPort";
	private static final String SERVER_TYPE = "serverType";
	private static final String SERVER_DETAIL = "serverDetail";
	private static final String PIC_URL = "picUrl";
	private static final String DETAIL_URL2 = "detailUrl2";
	private static final String DETAIL_URL3 = "detailUrl3";
	private static final String SHARE_PLAYER = "sharePlayer";
	private static final String HISTORY_TIME = "historyTime";


	private static HistoryDbManage object = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static HistoryDbManage NewInstance() {
		if (object == null) {
			object = new HistoryDbManage();
		}
		return object;
	}


	/**
	 * Replaces the caller's list contents with a fresh read, newest first, so the list passed in
	 * must be mutable.
	 */
	public void getHistory(Context context,List<PMOnlineInfo> infoList) {
		loadServerInfo(context);
		infoList.clear();
		infoList.addAll(pmServerAllInfoList);
	}
	/**
	 * Copies the given list and replaces the whole table with it. Rows are inserted in list order,
	 * but later reads sort them again.
	 */
	public void saveServerInfo(Context context,List<PMOnlineInfo> infoList){
		db = new DrameVoDb(context, DrameVoDb.DATABASES,null, 1);
		pmServerAllInfoList = new ArrayList<PMOnlineInfo>();
		dbWrite = db.getWritableDatabase();
		pmServerAllInfoList.clear();
		pmServerAllInfoList.addAll(infoList);
		writeDb();
		dbWrite.close();
		db.close();
	};
	/**
	 * No close here, because readDb closes the cursor, the handle and the helper when it finishes.
	 */
	public void loadServerInfo(Context context) {
		db = new DrameVoDb(context, DrameVoDb.DATABASES,null, 1);
		pmServerAllInfoList = new ArrayList<PMOnlineInfo>();
		dbRead = db.getReadableDatabase();
		readDb();
	};
	/**
	 * Adds one server to the history unless an entry with the same id is already stored. In that
	 * case it logs and returns without writing anything.
	 */
	public void insertInfo(Context context,PMOnlineInfo info){
		db = new DrameVoDb(context, DrameVoDb.DATABASES,null, 1);
		pmServerAllInfoList = new ArrayList<PMOnlineInfo>();
		List<PMOnlineInfo> temp =  new ArrayList<PMOnlineInfo>();
		dbRead = db.getReadableDatabase();
		readDb();
		for(int i=0;i<pmServerAllInfoList.size();i++){
			if(pmServerAllInfoList.get(i).getId()==info.getId()){
				Log.e("HistoryDbManage", "已经存储过。。。。");
				return;
			}
		}
		// list is sorted newest first; drop the oldest entry when full
		if(pmServerAllInfoList.size()>=10){
			pmServerAllInfoList.remove(9);
			temp.addAll(pmServerAllInfoList);
		}else{
			temp.addAll(pmServerAllInfoList);
		}
		// The new entry goes last, but its place on the next read depends only on its historyTime.
		temp.add(info);
		// Opens a new helper, because readDb has already closed the one opened above.
		saveServerInfo(context,temp);
	};
	/**
	 * Deletes the row whose _id matches id. An exception is logged, and the finally block still
	 * closes the handle and helper.
	 */
	public void delServerInfo(Context context,String id){
		db = new DrameVoDb(context, DrameVoDb.DATABASES,null, 1);
        dbWrite = db.getWritableDatabase();
        try {
            dbWrite.delete(DrameVoDb.TABLE_HISTORY, "_id=?", new String[]{id});
        } catch (Exception ex) {
            Log.e("HistoryDbManage","删除失败！" + ex.toString());
        } finally {
            dbWrite.close();
            db.close();
        }
	};
	/**
	 * updateDb closes the handle and helper in its finally block.
	 */
	public void updateServerInfo(Context context,PMOnlineInfo info,String id){
		db = new DrameVoDb(context, DrameVoDb.DATABASES,null, 1);
		dbWrite = db.getWritableDatabase();
		updateDb(info,id);
	};

	private void writeDb() {
		// Clears the table first, so any row not in the list is lost.
		dbWrite.delete(DrameVoDb.TABLE_HISTORY, null, null);
		for (int i = 0; i < pmServerAllInfoList.size(); i++) {
			PMOnlineInfo info = pmServerAllInfoList.get(i);
			ContentValues cv = new ContentValues();
			cv.put(ID, info.getId());
			cv.put(ONLINE_FLAG, info.getOnlineFlag());
			cv.put(ONLINE_PLAYER, info.getOnlinePlayer());
			cv.put(MAX_PLAYER, info.getMaxPlayer());
			cv.put(SERVER_VERSION, info.getServerVersion());
			cv.put(SERVER_AUTHOR, info.getServerAuthor());
			cv.put(SERVER_NAME, info.getServerName());
			cv.put(SERVER_IP, info.getServerIp());
			cv.put(SERVER_PORT, info.getServerPort());
			cv.put(SERVER_TYPE, info.getServerType());
			cv.put(SERVER_DETAIL, info.getServerDetail());
			cv.put(PIC_URL, info.getPicUrl());
			cv.put(DETAIL_URL2, info.getDetailUrl2());
			cv.put(DETAIL_URL3, info.getDetailUrl3());
			cv.put(SHARE_PLAYER, info.getSharePlayer());
			cv.put(HISTORY_TIME, info.getHistoryTime());

			dbWrite.insert(DrameVoDb.TABLE_HISTORY, null, cv);
		}
		Log.e("HistoryDbManage", "数据写入成功！");
	}

	private void readDb() {
		// Selects every column of every row, with no filter and no ordering, so ordering is done
		// by the sort below.
		Cursor c = dbRead.query(DrameVoDb.TABLE_HISTORY, null, null, null, null, null,null, null);
		while (c.moveToNext()) {

			long id = c.getLong(c.getColumnIndex(ID));
			int onlineFlag = c.getInt(c.getColumnIndex(ONLINE_FLAG));
			int onlinePlayer = c.getInt(c.getColumnIndex(ONLINE_PLAYER));
			int maxPlayer = c.getInt(c.getColumnIndex(MAX_PLAYER));

			String serverVersion = c.getString(c.getColumnIndex(SERVER_VERSION));
			String serverAuthor = c.getString(c.getColumnIndex(SERVER_AUTHOR));
			String serverName = c.getString(c.getColumnIndex(SERVER_NAME));
			String serverIp = c.getString(c.getColumnIndex(SERVER_IP));
			String serverPort = c.getString(c.getColumnIndex(SERVER_PORT));
			String serverType = c.getString(c.getColumnIndex(SERVER_TYPE));
			String serverDetail = c.getString(c.getColumnIndex(SERVER_DETAIL));
			String picUrl = c.getString(c.getColumnIndex(PIC_URL));
			String detailUrl2 = c.getString(c.getColumnIndex(DETAIL_URL2));
			String detailUrl3 = c.getString(c.getColumnIndex(DETAIL_URL3));
			String sharePlayer = c.getString(c.getColumnIndex(SHARE_PLAYER));
			long historyTime = c.getLong(c.getColumnIndex(HISTORY_TIME));

			PMOnlineInfo info = new PMOnlineInfo(id,onlineFlag, serverVersion,
					serverAuthor, serverName, serverIp,serverPort, serverType, serverDetail,
					onlinePlayer, maxPlayer, picUrl,detailUrl2, detailUrl3, sharePlayer,historyTime);

			pmServerAllInfoList.add(info);
		}

		// The cursor, the handle and the helper are all closed here, which is why loadServerInfo
		// and insertInfo never close them.
		c.close();
		dbRead.close();
		db.close();
		Collections.sort(pmServerAllInfoList,comparator);
		Log.e("HistoryDbManage", "数据读取成功！");
	}
	/**
	 * Overwrites every column except historyTime on the row keyed by id, including _id itself. If
	 * info.getId() differs from id, the row's key changes to info's id.
	 */
	private void updateDb(PMOnlineInfo info,String id){


		ContentValues cv = new ContentValues();
		cv.put(ID, info.getId());
		cv.put(ONLINE_FLAG, info.getOnlineFlag());
		cv.put(ONLINE_PLAYER, info.getOnlinePlayer());
		cv.put(MAX_PLAYER, info.getMaxPlayer());
		cv.put(SERVER_VERSION, info.getServerVersion());
		cv.put(SERVER_AUTHOR, info.getServerAuthor());
		cv.put(SERVER_NAME, info.getServerName());
		cv.put(SERVER_IP, info.getServerIp());
		cv.put(SERVER_PORT, info.getServerPort());
		cv.put(SERVER_TYPE, info.getServerType());
		cv.put(SERVER_DETAIL, info.getServerDetail());
		cv.put(PIC_URL, info.getPicUrl());
		cv.put(DETAIL_URL2, info.getDetailUrl2());
		cv.put(DETAIL_URL3, info.getDetailUrl3());
		cv.put(SHARE_PLAYER, info.getSharePlayer());
		try {
		dbWrite.update(DrameVoDb.TABLE_HISTORY, cv, "_id=?", new String[]{id});
		Log.e("HistoryDbManage", "数据修改成功！");
		}catch (Exception ex){
			Log.e("HistoryDbManage", "数据修改失败！" + ex.toString());
		}finally {
			dbWrite.close();
			db.close();
		}

	}

	/**
	 * Larger historyTime sorts first. Example: 200 against 100 returns -1, so the 200 entry comes
	 * first. Equal times return 1.
	 */
	private Comparator<PMOnlineInfo> comparator = new Comparator<PMOnlineInfo>() {
		@Override
		public int compare(PMOnlineInfo lhs, PMOnlineInfo rhs) {
			return lhs.getHistoryTime()>rhs.getHistoryTime()?-1:1;
		}
	};

}
