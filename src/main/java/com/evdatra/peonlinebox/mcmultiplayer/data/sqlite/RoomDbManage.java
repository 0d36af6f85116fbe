/*
 * Fetches the room list over HTTP, caches it in memory and in the room table, and gives callers
 * the cached rooms while they are less than five minutes old. getHttpRoom parses the "roomInfo"
 * array into roomList and saveRoomInfo copies that list into the table; loadRoomInfo reads the
 * table back into the same list. When the cache is empty or stale, loadRoomInfo starts a fetch,
 * and that fetch calls Room.newInstance().LoginRoom(true) once it succeeds, fails to parse or
 * fails on the network.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evdatra.peonlinebox.mcmultiplayer.data.config.OnlineConfig;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.RoomInfo;
import com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver.Room;
import com.evdatra.peonlinebox.mcmultiplayer.util.CommonHelper;
import com.evdatra.peonlinebox.mcmultiplayer.util.NetCallBack;
import com.evdatra.peonlinebox.mcmultiplayer.util.RequestUtils;
import com.evdatra.peonlinebox.mcmultiplayer.util.ipUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomDbManage {
    private static RoomDbManage object = null;

    private static final String ROOM_ID="_id";
    private static final String ROOM_NAME="roomName";
    private static final String ROOM_IP="roomIp";
    private static final String ROOM_PORT="roomPort";
    private static final String ROOM_DETAIL="roomDetail";
    private static final String ROOM_SAVE_TIME="roomSaveTime";

    /**
     * Shared between the fetch callback, the database helpers and GetRoomList.
     */
    private List<RoomInfo> roomList = new ArrayList<>();

    private SQLiteDatabase dbWrite;
    private SQLiteDatabase dbRead;
    private DrameVoDb db;
    /**
     * The fetch mode of the latest call is kept in a field; each callback uses the mode of its
     * own call.
     */
    private boolean mBInit = false;
    public static RoomDbManage NewInstance() {
        if (object == null) {
            object = new RoomDbManage();
        }
        return object;
    }

    /**
     * Appends the cached rooms to the given list without clearing it first.
     */
    public void GetRoomList(List<RoomInfo> list)
    {
        list.addAll(roomList);
    }

    /**
     * An initial fetch that fills the cache without calling LoginRoom afterwards.
     */
    public void initData(Context context){
        getHttpRoom(context,true);
    }

    public void getHttpRoom(final Context context,final  boolean bInit){
        mBInit = bInit;
        // A random five-character suffix is added to the URL, so each request URL differs.
        String url = OnlineConfig.getmMobileOnlineRoom() + CommonHelper.getRandomString(5);
        RequestUtils.clientGet(url,new NetCallBack() {
            @Override
            public void myOnSuccess(String response) {
                try {
                    // The list is cleared before parsing. If parsing fails partway, it holds the
                    // rooms read so far, and the table is not rewritten.
                    roomList.clear();
                    JSONObject json = new JSONObject(response);
                    JSONArray jsonArray = json.getJSONArray("roomInfo");
                    for (int i=0;i<jsonArray.length();i++) {
                        JSONObject childJson = (JSONObject) jsonArray.get(i);
                        String roomName = childJson.getString("roomName");
                        String roomDetail = childJson.getString("roomDetail");
                        // The dotted IP string is turned into a number by ipUtil.Ip2Int and stored
                        // in that form in the table.
                        long mIp = ipUtil.Ip2Int(childJson.getString("roomIp"));
                        int port = Integer.valueOf(childJson.getString("roomPort"));
                        int id = childJson.getInt("id");
                        // Every room gets the fetch time. loadRoomInfo later measures the cache's
                        // age against it.
                        long time = System.currentTimeMillis();
                        roomList.add(new RoomInfo(roomName,roomDetail, mIp,port,id,time));
                    }
                    saveRoomInfo(context);
                    // Only fetches started from loadRoomInfo (bInit false) go on to log into a
                    // room.
                    if (!bInit)
                    {
                        Room.newInstance().LoginRoom(true);

                    }

                } catch (JSONException e) {
                    Log.e("RoomInfo","解析json数据失败！");
                    if (!bInit)
                    {
                        Room.newInstance().LoginRoom(true);
                    }
                }
            }

            @Override
            public void myOnFailure(Throwable error) {
                Log.e("RoomInfo","获取七牛数据失败");
                if (!bInit)
                {
                    Room.newInstance().LoginRoom(true);

                }
            }

            @Override
            public void myOnProgress(int byteCount, int totalSize) {

            }
        });
    }

    public void saveRoomInfo(Context context){
        db = new DrameVoDb(context, DrameVoDb.DATABASES, null, 1);
        dbWrite = db.getWritableDatabase();
        writeDb();
        dbWrite.close();
        db.close();
    }

    /**
     * Returns true and appends to mList only when cached rows exist and the first row is at most
     * five minutes old. Otherwise it starts a fetch and returns false, leaving mList unchanged.
     * Example: rows saved six minutes ago give 360000 > 300000, so a fetch starts.
     */
    public boolean loadRoomInfo(Context context,List<RoomInfo> mList){
        db = new DrameVoDb(context, DrameVoDb.DATABASES, null, 1);
        dbRead = db.getReadableDatabase();
        roomList.clear();
        readDb();
        if (roomList.size()==0){
            getHttpRoom(context,false);
            Log.e("RoomDbManage",roomList.size()+"   网络获取数据  1  ");
            return false;
        }else {
            long saveRoomTime = roomList.get(0).GetSaveTime();
            long currentTime = System.currentTimeMillis();
            if ((currentTime-saveRoomTime)>5*60*1000){
                getHttpRoom(context,false);
                Log.e("RoomDbManage",roomList.size()+"   网络获取数据  2  ");
                return false;
            }else {
                mList.addAll(roomList);
                return true;
            }
        }

    }

    /**
     * Removes every row of the room table. roomList itself is not changed.
     */
    public void delRoomInfo(Context context){
        db = new DrameVoDb(context, DrameVoDb.DATABASES, null, 1);
        dbWrite = db.getReadableDatabase();
        dbWrite.delete(DrameVoDb.TABLE_ROOM,null,null);
        dbWrite.close();
        db.close();
        Log.e("RoomDbManage","数据删除成功！");
    }

    /**
     * Rewrites the table from roomList: all rows are deleted first, then one row is inserted per
     * room.
     */
    private void writeDb(){
        dbWrite.delete(DrameVoDb.TABLE_ROOM,null,null);
        for (int i=0;i<roomList.size();i++){
            ContentValues cv = new ContentValues();
            cv.put(ROOM_ID,roomList.get(i).GetID());
            cv.put(ROOM_NAME,roomList.get(i).GetName());
            cv.put(ROOM_IP,roomList.get(i).GetIP());
            cv.put(ROOM_PORT,roomList.get(i).GetPort());
            cv.put(ROOM_DETAIL,roomList.get(i).GetDetail());
            cv.put(ROOM_SAVE_TIME,roomList.get(i).GetSaveTime());
            dbWrite.insert(DrameVoDb.TABLE_ROOM,null,cv);
        }
        Log.e("RoomDbManage","数据添加成功！");
    }

    /**
     * Appends each row to roomList, which loadRoomInfo clears beforehand. It closes the cursor,
     * the connection and the helper.
     */
    private void readDb(){
        Cursor cursor = dbRead.query(DrameVoDb.TABLE_ROOM,null,null,null,null,null,null,null);
        while (cursor.moveToNext()){
            int id = cursor.getInt(cursor.getColumnIndex(ROOM_ID));
            long ip = cursor.getLong(cursor.getColumnIndex(ROOM_IP));
            int port = cursor.getInt(cursor.getColumnIndex(ROOM_PORT));
            long saveTime = cursor.getLong(cursor.getColumnIndex(ROOM_SAVE_TIME));
            String roomName = cursor.getString(cursor.getColumnIndex(ROOM_NAME));
            String roomDetail = cursor.getString(cursor.getColumnIndex(ROOM_DETAIL));
            roomList.add(new RoomInfo(roomName,roomDetail, ip,port,id,saveTime));
        }
        cursor.close();
        dbRead.close();
        db.close();
        Log.e("RoomDbManage","数据读取成功！");
    }
}
