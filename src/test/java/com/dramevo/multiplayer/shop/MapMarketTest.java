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

import com.dramevo.minecraft.mceditor.Level;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nbt.NbtTag;
import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J60: the map market lists the server's maps; download hands the map's URL to the system download
 * manager, and when that download completes the map is unpacked into the game's worlds under the
 * map's name.
 */
@RunWith(RobolectricTestRunner.class)
public class MapMarketTest {
    private ServerStandIn server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mapListedDownloadedAndInstalled() throws Exception {
        server = ServerStandIn.start(80);
        server.reply("GET", "/mctools/maps", 200, "{\"maps\":[{\"id\":7,\"name\":\"Sky castle\",\"size\":1024,\"version\":1,"
                + "\"downTimes\":3,\"type\":\"survival\",\"downLoadUrl\":\"http://downloads.example/maps/sky.zip\"}]}");

        MarketActivity market = Robolectric.buildActivity(MarketActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MarketActivity.class).putExtra("marketType", 10086)).setup().get();
        Jobs.await(server, "GET", "/mctools/maps");
        ListView list = (ListView) market.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_target);
        int row = list.getAdapter().getCount() - 1;
        assertEquals("Sky castle", ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tvMapName)).getText().toString());

        list.getAdapter().getView(row, null, list).findViewById(R.id.btnClick).performClick();
        AlertDialog notWifi = ShadowAlertDialog.getLatestAlertDialog();
        if (notWifi != null) {
            notWifi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Jobs.settle();
        }
        DownloadManager downloads = (DownloadManager) market.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        long id = LocalDataCache.getInstance().getDefaultLong("7Sky castle", -1);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(Uri.parse("http://downloads.example/maps/sky.zip"), shadowOf(request).getUri());

        // The download manager fetches the file to the destination the market gave it.
        File tmp = new File(RuntimeEnvironment.getApplication().getCacheDir(), "w");
        tmp.mkdirs();
        Level level = new Level(new NbtTag(""));
        level.setLevelName("Server name");
        LevelDataConverter.write(level, new File(tmp, "level.dat"), false);
        File zip = new File(shadowOf(request).getDestination().getPath());
        zip.getParentFile().mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("w/"));
        out.putNextEntry(new ZipEntry("w/level.dat"));
        FileInputStream in = new FileInputStream(new File(tmp, "level.dat"));
        byte[] data = new byte[4096];
        out.write(data, 0, in.read(data));
        in.close();
        out.close();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

        File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/Sky castle/level.dat");
        for (int i = 0; i < 50 && !world.exists(); i++) {
            Jobs.settle();
        }
        Jobs.settle();
        System.out.println("DBG " + shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents() + " file=" + new com.dramevo.multiplayer.util.DownloadHelper(downloads).getFileName(id) + " zip=" + zip + " " + zip.exists());
        assertTrue(world.exists());
        assertEquals("Sky castle", LevelDataConverter.read(world, false).getLevelName());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toString()
                .contains("com.evdatra.peonlinebox.mcmultiplayer.Tools_Un_Zip_Successful"));
    }
}
