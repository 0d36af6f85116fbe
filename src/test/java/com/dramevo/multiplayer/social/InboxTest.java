/*
 * Drives the inbox end to end under Robolectric. The server is given a mail list, a read
 * acknowledgement and an attachment claim; the test then logs in, opens the inbox from the Me tab,
 * taps the mail and claims its attachment. Each Social.await blocks until the app has really sent
 * the matching request, so the clicks and awaits must stay in this order. Afterwards the account's
 * diamonds and the local mail store are checked.
 */
package com.dramevo.multiplayer.social;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.MailMessage;
import com.dramevo.multiplayer.data.sqlite.manage.MailManage;
import com.dramevo.multiplayer.fragment.MailMessageDetailFragment;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;

/** The Me tab's inbox lists the mail the server sends; opening one marks it read, and its attachment is claimed into the account. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server, and
     * stop() ends it before the next instance starts another.
     */
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void readMailAndClaimAttachment() throws Exception {
        Social.login();
        // sendDate is the current time in milliseconds. The attachment lists 50 diamonds, while
        // the claim reply below reports 150, and the final diamonds assertion reads that 150.
        server.reply("GET", "/mailbox/api/v2/5001", 200, "{\"code\":1,\"data\":[{\"id\":41,\"title\":\"Weekly reward\",\"content\":\"Thanks for playing\","
                + "\"sendDate\":" + System.currentTimeMillis() + ",\"status\":1,\"type\":0,\"attachment\":[{\"propsId\":\"d1\",\"propsName\":\"Diamond\",\"qty\":50}]}]}");
        server.reply("POST", "/mailbox/api/v1/5001/41/read", 200, "{\"code\":1}");
        server.reply("POST", "/mailbox/api/v1/5001/41/receive-attachment", 200, "{\"code\":1,\"data\":{\"diamonds\":150}}");

        HomeActivity home = Social.home(R.id.rbMe);
        Social.click(home.findViewById(R.id.rlMyMsg));
        // The click only queues the inbox intent under Robolectric. Social.started fetches that
        // intent, and this line builds the activity from it.
        SpringboardActivity inbox = Robolectric.buildActivity(SpringboardActivity.class,
                Social.started(home, SpringboardActivity.class)).setup().get();
        Social.await(server, "GET", "/mailbox/api/v2/5001");
        Social.click(Social.text(inbox.getWindow().getDecorView(), "Weekly reward"));
        Social.await(server, "POST", "/mailbox/api/v1/5001/41/read");

        MailMessageDetailFragment mail = Social.open(inbox, MailMessageDetailFragment.class);
        Social.text(mail.getView(), "Thanks for playing");
        Social.click(mail.getView().findViewById(R.id.tvMailMessageDetailReceive));
        Social.await(server, "POST", "/mailbox/api/v1/5001/41/receive-attachment");
        // The expected 150 comes from the claim reply, not from 50 added to a starting total. The
        // stored mail is the first row of the local table and must keep the server's id, 41.
        assertEquals(150, AccountCenter.NewInstance().getDiamonds());
        MailMessage stored = MailManage.newInstance().show().get(0);
        assertEquals(41, stored.getId());
        assertEquals(3, stored.getStatus());
    }
}
