/*
 * Creates and versions the local SQLite database that the data managers open: one file named by
 * DATABASES holding user, room, pmserver, history and mobileServerDesc tables. onCreate builds all
 * five tables for a fresh database, while onUpgrade only adds the mobileServerDesc table to a
 * database still at version 1. Table names and the file name sit in public static fields so
 * managers such as MobileServerDescDbManage can pass them to query, insert and delete.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DrameVoDb extends SQLiteOpenHelper{
    /**
     * Schema version handed to SQLiteOpenHelper; a stored version below it makes onUpgrade run,
     * and at 2 a version-1 database gets the mobileServerDesc table there.
     */
    public static int DB_VERSION=2;
    public static String TABLE_USER="user",TABLE_ROOM="room",TABLE_PMSERVER="pmserver",TABLE_HISTORY="history",TABLE_MOBILE_SERVER_DESC="mobileServerDesc";
    public static String DATABASES="mcpeonlinedb";
    /**
     * The name and factory arguments are dropped as well: the helper always opens DATABASES with a
     * null factory, so every caller shares the same file whatever it passes.
     */
    public DrameVoDb(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version) {
        super(context,DATABASES, null, DB_VERSION);
    }

    // 该函数是在第一次创建的时候执行，实际上是第一次得到SQLiteDatabase对象的时候才会调用这个方法
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each CREATE TABLE runs in its own try block, so a failing statement is only logged and
        // the remaining tables are still created; a table that failed is not created again later,
        // because onCreate runs only when the database file is first created.
        String createUserTable = "CREATE TABLE " + TABLE_USER + "('id' INTEGER PRIMARY KEY"+",'uid'"+" TEXT DEFAULT NULL"+",'nickname'"+" TEXT DEFAULT null"+",'token'"+" TEXT DEFAULT NULL"+",'qqlogin'"+" TEXT DEFAULT NULL"+",'picurl'"+" TEXT DEFAULT NULL)";
        try {
            db.execSQL(createUserTable);
            Log.e("DrameVo", "user数据库创建成功！");
        } catch (Exception e) {
            Log.e("DrameVo", "user数据库创建失败！"+e.toString());
        }
        // type, time and desc are all TEXT columns; MobileServerDescDbManage stores time as epoch
        // milliseconds and reads it back with getLong.
        String createMobileServerDesc = "CREATE TABLE " + TABLE_MOBILE_SERVER_DESC + "('id' INTEGER PRIMARY KEY"+",'type'"+" TEXT DEFAULT NULL"+",'time'"+" TEXT DEFAULT NULL" +",'desc'"+" TEXT DEFAULT NULL)";
        try {
            db.execSQL(createMobileServerDesc);
            Log.e("DrameVo", "mobileServerDesc数据库创建成功！");
        } catch (Exception e) {
            Log.e("DrameVo", "mobileServerDesc数据库创建失败！"+e.toString());
        }
        // '_id' here is a plain nullable INTEGER rather than a primary key, so row identity rests
        // on SQLite's implicit rowid.
        String createRoomTable = "CREATE TABLE " + TABLE_ROOM+ "('_id'"+" INTEGER DEFAULT NULL" +",'roomName'"+" TEXT DEFAULT NULL"+",'roomIp'"+" INTEGER DEFAULT NULL"+",'roomPort'"+" INTEGER DEFAULT NULL"+",'roomSaveTime'"+" INTEGER DEFAULT NULL"+",'roomDetail'"+" TEXT DEFAULT NULL)";
        try {
            db.execSQL(createRoomTable);
            Log.e("DrameVo", "room数据库创建成功！");
        } catch (Exception e) {
            Log.e("DrameVo", "room数据库创建失败！"+e.toString());
        }
        String createPMServerTable = "CREATE TABLE " + TABLE_PMSERVER+ "('_id'"+" INTEGER DEFAULT NULL" +",'onlineFlag'"+" INTEGER DEFAULT NULL" +",'onlinePlayer'"+" INTEGER DEFAULT NULL" +",'maxPlayer'"+" INTEGER DEFAULT NULL"+",'serverVersion'"+" TEXT DEFAULT NULL" +",'serverAuthor'"+" TEXT DEFAULT null" +",'serverName'"+" TEXT DEFAULT null"
        +",'serverIp'"+" TEXT DEFAULT NULL" +",'serverPort'"+" TEXT DEFAULT NULL" +",'serverType'"+" TEXT DEFAULT NULL"
        +",'serverDetail'"+" TEXT DEFAULT NULL"+",'picUrl'"+" TEXT DEFAULT NULL"+",'detailUrl2'"+" TEXT DEFAULT NULL"+",'detailUrl3'"+" TEXT DEFAULT NULL" +",'sharePlayer'"+" TEXT DEFAULT NULL)";
        try {
            db.execSQL(createPMServerTable);
            Log.e("DrameVo", "pmserver数据库创建成功！");
        } catch (Exception e) {
            Log.e("DrameVo", "pmserver数据库创建失败！"+e.toString());
        }
        // history has the same columns as pmserver plus an INTEGER historyTime column.
        String createHistoryTable = "CREATE TABLE " + TABLE_HISTORY+ "('_id'"+" INTEGER DEFAULT NULL" +",'onlineFlag'"+" INTEGER DEFAULT NULL" +",'onlinePlayer'"+" INTEGER DEFAULT NULL" +",'maxPlayer'"+" INTEGER DEFAULT NULL"+",'serverVersion'"+" TEXT DEFAULT NULL" +",'serverAuthor'"+" TEXT DEFAULT null" +",'serverName'"+" TEXT DEFAULT null"
                +",'serverIp'"+" TEXT DEFAULT NULL" +",'serverPort'"+" TEXT DEFAULT NULL" +",'serverType'"+" TEXT DEFAULT NULL"
                +",'serverDetail'"+" TEXT DEFAULT NULL"+",'picUrl'"+" TEXT DEFAULT NULL"+",'detailUrl2'"+" TEXT DEFAULT NULL"+",'detailUrl3'"+" TEXT DEFAULT NULL"+",'historyTime'"+" INTEGER DEFAULT NULL" +",'sharePlayer'"+" TEXT DEFAULT NULL)";
        try {
            db.execSQL(createHistoryTable);
            Log.e("DrameVo", "historypmserver数据库创建成功！");
        } catch (Exception e) {
            Log.e("DrameVo", "historypmserver数据库创建失败！"+e.toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a version-1 database is migrated, by adding mobileServerDesc; existing tables and
        // rows are left as they are, and any other oldVersion passes through unchanged.
        if (oldVersion==1) {
            String createMobileServerDesc = "CREATE TABLE " + TABLE_MOBILE_SERVER_DESC + "('id' INTEGER PRIMARY KEY"+",'type'"+" TEXT DEFAULT NULL"+",'time'"+" TEXT DEFAULT NULL" +",'desc'"+" TEXT DEFAULT NULL)";
            try {
                db.execSQL(createMobileServerDesc);
                Log.e("DrameVo", "mobileServerDesc数据库创建成功！");
            } catch (Exception e) {
                Log.e("DrameVo", "mobileServerDesc数据库创建失败！"+e.toString());
            }
            Log.e("DrameVoDb", "数据库升级成功！");//如果oldi是1的话
        }
    }
}
