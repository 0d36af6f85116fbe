package com.cd.minecraft.evdatra;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.visitor.data.VisitorCenter;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.google.gson.Gson;
import com.lanlalin.game.entity.Region;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;

import stubs.server.ServerStandIn;
import teamnet.AreaLocator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the start and account job tests share: the server stand-in, the clock running on, the screens the app opens. */
public abstract class StartJobs {
    protected ServerStandIn server;
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        newDevice();
        // Clearing the singletons keeps one test's account or visitor from being seen by the next.
        AccountCenter.setObject(null);
        VisitorCenter.setMe(null);
        server = ServerStandIn.start(80);
        // Frames come as the clock runs on, as on a device (the home screens animate without end).
        ShadowChoreographer.setPaused(true);
    }

    /**
     * A new device for each test: the app's preference singletons keep the first Application they
     * were given, and a class's tests share one JVM.
     */
    public static void newDevice() throws Exception {
        // Each pair gives a class name and the name of its static singleton field. If either is
        // renamed, setup fails with ClassNotFoundException or NoSuchFieldException.
        for (String[] single : new String[][]{{"com.dramevo.multiplayer.util.SharedUtil", "me"},
                {"com.dramevo.multiplayer.util.LocalDataCache", "instance"}}) {
            Field field = Class.forName(single[0]).getDeclaredField(single[1]);
            field.setAccessible(true);
            // Nulling the static field makes the next use build a new instance around this test's
            // Application.
            field.set(null, null);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** An account kept from an earlier login. */
    protected AccountCenter loggedIn(long id) {
        AccountCenter account = AccountCenter.NewInstance();
        account.setUserId(id);
        // The token is "token" plus the id, for example token1001 for id 1001, which the tests
        // then expect in the Access-Token header.
        account.setToken("token" + id);
        account.setNickName("Steve");
        // Saving the account makes the app find it when a screen reads the stored account.
        AccountCenter.saveUserInfo(app);
        return account;
    }

    /** An account was used here and logged out since: the start screen offers login and register. */
    protected void signedOut() {
        AccountCenter.NewInstance();
        AccountCenter.saveUserInfo(app);
        // The account is saved and then logged out, so the device holds a used but logged-out
        // account.
        AccountCenter.logout(app);
        // Any start that the logout made is dropped, so it is not taken for one made by the screen
        // under test.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * The start screen's Login: the login form filled with UID and PASSWORD and sent, the server's
     * answer handled, the form closed and its result handed back to START. Gives the login request.
     */
    protected ServerStandIn.Request loginFromStart(StartActivity start, String uid, String password) throws InterruptedException {
        start.findViewById(R.id.btnLogin).performClick();
        // The login form is started for a result, which is why its result is handed back to START
        // by hand at the end.
        Intent toAccount = shadowOf(start).getNextStartedActivityForResult().intent;
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, toAccount).setup().get();
        ((EditText) account.findViewById(R.id.etAccount)).setText(uid);
        ((EditText) account.findViewById(R.id.etPassword)).setText(password);
        account.findViewById(R.id.btnGo).performClick();
        ServerStandIn.Request login = await("POST", "/api/v1/login");
        assertTrue(account.isFinishing());
        // The result code and intent that the form set as it finished are delivered to START, as
        // the system would deliver them.
        shadowOf(start).receiveResult(toAccount, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        return login;
    }

    /** StartActivity as the launcher starts it, its first second run. */
    protected StartActivity launch() throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity.class);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // 1.5 seconds of clock let the start screen run its first steps.
        run(1500);
        return start;
    }

    /**
     * The app as the launcher starts it with the account kept here, run until the server's config has
     * come: VERSIONS the game versions it supports, CONFIG the app's switches. Gives the home screen's
     * intent it started (taken off the started list).
     */
    public static Intent startWithConfig(ServerStandIn server, String versions, String config) throws InterruptedException {
        server.reply("GET", "/api/v1/config/game-support-versions", 200, "{\"code\":1,\"data\":" + versions + "}");
        server.reply("GET", "/api/v1/config/app-config", 200, "{\"code\":1,\"data\":" + config + "}");
        Application app = RuntimeEnvironment.getApplication();
        // The server lists the region kept here, so the start keeps it.
        Region region = AreaLocator.getInstance(app).getRegion();
        server.reply("GET", "/api/v1/config/server-list", 200, "{\"code\":1,\"data\":{\"regionList\":["
                + (region == null ? "" : new Gson().toJson(region)) + "]}}");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity.class)).setup().get();
        // Up to 100 polls of 100 ms, 10 seconds at most, until any request's text contains the
        // app-config path. Another 1.5 seconds then let the reply be handled and the next screen
        // start.
        for (int i = 0; i < 100 && !server.requests().toString().contains("/api/v1/config/app-config"); i++) {
            run(100);
        }
        run(1500);
        // This is null if the start screen started nothing.
        Intent home = shadowOf(start).getNextStartedActivity();
        shadowOf(app).clearNextStartedActivities();
        return home;
    }

    /** Moves the clock by MILLIS in steps of 100 ms, the app's answers handled before each step. */
    protected static void run(long millis) throws InterruptedException {
        Settle.run(millis, 100);
    }

    /** Runs the looper until a request whose method and path start match has come and its answer is handled. */
    protected ServerStandIn.Request await(String method, String path) throws InterruptedException {
        // Up to 100 rounds: each round scans every request recorded so far, and on a miss moves
        // the clock by 100 ms, so the wait is 10 seconds at most. The first matching request in
        // the list is returned, so awaiting a path that was already answered returns the earlier
        // request. Since only the start of the path is compared, a shorter path also matches
        // longer ones.
        for (int i = 0; i < 100; i++) {
            for (ServerStandIn.Request r : server.requests()) {
                if (r.method.equals(method) && r.path.startsWith(path)) {
                    // 500 ms more let the app handle the answer before the caller checks the
                    // outcome.
                    run(500);
                    return r;
                }
            }
            run(100);
        }
        throw new AssertionError("no " + method + " " + path + " in " + server.requests());
    }

    /** Opens the screen FROM started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or when the started screen is of another class; each call
        // takes the started intent off the list.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the row that shows V (V itself, or the clickable view that holds it), as a finger would. */
    protected static void tap(View v) {
        // Climbs to the nearest clickable ancestor. If none is clickable, the top view is the one
        // clicked.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The shown text view under ROOT that reads TEXT, or null. */
    protected static TextView text(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree. The search goes depth-first in child
        // order and returns the first view whose full text matches exactly.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
