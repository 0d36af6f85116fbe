/*
 * Drives the cloud-server screens end to end against a local server that answers fixed JSON per
 * method and path. Each test registers its replies first, signs in through Jobs.login, then opens
 * a SpringboardActivity (type 26 lists the user's clouds, type 27 creates one) and works its
 * views. Jobs.await blocks until the named request has arrived and returns it, so assertions can
 * check the body, query and headers the app sent. Status changes come over the bulletin
 * connection: the test waits for the app's subscribe command, then pushes a status message and
 * polls until the row reacts.
 */
package com.dramevo.multiplayer.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.router.ControllerType;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.Arrays;

import stubs.server.ServerStandIn;
import teamnet.AreaLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "my cloud servers" (springboard 26) lists the user's clouds and follows their live status
 * from the bulletin; "create" (springboard 27) sends the filled-in cloud; delete asks the cloud
 * service to remove one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCloudTest {
    /**
     * Started inside each test, because each test needs a different set of ports; tearDown relies
     * on every test assigning it.
     */
    private ServerStandIn server;

    @After
    public void tearDown() {
        // Stopping frees the ports so the next test can start its own server on the same numbers.
        server.stop();
    }

    /** Opens the cloud screen of the given springboard type, as its entry does. */
    private static SpringboardActivity springboard(int type, String nickName) {
        // The extras are read by SpringboardActivity: springboardType picks the screen and
        // nickName is passed along with it; setup() runs the activity through create, start and
        // resume, so its first requests go out before this returns.
        return Robolectric.buildActivity(SpringboardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SpringboardActivity.class).putExtra("springboardType", type).putExtra("nickName", nickName)).setup().get();
    }

    /**
     * Taps the more button, which creates the popup, and only then reads the private moreMenu
     * field by reflection; reading it before the click would find no popup to click in.
     */
    private static void more(SpringboardActivity activity, int position) throws Exception {
        activity.findViewById(R.id.ibMore).performClick();
        Field field = SpringboardActivity.class.getDeclaredField("moreMenu");
        field.setAccessible(true);
        ((ListView) ((PopupWindow) field.get(activity)).getContentView().findViewById(R.id.lv)).performItemClick(null, position, position);
    }

    /**
     * Taps a form row, which opens a choice dialog, always takes that dialog's first entry, and
     * settles so the choice reaches the form before the next step.
     */
    private static void pick(View row) throws Exception {
        row.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).performItemClick(null, 0, 0);
        Jobs.settle();
    }

    @Test
    public void listFollowCreateAndDelete() throws Exception {
        // Port 80 serves the REST replies, 8911 the JSON config file, and the bulletin port
        // carries the live status stream.
        server = ServerStandIn.start(80, 8911, ServerStandIn.BULLETIN_PORT);
        // The cloud starts at status 1, which the first row shows with its enter button disabled.
        server.reply("GET", "/api/v1/pm/games/mine/4242", 200, "[{\"id\":\"c1\",\"gameName\":\"Sky realm\",\"gameType\":1,"
                + "\"status\":1,\"userId\":4242,\"nickName\":\"Steve\"}]");
        server.reply("GET", "/json/createCloudConfig.json", 200, "{\"playerNum\":[{\"num\":10}],\"durationDay\":[{\"num\":7}],"
                + "\"survivalCover\":[\"http://images.example/cover1.png\"],\"createCover\":[],\"pvpCover\":[],\"miniGameCover\":[]}");
        server.reply("GET", "/api/v1/pm/maps", 200, "[{\"id\":11,\"mapName\":\"Island\"}]");
        server.reply("POST", "/api/v1/pm/games", 200, "{}");
        // The same /cli path serves delete later in this test; code 1 is the reply the app takes
        // as success.
        server.reply("POST", "/api/v1/pm/games/c1/cli", 200, "{\"code\":1}");
        // Must come before the screen opens, because the list request carries the signed-in id
        // 4242 in its path.
        Jobs.login();

        SpringboardActivity mine = springboard(26, "My cloud");
        Jobs.await(server, "GET", "/api/v1/pm/games/mine/4242");
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.swipe_target);
        assertEquals("Sky realm", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals(false, list.getChildAt(0).findViewById(R.id.btnEnter).isEnabled());
        // Up to 50 settle rounds until the bulletin has seen a subscribe for c1, so the push below
        // is sent only after the app listens for that cloud.
        for (int i = 0; i < 50 && !server.bulletinCommands().contains(Arrays.asList("subscribe", "c1")); i++) {
            Jobs.settle();
        }
        assertTrue(server.bulletinCommands().toString(), server.bulletinCommands().contains(Arrays.asList("subscribe", "c1")));
        // sta 2 replaces the listed status 1; the loop below waits for the row to rebind with the
        // enter button enabled.
        server.push("c1", "{\"gid\":\"c1\",\"sta\":2,\"cur\":3}");
        for (int i = 0; i < 50 && !list.getChildAt(0).findViewById(R.id.btnEnter).isEnabled(); i++) {
            Jobs.settle();
        }
        assertTrue("running cloud can be entered", list.getChildAt(0).findViewById(R.id.btnEnter).isEnabled());

        // Entry 0 of the more menu opens a second springboard screen for creating a cloud.
        more(mine, 0);
        SpringboardActivity create = Jobs.openNext(mine, SpringboardActivity.class);
        Jobs.await(server, "GET", "/api/v1/pm/maps");
        ((EditText) create.findViewById(R.id.etCloudName)).setText("Castle cloud");
        ((EditText) create.findViewById(R.id.etCloudCode)).setText("INV42");
        ((EditText) create.findViewById(R.id.etIntroduce)).setText("Build with friends");
        // Both pickers take their first entry: the type gives gameType 1 and the map gives mapId
        // 11, the only map in the reply.
        pick(create.findViewById(R.id.llCloudType));
        pick(create.findViewById(R.id.llCloudMap));
        GridView covers = (GridView) create.findViewById(R.id.gvList);
        // Tapping the first cover picks the only survivalCover URL, which the request below must
        // carry as icon.
        covers.getAdapter().getView(0, null, covers).findViewById(R.id.ivBg).performClick();
        create.findViewById(R.id.btnSure).performClick();
        JsonObject sent = new JsonParser().parse(Jobs.await(server, "POST", "/api/v1/pm/games").body).getAsJsonObject();
        assertEquals("Castle cloud", sent.get("gameName").getAsString());
        assertEquals(11, sent.get("mapId").getAsInt());
        assertEquals(1, sent.get("gameType").getAsInt());
        assertEquals("INV42", sent.get("inviteCode").getAsString());
        assertEquals("http://images.example/cover1.png", sent.get("icon").getAsString());
        // The create screen closes itself once the POST has gone out.
        assertTrue(create.isFinishing());

        // Entry 1 switches the list into delete mode, so the row's enter button now asks to delete
        // instead of entering.
        more(mine, 1);
        Jobs.settle();
        list.getChildAt(0).findViewById(R.id.btnEnter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        // Delete is a command to the cloud service: cmd 4 with the owner's user id as a form body.
        assertEquals("cmd=4&userId=4242", Jobs.await(server, "POST", "/api/v1/pm/games/c1/cli").body);
    }

    /** Deleting a cloud the service confirms takes its row off the list. */
    @Test
    public void deletedCloudLeavesTheList() throws Exception {
        server = ServerStandIn.start(80, 8911, ServerStandIn.BULLETIN_PORT);
        // Same single cloud as above, so the list starts with exactly one row.
        server.reply("GET", "/api/v1/pm/games/mine/4242", 200, "[{\"id\":\"c1\",\"gameName\":\"Sky realm\",\"gameType\":1,"
                + "\"status\":1,\"userId\":4242,\"nickName\":\"Steve\"}]");
        server.reply("POST", "/api/v1/pm/games/c1/cli", 200, "{\"code\":1}");
        Jobs.login();

        SpringboardActivity mine = springboard(26, "My cloud");
        Jobs.await(server, "GET", "/api/v1/pm/games/mine/4242");
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.swipe_target);
        assertEquals(1, list.getAdapter().getItemCount());
        // Delete mode again; the row's button opens a confirm dialog rather than entering.
        more(mine, 1);
        Jobs.settle();
        list.getChildAt(0).findViewById(R.id.btnEnter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        Jobs.await(server, "POST", "/api/v1/pm/games/c1/cli");
        // The row is gone only after the service answered code 1, which is why the check follows
        // the await.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * From the Me tab on LTE: entering a running private cloud asks to go on without WiFi (naming
     * 4G) and for the password, then asks the cloud service and the hall to enter and starts the game.
     */
    @Test
    public void enterRunningPrivateCloudOnLte() throws Exception {
        server = ServerStandIn.start(80, 8911, 9000, ServerStandIn.BULLETIN_PORT);
        server.reply("GET", "/api/v1/pm/games/mine/4242", 200, "[{\"id\":\"c1\",\"gameName\":\"Sky realm\",\"gameType\":1,"
                + "\"status\":2,\"pri\":1,\"versions\":[\"1.2.5\"],\"userId\":4242,\"nickName\":\"Steve\"}]");
        server.reply("GET", "/api/v1/pm/games/c1/enter", 200, "{\"hall\":\"127.0.0.1:9000\",\"token\":\"hall-token\"}");
        server.reply("POST", "/api/v1/game/enter-cloud", 200, "{\"code\":1,\"gameToken\":\"cloud-token\",\"gameAddress\":\"127.0.0.1:30002\"}");
        Jobs.login();
        Context app = RuntimeEnvironment.getApplication();
        // The region id is set before the home screen opens.
        AreaLocator.getInstance(app).setRegionId(3);
        // The installed game's version 1.2.5 matches the cloud's versions list, so the app goes on
        // to enter instead of stopping at a version mismatch.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        game.versionName = "1.2.5";
        shadowOf(app.getPackageManager()).installPackage(game);
        // A connected mobile LTE network is what brings up the not-WiFi dialog, whose text the
        // test expects to name 4G.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // performClick on the Me tab, then settle, so the tab's views are built before
        // rlCloudServer is looked up.
        home.findViewById(R.id.rbMe).performClick();
        Jobs.settle();
        home.findViewById(R.id.rlCloudServer).performClick();
        SpringboardActivity mine = Jobs.openNext(home, SpringboardActivity.class);
        Jobs.await(server, "GET", "/api/v1/pm/games/mine/4242");
        ((RecyclerView) mine.findViewById(R.id.swipe_target)).getChildAt(0).findViewById(R.id.btnEnter).performClick();
        Dialog notWifi = ShadowDialog.getLatestDialog();
        // The message is the notWifi string formatted with "4G", built the same way here so the
        // check does not depend on the string's wording.
        assertEquals(String.format(mine.getString(R.string.notWifi), "4G"), ((TextView) notWifi.findViewById(R.id.tvMsg)).getText().toString());
        notWifi.findViewById(R.id.btnSure).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.etMsg)).setText("secret");
        password.findViewById(R.id.btnSure).performClick();
        // The typed password travels first in the query of the enter request.
        assertTrue(Jobs.await(server, "GET", "/api/v1/pm/games/c1/enter").query.startsWith("password=secret&"));
        // The token from the enter reply, hall-token, is sent as the Access-Token header to the
        // hall.
        assertEquals("hall-token", Jobs.await(server, "POST", "/api/v1/game/enter-cloud").header("Access-Token"));
        ShadowActivity.IntentForResult started = null;
        // The game screen is started after the hall answers, so up to 50 settle rounds are spent
        // polling for it.
        for (int i = 0; i < 50 && started == null; i++) {
            Jobs.settle();
            started = shadowOf(home).getNextStartedActivityForResult();
        }
        assertEquals(StartMcActivity.class.getName(), started.intent.getComponent().getClassName());
        // The started screen is told it runs in CLOUD mode.
        assertEquals(ControllerType.CLOUD, started.intent.getSerializableExtra("controllerType"));
    }

    /** A create config without player counts still opens the create screen with its covers. */
    @Test
    public void createOpensWhenTheConfigLacksPlayerCounts() throws Exception {
        // No bulletin port: the create screen alone needs only the REST replies and the config
        // file.
        server = ServerStandIn.start(80, 8911);
        // The config has no playerNum key, which the create screen must tolerate.
        server.reply("GET", "/json/createCloudConfig.json", 200, "{\"durationDay\":[{\"num\":7}],"
                + "\"survivalCover\":[\"http://images.example/cover1.png\"],\"createCover\":[],\"pvpCover\":[],\"miniGameCover\":[]}");
        server.reply("GET", "/api/v1/pm/maps", 200, "[{\"id\":11,\"mapName\":\"Island\"}]");
        Jobs.login();

        SpringboardActivity create = springboard(27, "Create cloud");
        Jobs.await(server, "GET", "/json/createCloudConfig.json");
        Jobs.await(server, "GET", "/api/v1/pm/maps");
        // The grid holds the one survivalCover URL, showing the screen finished loading despite
        // the missing key.
        assertEquals(1, ((GridView) create.findViewById(R.id.gvList)).getAdapter().getCount());
    }
}
