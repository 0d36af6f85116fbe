package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.ControllerType;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.Md5Util;
import com.dramevo.multiplayer.view.UserGameReportDialog;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.ServerStandIn;
import teamnet.AreaLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Game tab of the home screen, with the region's game service (gateway 127.0.0.1) and the
 * bulletin given by the server stand-in: it lists the rooms, keeps their player counts live, asks the
 * service to enter a tapped room, launches the game for it and shows the report after the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class GameFragmentTest {
    /**
     * Two rooms: g1 at 2/6 and g2 at 1/4. Waiting for Castle, the second room, shows that the
     * whole list is bound, and the bulletin subscribe is expected to name g1 then g2.
     */
    public static final String ROOMS = "{\"iTor\":\"c1\",\"gameList\":["
            + "{\"id\":\"g1\",\"name\":\"Sky island\",\"gameVersion\":\"1.2.5\",\"mapSize\":\"1024\",\"curGuest\":2,\"maxGuest\":6},"
            + "{\"id\":\"g2\",\"name\":\"Castle\",\"gameVersion\":\"1.2.5\",\"mapSize\":\"2048\",\"curGuest\":1,\"maxGuest\":4}]}";

    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Port 80, the HTTPS port and the bulletin port; the bulletin port carries the room
        // subscriptions and the count push used in the first test.
        server = ServerStandIn.start(80, ServerStandIn.HTTPS_PORT, ServerStandIn.BULLETIN_PORT);
        // The diamonds box shakes without end: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logged in as 42 in region 3; the box (x86 build) and game 1.2.5 installed; on WiFi. */
    public static void loggedInWithGame() {
        Context app = RuntimeEnvironment.getApplication();
        AccountCenter account = new AccountCenter();
        account.setUserId(42L);
        account.setToken("token-42");
        account.setNickName("Steve");
        AccountCenter.setObject(account, app);
        AreaLocator.getInstance(app).setRegionId(3);
        AreaLocator.getInstance(app).setRegionJson("{\"id\":3,\"name\":\"Local\",\"ip\":\"127.0.0.1\"}");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The box's own native library dir ends in x86; the guide test later sets only the game's
        // dir to arm so that the two differ.
        pm.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.nativeLibraryDir = "/data/app/box/lib/x86";
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        game.versionName = "1.2.5";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nativeLibraryDir = "/data/app/game/lib/x86";
        // The game is installed as com.mojang.minecraftpe 1.2.5, the same gameVersion as both
        // rooms in ROOMS.
        pm.installPackage(game);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    /**
     * Depth-first search that checks a view before its children, and children in index order;
     * returns the first TextView whose text equals text exactly, or null, so callers can poll on
     * it.
     */
    public static TextView textIn(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textIn(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper (clock included, in settled steps) until the text shows under root. */
    public static TextView waitForText(View root, String text) throws InterruptedException {
        // At most 100 settle steps; the AssertionError names the missing text rather than leaving
        // the caller to fail later on a null.
        for (int i = 0; i < 100; i++) {
            Settle.step(100);
            TextView found = textIn(root, text);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    /**
     * First recorded request on path, or null if the app never sent one, in which case the
     * caller's field access throws.
     */
    private ServerStandIn.Request request(String path) {
        for (ServerStandIn.Request r : server.requests()) {
            if (r.path.equals(path)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Counts only game-list requests whose body contains bodyPart, for example "gameType":3 after
     * the PVP filter; requests to other paths add 0.
     */
    private int listRequests(String bodyPart) {
        int n = 0;
        for (ServerStandIn.Request r : server.requests()) {
            n += r.path.equals("/api/v1/game/list") && r.body.contains(bodyPart) ? 1 : 0;
        }
        return n;
    }

    /**
     * Walks up from the matched label to the view directly under the swipe_target list, so the
     * click goes to the whole row rather than the inner TextView.
     */
    private HomeActivity tapRoom(HomeActivity home, String name) throws InterruptedException {
        View row = waitForText(home.getWindow().getDecorView(), name);
        View list = home.findViewById(io.rong.imkit.R.id.swipe_target);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        return home;
    }

    @Test
    public void gameTabListsRoomsKeepsCountsLiveAndAsksToEnterOne() throws Exception {
        loggedInWithGame();
        server.reply("POST", "/api/v1/game/list", 200, ROOMS);
        server.reply("POST", "/api/v1/game/enter", 200, "{\"code\":4}");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForText(home.getWindow().getDecorView(), "Castle");
        ServerStandIn.Request listRequest = request("/api/v1/game/list");
        assertEquals("42", listRequest.header("userId"));
        // The list request must carry user 42 from loggedInWithGame in the userId header and
        // version=3 as its query.
        assertEquals("version=3", listRequest.query);
        // Both ids from the list reply must be subscribed on the bulletin, in list order.
        assertTrue(server.bulletinCommands().toString().contains("[subscribe, g1, g2]"));

        // The bulletin pushes the room's new player count.
        server.push("g1", "{\"curGuest\":5,\"ping\":40,\"suspend\":0}");
        // Searched under the list only: g1's count goes from 2/6 to 5/6 after the push, and
        // maxGuest 6 is kept from the list reply.
        waitForText(home.findViewById(io.rong.imkit.R.id.swipe_target), "5/6");

        // Filter by type: PVP (3) asks for the list again.
        home.findViewById(R.id.llGameMode).performClick();
        // Idling the main looper lets the mode dialog show before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        GridView types = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gvList);
        // Position 3 with id 3 picks the fourth grid item, PVP, which must appear as gameType 3 in
        // the next list request.
        types.performItemClick(types.getChildAt(3), 3, 3);
        for (int i = 0; i < 100 && listRequests("\"gameType\":3") == 0; i++) {
            Settle.step(100);
        }
        // Exactly one such request: choosing the filter asked for the list once, not repeatedly.
        assertEquals(1, listRequests("\"gameType\":3"));
        assertEquals(home.getString(R.string.gameTabPVP), ((TextView) home.findViewById(R.id.tvGameMode)).getText().toString());

        tapRoom(home, "Sky island");
        Dialog result = null;
        // The no_find_room text is checked again on every pass, so a dialog shown earlier without
        // that text does not end the loop.
        for (int i = 0; i < 100 && (result == null || textIn(result.getWindow().getDecorView(),
                home.getString(R.string.no_find_room)) == null); i++) {
            Settle.step(100);
            result = ShadowDialog.getLatestDialog();
        }
        ServerStandIn.Request enter = request("/api/v1/game/enter");
        // The enter body must name the tapped room g1 and the nickname Steve; the body is also the
        // assert message, so a failure shows what was sent.
        assertTrue(enter.body, enter.body.contains("\"gameId\":\"g1\"") && enter.body.contains("\"guestNickName\":\"Steve\""));
        // The service answered 4: the room is gone.
        assertNotNull(textIn(result.getWindow().getDecorView(), home.getString(R.string.no_find_room)));
    }

    @Test
    public void enteringARoomLaunchesTheGameAndReportsAfterIt() throws Exception {
        loggedInWithGame();
        server.reply("POST", "/api/v1/game/list", 200, ROOMS);
        server.reply("POST", "/api/v1/game/enter", 200, "{\"code\":1,\"gameAddr\":\"127.0.0.1:30000\",\"hostName\":\"Alex\","
                + "\"guestName\":\"Steve_g\",\"guestToken\":\"guest-token\",\"gameData\":{\"id\":\"g1\",\"hostId\":7,"
                + "\"name\":\"Sky island\",\"gameVersion\":\"1.2.5\"}}");

        HomeActivity home = tapRoom(Robolectric.buildActivity(HomeActivity.class).setup().get(), "Sky island");
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Settle.step(100);
            started = shadowOf(home).getNextStartedActivityForResult();
        }
        // The start broadcast reached the home screen, which starts the game host for the room.
        assertEquals(115, started.requestCode);
        assertEquals(StartMcActivity.class.getName(), started.intent.getComponent().getClassName());
        // The game host starts in online mode as a guest (isHost false), and the guest token from
        // the enter reply must be in LocalDataCache's start info.
        assertEquals(ControllerType.ONLINE, started.intent.getSerializableExtra("controllerType"));
        assertEquals(Boolean.FALSE, started.intent.getExtras().get("isHost"));
        assertTrue(LocalDataCache.getInstance().getStartMcInfo().contains("guest-token"));

        // Back from a 5 minute game with 12 growth.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("JumpH5", false)
                .putExtra("lastGame_time", 300).putExtra("lastGame_growth", 12));
        // Idling lets the result handling show the report dialog before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report instanceof UserGameReportDialog);
        assertNotNull(textIn(report.getWindow().getDecorView(), home.getString(R.string.ur_growth, 12)));
    }

    /**
     * The box is the x86 build and the game's is ARM: the first start's guide, at its last step, offers
     * the fix for the game, which downloads it, says so and closes its progress.
     */
    @Test
    public void fixingTheGameFromTheGuideDownloadsItAndClosesTheProgress() throws Exception {
        loggedInWithGame();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.mojang.minecraftpe").applicationInfo.nativeLibraryDir
                = "/data/app/game/lib/arm";
        // The zip's MD5 is computed from this same file and placed in the version reply, so
        // md5Value matches the bytes "PK game zip" served for the download below.
        File zip = new File(app.getCacheDir(), "game.zip");
        FileOutputStream out = new FileOutputStream(zip);
        out.write("PK game zip".getBytes("UTF-8"));
        out.close();
        server.reply("POST", "/api/v1/game/list", 200, ROOMS);
        server.reply("GET", "region.example/001/newMcVersion.json", 200, "{\"meta\":{\"code\":0,\"msg\":\"\"},\"response\":["
                + "{\"id\":7,\"version\":\"1.2.5.12\",\"url\":\"https://downloads.example/mc/mcpe1.2.5.12.zip\","
                + "\"fileName\":\"mcpe1.2.5.12\",\"md5Value\":\"" + Md5Util.getFileMd5(zip) + "\"}]}");
        server.reply("GET", "downloads.example/mc/mcpe1.2.5.12.zip", 200, "PK game zip", "application/zip");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The guide is the latest dialog right after setup; its three next buttons are clicked in
        // order before the enter-game row brings up the fix dialog.
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.ivNextOne).performClick();
        guide.findViewById(R.id.ivNextTwo).performClick();
        guide.findViewById(R.id.ivNextThree).performClick();
        guide.findViewById(R.id.rlEnterGame).performClick();
        Dialog fix = ShadowDialog.getLatestDialog();
        assertNotNull(textIn(fix.getWindow().getDecorView(), home.getString(R.string.tips_fixmc)));
        fix.findViewById(R.id.btnSure).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(textIn(progress.getWindow().getDecorView(), home.getString(R.string.fixing)));
        assertTrue(progress.isShowing());

        String done = home.getString(R.string.download_successful);
        // Polls at most 100 settle steps for the download_successful toast.
        for (int i = 0; i < 100 && !ShadowToast.showedToast(done); i++) {
            Settle.step(100);
        }
        assertTrue(ShadowToast.showedToast(done));
        assertFalse(progress.isShowing());
        // Once the toast is shown, the progress dialog must be closed and the zip saved under
        // external storage as LanlaLin/McVersion plus the fileName from the version reply, here
        // mcpe1.2.5.12.zip.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/mcpe1.2.5.12.zip").isFile());
    }
}
