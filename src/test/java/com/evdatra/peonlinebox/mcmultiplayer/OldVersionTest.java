/*
 * Exercises the app's older screens under Robolectric: shared pocket-edition servers kept in a
 * local store and synced with a legacy REST server, the room hall driven through HallJni
 * callbacks, the game's options file, and the float window over the game. Tests that need the
 * network start a ServerStandIn on a fixed port and register canned replies. They then use waitFor
 * to block until the app's request shows up, before asserting on request bodies, toasts, the local
 * store or started activities. Shared instances reached through AccountCenter.NewInstance,
 * PMServerDbManage.NewInstance and Room.newInstance carry state between the steps of a test.
 */
package com.evdatra.peonlinebox.mcmultiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dramevo.multiplayer.Settle;
import com.evdatra.peonlinebox.mcmultiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.PMOnlineInfo;
import com.evdatra.peonlinebox.mcmultiplayer.data.sqlite.PMServerDbManage;
import com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver.HallJni;
import com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver.Room;
import com.evdatra.peonlinebox.mcmultiplayer.mcfloat.FloatManager;
import com.evdatra.peonlinebox.mcmultiplayer.mcfloat.FloatUtil;
import com.evdatra.peonlinebox.mcmultiplayer.util.MCOption;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ServerStandIn;

/**
 * The old version's screens: shared pocket-edition servers on the legacy REST
 * server, the phone-hosted room hall, and the old float window.
 */
@RunWith(RobolectricTestRunner.class)
public class OldVersionTest {
    /** The legacy server's list of shared servers: the array as an escaped string in "response". */
    private static final String ALL_SERVERS = "{\"response\":\"[" + server(5, "Sky", "u42") + "," + server(6, "Lava", "u7")
            + "]\",\"meta\":{\"code\":200,\"msg\":null}}";
    /**
     * Null in tests that never start a server; legacyServer and searchFromTheHall set it, so
     * stop() can shut it down.
     */
    private ServerStandIn server;

    /**
     * Builds one shared-server object with single quotes, then turns every single quote into
     * backslash-quote so the object can sit inside the escaped string of the response field;
     * single quotes in the arguments are rewritten as well.
     */
    private static String server(int id, String name, String player) {
        return ("{'id':" + id + ",'onlineFlag':1,'onlinePlayer':2,'maxPlayer':20,'serverVersion':'v 0.10.5',"
                + "'serverAuthor':'Steve','serverName':'" + name + "','serverIp':'play.example','serverPort':'19132',"
                + "'serverType':'生存','serverDetail':'A long enough description of it','picUrl':'http://cdn.box.example/p.jpg',"
                + "'detailUrl2':'','detailUrl3':'','sharePlayer':'" + player + "'}").replace("'", "\\\"");
    }

