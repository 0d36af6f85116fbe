/*
 * Tracks whether the game apis are pointed at the chosen region's gateway, as one process-wide
 * instance built on the application context. start() reads the region from AreaLocator and either
 * initialises GameWebApi and sets both flags, or clears them when there is no region or no ip.
 * check(), reconnect() and reset() all go through start(), and they differ only in when they call
 * it. Only the flags decide whether the link counts as up; nothing here probes the network.
 */
package teamnet;

import android.content.Context;

import com.lanlalin.game.entity.Region;

import java.util.List;

import game.web.GameWebApi;

/**
 * State of the link to the game service of the chosen region. start() points the game apis at
 * that region's gateway; the link counts as connected from then until stop(). With no region
 * chosen nothing is started and the link stays disconnected.
 */
public class ConnectionChecker {
    /**
     * Created lazily under the class lock, so every caller shares the instance made by the first
     * call.
     */
    private static ConnectionChecker instance;

    private final Context context;
    /**
     * Both flags are volatile so that the unsynchronized isConnected() and isRunning() see writes
     * made under the lock.
     */
    private volatile boolean running = false;
    private volatile boolean connected = false;

    private ConnectionChecker(Context context) {
        // The application context is kept so that this process-long singleton never holds an
        // Activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized ConnectionChecker getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionChecker(context);
        }
        return instance;
    }

    public static ConnectionChecker from(Context context) {
        return getInstance(context);
    }

    public synchronized void start() {
        Region region = AreaLocator.getInstance(context).getRegion();
        // A failed start also clears the flags, so a link that was up is reported down after a
        // region without an ip is chosen.
        if (region == null || region.getIp() == null) {
            running = false;
            connected = false;
            return;
        }
        GameWebApi.initApis();
        running = true;
        connected = true;
    }

    /** Starts the link unless it is already up. */
    public synchronized void check() {
        // check() restarts only when a flag is down, while reconnect() always runs start() again.
        if (!running || !connected) {
            start();
        }
    }

    public synchronized void reconnect() {
        start();
    }

    public synchronized void stop() {
        running = false;
        connected = false;
    }

    /** Restarts on the region chosen now. */
    public synchronized void reset() {
        // Because stop() runs first, a reset with no usable region ends with both flags false.
        stop();
        start();
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isRunning() {
        return running;
    }

    /** The gateway host (Region.ip) of the given region in the stored region list, or null. */
    public String getGateway(int regionId) {
        List<Region> regions = AreaLocator.getInstance(context).getRegionList();
        if (regions != null) {
            for (Region region : regions) {
                // The first region in the list with the id wins; with a null list or no match the
                // result is null.
                if (region.getId() == regionId) {
                    return region.getIp();
                }
            }
        }
        return null;
    }
}
