/*
 * Drives the Me tab's inbox against a scripted server. Each case logs in as 5001 and taps the
 * message row, which starts a SpringboardActivity that is built here from the recorded intent. The
 * first case opens mail 41, expects the read request, then claims the attachment and checks the
 * account's diamonds and the stored mail. The second logs out, logs in as 5002, and checks that
 * the new inbox request starts from msgId=0.
 */
package com.dramevo.multiplayer.social;

import android.widget.EditText;

import com.dramevo.multiplayer.activity.AccountActivity;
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
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void readMailAndClaimAttachment() throws Exception {
        Social.login();
        // sendDate is the current time, so the mail is always dated at the moment the test runs.
        server.reply("GET", "/mailbox/api/v2/5001", 200, "{\"code\":1,\"data\":[{\"id\":41,\"title\":\"Weekly reward\",\"content\":\"Thanks for playing\","
                + "\"sendDate\":" + System.currentTimeMillis() + ",\"status\":1,\"type\":0,\"attachment\":[{\"propsId\":\"d1\",\"propsName\":\"Diamond\",\"qty\":50}]}]}");
        server.reply("POST", "/mailbox/api/v1/5001/41/read", 200, "{\"code\":1}");
        // The claim reply carries the account's diamond total, 150, which the assertion below
        // expects the account to take.
        server.reply("POST", "/mailbox/api/v1/5001/41/receive-attachment", 200, "{\"code\":1,\"data\":{\"diamonds\":150}}");

        HomeActivity home = Social.home(R.id.rbMe);
        Social.click(home.findViewById(R.id.rlMyMsg));
        SpringboardActivity inbox = Robolectric.buildActivity(SpringboardActivity.class,
                Social.started(home, SpringboardActivity.class)).setup().get();
        Social.await(server, "GET", "/mailbox/api/v2/5001");
        Social.click(Social.text(inbox.getWindow().getDecorView(), "Weekly reward"));
        Social.await(server, "POST", "/mailbox/api/v1/5001/41/read");

        MailMessageDetailFragment mail = Social.open(inbox, MailMessageDetailFragment.class);
        Social.text(mail.getView(), "Thanks for playing");
        Social.click(mail.getView().findViewById(R.id.tvMailMessageDetailReceive));
        Social.await(server, "POST", "/mailbox/api/v1/5001/41/receive-attachment");
        // 150 is the total from the claim reply, not a sum built from the 50 in the attachment.
        assertEquals(150, AccountCenter.NewInstance().getDiamonds());
        // The mail is also stored locally. The first stored entry must be mail 41, with status 3
        // after the read and the claim.
        MailMessage stored = MailManage.newInstance().show().get(0);
        assertEquals(41, stored.getId());
        assertEquals(3, stored.getStatus());
    }

    /** After a logout, the next account's inbox asks for its own mail, not from the last mail the account before it got. */
    @Test
    public void nextAccountAsksForItsOwnMail() throws Exception {
        Social.login();
        // This mail has no attachment, because the case only needs 5001's inbox fetched before the
        // logout.
        server.reply("GET", "/mailbox/api/v2/5001", 200, "{\"code\":1,\"data\":[{\"id\":41,\"title\":\"Weekly reward\",\"content\":\"Thanks\","
                + "\"sendDate\":" + System.currentTimeMillis() + ",\"status\":1,\"type\":0}]}");
        // This login reply switches the account to 5002, with its own token and name.
        server.reply("POST", "/api/v1/login", 200, "{\"code\":0,\"userId\":5002,\"token\":\"tok-5002\",\"nickName\":\"Alex\"}");
        server.reply("GET", "/mailbox/api/v2/5002", 200, "{\"code\":1,\"data\":[]}");
        HomeActivity home = Social.home(R.id.rbMe);
        Social.click(home.findViewById(R.id.rlMyMsg));
        Robolectric.buildActivity(SpringboardActivity.class, Social.started(home, SpringboardActivity.class)).setup();
        // 5001's mail is fetched first, so a last mail id of 41 exists that could leak into the
        // next account.
        Social.await(server, "GET", "/mailbox/api/v2/5001");

        Social.click(home.findViewById(R.id.rlLogout));
        // The logout goes through a confirm dialog whose OK button is btnSure.
        Social.clickInDialog(R.id.btnSure);
        AccountActivity login = Robolectric.buildActivity(AccountActivity.class, Social.started(home, AccountActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.etAccount)).setText("alex0002");
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret2");
        Social.click(login.findViewById(R.id.btnGo));
        Social.await(server, "POST", "/api/v1/login");
        // The home screen is rebuilt from the intent the login screen started, as a new activity
        // for 5002.
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class, Social.started(login, HomeActivity.class)).setup().get();
        Social.click(next.findViewById(R.id.rbMe));
        Social.click(next.findViewById(R.id.rlMyMsg));
        Robolectric.buildActivity(SpringboardActivity.class, Social.started(next, SpringboardActivity.class)).setup();
        // msgId=0 shows that 5001's last mail id, 41, was not carried into 5002's first fetch.
        assertEquals("msgId=0", Social.await(server, "GET", "/mailbox/api/v2/5002").query);
    }
}
