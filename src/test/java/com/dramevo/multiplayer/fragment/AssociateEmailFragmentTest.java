package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.widget.EditText;

import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Forgot password" (SB(19) with isResetPwd) posts the typed address to the app's server (here the
 * server stand-in) and, when the server accepts it, shows SB(20) with that address and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociateEmailFragmentTest {
    /**
     * Replaced before every test by startServer, so requests() in each test holds only what that
     * test made the app send.
     */
    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = ServerStandIn.start(80);
        assertEquals(Collections.<String>emptyList(), server.notBound());
    }

    @After
    public void stopServer() {
        // Runs after every test whether it passed or failed, as @After always does.
        server.stop();
    }

    @Test
    public void resetMailIsRequestedAndTheSentPageShown() throws Exception {
        // Code 1 is the reply under which the screen goes on to the sent page, as the asserts
        // below check.
        server.reply("POST", "/api/v2/email/forget-pwd", 200, "{\"code\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpringboardActivity.class)
                .putExtra("springboardType", 19).putExtra("nickName", "Reset").putExtra("isResetPwd", true);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // fragment's views exist for findViewById.
        SpringboardActivity activity = Robolectric.buildActivity(SpringboardActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.etEmail)).setText("steve@mail.example");
        activity.findViewById(R.id.btnSend).performClick();
        Intent next = null;
        // Polls for at most 100 settles; if nothing was started, next stays null and
        // next.getIntExtra fails with a NullPointerException instead of the test hanging.
        for (int i = 0; i < 100 && next == null; i++) {
            Settle.quiet();
            next = shadowOf(activity).getNextStartedActivity();
        }

        // The @ arrives percent-encoded as %40, so the address went out as a form-encoded email
        // field.
        assertEquals("email=steve%40mail.example", server.requests().get(0).body);
        assertEquals(20, next.getIntExtra("springboardType", 0));
        assertEquals("steve@mail.example", next.getStringExtra("email"));
        assertTrue(activity.isFinishing());
    }

    /**
     * The user goes back before the server accepts the address: the answer, held on the main looper
     * until the screen is gone, opens no sent page and does not crash the app.
     */
    @Test
    public void resetMailAcceptedAfterTheUserLeftOpensNothing() throws Exception {
        server.reply("POST", "/api/v2/email/forget-pwd", 200, "{\"code\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpringboardActivity.class)
                .putExtra("springboardType", 19).putExtra("nickName", "Reset").putExtra("isResetPwd", true);
        ActivityController<SpringboardActivity> controller = Robolectric.buildActivity(SpringboardActivity.class, intent).setup();
        SpringboardActivity activity = controller.get();

        ((EditText) activity.findViewById(R.id.etEmail)).setText("steve@mail.example");
        activity.findViewById(R.id.btnSend).performClick();
        // Back and the full teardown happen before any Settle call, so the held server answer can
        // only be handled once the activity is destroyed.
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // A single settle after destroy lets the held answer run; a crash while handling it would
        // fail the test here.
        Settle.quiet();

        assertEquals("email=steve%40mail.example", server.requests().get(0).body);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
