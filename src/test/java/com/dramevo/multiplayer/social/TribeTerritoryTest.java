/*
 * Takes a chief from a tribe territory that is not open, through opening it with tickets, to
 * entering it. Entering must start StartMcActivity with the TERRITORY controller type. The game
 * package is installed on the shadow package manager, and StartJobs gets a version config for
 * 1.2.5, so that starting the game can proceed. The myclan reply is swapped partway through:
 * remainTime -1 makes the tab offer to open the territory, and remainTime 86400 is served for the
 * reload after opening, so the same llTribeOpenTerritory view then offers to enter.
 */
package com.dramevo.multiplayer.social;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.cd.minecraft.evdatra.StartJobs;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.fragment.TribeOpenTerritoryFragment;
import com.dramevo.multiplayer.router.ControllerType;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The chief opens the tribe territory with tickets; the Tribe tab then offers to enter it, which starts the game for the territory. */
@RunWith(RobolectricTestRunner.class)
public class TribeTerritoryTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void openByTicketsThenEnter() throws Exception {
        Social.login();
        // Registers a package with versionName 1.2.5, the exact version listed in the config
        // passed to StartJobs below.
        PackageInfo mc = new PackageInfo();
        mc.packageName = "com.mojang.minecraftpe";
        mc.versionName = "1.2.5";
        mc.applicationInfo = new ApplicationInfo();
        mc.applicationInfo.packageName = mc.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mc);
        StartJobs.startWithConfig(server, "{\"miniGameVersionPreciseMatch\":{\"1.2.5\":[]}}", "{}");
        // remainTime -1: the territory is not open, so the tab shows the tribe_open_territory
        // text.
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":10,\"remainTime\":-1}}");
        server.reply("GET", "/clans/api/v1/clans/77/manor/ticket", 200, "{\"code\":1,\"data\":{\"ticket\":5}}");
        // The single price option t1; its productId is what the open-by-tickets query must carry.
        server.reply("GET", "/clans/api/v1/manor/price", 200, "{\"code\":1,\"data\":[{\"productId\":\"t1\",\"name\":\"1 day\",\"price\":3}]}");
        server.reply("GET", "/clans/api/v1/clans/77/maps", 200, "{\"code\":1,\"data\":[]}");
        server.reply("GET", "/clans/api/v1/clans/manor/capacity-check", 200, "{\"code\":1}");
        server.reply("POST", "/clans/api/v1/clans/77/manor/open-by-tickets", 200, "{\"code\":1,\"data\":{\"ticket\":2}}");
        server.reply("GET", "/clans/api/v1/clans/77/manor/enter", 200, "{\"code\":1,\"data\":{\"userId\":5001,\"userToken\":\"gt\",\"gameAddr\":\"127.0.0.1:19132\"}}");

        HomeActivity home = Social.home(R.id.rbTribe);
        Social.text(home.getWindow().getDecorView(), home.getString(R.string.tribe_open_territory));
        Social.click(home.findViewById(R.id.llTribeOpenTerritory));
        TribeOpenTerritoryFragment open = Social.open(home, TribeOpenTerritoryFragment.class);
        // The form shows the 5 tickets from the ticket reply.
        Social.text(open.getView(), open.getString(R.string.current_usable_tribe_ticket, 5));
        // Scripted before the click so that the reload after opening already sees 86400 seconds,
        // one day, left.
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":10,\"remainTime\":86400}}");
        Social.click(open.getView().findViewById(R.id.llTribeOpenTerritory));
        assertEquals("productId=t1", Social.await(server, "POST", "/clans/api/v1/clans/77/manor/open-by-tickets").query);

        Social.text(home.getWindow().getDecorView(), home.getString(R.string.tribe_enter_territory));
        // The same view now enters the territory instead of opening it.
        Social.click(home.findViewById(R.id.llTribeOpenTerritory));
        Social.await(server, "GET", "/clans/api/v1/clans/77/manor/enter");
        Intent game = shadowOf(home).getNextStartedActivity();
        // Other activities may be started first, so intents are skipped until the one for
        // StartMcActivity.
        while (game != null && !StartMcActivity.class.getName().equals(game.getComponent().getClassName())) {
            game = shadowOf(home).getNextStartedActivity();
        }
        // The extra tells StartMcActivity which controller type to run.
        assertEquals(ControllerType.TERRITORY, game.getSerializableExtra("controllerType"));
    }
}
