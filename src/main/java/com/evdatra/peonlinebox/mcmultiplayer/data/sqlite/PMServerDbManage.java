/*
 * Keeps a local SQLite copy of a server list and serves it to list screens in pages of 20.
 * getWebPmServerInfo downloads the list, parses it into PMOnlineInfo objects and hands them to
 * saveServerInfo, which replaces every row of the server table; the getters call loadServerInfo to
 * re-read and sort the table before filtering or paging. Screens are told to refresh through
 * broadcasts: emPullToRefresh after a download attempt and emPullToRefreshDone after a page is
 * filled. Every database method opens its own helper and connection, and closes them when the work
 * is done.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evdatra.peonlinebox.mcmultiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.BroadCastType;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.PMOnlineInfo;
import com.evdatra.peonlinebox.mcmultiplayer.util.CommonHelper;
import com.evdatra.peonlinebox.mcmultiplayer.util.NetCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PMServerDbManage {

    /**
     * Created on the first NewInstance call and returned by every later call.
     */
    private static PMServerDbManage object = null;
    /**
     * Page step: each paged call shows up to 20 more entries than the list already held.
     */
    private final int MINIPAGE = 20;

    /**
     * Column names for the server table, also used as JSON keys when parsing a download, except
     * the id, which arrives as "id".
     */
    private static final String ID="_id";
    private static final String ONLINE_FLAG="onlineFlag";
    private static final String SERVER_VERSION="serverVersion";
    private static final String SERVER_AUTHOR="serverAuthor";
    private static final String SERVER_NAME="serverName";
    private static final String SERVER_IP="serverIp";
    private static final String SERVER_PORT="serverPort";
    private static final String SERVER_TYPE="serverType";
    private static final String SERVER_DETAIL="serverDetail";
    private static final String ONLINE_PLAYER="onlinePlayer";
    private static final String MAX_PLAYER="maxPlayer";
    private static final String PIC_URL="picUrl";
    private static final String DETAIL_URL2="detailUrl2";
    private static final String DETAIL_URL3="detailUrl3";
    private static final String SHARE_PLAYER="sharePlayer";
    private static final String HISTORY_TIME="historyTime";

    /**
     * In-memory copy of the table. It stays null until loadServerInfo or saveServerInfo runs, and
     * each of them replaces it with a new list.
     */
    private List<PMOnlineInfo> pmServerAllInfoList;
    /**
     * Replaced by each database method; kept as fields so the private readDb, writeDb and updateDb
     * helpers can reach the open connection.
     */
    private SQLiteDatabase dbWrite;
    private SQLiteDatabase dbRead;
    private DrameVoDb db;

    public static PMServerDbManage NewInstance() {
        if (object == null) {
            object = new PMServerDbManage();
        }
        return object;
    }

    /**
     * The "推荐" category takes every server; any other category takes servers whose type matches
     * it, or whose type is "综合", ignoring case.
     */
    public void getServerType(Context context,List<PMOnlineInfo> realInfoList,String mServerType){//获取分类的服务器信息
        loadServerInfo(context);
        List<PMOnlineInfo> mList = new ArrayList<>();
        if (mServerType.equalsIgnoreCase("推荐")){
            mList.addAll(pmServerAllInfoList);
        }else {
            for (int i = 0; i < pmServerAllInfoList.size(); i++) {
                if (pmServerAllInfoList.get(i).getServerType().equalsIgnoreCase(mServerType)||pmServerAllInfoList.get(i).getServerType().equalsIgnoreCase("综合")) {
                    mList.add(pmServerAllInfoList.get(i));
                }
            }
        }
        // The current size of realInfoList is the page already shown, so the next call grows it by
        // 20. Example: 20 shown and 55 matches gives the first 40; 20 shown and 35 matches gives
        // all 35; an empty list with 55 matches gives the first 20.
        int count=realInfoList.size();
        realInfoList.clear();
        if (count==0){
            if (mList.size()<=MINIPAGE){
                realInfoList.addAll(mList);
            }else if (mList.size()>MINIPAGE){
                for (int j=0;j<count+MINIPAGE;j++){
                    realInfoList.add(mList.get(j));
                }
            }else {
                realInfoList.addAll(mList);
            }
        }else {
            if (mList.size()<=count+MINIPAGE){
                realInfoList.addAll(mList);
            }else if (mList.size()>count+MINIPAGE){
                for (int j=0;j<count+MINIPAGE;j++){
                    realInfoList.add(mList.get(j));
                }
            }else {
                realInfoList.addAll(mList);
            }
        }
        Intent intent = new Intent(BroadCastType.emPullToRefreshDone);
        context.sendBroadcast(intent);
    }

    /**
     * Replaces mList with every stored server, newest id first, with no paging.
     */
    public void getAllServer(Context context,List<PMOnlineInfo> mList){//获取所有服务器列表
        loadServerInfo(context);
        mList.clear();
        mList.addAll(pmServerAllInfoList);
    }

    /**
     * The account "dramevo" is paged through every server like the "推荐" category; any other
     * account gets, unpaged, only the servers whose sharePlayer equals its UID.
     */
    public void getMyShareServer(Context context,List<PMOnlineInfo> mList){//获取我的分享服务器列表
        // The size is read before the list is cleared because it sets how far the next page
        // reaches.
        int count=mList.size();
        loadServerInfo(context);
        mList.clear();
        if (AccountCenter.NewInstance().getmUID().equalsIgnoreCase("dramevo")){
            if (count==0){
                if (pmServerAllInfoList.size()<=MINIPAGE){
                    mList.addAll(pmServerAllInfoList);
                }else if (pmServerAllInfoList.size()>MINIPAGE){
                    for (int j=0;j<count+MINIPAGE;j++){
                        mList.add(pmServerAllInfoList.get(j));
                    }
                }
            }else {
                if (pmServerAllInfoList.size()<=count+MINIPAGE){
                    mList.addAll(pmServerAllInfoList);
                }else if (pmServerAllInfoList.size()>count+MINIPAGE){
                    for (int j=0;j<count+MINIPAGE;j++){
                        mList.add(pmServerAllInfoList.get(j));
                    }
                }
            }
        }else {
            for (int i = 0; i < pmServerAllInfoList.size(); i++) {
                // Unlike the account check above, this compares sharePlayer with the UID with case
                // counted.
                if (pmServerAllInfoList.get(i).getSharePlayer().equals(AccountCenter.NewInstance().getmUID())) {
                    mList.add(pmServerAllInfoList.get(i));
                }
            }
        }
        Intent intent = new Intent(BroadCastType.emPullToRefreshDone);
        context.sendBroadcast(intent);
    }

    /**
     * Reloads the cache and returns true only when the table holds no servers.
     */
    public boolean getAllServer(Context context){//获取所有服务器列表
        loadServerInfo(context);
        return pmServerAllInfoList.size()==0;
    }

    private void broadcast(Context context){
        Intent intent = new Intent(BroadCastType.emPullToRefresh);
        context.sendBroadcast(intent);
    }

    /**
     * Runs asynchronously. Callers get the outcome only through the stored table and the
     * broadcasts sent from the callback.
     */
    public void getWebPmServerInfo(final Context context){
        PMOnlineInfo.NewInstance().GetPmServerAllInfo(new NetCallBack() {
            @Override
            public void myOnSuccess(String result) {
                // The server answers with this marker text when it has no entries, so the local
                // table is wiped to match. No broadcast is sent on this path.
                if (result.contains("pmServer nonentity")){//获取的数据为空
                    CommonHelper.display(context,"没有pmServer数据！");
                    delPmServerTable(context);
                }else {
                    try {
                        // The response holds the array as an escaped string, so the outer object
                        // is parsed first and the decoded "response" string is parsed as an array.
                        JSONObject json = new JSONObject(result);
                        JSONArray jsonArray = new JSONArray(json.getString("response"));
                        List<PMOnlineInfo> pmServerAllInfoList = new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject childJson = jsonArray.getJSONObject(i);
                            // Ids are read as longs. Later, loadServerInfo sorts by them, putting
                            // larger ids first.
                            Long id = childJson.getLong("id");
                            int onlineFlag = childJson.getInt(PMServerDbManage.ONLINE_FLAG);
                            int onlinePlayer = childJson.getInt(PMServerDbManage.ONLINE_PLAYER);
                            int maxPlayer = childJson.getInt(PMServerDbManage.MAX_PLAYER);
                            String serverVersion = childJson.getString(PMServerDbManage.SERVER_VERSION);
                            String serverAuthor = childJson.getString(PMServerDbManage.SERVER_AUTHOR);
                            String serverName = childJson.getString(PMServerDbManage.SERVER_NAME);
                            String serverIp = childJson.getString(PMServerDbManage.SERVER_IP);
                            String serverPort = childJson.getString(PMServerDbManage.SERVER_PORT);
                            String serverType = childJson.getString(PMServerDbManage.SERVER_TYPE);
                            String serverDetail = childJson.getString(PMServerDbManage.SERVER_DETAIL);
                            String picUrl = childJson.getString(PMServerDbManage.PIC_URL);
                            String detailUrl2 = childJson.getString(PMServerDbManage.DETAIL_URL2);
                            String detailUrl3 = childJson.getString(PMServerDbManage.DETAIL_URL3);
                            String sharePlayer = childJson.getString(PMServerDbManage.SHARE_PLAYER);
                            PMOnlineInfo mData = new PMOnlineInfo(id,onlineFlag,serverVersion,serverAuthor,serverName,
                                    serverIp,serverPort, serverType, serverDetail,
                                    onlinePlayer,maxPlayer,picUrl,detailUrl2,detailUrl3,sharePlayer);
                            pmServerAllInfoList.add(mData);
                        }
                        // The whole parsed list replaces the stored table, so servers missing from
                        // this download disappear locally.
                        saveServerInfo(context,pmServerAllInfoList);
                        broadcast(context);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The refresh broadcast is also sent after a parse error, so listeners
                        // hear back on failure as well as on success.
                        broadcast(context);
                        Log.e("PMServerDbManage","解析失败...."+e.toString());
                    }

                }

            }

            @Override
            public void myOnFailure(Throwable error) {
                CommonHelper.display(context,"网络连接失败，请重试！");
                Log.e("PMServerDbManage","获取pmserver数据失败" + error.toString());
                // A network failure still broadcasts, so a pending refresh on screen finishes.
                broadcast(context);
            }

            @Override
            public void myOnProgress(int byteCount, int totalSize) {

            }

        });
    }

    /**
     * Removes every row of the server table. The in-memory list is left as it was.
     */
    public void delPmServerTable(Context context){
        db = new DrameVoDb(context, DrameVoDb.DATABASES, null, 1);
        dbWrite = db.getReadableDatabase();
        dbWrite.delete(DrameVoDb.TABLE_PMSERVER,null,null);
        dbWrite.close();
        db.close();
        Log.e("PMServerDbManage","PMServer数据表删除成功！");
    }

    /**
     * The field must hold the new list before writeDb runs, because writeDb reads the field and
     * not the parameter.
     */
    public void saveServerInfo(Context context,List<PMOnlineInfo> pmServerAllInfoList){
        db = new DrameVoDb(context, DrameVoDb.DATABASES, null, 1);
        this.pmServerAllInfoList = new ArrayList<>();
        dbWrite = db.getWritableDatabase();
        this.pmServerAllInfoList.clear();
        this.pmServerAllInfoList.addAll(pmServerAllInfoList);
        writeDb();
        dbWrite.close();
        db.close();
    }

    /**
     * readDb closes both the connection and the helper before it returns. The list is then sorted
     * in place, newest id first.
     */
    public void loadServerInfo(Context context){
        db = new DrameVoDb(context, DrameVoDb.DATABASES, null, 1);
        pmServerAllInfoList = new ArrayList<>();
        dbRead = db.getReadableDatabase();
        readDb();
        Collections.sort(pmServerAllInfoList,comparator);
    }

    /**
     * The id is passed as a bound argument to "_id=?". An exception is only logged, and the
     * connection is closed in every case.
     */
    public void delServerInfo(Context context,String id){
        db = new DrameVoDb(context, DrameVoDb.DATABASES, null, 1);
        dbWrite = db.getWritableDatabase();
        try{
            dbWrite.delete(DrameVoDb.TABLE_PMSERVER,"_id=?",new String[]{id});
        }catch (Exception e){
            Log.e("PmServerDbManage","删除失败！"+e.toString());
        }finally {
            dbWrite.close();
            db.close();
        }
    }

    /**
     * updateDb closes the connection and helper opened here, in its finally block.
     */
    public void updateServerInfo(Context context,PMOnlineInfo data,String id){
        db = new DrameVoDb(context, DrameVoDb.DATABASES, null, 1);
        dbWrite = db.getWritableDatabase();
        updateDb(data,id);
    }

    /**
     * Clears the table first, so that afterwards the table holds exactly the rows in the list.
     */
    private void writeDb(){
        dbWrite.delete(DrameVoDb.TABLE_PMSERVER,null,null);
        for (int i=0;i<pmServerAllInfoList.size();i++){
            PMOnlineInfo mData = pmServerAllInfoList.get(i);
            ContentValues cv = new ContentValues();//实例化ContentValues
            cv.put(ID,mData.getId());
            cv.put(ONLINE_FLAG,mData.getOnlineFlag());
            cv.put(ONLINE_PLAYER,mData.getOnlinePlayer());
            cv.put(MAX_PLAYER,mData.getMaxPlayer());
            cv.put(SERVER_VERSION,mData.getServerVersion());
            cv.put(SERVER_AUTHOR,mData.getServerAuthor());
            cv.put(SERVER_NAME,mData.getServerName());
            cv.put(SERVER_IP,mData.getServerIp());
            cv.put(SERVER_PORT,mData.getServerPort());
            cv.put(SERVER_TYPE,mData.getServerType());
            cv.put(SERVER_DETAIL,mData.getServerDetail());
            cv.put(PIC_URL,mData.getPicUrl());
            cv.put(DETAIL_URL2,mData.getDetailUrl2());
            cv.put(DETAIL_URL3,mData.getDetailUrl3());
            cv.put(SHARE_PLAYER,mData.getSharePlayer());
            dbWrite.insert(DrameVoDb.TABLE_PMSERVER,null,cv);
        }
        Log.e("PmServerDbManage","数据写入成功！");
    }

    /**
     * Appends one PMOnlineInfo per row to pmServerAllInfoList. It needs dbRead and db to be open,
     * and it closes both, so each call needs a fresh open.
     */
    private void readDb(){
        Cursor cursor = dbRead.query(DrameVoDb.TABLE_PMSERVER,null,null,null,null,null,null,null);
        while (cursor.moveToNext()){
            long id = cursor.getLong(cursor.getColumnIndex(ID));
            int onlineFlag = cursor.getInt(cursor.getColumnIndex(ONLINE_FLAG));
            int onlinePlayer = cursor.getInt(cursor.getColumnIndex(ONLINE_PLAYER));
            int maxPlayer = cursor.getInt(cursor.getColumnIndex(MAX_PLAYER));
            String serverVersion = cursor.getString(cursor.getColumnIndex(SERVER_VERSION));
            String serverAuthor = cursor.getString(cursor.getColumnIndex(SERVER_AUTHOR));
            String serverName = cursor.getString(cursor.getColumnIndex(SERVER_NAME));
            String serverIp = cursor.getString(cursor.getColumnIndex(SERVER_IP));
            String serverPort = cursor.getString(cursor.getColumnIndex(SERVER_PORT));
            String serverType = cursor.getString(cursor.getColumnIndex(SERVER_TYPE));
            String serverDetail = cursor.getString(cursor.getColumnIndex(SERVER_DETAIL));
            String picUrl = cursor.getString(cursor.getColumnIndex(PIC_URL));
            String detailUrl2 = cursor.getString(cursor.getColumnIndex(DETAIL_URL2));
            String detailUrl3 = cursor.getString(cursor.getColumnIndex(DETAIL_URL3));
            String sharePlayer = cursor.getString(cursor.getColumnIndex(SHARE_PLAYER));
            PMOnlineInfo mData = new PMOnlineInfo(id,onlineFlag,serverVersion,serverAuthor,serverName,
                    serverIp,serverPort, serverType, serverDetail,
                    onlinePlayer,maxPlayer,picUrl,detailUrl2,detailUrl3,sharePlayer);
            pmServerAllInfoList.add(mData);
        }
        cursor.close();
        dbRead.close();
        db.close();
        Log.e("PmServerDbManage","数据读取成功！");
    }

    private void updateDb(PMOnlineInfo data,String id){
        ContentValues cv = new ContentValues();//实例化ContentValues
        // The id column is written too, so a row's _id becomes data.getId() even when that differs
        // from the id argument.
        cv.put(ID,data.getId());
        cv.put(ONLINE_FLAG,data.getOnlineFlag());
        cv.put(ONLINE_PLAYER,data.getOnlinePlayer());
        cv.put(MAX_PLAYER,data.getMaxPlayer());
        cv.put(SERVER_VERSION,data.getServerVersion());
        cv.put(SERVER_AUTHOR,data.getServerAuthor());
        cv.put(SERVER_NAME,data.getServerName());
        cv.put(SERVER_IP,data.getServerIp());
        cv.put(SERVER_PORT,data.getServerPort());
        cv.put(SERVER_TYPE,data.getServerType());
        cv.put(SERVER_DETAIL,data.getServerDetail());
        cv.put(PIC_URL,data.getPicUrl());
        cv.put(DETAIL_URL2,data.getDetailUrl2());
        cv.put(DETAIL_URL3,data.getDetailUrl3());
        cv.put(SHARE_PLAYER,data.getSharePlayer());

        try{
            dbWrite.update(DrameVoDb.TABLE_PMSERVER,cv,"_id=?",new String[]{id});
            Log.e("PmServerDbManage","数据修改成功！");
        }catch (Exception e){
            Log.e("PmServerDbManage","数据修改失败！"+e.toString());
        }finally {
            dbWrite.close();
            db.close();
        }
    }

    /**
     * Orders by descending id. For example, ids 3, 7 and 5 come out as 7, 5 and 3.
     */
    private Comparator<PMOnlineInfo> comparator=new Comparator<PMOnlineInfo>() {
        @Override
        public int compare(PMOnlineInfo lhs, PMOnlineInfo rhs) {

            return lhs.getId()>rhs.getId()?-1:1;
        }
    };
}
