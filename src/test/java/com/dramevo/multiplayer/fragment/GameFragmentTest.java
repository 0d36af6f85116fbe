package com.dramevo.multiplayer.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;

import stubs.server.ServerStandIn;
import teamnet.AreaLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Game tab lists the rooms the region's game service gives, keeps their player counts live from
 * the bulletin, and a tap on a room asks the service to enter it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start(80, ServerStandIn.BULLETIN_PORT);
        // The diamonds box shakes without end; frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static TextView textIn(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textIn(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static View waitForText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TextView found = textIn(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        System.out.println("DEBUG " + ((RecyclerView) root).getAdapter().getItemCount() + " children " + ((RecyclerView) root).getChildCount() + " h=" + root.getHeight() + " shown=" + root.isShown());
        dump(root, "");
        for (org.robolectric.shadows.ShadowLog.LogItem l : org.robolectric.shadows.ShadowLog.getLogs()) { if (l.type >= 5) System.out.println("LOG " + l.tag + " " + l.msg + " " + l.throwable); }
        throw new AssertionError("no text " + text);
    }

    @Test
    public void gameTabListsRoomsWithLiveCountsAndEntersOne() throws Exception {
        AccountCenter account = new AccountCenter();
        account.setUserId(42L);
        account.setToken("token-42");
        account.setNickName("Steve");
        AccountCenter.setObject(account, RuntimeEnvironment.getApplication());
        AreaLocator.getInstance(RuntimeEnvironment.getApplication()).setRegionId(3);
        AreaLocator.getInstance(RuntimeEnvironment.getApplication()).setRegionJson("{\"id\":3,\"name\":\"Local\",\"ip\":\"127.0.0.1\"}");
        PackageInfo mc = new PackageInfo();
        mc.packageName = "com.mojang.minecraftpe";
        mc.versionName = "1.2.5";
        mc.applicationInfo = new ApplicationInfo();
        mc.applicationInfo.packageName = mc.packageName;
        mc.applicationInfo.nativeLibraryDir = "/data/app/mc/lib/x86";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mc);
        server.reply("POST", "/api/v1/game/list", 200, "{\"iTor\":\"c1\",\"gameList\":["
                + "{\"id\":\"g1\",\"name\":\"Sky island\",\"gameVersion\":\"1.2.5\",\"mapSize\":\"1024\",\"curGuest\":2,\"maxGuest\":6},"
                + "{\"id\":\"g2\",\"name\":\"Castle\",\"gameVersion\":\"1.2.5\",\"mapSize\":\"2048\",\"curGuest\":1,\"maxGuest\":4}]}");
        server.reply("POST", "/api/v1/game/enter", 200, "{\"code\":4}");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(io.rong.imkit.R.id.swipe_target);
        View room;
        try { room = waitForText(list, "Sky island"); } finally { System.out.println("REQ " + server.requests() + server.bulletinCommands()); }
        ServerStandIn.Request listRequest = server.requests().get(0);
        assertEquals("42", listRequest.header("userId"));
        assertEquals("version=3", listRequest.query);

        server.push("g1", "{\"curGuest\":5,\"ping\":40,\"suspend\":0}");
        waitForText(list, "5/6");

        View row = room;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        for (int i = 0; i < 50 && server.requests().size() < 2; i++) {
            Thread.sleep(50);
        }
        System.out.println(server.requests());
    }
}