    /**
     * Returns the first window-manager view whose id equals the given value, or null; the float
     * tests look views up by resource ids, and null means the view is off the screen.
     */
    private static View withId(ShadowWindowManagerImpl windows, int id) {
        for (View window : windows.getViews()) {
            if (window.getId() == id) {
                return window;
            }
        }
        return null;
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Polls up to 250 times, matching the method exactly and the path by prefix so a query string
     * after the path still matches; on a hit it calls Settle.quiet once more so the app can handle
     * the reply before the caller asserts, and after 250 misses it fails, listing every recorded
     * request.
     */
    private static void waitFor(ServerStandIn server, String method, String path) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            for (ServerStandIn.Request r : server.requests()) {
                if (r.method.equals(method) && r.path.startsWith(path)) {
                    Settle.quiet();
                    return;
                }
            }
            Settle.quiet();
        }
        throw new AssertionError("no " + method + " " + path + " in " + server.requests());
    }

    /**
     * Port 8099 serves the shared-server list for any getallinfo path; the account id u42 matches
     * the sharePlayer of Sky (id 5) but not of Lava, and its token tok-9 is what the delete test
     * looks for.
     */
    private void legacyServer() throws Exception {
        server = ServerStandIn.start(8099);
        server.reply("GET", "/rest/pmserver/getallinfo*", 200, ALL_SERVERS);
        AccountCenter.NewInstance().SetAccountInfo("u42", "Steve", "tok-9", null, null);
    }

    /**
     * Besides the package, a launcher activity with a MAIN/LAUNCHER filter is registered, so a
     * launch intent for the game package can resolve to MainActivity.
     */
    private static void installGame() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        game.versionName = "0.10.5";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        ComponentName main = new ComponentName(game.packageName, "com.mojang.minecraftpe.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** My shared servers come from the server on a pull; editing one posts the change and keeps it. */
    @Test
    public void listsMySharesAndEditsOne() throws Exception {
        legacyServer();
        server.reply("POST", "/rest/pmserver/updateinfo", 200, "{\"response\":\"ok\"}");
        MyShareActivity shares = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        PullToRefreshListView pull = shares.findViewById(R.id.lv_my_share);
        // A pull-down gesture: down at y 10, a move to y 400, and up there, which makes the list
        // refresh from the server.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 400, 0));
        waitFor(server, "GET", "/rest/pmserver/getallinfo");
        ListView list = pull.getRefreshableView();
        // Only Sky's sharePlayer u42 matches the account, so 1 of the 2 listed servers is mine.
        assertEquals(1, list.getAdapter().getCount());

        // Edit mode is switched on first; the first row's edit area then starts the edit form.
        shares.getSupportActionBar().getCustomView().findViewById(R.id.btn_editor).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.linear_compile_info).performClick();
        Intent edit = shadowOf(shares).getNextStartedActivity();
        // The form is built from the intent the list started, so it opens with Sky's fields.
        PMShareActivity form = Robolectric.buildActivity(PMShareActivity.class, edit).setup().get();
        assertEquals("Sky", ((EditText) form.findViewById(R.id.ed_pm_server_name)).getText().toString());
        ((EditText) form.findViewById(R.id.ed_pm_server_name)).setText("Sky two");
        form.getSupportActionBar().getCustomView().findViewById(R.id.btn_sure).performClick();
        waitFor(server, "POST", "/rest/pmserver/updateinfo");
        String body = "";
        // Keeps the body of the last updateinfo request.
        for (ServerStandIn.Request r : server.requests()) {
            if (r.path.equals("/rest/pmserver/updateinfo")) {
                body = r.body;
            }
        }
        // The request is URL-encoded, so the space in Sky two arrives as a plus sign; the share
        // keeps its id 5 and its owner u42.
        assertTrue(body, body.contains("id=5") && body.contains("serverName=Sky+two") && body.contains("sharePlayer=u42"));
        assertEquals(form.getString(R.string.other_server_update_success), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        List<PMOnlineInfo> mine = new ArrayList<PMOnlineInfo>();
        // The new name must also be stored locally, not only posted.
        PMServerDbManage.NewInstance().getMyShareServer(form, mine);
        assertEquals("Sky two", mine.get(0).getServerName());
    }

    /**
     * A share edited with a new picture whose upload fails is not sent with that picture's address; once a later tap
     * has uploaded the picture, the share goes with it.
     */
    @Test
    public void anEditWaitsForItsPictureUpload() throws Exception {
        legacyServer();
        server.reply("GET", "/rest/timeline/getuploadserverpictoken", 200, "{\"response\":\"qt\"}");
        server.reply("POST", "/rest/pmserver/updateinfo", 200, "{\"response\":\"ok\"}");
        // Loads the shared servers into the local store without a pull; the list opened after the
        // wait reads them from there.
        PMServerDbManage.NewInstance().getWebPmServerInfo(RuntimeEnvironment.getApplication());
        waitFor(server, "GET", "/rest/pmserver/getallinfo");
        MyShareActivity shares = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        shares.getSupportActionBar().getCustomView().findViewById(R.id.btn_editor).performClick();
        ListView list = ((PullToRefreshListView) shares.findViewById(R.id.lv_my_share)).getRefreshableView();
        list.getAdapter().getView(0, null, list).findViewById(R.id.linear_compile_info).performClick();
        PMShareActivity form = Robolectric.buildActivity(PMShareActivity.class, shadowOf(shares).getNextStartedActivity()).setup().get();

        // A new first picture: picked in the gallery, then cropped.
        form.findViewById(R.id.iv_pic).performClick();
        // The gallery pick is answered with a content URI; the crop request that follows is
        // answered with an empty intent.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The crop output is written as a 16 by 9 JPEG at quality 90 before the crop result is
        // delivered, so the file exists when the form handles that result.
        File cropped = new File(Environment.getExternalStorageDirectory(), "Android/data/com.evdatra.peonlinebox.mcmultiplayer/cache/temp.jpg");
        cropped.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cropped);
        Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());

        // The upload fails: the storage folder can't be made.
        File blocker = File.createTempFile("qiniu", ".file");
        System.setProperty("qiniu.upload.dir", new File(blocker, "uploads").getPath());
        try {
            form.getSupportActionBar().getCustomView().findViewById(R.id.btn_sure).performClick();
            // The token request still goes out and the failure comes after it; the extra quiet
            // lets the failure toast appear.
            waitFor(server, "GET", "/rest/timeline/getuploadserverpictoken");
            Settle.quiet();
            assertEquals(form.getString(R.string.net_icon_update_fails), ShadowToast.getTextOfLatestToast());
            // No update request at all may reach the server while the picture is missing.
            for (ServerStandIn.Request r : server.requests()) {
                assertFalse("sent before its picture was uploaded: " + r.body, r.path.equals("/rest/pmserver/updateinfo"));
            }
        } finally {
            // The property is cleared and the blocker removed whatever the outcome, so the next
            // tap and later tests upload to the default folder.
            System.clearProperty("qiniu.upload.dir");
            blocker.delete();
        }

        // The same form is tapped again; this time the upload can write its file, so the update
        // goes out.
        form.getSupportActionBar().getCustomView().findViewById(R.id.btn_sure).performClick();
        waitFor(server, "POST", "/rest/pmserver/updateinfo");
        String body = "";
        for (ServerStandIn.Request r : server.requests()) {
            if (r.path.equals("/rest/pmserver/updateinfo")) {
                body = r.body;
            }
        }
        // Cuts the picture key out of the encoded picUrl: everything after the encoded host and
        // slash up to the next &, so a value ending in %2Fu42abc.jpg followed by & gives
        // u42abc.jpg.
        String key = body.replaceAll(".*picUrl=http%3A%2F%2Fcdn\\.box\\.example%2F([^&]+).*", "$1");
        // The key must start with the account id u42 and end in .jpg.
        assertTrue(body, key.startsWith("u42") && key.endsWith(".jpg"));
        // The uploaded file is stored under UploadManager.uploadDir() by that key, now that the
        // property no longer points at the blocker.
        assertTrue(key, new File(com.qiniu.android.storage.UploadManager.uploadDir(), key).isFile());
        assertTrue(form.isFinishing());
    }

    /** A delete that the server refuses for the token keeps the share in the local store. */
    @Test
    public void deleteRefusedForTheTokenKeepsTheShare() throws Exception {
        legacyServer();
        // The server answers token nonentity instead of ok, so the share must stay in the local
        // store.
        server.reply("POST", "/rest/pmserver/deleteinfo", 200, "{\"response\":\"token nonentity\"}");
        MyShareActivity shares = deleteTheFirstShare();
        List<PMOnlineInfo> mine = new ArrayList<PMOnlineInfo>();
        PMServerDbManage.NewInstance().getMyShareServer(shares, mine);
        assertEquals(1, mine.size());
    }

    /** Deleting a share sends the account's token with it; once the server has deleted it, the share leaves the local store. */
    @Test
    public void deleteSendsTheAccountsToken() throws Exception {
        legacyServer();
        server.reply("POST", "/rest/pmserver/deleteinfo", 200, "{\"response\":\"ok\"}");
        MyShareActivity shares = deleteTheFirstShare();
        String body = "";
        for (ServerStandIn.Request r : server.requests()) {
            if (r.path.equals("/rest/pmserver/deleteinfo")) {
                body = r.body;
            }
        }
        // The delete names the share's id 5 and the token tok-9 set in legacyServer.
        assertTrue(body, body.contains("id=5") && body.contains("token=tok-9"));
        List<PMOnlineInfo> mine = new ArrayList<PMOnlineInfo>();
        PMServerDbManage.NewInstance().getMyShareServer(shares, mine);
        // With ok from the server, Sky, the only share of u42, is gone from the store.
        assertEquals(0, mine.size());
    }

    /** My shares, in edit mode: the first share's delete is tapped and confirmed, and the server has the request. */
    private MyShareActivity deleteTheFirstShare() throws Exception {
        PMServerDbManage.NewInstance().getWebPmServerInfo(RuntimeEnvironment.getApplication());
        waitFor(server, "GET", "/rest/pmserver/getallinfo");
        MyShareActivity shares = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        shares.getSupportActionBar().getCustomView().findViewById(R.id.btn_editor).performClick();
        ListView list = ((PullToRefreshListView) shares.findViewById(R.id.lv_my_share)).getRefreshableView();
        // Row 0 is Sky, the account's only share; its delete icon opens a confirm dialog whose
        // sure button sends the request.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delete_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitFor(server, "POST", "/rest/pmserver/deleteinfo");
        return shares;
    }

    /** A shared server whose name holds a quote comes in with the list. */
    @Test
    public void fetchesASharedServerWithAQuoteInItsName() throws Exception {
        legacyServer();
        // The name Sky "2": escaped in the array, and once more in the "response" string.
        server.reply("GET", "/rest/pmserver/getallinfo*", 200, "{\"response\":\"[" + server(5, "Sky \\\\\\\"2\\\\\\\"", "u42")
                + "]\",\"meta\":{\"code\":200,\"msg\":null}}");
        Context app = RuntimeEnvironment.getApplication();
        PMServerDbManage.NewInstance().getWebPmServerInfo(app);
        waitFor(server, "GET", "/rest/pmserver/getallinfo");
        List<PMOnlineInfo> mine = new ArrayList<PMOnlineInfo>();
        PMServerDbManage.NewInstance().getMyShareServer(app, mine);
        assertEquals(1, mine.size());
        // The literal holds three backslashes before each quote; parsing the response string turns
        // them into backslash-quote, and parsing the array turns that into a bare quote, giving
        // Sky "2".
        assertEquals("Sky \"2\"", mine.get(0).getServerName());
    }

    /** A search finds a shared server; joining it adds it to the game's servers and starts the game. */
    @Test
    public void searchesASharedServerAndJoinsIt() throws Exception {
        legacyServer();
        installGame();
        Activity home = Robolectric.buildActivity(MobileActivity.class).setup().get();
        PMServerDbManage.NewInstance().getWebPmServerInfo(home);
        waitFor(server, "GET", "/rest/pmserver/getallinfo");

        // What the search dialog sends for the id "6", any version and type.
        Bundle search = new Bundle();
        // Id 6 is Lava, shared by u7 rather than by the account, so the search reaches beyond my
        // shares.
        search.putString("roomId", "6");
        search.putStringArrayList("gameTypeList", new ArrayList<String>());
        PMSearchResultsActivity results = Robolectric.buildActivity(PMSearchResultsActivity.class,
                new Intent(home, PMSearchResultsActivity.class).putExtras(search)).setup().get();
        ListView found = results.findViewById(R.id.lv_search);
        assertEquals(1, found.getAdapter().getCount());
        // Clicking the single row starts the details screen, which is built next from the intent
        // the results screen started.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        PMServerDetailsActivity details = Robolectric.buildActivity(PMServerDetailsActivity.class,
                shadowOf(results).getNextStartedActivity()).setup().get();
        details.findViewById(R.id.btn_join_pm).performClick();

        // Joining writes the server into the game's external_servers.txt as name, address and port
        // joined by colons.
        String servers = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                "games/com.mojang/minecraftpe/external_servers.txt").toPath()), "UTF-8");
        assertTrue(servers, servers.contains("Lava:play.example:19132"));
        // The game itself is started, read from the application's queue, and it resolves through
        // the launcher filter added by installGame.
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(launched);
        assertEquals("com.mojang.minecraftpe", launched.getComponent().getPackageName());
    }

    /** A search for the id of a host in another hall room enters that room and lists the host. */
    @Test
    public void searchByIdEntersTheHostsRoom() throws Exception {
        installGame();
        // searchFromTheHall has entered room 1; the searched id belongs to a host of another room,
        // and the callbacks below answer the app's request to enter it.
        SearchResultsActivity results = searchFromTheHall(0x0200002AL);
        // Code 1 reports the room as entered, whereas the timeout test answers 0 for a room that
        // can't be entered.
        HallJni.EnterRoomCallBack(1, "");
        HallJni.AddHostCallBack("Castle", "Alex", "map", "v 0.10.5", 0x0200002AL, (short) 1, (short) 0, (short) 1,
                (short) 8, 0, 0, 0x0A000001L, (short) 19132, 0);
        // Ends the host list; idling the main looper runs what the callbacks posted, so the
        // results list gets filled.
        HallJni.SendHostListOver();
        shadowOf(Looper.getMainLooper()).idle();
        // The count is read first and the room is left before asserting, so the shared Room is
        // left even when the assertion fails.
        int found = ((ListView) results.findViewById(R.id.lv_search)).getAdapter().getCount();
        Room.newInstance().LeaveRoom();
        assertEquals(1, found);
    }

    /** Setting the player's name in the game's options keeps the lines after one with an empty value. */
    @Test
    public void keepsTheGameOptionsAfterAnEmptyValue() throws Exception {
        File options = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/options.txt");
        options.getParentFile().mkdirs();
        // Three lines, the middle one with nothing after its colon; setName must rewrite only
        // mp_username and leave the rest unchanged, trailing newline included.
        Files.write(options.toPath(), "mp_username:Alex\nmp_server:\ngfx_fancygraphics:1\n".getBytes("UTF-8"));
        MCOption.getInstance().setName("Steve");
        assertEquals("mp_username:Steve\nmp_server:\ngfx_fancygraphics:1\n",
                new String(Files.readAllBytes(options.toPath()), "UTF-8"));
    }

    /** The hall reports its hosts; a search lists them and joining one enters its game. */
    @Test
    public void findsAHallHostAndJoinsIt() throws Exception {
        installGame();
        AccountCenter.NewInstance().SetAccountInfo("u42", "Steve", "tok-9", null, null);
        // The hall activity is created before the callbacks report hosts; this test needs neither
        // a server nor a room entry.
        Robolectric.buildActivity(MobileActivity.class).setup();
        // The hall's answer: two hosts of the room.
        HallJni.AddHostCallBack("Castle", "Alex", "map", "v 0.10.5", 0x0100002AL, (short) 1, (short) 0, (short) 1,
                (short) 8, 0, 0, 0x0A000001L, (short) 19132, 0);
        HallJni.AddHostCallBack("Farm", "Bob", "map", "v 0.10.5", 0x0100002BL, (short) 2, (short) 0, (short) 1,
                (short) 8, 0, 0, 0x0A000002L, (short) 19133, 0);
        // Idling delivers what the two host callbacks posted before the search opens.
        shadowOf(Looper.getMainLooper()).idle();

        Bundle search = new Bundle();
        // No roomId is given, so the search lists every host: both Castle and Farm.
        search.putStringArrayList("gameTypeList", new ArrayList<String>());
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity.class).putExtras(search)).setup().get();
        ListView hosts = results.findViewById(R.id.lv_search);
        assertEquals(2, hosts.getAdapter().getCount());
        // Tapping Castle asks to join it; the callback below is the hall's answer.
        hosts.performItemClick(hosts.getAdapter().getView(0, null, hosts), 0, hosts.getAdapter().getItemId(0));
        // The hall lets the player in: the game joins the host's game server.
        HallJni.JoinHostCallBack(0x0A0000FEL, 0x0A0000FFL);
        shadowOf(Looper.getMainLooper()).idle();
        // After the join callback, the shared Room must report being in a host.
        assertTrue(Room.newInstance().IsInHost());
    }

    /** The create-room dialog closed with Back opens again on the create button. */
    @Test
    public void createRoomDialogOpensAgainAfterBack() {
        installGame();
        MobileActivity hall = Robolectric.buildActivity(MobileActivity.class).setup().get();
        View create = hall.findViewById(R.id.btn_create_server);
        create.performClick();
        // The latest dialog is the create-room dialog; Back closes it, and idling lets the
        // dismissal run before the second tap.
        Dialog first = ShadowDialog.getLatestDialog();
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        create.performClick();
        // The second tap must build a new dialog and show it, not reuse the closed one.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Searching a host of another hall room that can't be entered ends with the timeout message. */
    @Test
    public void aSearchedRoomThatCannotBeEnteredTimesOut() throws Exception {
        AccountCenter.NewInstance().SetAccountInfo("u42", "Steve", "tok-9", null, null);
        searchFromTheHall(0x0300002AL);   // a host of room 3
        HallJni.EnterRoomCallBack(0, "");   // room 3 does not
        // Settle.step(10000) lets the wait for the room run out; the latest dialog must then carry
        // the exact timeout text, including the space before the line break.
        Settle.step(10000);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals("连接服务器超时 \n请退出应用重试", message.getText().toString());
    }

    /** The hall lists rooms 1 to 3 and lets the player into the first; then the host id is searched. */
    private SearchResultsActivity searchFromTheHall(long hostId) throws Exception {
        // The room list is served on port 80; MobileActivity fetches it on setup, and the wait
        // blocks until it has done so.
        server = ServerStandIn.start(80);
        server.reply("GET", "/json/moblileRoom.json*", 200, "{\"roomInfo\":[" + room(1) + "," + room(2) + "," + room(3) + "]}");
        Robolectric.buildActivity(MobileActivity.class).setup();
        waitFor(server, "GET", "/json/moblileRoom.json");
        // Code 1 puts the player in the first listed room before the search starts; the search's
        // roomId is the host id as a decimal string.
        HallJni.EnterRoomCallBack(1, "");
        Settle.quiet();
        Bundle search = new Bundle();
        search.putString("roomId", String.valueOf(hostId));
        search.putStringArrayList("gameTypeList", new ArrayList<String>());
        return Robolectric.buildActivity(SearchResultsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity.class).putExtras(search)).setup().get();
    }

    /**
     * Room id n gets the name Hall n and an address whose last part is n, all on port 11105.
     */
    private static String room(int id) {
        return "{\"roomName\":\"Hall " + id + "\",\"roomDetail\":\"\",\"roomIp\":\"10.0.0." + id
                + "\",\"roomPort\":\"11105\",\"id\":" + id + "}";
    }

    /** The old float window over the game: the logo opens the main view, whose tabs switch pages. */
    @Test
    public void oldFloatLogoOpensTheTabbedMainView() {
        // Nothing in the present code starts it: this stands for the old game host, which did.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The float code takes its context from the activity, and the manager is registered with
        // FloatUtil before the logo is clicked.
        FloatUtil.initContext(game);
        FloatManager manager = new FloatManager(game);
        FloatUtil.setFloatManager(manager);
        // Views added by the float manager show up in the application's window-manager shadow,
        // where withId looks them up.
        ShadowWindowManagerImpl windows = Shadow.extract(game.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        View logo = withId(windows, R.drawable.tab_home_normal);
        // Only the logo is on screen at first.
        assertNull(withId(windows, R.layout.float_window_mian_view));
        // A click on the logo swaps it for the main view.
        logo.performClick();
        assertTrue(manager.isMainShow());
        assertNull(withId(windows, R.drawable.tab_home_normal));
        View main = withId(windows, R.layout.float_window_mian_view);
        ((RadioButton) main.findViewById(R.id.radio_tab_config)).setChecked(true);
        assertEquals(View.VISIBLE, main.findViewById(R.id.config_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.player_list_layout).getVisibility());
        // Hiding the main view brings the logo back and removes the main view.
        manager.hideMain();
        assertNotNull(withId(windows, R.drawable.tab_home_normal));
        assertNull(withId(windows, R.layout.float_window_mian_view));
    }

    /** Dragging the old float logo away and letting go leaves the main view closed. */
    @Test
    public void draggingTheOldFloatLogoDoesNotOpenTheMainView() {
        // The manager here is not registered with FloatUtil; only the drag is tested.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FloatUtil.initContext(game);
        FloatManager manager = new FloatManager(game);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(game.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        View logo = withId(windows, R.drawable.tab_home_normal);
        long t = SystemClock.uptimeMillis();
        // Down at (10, 10) on the logo; the move and the up that follow are obtained at (200,
        // 200).
        logo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The logo's window follows the finger, so the finger stays on the logo as it moves.
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t + 10, action, 200, 200, 0);
            // Shifting by -190 puts each event's point back at (10, 10) relative to the logo.
            e.offsetLocation(-190, -190);
            logo.dispatchTouchEvent(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A drag that ends in an up must not count as a click that opens the main view.
        assertFalse(manager.isMainShow());
    }
}
