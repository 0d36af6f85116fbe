package com.dramevo.multiplayer;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for the app's answers as long as they take, with the clock standing still, so that a test
 * moves the clock by the same steps on a slow, busy machine as on a fast one: the answers of the
 * server stand-in, the app's HTTP calls and background tasks all reach the main looper before the
 * clock moves on.
 */
public final class Settle {
    /** Real time that the app's background work may take before a test fails. */
    private static final long PATIENCE_MS = 60000;
    /**
     * How long the app must stay idle to count as quiet: a pool thread just handed a call by the main
     * looper still waits in its queue until it is scheduled.
     */
    private static final long CALM_MS = 25;

    private Settle() {
    }

    /**
     * Runs what is due on the main looper, the clock standing still, until the app's background
     * threads have ended their work and handed their results on, and nothing more is due.
     */
    public static void quiet() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        // Starting the calm window at start means quiet returns CALM_MS after entry at the
        // earliest, even when nothing is pending.
        long calmSince = start;
        while (true) {
            long now = System.currentTimeMillis();
            String busy = busyThread();
            // A drained task or a busy thread both restart the calm window, because either can
            // still post new work to the looper.
            if (!looper.isIdle()) {
                looper.idle();
                calmSince = now;
            } else if (busy != null) {
                calmSince = now;
            } else if (now - calmSince >= CALM_MS) {
                return;
            }
            // This is checked after the branches, so a looper that keeps receiving work also fails
            // after PATIENCE_MS, with busy possibly null in the message.
            if (now - start > PATIENCE_MS) {
                throw new AssertionError("the app's background work did not end: " + busy);
            }
            try {
                // Only real time passes here; the fake clock stays where it is.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's work end, moves the clock by MILLIS, and lets what that started end too. */
    public static void step(long millis) {
        quiet();
        advance(millis);
    }

    /** Moves the clock by MILLIS in steps of STEP, each one settled. */
    public static void run(long millis, long step) {
        quiet();
        // The loop runs ceil(millis / step) times, so run(250, 100) advances three steps of 100
        // ms, 300 ms in all.
        for (long t = 0; t < millis; t += step) {
            advance(step);
        }
    }

    /** Moves the settled app's clock by MILLIS; when a task fell due on the way, lets what it started end. */
    private static void advance(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // This is read before idling. A zero Duration means nothing was scheduled. Otherwise the
        // app is settled again only if that task's time is at or before the new uptime: a task at
        // 1500 ms with uptime 1600 ms after the move triggers quiet.
        Duration next = looper.getNextScheduledTaskTime();
        looper.idleFor(Duration.ofMillis(millis));
        if (!next.isZero() && next.toMillis() <= SystemClock.uptimeMillis()) {
            quiet();
        }
    }

    /**
     * A thread at work for the app: one that runs the app's or a library's code (an HTTP call, an
     * AsyncTask, a worker) and does not wait for work to come (in a pool's queue, asleep, on a
     * lock, or reading a socket that pushes, such as the bulletin's). A thread waiting for an HTTP
     * answer is at work. Null when none is.
     */
    private static String busyThread() {
        // Returns the first busy thread the map yields; the map's order is unspecified, so the
        // message may name any one of several busy threads.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() != Thread.currentThread() && atWork(e.getValue())) {
                return e.getKey().getName() + " at " + e.getValue()[0];
            }
        }
        return null;
    }

    private static boolean atWork(StackTraceElement[] stack) {
        boolean own = false;
        boolean http = false;
        for (StackTraceElement f : stack) {
            String c = f.getClassName();
            if (c.equals("java.util.concurrent.ThreadPoolExecutor") && f.getMethodName().equals("getTask")
                    || c.startsWith("okhttp3.ConnectionPool") || c.startsWith("stubs.server.")) {
                return false;
            }
            http |= c.startsWith("okhttp3.internal.") || c.startsWith("sun.net.www.protocol.http.")
                    || c.startsWith("cz.msebera.android.httpclient.");
            own |= !(c.startsWith("java.") || c.startsWith("javax.") || c.startsWith("jdk.") || c.startsWith("sun.")
                    || c.startsWith("com.sun.") || c.startsWith("okio.") || c.startsWith("org.robolectric.")
                    || c.startsWith("org.junit.") || c.startsWith("org.apache.maven."));
        }
        // A thread with only JDK, test or build frames never counts. An app thread inside an HTTP
        // client counts even when waiting would see it reading a socket.
        return own && (http || !waiting(stack));
    }

    /** The thread waits: its top frames, up to the first one outside the JDK, sleep, wait, park or read a socket. */
    private static boolean waiting(StackTraceElement[] stack) {
        for (StackTraceElement f : stack) {
            String c = f.getClassName();
            String m = f.getMethodName();
            // Frames run from the top of the stack down, so only the JDK frames above the first
            // app frame are checked; a Thread.sleep called by app code sits on top and is found.
            if (!(c.startsWith("java.") || c.startsWith("jdk.") || c.startsWith("sun."))) {
                return false;
            }
            if (m.equals("sleep") || m.equals("wait") || m.startsWith("park") || c.startsWith("sun.nio.ch.")
                    || c.startsWith("java.net.Socket") || c.equals("java.lang.Object") && m.equals("wait0")) {
                return true;
            }
        }
        return false;
    }
}
