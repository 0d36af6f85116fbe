/*
 * Keeps a cached list of MobileServerDesc entries, each a desc text and a type, both in memory and
 * in the mobileServerDesc table, refreshing them from a remote JSON feed. initData loads the table
 * into the shared list and fetches from the network only when the table is empty; getTypeList
 * later hands out filtered copies and starts a refetch once the stored entries are older than
 * twelve hours. A successful fetch replaces the list and rewrites the whole table through
 * saveInfo. A separate request stores a join-time setting in the "joinTime" SharedPreferences.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evdatra.peonlinebox.mcmultiplayer.data.config.OnlineConfig;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.MobileServerDesc;
import com.evdatra.peonlinebox.mcmultiplayer.util.CommonHelper;
import com.evdatra.peonlinebox.mcmultiplayer.util.NetCallBack;
import com.evdatra.peonlinebox.mcmultiplayer.util.RequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileServerDescDbManage {
    /**
     * Lazily created single instance; the db, dbRead, dbWrite and lists fields below are shared by
     * every caller of NewInstance.
     */
    private static MobileServerDescDbManage object =null;

    private static final String TYPE="type";
    private static final String DESC="desc";
    private static final String TIME="time";
    private DrameVoDb db;
    private SQLiteDatabase dbRead,dbWrite;

    /**
     * In-memory copy of the table: loadInfo and a successful getHttpDesc clear and refill it, and
     * saveInfo writes it out.
     */
    private List<MobileServerDesc> lists=new ArrayList<>();//列表

    public static MobileServerDescDbManage NewInstance(){
        if (object==null)
        {
            object=new MobileServerDescDbManage();
        }
        return object;
    }
    public void initData(Context context)
    {
        loadInfo(context);
        // The network fetch is requested only when the table yielded no rows.
        if (lists.size()==0)
            getHttpDesc(context);
        getJoinTime(context);
    }

    public void getJoinTime(final Context context)
    {
        SharedPreferences pref = context.getSharedPreferences("joinTime",Context.MODE_PRIVATE);
        final long oldTime=pref.getLong("saveTime",0);
        getHttpJoinTime(context);
    }
    private void getHttpJoinTime(final Context context)
    {
        // The URL is the configured join-time endpoint with the result of
        // CommonHelper.getRandomString(5) appended.
        String url=OnlineConfig.getJoinTimeConfig()+ CommonHelper.getRandomString(5);
        RequestUtils.clientGet(url ,new NetCallBack() {
            @Override
            public void myOnSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray=jsonObject.getJSONArray("roomJoinTime");
                    // Only the first element's time is kept; an empty roomJoinTime array or a
                    // missing key throws JSONException, which is caught, leaving the earlier
                    // preferences untouched.
                    Long joinTimeConfig=jsonArray.getJSONObject(0).getLong("time");
                    SharedPreferences pref = context.getSharedPreferences("joinTime",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putLong("joinTimeConfig",joinTimeConfig);
                    // saveTime records when joinTimeConfig was fetched, in epoch milliseconds;
                    // commit writes both values synchronously.
                    editor.putLong("saveTime",System.currentTimeMillis());
                    editor.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void myOnFailure(Throwable error)
            {
            }

            @Override
            public void myOnProgress(int bytesWritten, int totalSize) {

            }
        });
    }

    private void getHttpDesc(final Context context) {
        String url= OnlineConfig.getMobileServerDesc()+CommonHelper.getRandomString(5);
            RequestUtils.clientGet(url, new NetCallBack() {
                @Override
                public void myOnSuccess(String response) {
                    try {
                        // The list is cleared before parsing, so a malformed later entry leaves
                        // only the entries parsed so far in memory and skips saveInfo, keeping the
                        // table's old rows.
                        lists.clear();
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray=jsonObject.getJSONArray("serverDesc");
                        for (int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject obj=jsonArray.getJSONObject(i);
                            String desc=obj.getString("desc");
                            String type=obj.getString("type");
                            // Entries are built here without a time; writeDb stamps the save
                            // moment into each table row instead.
                            lists.add(new MobileServerDesc(desc,type));
                        }
                        saveInfo(context);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void myOnFailure(Throwable error)
                {
                }

                @Override
                public void myOnProgress(int bytesWritten, int totalSize) {

                }
            });
    }
    public void getTypeList(Context context,List<MobileServerDesc> list,String type) {
        list.clear();
        // The table is reread only when the in-memory cache is empty.
        if (lists.size()==0)
        {
            loadInfo(context);
        }
        if (lists.size()!=0)
        {
            long time=System.currentTimeMillis();
            // Twelve hours is 1000*60*60*12 = 43,200,000 ms, checked against the first entry only:
            // an entry saved at t and checked at t+43,200,001 ms triggers getHttpDesc. The list
            // below is filled from the cache as it stands at this point.
            if (time-lists.get(0).getTime()>1000*60*60*12)
                getHttpDesc(context);
        }

        // A null type returns every entry; otherwise matching ignores case and "general" entries
        // are always added, so type "pe" yields entries typed "PE" and "General" but not "pc".
        if (type == null)
            list.addAll(lists);
        else
        {
            for (int i=0;i<lists.size();i++)
            {
                if ( lists.get(i).getType().equalsIgnoreCase(type)||lists.get(i).getType().equalsIgnoreCase("general") )
                    list.add(lists.get(i));
            }
        }
    }

    public void saveInfo(Context context) {
        // The version argument is ignored by DrameVoDb, which always uses DB_VERSION.
        db=new DrameVoDb(context,DrameVoDb.DATABASES,null,1);
        // The helper is opened, written and closed within this one call, so nothing is left open
        // afterwards.
        dbWrite=db.getWritableDatabase();
        writeDb();
        dbWrite.close();
        db.close();
    }
    public void loadInfo(Context context) {
        db=new DrameVoDb(context,DrameVoDb.DATABASES,null,1);
        // dbRead stays open after this method returns; readDb closes it and the helper once the
        // rows are read.
        dbRead = db.getReadableDatabase();
        lists.clear();
        readDb();
    }
    private void writeDb() {
        // Deleting every row first makes the table an exact copy of lists; an empty list leaves
        // the table empty.
        dbWrite.delete(DrameVoDb.TABLE_MOBILE_SERVER_DESC,null,null);
        for (int i=0;i<lists.size();i++)
        {
            ContentValues cv=new ContentValues();
            cv.put(TYPE, lists.get(i).getType());
            cv.put(DESC, lists.get(i).getDesc());
            // Every row gets the current time, so the freshness check in getTypeList measures time
            // since this save.
            cv.put(TIME, System.currentTimeMillis());
            dbWrite.insert(DrameVoDb.TABLE_MOBILE_SERVER_DESC, null, cv);
        }
        Log.e("MobileServerDesc", "数据添加成功！");
    }
    private void readDb() {
        // All-null arguments select every column of every row with no ORDER BY, so the entry that
        // becomes lists.get(0) is whichever row SQLite returns first.
        Cursor c=dbRead.query(DrameVoDb.TABLE_MOBILE_SERVER_DESC, null,null, null, null, null, null,null);
        while (c.moveToNext()) {
            String type=c.getString((c.getColumnIndex(TYPE)));
            String desc=c.getString((c.getColumnIndex(DESC)));
            long time=c.getLong((c.getColumnIndex(TIME)));
            lists.add(new MobileServerDesc(desc,type,time));
        }
        c.close();
        dbRead.close();
        db.close();
        Log.e("MobileServerDesc", "数据读取成功！");
    }
}
