package com.dramevo.multiplayer.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.data.account.AccountCenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nbt.NbtTag;
import purchase.BillingManager;

import stubs.server.ServerStandIn;

import static org.robolectric.Shadows.shadowOf;

/** What the shop, resource, cloud and background tests share: a signed-in user, the Play Store, waiting on the server. */
final class Jobs {
    static final long USER = 4242L;

    private Jobs() {
    }

    /**
     * A user who has signed in before, on a tall screen; frames run only as time passes (the Game
     * tab's diamond box shakes for ever).
     */
    static AccountCenter login() {
        RuntimeEnvironment.setQualifiers("w480dp-h1600dp");
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        // A new AccountCenter is filled and stored with setObject. The same object is returned so
        // a test can adjust it, as setDiamonds does.
        AccountCenter account = new AccountCenter();
        account.setUserId(USER);
        account.setToken("tok-4242");
        account.setNickName("Steve");
        AccountCenter.setObject(account, context);
        return account;
    }

    /**
     * The shop screens only sell when the Play Store app is on the device; billing, a process-wide
     * singleton, starts afresh for this run's app.
     */
    static void installPlayStore() {
        // Terminating first drops any billing state left from an earlier test, before the store
        // package is added.
        BillingManager.terminate();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until a request whose METHOD and path (prefix) match has come, and its answer is handled. */
    static ServerStandIn.Request await(ServerStandIn server, String method, String path) throws InterruptedException {
        // Waits at most 250 rounds of Settle.step(20), scanning the full request list each round.
        // The first match in that list is returned, so a path awaited a second time returns the
        // earlier request at once.
        for (int i = 0; i < 250; i++) {
            for (ServerStandIn.Request r : server.requests()) {
                // This is a prefix match: awaiting /api/v1/pm/maps is also met by
                // /api/v1/pm/maps/11. A shorter path must therefore be awaited before longer ones
                // are requested.
                if (r.method.equals(method) && r.path.startsWith(path)) {
                    // Settling after the match lets the request's answer reach the main looper
                    // before the caller reads views.
                    settle();
                    return r;
                }
            }
            Settle.step(20);
        }
        // The failure lists every recorded request, to show what came instead.
        throw new AssertionError("no " + method + " " + path + " in " + server.requests());
    }

    /** Lets pending answers and background tasks reach the main looper. */
    static void settle() throws InterruptedException {
        Settle.run(300, 20);
    }

    /** Opens the screen FROM started last, as the system would. */
    static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or the started class differs. A matching intent is
        // consumed and built into a set-up activity.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A world folder DIR whose level.dat names it LEVELNAME. */
    static File world(File dir, String levelName) throws Exception {
        dir.mkdirs();
        // The level starts from an empty root tag, and only its name is set before level.dat is
        // written.
        Level level = new Level(new NbtTag(""));
        level.setLevelName(levelName);
        LevelDataConverter.write(level, new File(dir, "level.dat"), false);
        return dir;
    }

    /** ZIP holding the world folder WORLD (its name as the zip's root folder). */
    static File zipWorld(File zip, File world) throws Exception {
        zip.getParentFile().mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // The folder entry goes first so the world's name becomes the zip's root. level.dat's
        // bytes come from a single read into a 4096-byte buffer.
        out.putNextEntry(new ZipEntry(world.getName() + "/"));
        out.putNextEntry(new ZipEntry(world.getName() + "/level.dat"));
        FileInputStream in = new FileInputStream(new File(world, "level.dat"));
        byte[] data = new byte[4096];
        out.write(data, 0, in.read(data));
        in.close();
        out.close();
        return zip;
    }

    /**
     * Counts requests with the same matching as await, without waiting, so callers settle first to
     * let late requests be seen.
     */
    static int count(ServerStandIn server, String method, String path) {
        int n = 0;
        for (ServerStandIn.Request r : server.requests()) {
            if (r.method.equals(method) && r.path.startsWith(path)) {
                n++;
            }
        }
        return n;
    }
}
