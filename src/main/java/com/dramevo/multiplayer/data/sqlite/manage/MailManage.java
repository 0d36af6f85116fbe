/*
 * Opens the mail database once behind a lazily created single instance and wraps its DAO, whose
 * session caches loaded mails by key. Mails are saved or overwritten by key, listed newest send
 * date first, counted when unread, and removed one by one or by age. If the database failed to
 * open, the methods do nothing or return empty or zero. clearDB compacts the file after removals.
 */
package com.dramevo.multiplayer.data.sqlite.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.MailMessage;
import com.dramevo.multiplayer.data.sqlite.DaoMaster;
import com.dramevo.multiplayer.data.sqlite.MailMessageDao;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's mailbox, in its own database file. A mail is kept for 15 days after it was sent (the
 * inbox shows the days left); status 1 is unread, 2 read, 3 attachment taken.
 */
public class MailManage {
    private static final int STATUS_UNREAD = 1;
    /**
     * 86400000 ms is one day, so this is 1,296,000,000 ms; the L suffix keeps the product a long.
     */
    private static final long KEEP_MILLIS = 15 * 86400000L;

    private static MailManage mMe = null;
    private Context mContext;
    private SQLiteDatabase db;
    private MailMessageDao mailMessageDao;

    synchronized
    public static MailManage newInstance() {
        if (mMe == null) {
            mMe = new MailManage(App.getAppContext());
        }
        return mMe;
    }

    private MailManage(Context context) {
        mContext = context;
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "mc-mail-db", null);
            db = helper.getWritableDatabase();
            mailMessageDao = new DaoMaster(db).newSession().getMailMessageDao();
        } catch (Exception e) {
            MobclickAgent.reportError(mContext, "MailManage SQLiteDatabase : " + e);
        }
    }

    /**
     * Keyed by the mail id, so a mail saved again (read, reward taken) replaces its row.
     */
    public void insertOrReplace(MailMessage mail) {
        if (mailMessageDao != null) {
            mailMessageDao.insertOrReplace(mail);
        }
    }

    /**
     * Newest first.
     */
    public List<MailMessage> show() {
        if (mailMessageDao == null) {
            return new ArrayList<>();
        }
        return mailMessageDao.queryBuilder().orderDesc(MailMessageDao.Properties.SendDate).list();
    }

    public int unreadMessageNumber() {
        if (mailMessageDao == null) {
            return 0;
        }
        // Counts only status 1, so read mails and mails whose attachment was taken are left out.
        return (int) mailMessageDao.queryBuilder()
                .where(MailMessageDao.Properties.Status.eq(STATUS_UNREAD)).count();
    }

    public void removeExpiredMessages() {
        if (mailMessageDao != null) {
            mailMessageDao.queryBuilder()
                    .where(MailMessageDao.Properties.SendDate.lt(System.currentTimeMillis() - KEEP_MILLIS))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            // The bulk delete leaves the deleted mails in the session cache, so the cache is
            // cleared to keep later loads from returning them.
            mailMessageDao.detachAll();
        }
    }

    public void remove(long id) {
        if (mailMessageDao != null) {
            mailMessageDao.deleteByKey(id);
        }
    }

    public void clearDB() {
        try {
            if (db != null) {
                db.execSQL("VACUUM");
            }
        } catch (Exception e) {
            MobclickAgent.onEvent(mContext, "onError", "Mail SQLiteDatabase VACUUM");
        }
    }
}
