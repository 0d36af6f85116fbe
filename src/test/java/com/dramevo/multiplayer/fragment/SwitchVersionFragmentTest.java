package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cd.minecraft.evdatra.StartActivity;
import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.Md5Util;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Switch version" on the Me tab opens the version page (springboard 13): it shows the installed game
 * as the one in use and lists the game versions from the server's list (an https host); a download whose
 * bytes match its MD5 lands in the versions folder and can be switched to, one that does not is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SwitchVersionFragmentTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Also listens on the HTTPS port, because the version list and downloads are fetched from
        // https hosts.
        server = ServerStandIn.start(80, ServerStandIn.HTTPS_PORT, ServerStandIn.BULLETIN_PORT);
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void serverVersionsDownloadCheckedAndSwitched() throws Exception {
        // The good bytes are written to a file only to take their MD5 with the app's own helper,
        // so the listed digest matches what is served.
        File good = new File(RuntimeEnvironment.getApplication().getCacheDir(), "good.zip");
        FileOutputStream out = new FileOutputStream(good);
        out.write("PK good zip".getBytes("UTF-8"));
        out.close();
        // Entry 7's md5Value is the digest of the bytes served at its URL. Entry 8 is served
        // different bytes, so its check is expected to refuse them.
        server.reply("GET", "region.example/001/newMcVersion.json", 200, "{\"meta\":{\"code\":0,\"msg\":\"\"},\"response\":["
                + "{\"id\":7,\"version\":\"1.2.5.12\",\"url\":\"https://downloads.example/mc/mcpe1.2.5.12.zip\","
                + "\"fileName\":\"mcpe1.2.5.12\",\"md5Value\":\"" + Md5Util.getFileMd5(good) + "\"},"
                + "{\"id\":8,\"version\":\"1.2.6.2\",\"url\":\"https://downloads.example/mc/mcpe1.2.6.2.zip\","
                + "\"fileName\":\"mcpe1.2.6.2\",\"md5Value\":\"00000000000000000000000000000000\"}]}");
        server.reply("GET", "downloads.example/mc/mcpe1.2.5.12.zip", 200, "PK good zip", "application/zip");
        server.reply("GET", "downloads.example/mc/mcpe1.2.6.2.zip", 200, "PK other zip", "application/zip");
        GameFragmentTest.loggedInWithGame();
        // Starts from the launcher activity so the app's normal startup runs before the Home
        // screen.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(RuntimeEnvironment.getApplication(), StartActivity.class))
                .setup().get();
        Settle.run(2000, 100);
        // The Home screen is built from the intent the start screen recorded, so it gets the same
        // extras as a real launch.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.rbMe).performClick();
        Settle.run(1000, 100);
        home.findViewById(R.id.rlSwitchVersion).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(13, intent.getIntExtra("springboardType", 0));
        SpringboardActivity page = Robolectric.buildActivity(SpringboardActivity.class, intent).setup().get();
        // Before any switch, the installed game's row reads as the version in use.
        assertEquals(page.getString(R.string.useEd), ((TextView) page.findViewById(R.id.tvLocalVersionState)).getText().toString());
        // The version list uses a view id from the io.rong.imkit resources.
        ListView versions = (ListView) page.findViewById(io.rong.imkit.R.id.swipe_target);

        // The bad version is tried first, so its refusal cannot be confused with the good download
        // that follows.
        state(versions, "1.2.6.2").performClick();
        waitForToast(page.getString(R.string.download_failure));
        state(versions, "1.2.5.12").performClick();
        waitForToast(page.getString(R.string.download_successful));
        File versionsDir = new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion");
        assertTrue(new File(versionsDir, "mcpe1.2.5.12.zip").isFile());
        // A refused download leaves no file, so only checked bytes stay in the folder.
        assertFalse(new File(versionsDir, "mcpe1.2.6.2.zip").exists());

        // After a good download the same row's button offers to switch to that version.
        TextView switchNow = state(versions, "1.2.5.12");
        assertEquals(page.getString(R.string.switchNow), switchNow.getText().toString());
        switchNow.performClick();
        // The stored version is the list entry's id, 7, and not its version name.
        assertEquals(7, LocalDataCache.getInstance().getValidGameVersion());
        assertEquals("1.2.5.12", ((TextView) page.findViewById(R.id.tvMyVersion)).getText().toString());
        assertEquals(page.getString(R.string.useEd), state(versions, "1.2.5.12").getText().toString());
    }

    /** The state button of the version row that shows NAME. */
    private static TextView state(ListView versions, String name) throws InterruptedException {
        // Waits for the row text, then climbs until the view is a direct child of the ListView,
        // which is the whole row holding tvState.
        View row = GameFragmentTest.waitForText(versions, name);
        while (row.getParent() != versions) {
            row = (View) row.getParent();
        }
        return (TextView) row.findViewById(R.id.tvState);
    }

    /**
     * Polls in 100 ms steps, up to 100 times, and fails with the text when the toast never
     * appeared.
     */
    private static void waitForToast(String text) throws InterruptedException {
        for (int i = 0; i < 100 && !ShadowToast.showedToast(text); i++) {
            Settle.step(100);
        }
        assertTrue(text, ShadowToast.showedToast(text));
    }
}
