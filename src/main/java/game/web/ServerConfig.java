/*
 * Builds Retrofit proxies for the game HTTP service and holds the fixed stream addresses. Each
 * region-bound getter reads the chosen region from AreaLocator at call time and passes its ip to
 * getApiForHost, which builds the client and the Gson-converting Retrofit on that host. A region
 * must be stored first, or currentGateway throws before anything is built.
 */
package game.web;

import com.dramevo.multiplayer.App;
import com.lanlalin.game.entity.Region;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import teamnet.AreaLocator;

/**
 * Addresses of the game services. The game HTTP service is reached through a region's gateway,
 * the host named by Region.ip; the primary, secondary and tertiary apis use the gateway of the
 * chosen region, getApiForHost any other gateway.
 */
public class ServerConfig {
    /** Bulletin (RESP pub/sub) address, "host:port", as the bulletin handler uses it. */
    public static final String SERVER_URL = "bulletin.example:8921";
    /**
     * Team manager stream address, "host:port". The code names no host for it; this one follows
     * the placeholder style of the dispatch hosts.
     */
    public static final String TEAM_SERVER_ADDRESS = "team.example:9942";

    /**
     * Connecting gives up after 5 seconds and a read after 10 seconds without data, for every
     * proxy built here.
     */
    private static final long CONNECT_TIMEOUT_SECONDS = 5L;
    private static final long READ_TIMEOUT_SECONDS = 10L;

    public static <T> T getApi(Class<T> service) {
        return getApiForHost(service, currentGateway());
    }

    public static <T> T getSecondaryApi(Class<T> service) {
        return getApiForHost(service, currentGateway());
    }

    public static <T> T getTertiaryApi(Class<T> service) {
        return getApiForHost(service, currentGateway());
    }

    /** An api on http://host/ ; host may carry a port ("host:port"). */
    public static <T> T getApiForHost(Class<T> service, String host) {
        // A new client is built per call, so proxies from separate calls share no connection pool.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .client(client)
                .baseUrl("http://" + host + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    /** The gateway of the chosen region; throws IllegalStateException while none is chosen. */
    private static String currentGateway() {
        // Read from preferences on each call, so a newly chosen region applies to the next proxy
        // built.
        Region region = AreaLocator.getInstance(App.getContext()).getRegion();
        if (region == null || region.getIp() == null) {
            throw new IllegalStateException("no region chosen");
        }
        return region.getIp();
    }
}
