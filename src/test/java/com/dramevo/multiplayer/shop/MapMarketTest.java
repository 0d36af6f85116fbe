/*
 * Runs the market screen against a local server on port 80 and follows two downloads from list to
 * completion: a map that ends up unpacked under the worlds folder, and a skin whose completion
 * posts its id to /mctools/downtimes. Each test first enqueues one unrelated download. It then
 * opens the market and taps Download on the last row. It finds the market's own request through
 * the id the market stores in LocalDataCache under the item's id followed by its name. Finally it
 * writes the file that download would have fetched and broadcasts DOWNLOAD_COMPLETE with that id.
 */
package com.dramevo.multiplayer.shop;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.activity.MarketActivity;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map market lists the server's maps; download hands the map's URL to the system download
 * manager, and when that download completes the map is unpacked into the game's worlds under the
 * map's name.
 */
@RunWith(RobolectricTestRunner.class)
public class MapMarketTest {
    /**
     * Assigned as the first step of each test; tearDown stops whatever server that test started.
     */
    private ServerStandIn server;

    @After
    public void tearDown() {
        // Stops this test's server before the next test starts its own one on the same port.
        server.stop();
    }

    @Test
    public void mapListedDownloadedAndInstalled() throws Exception {
        server = ServerStandIn.start(80);
        // The single map has id 7 and name "Sky castle"; concatenated they give the key "7Sky
        // castle" read back below.
        server.reply("GET", "/mctools/maps", 200, "{\"maps\":[{\"id\":7,\"name\":\"Sky castle\",\"size\":1024,\"version\":1,"
                + "\"downTimes\":3,\"type\":\"survival\",\"downLoadUrl\":\"http://downloads.example/maps/sky.zip\"}]}");

        // The stand-in download manager numbers from 0, a real one from 1: use up id 0.
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // After this call the download manager holds one request, so the market's download becomes
        // the second.
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://downloads.example/other")));
        // The test expects a market opened with marketType 10086 to request /mctools/maps.
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MarketActivity.class).putExtra("marketType", 10086)).setup().get();
        Jobs.await(server, "GET", "/mctools/maps");
        ListView list = (ListView) market.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_target);
        // The map is read from the last row, so the check holds even if the adapter puts other
        // rows before the server's entries.
        int row = list.getAdapter().getCount() - 1;
        assertEquals("Sky castle", ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tvMapName)).getText().toString());

        // getView with no convertView builds a fresh row, and its button starts the download for
        // that map.
        list.getAdapter().getView(row, null, list).findViewById(R.id.btnClick).performClick();
        // If the tap raised an alert dialog, its positive button is pressed so the download goes
        // ahead; with no dialog the download was already started by the tap.
        AlertDialog notWifi = ShadowAlertDialog.getLatestAlertDialog();
        if (notWifi != null) {
            notWifi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Jobs.settle();
        }
        // Two requests: the filler enqueued above plus exactly one from the market.
        assertEquals(2, shadowOf(downloads).getRequestCount());
        // -1 is returned when the market stored no id under "7Sky castle", and no request would
        // then be found.
        long id = LocalDataCache.getInstance().getDefaultLong("7Sky castle", -1);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(Uri.parse("http://downloads.example/maps/sky.zip"), shadowOf(request).getUri());

        // The download manager fetches the file to the destination the market gave it.
        File zip = new File(shadowOf(request).getDestination().getPath());
        // The zipped world is named "Server name", so the level-name check below only passes if
        // installing renames it to the map's name.
        Jobs.zipWorld(zip, Jobs.world(new File(RuntimeEnvironment.getApplication().getCacheDir(), "w"), "Server name"));
        // The broadcast carries the market's download id, the same one looked up above.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

        File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/Sky castle/level.dat");
        // Allows up to 50 settle rounds for the unpacking, stopping as soon as level.dat appears;
        // the extra settle after the loop lets the remaining work and its broadcast run.
        for (int i = 0; i < 50 && !world.exists(); i++) {
            Jobs.settle();
        }
        Jobs.settle();
        assertTrue(world.exists());
        assertEquals("Sky castle", LevelDataConverter.read(world, false).getLevelName());
        // The market announces a finished unpacking with this broadcast action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toString()
                .contains("com.evdatra.peonlinebox.mcmultiplayer.Tools_Un_Zip_Successful"));
    }

    @Test
    public void skinDownloadedOverMobileDataIsReportedAsThatSkin() throws Exception {
        server = ServerStandIn.start(80);
        // One skin, id 42 and name "Knight", so its download id is kept under "42Knight".
        server.reply("GET", "/mctools/skins", 200, "{\"skins\":[{\"id\":42,\"name\":\"Knight\",\"size\":2048,\"version\":1,"
                + "\"downTimes\":3,\"type\":\"hero\",\"downLoadUrl\":\"http://downloads.example/skins/knight.png\"}]}");
        // Answers the count report that follows the completed download.
        server.reply("POST", "/mctools/downtimes", 200, "ok");

        // The stand-in download manager numbers from 0, a real one from 1: use up id 0.
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://downloads.example/other")));
        // The test expects a market opened with marketType 12580 to request /mctools/skins.
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MarketActivity.class).putExtra("marketType", 12580)).setup().get();
        Jobs.await(server, "GET", "/mctools/skins");
        ListView list = (ListView) market.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_target);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.btnClick).performClick();
        // Here the alert dialog must appear: getLatestAlertDialog returning null would fail the
        // test, unlike the optional dialog in the map test.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.settle();

        long id = LocalDataCache.getInstance().getDefaultLong("42Knight", -1);
        File png = new File(shadowOf(shadowOf(downloads).getRequest(id)).getDestination().getPath());
        // The destination's folders may not exist, and an empty file is enough for the completion
        // handling to report the skin.
        png.getParentFile().mkdirs();
        new FileOutputStream(png).close();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The posted body names the downloaded skin by its id, 42.
        assertTrue(Jobs.await(server, "POST", "/mctools/downtimes").body.contains("id=42"));
    }
}
