package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Switch version" on the Me tab opens the version page (springboard 13): it shows the installed game
 * as the one in use and lists the game versions to download (here the bundled list, since the list's
 * HTTPS host is not served); downloading one fetches its zip and puts it in the versions folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SwitchVersionFragmentTest {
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
    public void versionPageListsVersionsAndDownloadsOne() throws Exception {
        GameFragmentTest.loggedInWithGame();
        server.reply("GET", "downloads.example/mc/mcpe1.2.5.12.zip", 200, "PK zip bytes", "application/zip");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbMe).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.rlSwitchVersion).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(13, intent.getIntExtra("springboardType", 0));
        SpringboardActivity page = Robolectric.buildActivity(SpringboardActivity.class, intent).setup().get();

        assertEquals(String.format(page.getString(R.string.localVersion), "1.2.5"),
                ((TextView) page.findViewById(R.id.tvLocalVersion)).getText().toString());
        assertEquals(page.getString(R.string.useEd), ((TextView) page.findViewById(R.id.tvLocalVersionState)).getText().toString());
        ListView versions = (ListView) page.findViewById(io.rong.imkit.R.id.swipe_target);
        View row = GameFragmentTest.waitForText(versions, "1.2.5.12");
        while (row.getParent() != versions) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tvState).performClick();

        String done = page.getString(R.string.download_successful);
        for (int i = 0; i < 100 && !ShadowToast.showedToast(done); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(ShadowToast.showedToast(done));
        assertEquals("/mc/mcpe1.2.5.12.zip", server.requests().get(server.requests().size() - 1).path);
    }
}
