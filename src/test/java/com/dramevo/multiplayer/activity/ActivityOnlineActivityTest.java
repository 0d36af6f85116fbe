package com.dramevo.multiplayer.activity;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dramevo.multiplayer.fragment.GameFragmentTest;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opened with "isActivity" (as a notification opens it), the home screen shows the events page: one
 * tab per event the service lists, each the event web page for this user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ActivityOnlineActivityTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start(80, ServerStandIn.BULLETIN_PORT);
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eventsPageShowsTheListedEventsAsWebPages() throws Exception {
        GameFragmentTest.loggedInWithGame();
        server.reply("GET", "/activity/api/v1/activities", 200, "{\"code\":1,\"data\":[{\"name\":\"Summer cup\"},{\"name\":\"Build off\"}]}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("isActivity", true)).setup().get();
        // HomeActivity starts the events screen itself during setup; the test reads the intent it
        // started and launches that screen by hand.
        Intent events = shadowOf(home).getNextStartedActivity();
        ActivityOnlineActivity page = Robolectric.buildActivity(ActivityOnlineActivity.class, events).setup().get();

        // Waits until the second event's tab title appears, which needs the list reply to have
        // been fetched and parsed.
        GameFragmentTest.waitForText(page.findViewById(R.id.tlActivityTab), "Build off");
        // Checks every recorded request to the list path, so a second fetch with a different query
        // would also fail.
        for (ServerStandIn.Request r : server.requests()) {
            if (r.path.equals("/activity/api/v1/activities")) {
                assertEquals("lang=en&userId=42&channel=all", r.query);
            }
        }
        // Drains the looper before reading the WebView, so a page load posted after the tabs were
        // filled has already run.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) page.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the prefix is fixed; the lang value that follows is left open.
        assertTrue(url, url.startsWith("https://activity.example/Mc/index.html?userId=42&lang="));
    }
}
