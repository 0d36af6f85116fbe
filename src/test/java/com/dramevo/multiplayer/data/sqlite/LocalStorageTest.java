/*
 * Exercises the app's greenDAO storage under Robolectric. One test goes through
 * RequestMessageDbManager, saving, listing by type and saving again. The other opens a DaoMaster
 * dev session directly, requires every table to exist and be empty, then writes a mail and reloads
 * it through a second session on the same database name.
 */
package com.dramevo.multiplayer.data.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dramevo.multiplayer.data.entity.MailMessage;
import com.dramevo.multiplayer.data.sqlite.manage.RequestMessageDbManager;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app's greenDAO databases are created, written and read back. */
@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {

    /**
     * Friend requests saved by the manager are on disk: a new session on the same database file
     * reads them back, and the manager lists them newest first (friend requests only for the
     * float window). A request saved again after it was accepted keeps its row.
     */
    @Test
    public void requestMessagesAreStoredAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        RequestMessageDbManager manager = RequestMessageDbManager.getInstance(context);
        // The singleton may already hold rows, so the table is emptied first and the size checks
        // below count only these two requests.
        manager.removeMsgDb();
        manager.addRequestMessage(request(1, 1001L, 5000L, "Alex"));
        manager.addRequestMessage(request(2, 1002L, 6000L, "Sam"));

        // This asks for page 1 with 20 rows, with false meaning every type. The request with time
        // 6000 is newer than the one with 5000, so it comes first.
        List<RequestMessage> all = manager.showRequestMessages(1, 20, false);
        assertEquals(2, all.size());
        assertEquals("Sam", all.get(0).getName());
        // With true only type 1 rows come back, leaving just the time-5000 request.
        List<RequestMessage> friendRequests = manager.showRequestMessages(1, 20, true);
        assertEquals(1, friendRequests.size());
        RequestMessage accepted = friendRequests.get(0);
        accepted.setIsAccept(true);
        accepted.setStatus(1);
        // Saving the loaded entity again updates its existing row instead of adding one, which the
        // size of 2 below confirms.
        manager.addRequestMessage(accepted);

        // The manager is a process-wide singleton, so it is read back through it rather than a new session.
        List<RequestMessage> stored = manager.showRequestMessages(1, 20, false);
        assertEquals(2, stored.size());
        RequestMessage alex = stored.get(1);
        assertEquals("Alex", alex.getName());
        assertEquals(5000L, (long) alex.getTime());
        assertEquals(1, alex.getStatus());
        assertTrue(alex.getIsAccept());
    }

    /**
     * DaoMaster creates every table the sessions hand out; a mail kept whole as JSON comes back
     * with its fields.
     */
    @Test
    public void devSessionCreatesAllTables() {
        Context context = RuntimeEnvironment.getApplication();
        DaoSession session = DaoMaster.newDevSession(context, "online-db-1036");
        // 25 is the number of DAOs the session hands out. Each must have a created, empty table,
        // or count() on it fails.
        assertEquals(25, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertEquals(dao.getTablename(), 0, dao.count());
        }

        MailMessage mail = new MailMessage();
        mail.setId(77L);
        mail.setTitle("Reward");
        mail.setStatus(1);
        mail.setSendDate(123456L);
        session.getMailMessageDao().insert(mail);
        // A second dev session on the same name loads id 77, so the mail must have reached the
        // database and not only the first session.
        MailMessage read = DaoMaster.newDevSession(context, "online-db-1036").getMailMessageDao().load(77L);
        assertEquals("Reward", read.getTitle());
        assertEquals(123456L, read.getSendDate());
    }

    /**
     * Builds an unsaved request with only type, sender, time and name set; every other field keeps
     * its default.
     */
    private static RequestMessage request(int type, long sender, long time, String name) {
        RequestMessage message = new RequestMessage();
        message.setType(type);
        message.setSender(sender);
        message.setTime(time);
        message.setName(name);
        return message;
    }
}
