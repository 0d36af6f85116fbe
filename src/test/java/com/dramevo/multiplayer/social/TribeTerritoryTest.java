/*
 * Drives the tribe territory screens of HomeActivity against a scripted server and checks which
 * requests leave the app and what they carry. Each test logs in, registers canned replies by
 * method and path, then taps through the Tribe tab while the Social helpers find text, click views
 * and await requests. The first test goes from opening a territory with tickets to starting
 * StartMcActivity. The second uploads a local world to the territory's maps and checks that the
 * upload sent again still carries the zipped world.
 */
package com.dramevo.multiplayer.social;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.cd.minecraft.evdatra.StartJobs;
import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.fragment.TribeOpenTerritoryFragment;
import com.dramevo.multiplayer.fragment.TribeTerritoryManageFragment;
import com.dramevo.multiplayer.fragment.TribeTerritoryMapsFragment;
import com.dramevo.multiplayer.router.ControllerType;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nbt.NbtTag;
import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chief opens the tribe territory with tickets; the Tribe tab then offers to enter it, which starts the game for the territory. */
@RunWith(RobolectricTestRunner.class)
public class TribeTerritoryTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own server from
     * Social.start(), and stop() shuts it down after the test whatever its outcome.
     */
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void openByTicketsThenEnter() throws Exception {
        Social.login();
        // A game package with versionName 1.2.5 is installed in the shadow package manager; the
        // config passed to StartJobs names the same 1.2.5 under miniGameVersionPreciseMatch.
        PackageInfo mc = new PackageInfo();
        mc.packageName = "com.mojang.minecraftpe";
        mc.versionName = "1.2.5";
        mc.applicationInfo = new ApplicationInfo();
        mc.applicationInfo.packageName = mc.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mc);
        StartJobs.startWithConfig(server, "{\"miniGameVersionPreciseMatch\":{\"1.2.5\":[]}}", "{}");
        // The first clan reply has remainTime -1; with it the Tribe tab is expected to show the
        // open-territory text checked below.
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":10,\"remainTime\":-1}}");
        // Five tickets feed the usable-ticket line asserted on the open page; the one price costs
        // 3, and the open-by-tickets reply leaves 2, that is 5 - 3.
        server.reply("GET", "/clans/api/v1/clans/77/manor/ticket", 200, "{\"code\":1,\"data\":{\"ticket\":5}}");
        server.reply("GET", "/clans/api/v1/manor/price", 200, "{\"code\":1,\"data\":[{\"productId\":\"t1\",\"name\":\"1 day\",\"price\":3}]}");
        server.reply("GET", "/clans/api/v1/clans/77/maps", 200, "{\"code\":1,\"data\":[]}");
        server.reply("GET", "/clans/api/v1/clans/manor/capacity-check", 200, "{\"code\":1}");
        server.reply("POST", "/clans/api/v1/clans/77/manor/open-by-tickets", 200, "{\"code\":1,\"data\":{\"ticket\":2}}");
        server.reply("GET", "/clans/api/v1/clans/77/manor/enter", 200, "{\"code\":1,\"data\":{\"userId\":5001,\"userToken\":\"gt\",\"gameAddr\":\"127.0.0.1:19132\"}}");

        HomeActivity home = Social.home(R.id.rbTribe);
        Social.text(home.getWindow().getDecorView(), home.getString(R.string.tribe_open_territory));
        Social.click(home.findViewById(R.id.llTribeOpenTerritory));
        TribeOpenTerritoryFragment open = Social.open(home, TribeOpenTerritoryFragment.class);
        Social.text(open.getView(), open.getString(R.string.current_usable_tribe_ticket, 5));
        // Registered again before the tap, so clan fetches from now on report 86400 seconds left
        // instead of -1, and the enter-territory text checked afterwards depends on it.
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":10,\"remainTime\":86400}}");
        Social.click(open.getView().findViewById(R.id.llTribeOpenTerritory));
        // The open request must name the price's productId t1 and nothing else in its query.
        assertEquals("productId=t1", Social.await(server, "POST", "/clans/api/v1/clans/77/manor/open-by-tickets").query);

        Social.text(home.getWindow().getDecorView(), home.getString(R.string.tribe_enter_territory));
        Social.click(home.findViewById(R.id.llTribeOpenTerritory));
        Social.await(server, "GET", "/clans/api/v1/clans/77/manor/enter");
        // Other activities may have been started first, so the queue of started intents is drained
        // until one targets StartMcActivity.
        Intent game = shadowOf(home).getNextStartedActivity();
        while (game != null && !StartMcActivity.class.getName().equals(game.getComponent().getClassName())) {
            game = shadowOf(home).getNextStartedActivity();
        }
        // The game must be started in territory mode, carried as the serializable controllerType
        // extra.
        assertEquals(ControllerType.TERRITORY, game.getSerializableExtra("controllerType"));
    }

    /**
     * The chief uploads a world of the game to the territory's maps; the server asks for the upload once more (408 Request
     * Timeout), and the upload sent again carries the world too.
     */
    @Test
    public void uploadSentAgainCarriesTheWorld() throws Exception {
        Social.login();
        // The world folder is named castle, but its level.dat names it Castle, and the picker row
        // below is found by that level name.
        File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/castle");
        new File(world, "db").mkdirs();
        Level level = new Level(new NbtTag(""));
        level.setLevelName("Castle");
        LevelDataConverter.write(level, new File(world, "level.dat"), false);
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":10,\"remainTime\":86400}}");
        server.reply("GET", "/clans/api/v1/clans/77/manor/details", 200, "{\"code\":1,\"data\":{\"remainTime\":86400,\"disableItems\":[]}}");
        server.reply("GET", "/clans/api/v1/clans/77/maps", 200, "{\"code\":1,\"data\":[]}");
        // Every upload to the maps gets 408 with an empty body, so the app is expected to send it
        // once more.
        server.reply("POST", "/clans/api/v1/clans/77/maps", 408, "");

        HomeActivity home = Social.home(R.id.rbTribe);
        Social.text(home.getWindow().getDecorView(), "Wolves");
        Social.click(home.findViewById(R.id.llTribeTerritory));
        TribeTerritoryManageFragment manage = Social.open(home, TribeTerritoryManageFragment.class);
        ((ViewPager) manage.getView().findViewById(R.id.vpTribeTerritoryManager)).setCurrentItem(2);
        Social.settle();
        TribeTerritoryMapsFragment maps = null;
        // The loop keeps the last TribeTerritoryMapsFragment among the child fragments and passes
        // over the other pages.
        for (Fragment f : manage.getChildFragmentManager().getFragments()) {
            maps = f instanceof TribeTerritoryMapsFragment ? (TribeTerritoryMapsFragment) f : maps;
        }
        Social.click(maps.getView().findViewById(R.id.tvTribeMapUpload));
        // Tapping upload puts the local-world dialog first among the maps fragment's children.
        DialogFragment local = (DialogFragment) maps.getChildFragmentManager().getFragments().get(0);
        Social.click(Social.text(local.getView(), "Castle"));
        Social.click(local.getView().findViewById(R.id.btnSure));
        // A second confirmation, in a separate dialog, follows the one in the world picker.
        Social.clickInDialog(R.id.btnSure);

        List<ServerStandIn.Request> uploads = new ArrayList<ServerStandIn.Request>();
        // Up to 250 passes of Settle.step(20); each pass rebuilds the list from all recorded
        // requests, so the count is the total so far rather than piling up duplicates, and the
        // loop stops once two uploads are seen.
        for (int i = 0; i < 250 && uploads.size() < 2; i++) {
            Settle.step(20);
            uploads.clear();
            for (ServerStandIn.Request r : server.requests()) {
                if (r.method.equals("POST") && r.path.equals("/clans/api/v1/clans/77/maps")) {
                    uploads.add(r);
                }
            }
        }
        assertEquals(2, uploads.size());
        for (ServerStandIn.Request upload : uploads) {
            // Both the first upload and the one sent again must be multipart bodies naming
            // Castle.zip and containing the text level.dat; the body doubles as the failure
            // message.
            assertTrue(upload.body, upload.body.contains("filename=\"Castle.zip\"") && upload.body.contains("level.dat"));
        }
    }
}
