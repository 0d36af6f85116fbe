/*
 * Helpers shared by the in-game tests. login stores a signed-in account for user 42. enter saves
 * the start info and lets StartMc start StartMcActivity from a home activity, then builds that
 * activity from the intent it was given. It then replays the players in inRoom through
 * Client.OnUserIn and builds the game activity from the intent that StartMcActivity started. Both
 * controllers are kept in running in that order, which quit and leave rely on. The view lookups
 * search every window the window-manager shadow holds, which is how float windows are reached, and
 * idle, settle and await move the main looper and background work forward.
 */
package com.dramevo.minecraft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.router.ControllerType;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.router.User;
import com.dramevo.multiplayer.util.LocalDataCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ServerStandIn;

/**
 * What the in-game tests share: a signed-in player, entering a game the way the app does (the
 * start broadcast's intent to StartMcActivity, which launches the game host once the router is
 * up), the float windows over the game, and waiting on the server stand-in.
 */
final class InGame {
    /**
     * The user id used in every server path of the form /user/42, and the hostId of a room the
     * player hosts.
     */
    static final long ME = 42L;

    /** The activities of the running game: [0] StartMcActivity, [1] the game. */
    final List<ActivityController<? extends Activity>> running = new ArrayList<ActivityController<? extends Activity>>();

    /**
     * Makes an account for ME with the given VIP level the current one, and also sets
     * IsFirstOpenPlayerList to false in the info store. It returns the account so that a test can
     * add a partner or diamonds to it.
     */
    static AccountCenter login(int vip) {
        AccountCenter account = new AccountCenter();
        account.setUserId(ME);
        account.setToken("token-42");
        account.setNickName("Steve");
        account.setVip(vip);
        AccountCenter.setObject(account, RuntimeEnvironment.getApplication());
        LocalDataCache.saveBooleanToInfo(RuntimeEnvironment.getApplication(), "IsFirstOpenPlayerList", false);
        return account;
    }

    /** The players the router reports in the room before the game comes up. */
    final List<User> inRoom = new ArrayList<User>();

    /** Enters a game of TYPE with START_INFO (the start result StartMc saved); returns the game activity. */
    Activity enter(ControllerType type, boolean host, String startInfo) {
        // With no home given, a plain Activity that is set up on the spot starts the game.
        return enter(Robolectric.buildActivity(Activity.class).setup().get(), type, host, startInfo);
    }

