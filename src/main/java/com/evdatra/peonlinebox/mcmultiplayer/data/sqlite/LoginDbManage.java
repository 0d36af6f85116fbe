/*
 * Persists the current account held in the AccountCenter singleton in DrameVoDb's user table, with
 * one shared instance. saveInfo replaces the table with a single row built from AccountCenter,
 * loadInfo copies stored rows back into it, delInfo clears the table and updateInfo rewrites the
 * nickname and picture URL. Each public method opens a new helper and closes it, either directly
 * or inside the private method it calls.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evdatra.peonlinebox.mcmultiplayer.data.account.AccountCenter;

public class LoginDbManage {
    private DrameVoDb db;
    private SQLiteDatabase dbWrite;
    private SQLiteDatabase dbRead;

    private static LoginDbManage object = null;

    public static LoginDbManage NewInstance() {
        if (object == null) {
            object = new LoginDbManage();
        }
        return object;
    }

    /**
     * Writes the account's current fields as the only row in the table.
     */
    public void saveInfo(Context context) {
        db = new DrameVoDb(context, DrameVoDb.DATABASES, null, 1);
        dbWrite = db.getWritableDatabase();
        writeDb();
        dbWrite.close();
        db.close();
    }

    /**
     * readDb closes the cursor, the handle and the helper, so this method does not.
     */
    public void loadInfo(Context context) {
        db = new DrameVoDb(context, DrameVoDb.DATABASES, null, 1);
        dbRead = db.getReadableDatabase();
        readDb();
    }

    /**
     * Removes every stored row, so a later loadInfo leaves AccountCenter unchanged.
     */
    public void delInfo(Context context) {
        db = new DrameVoDb(context, DrameVoDb.DATABASES, null, 1);
        dbWrite = db.getReadableDatabase();
        dbWrite.delete(DrameVoDb.TABLE_USER, null, null);
        dbWrite.close();
        db.close();
        Log.e("loginInfo", "数据删除成功！");
    }

    public void updateInfo(Context context) {
        db = new DrameVoDb(context, DrameVoDb.DATABASES, null, 1);
        dbWrite = db.getReadableDatabase();
        updateDb();
    }

    private void writeDb() {
        // Deleting before inserting keeps the table at most one row.
        dbWrite.delete(DrameVoDb.TABLE_USER, null, null);
        ContentValues cv = new ContentValues();
        cv.put("uid", AccountCenter.NewInstance().getmUID());
        cv.put("nickname", AccountCenter.NewInstance().getmNickName());
        cv.put("token", AccountCenter.NewInstance().getmToken());
        cv.put("picurl", AccountCenter.NewInstance().getmPicUrl());
        cv.put("qqlogin", AccountCenter.NewInstance().getmQQLogin());

        dbWrite.insert(DrameVoDb.TABLE_USER, null, cv);
        Log.e("loginInfo", "数据添加成功！");
    }

    private void readDb() {
        Cursor c = dbRead.query(DrameVoDb.TABLE_USER, null, null, null, null, null, null, null);
        // Each row overwrites the same AccountCenter fields, so after several rows the last one
        // wins. With no rows, nothing is set.
        while (c.moveToNext()) {
            AccountCenter.NewInstance().setmUID(c.getString(c.getColumnIndex("uid")));
            AccountCenter.NewInstance().setmNickName(c.getString(c.getColumnIndex("nickname")));
            AccountCenter.NewInstance().setmToken(c.getString(c.getColumnIndex("token")));
            AccountCenter.NewInstance().setmPicUrl(c.getString(c.getColumnIndex("picurl")));
            AccountCenter.NewInstance().setmQQLogin(c.getString(c.getColumnIndex("qqlogin")));
        }
        c.close();
        dbRead.close();
        db.close();
        Log.e("loginInfo", "数据读取成功！");
    }

    /**
     * Changes only the nickname and picurl on the row whose id column is 1. If there is no such
     * row, nothing changes, and the close calls still run.
     */
    private void updateDb() {
        ContentValues cv = new ContentValues();
        cv.put("nickname", AccountCenter.NewInstance().getmNickName());
        cv.put("picurl", AccountCenter.NewInstance().getmPicUrl());
        dbWrite.update(DrameVoDb.TABLE_USER, cv, "id=?", new String[]{"1"});
        dbWrite.close();
        db.close();
        Log.e("loginInfo", "数据修改成功！");
    }

}