    /** The same, started from HOME, which gets the game's result. */
    Activity enter(Activity home, ControllerType type, boolean host, String startInfo) {
        // The start info is saved before the broadcast intent is handled, just as StartMc would
        // have saved it.
        LocalDataCache.getInstance().saveStartMcInfo(startInfo);
        // The intent has the start broadcast's action with the isHost and controllerType extras.
        // StartMc starts the next activity from home for a result, and the shadow records that
        // start.
        StartMc.startMcForOnline(new Intent("com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC")
                .putExtra("isHost", host).putExtra("controllerType", type), home);
        // StartMcActivity is built with exactly the intent that home started, so it reads the same
        // extras.
        ActivityController<StartMcActivity> startMc = Robolectric.buildActivity(StartMcActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup();
        running.add(startMc);
        // The first idle lets StartMcActivity finish its setup. The players in inRoom are then
        // reported while it is up and before the game activity exists. The second idle lets it
        // start the game.
        idle();
        for (User u : inRoom) {
            Client.OnUserIn(u);
        }
        idle();
        // The game's class is read from the component of the intent that StartMcActivity started,
        // and the game is built with that same intent.
        Intent gameIntent = shadowOf(startMc.get()).getNextStartedActivityForResult().intent;
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> game = Robolectric.buildActivity(
                (Class<? extends Activity>) classOf(gameIntent), gameIntent).setup();
        running.add(game);
        idle();
        return game.get();
    }

    /** Enters an online room (the start info is what entering or creating the room returned). */
    Activity enterRoom(boolean host) {
        return enterRoom(Robolectric.buildActivity(Activity.class).setup().get(), host);
    }

    Activity enterRoom(Activity home, boolean host) {
        // The start info differs by side: a host room names Steve as host with hostId ME, and a
        // guest room names Alex with hostId 7. The room id 4711 is what the invite body is later
        // checked against.
        return enter(home, ControllerType.ONLINE, host, "{\"code\":1,\"gameAddr\":\"127.0.0.1:30000\",\"hostName\":\""
                + (host ? "Steve" : "Alex") + "\",\"hostToken\":\"host-token\",\"guestName\":\"Steve\","
                + "\"guestToken\":\"guest-token\",\"gameData\":{\"id\":\"4711\",\"hostId\":" + (host ? ME : 7)
                + ",\"name\":\"Sky island\",\"gameVersion\":\"1.2.5.12\",\"gameType\":0,\"netType\":1}}");
    }

    /**
     * A missing class becomes an AssertionError, so the test fails instead of going on with no
     * game.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The player leaves the game: its result goes back through StartMcActivity to HOME. */
    void quit(Activity home) {
        // Index 0 is StartMcActivity and index 1 the game, in the order enter added them.
        Activity startMc = running.get(0).get();
        Activity mc = running.get(1).get();
        mc.finish();
        // The results are passed back by hand in the order the real chain would run: first the
        // game's result into StartMcActivity, then StartMcActivity's result into home.
        shadowOf(startMc).receiveResult(mc.getIntent(), shadowOf(mc).getResultCode(), shadowOf(mc).getResultIntent());
        shadowOf(home).receiveResult(startMc.getIntent(), shadowOf(startMc).getResultCode(), shadowOf(startMc).getResultIntent());
        leave();
    }

    /** The game ends: the game activity and StartMcActivity go, and with them the float window. */
    void leave() {
        // Destroys the activities in reverse order, the game before StartMcActivity. Clearing the
        // list makes a second call do nothing.
        for (int i = running.size() - 1; i >= 0; i--) {
            running.get(i).pause().stop().destroy();
        }
        running.clear();
    }

    /** The view with ID in any window over the game. */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(Activity game, int id) {
        // Returns the view from the first window, in the shadow's listing order, whose tree holds
        // ID, or null if none does; a caller that casts or clicks the result then fails.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (root.findViewById(id) != null) {
                return (T) root.findViewById(id);
            }
        }
        return null;
    }

    /**
     * Matches the tag of a window's root view only, not of any view below it.
     */
    static View withTag(Activity game, String tag) {
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (tag.equals(root.getTag())) {
                return root;
            }
        }
        return null;
    }

    /** The float icon of a FloatWindowBase window (cloud, mini-game, territory). */
    static View icon(Activity game) {
        // Takes the first window whose root view is an ImageView, which is how the float icon
        // window is told apart from the panels.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (root instanceof android.widget.ImageView) {
                return root;
            }
        }
        return null;
    }

    static void idle() {
        // With frames paused (a test with Home, whose diamonds box shakes without end), a frame
        // runs only as the clock moves.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.isPaused() ? ShadowChoreographer.getFrameDelay() : Duration.ZERO);
    }

    /** Lets answers and background tasks reach the main looper, then runs the game's ticks of 1.5 s, each step settled. */
    static void settle() throws InterruptedException {
        Settle.run(1500, 100);
    }

    /**
     * A minute and a second of play: the clock runs to 55 s at once, then on in settled steps, so
     * the reward that the one-minute mark asks for is answered before the next tick.
     */
    void playAMinute() {
        // 55 s pass at once, then the 6000 passed to Settle.run brings the total to 61 s, a minute
        // and a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        Settle.run(6000, 100);
    }

    /** Runs the main looper until a request whose METHOD and path (prefix) match has come and its answer is handled. */
    static ServerStandIn.Request await(ServerStandIn server, String method, String path) throws InterruptedException {
        // Checks every request received so far, up to 250 rounds. Between rounds, Settle.quiet and
        // idle let replies and posted work go on. The path is matched as a prefix, so waiting for
        // /relationship/8 would also accept /relationship/80.
        for (int i = 0; i < 250; i++) {
            for (ServerStandIn.Request r : server.requests()) {
                if (r.method.equals(method) && r.path.startsWith(path)) {
                    // One settle after the match lets the answer's effect reach the views before
                    // the caller asserts on them.
                    settle();
                    return r;
                }
            }
            Settle.quiet();
            idle();
        }
        // The message lists every request that did arrive, which shows what came instead of the
        // awaited one.
        throw new AssertionError("no " + method + " " + path + " in " + server.requests());
    }
}
