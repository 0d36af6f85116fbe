package analytics;

import android.app.Activity;

import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.data.entity.Realms;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A realm game's result is posted to the friend circle (/dynamic/api/v1/add on the circle
 * service, ols.gameportal.example), and a refreshed circle page counts the posts that were not
 * shown before.
 */
@RunWith(RobolectricTestRunner.class)
public class DataReporterTest {
    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = ServerStandIn.start(80);
        assertEquals(Collections.<String>emptyList(), server.notBound());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void reportPostsTheResultAsACirclePost() throws Exception {
        // Canned success reply for the add endpoint, so the report call gets an answer.
        server.reply("POST", "/dynamic/api/v1/add", 200, "{\"code\":1}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Realms realms = new Gson().fromJson(
                "{\"type\":\"g1008\",\"gameName\":\"Bed Wars\",\"icon\":\"http://img.example/game_g1008_icon.png\"}",
                Realms.class);

        // By the assertions below, the first number becomes type (61), the second becomes kills
        // (12) and the fourth becomes gold (300).
        DataReporter.report(activity, realms, 61, 12, 0, 300, 0);

        // The report is sent in the background, so the test polls every 20 ms for up to 60 s until
        // a request arrives.
        long end = System.currentTimeMillis() + 60000;
        while (server.requests().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Exactly one request: the report is posted once and not retried.
        assertEquals(1, server.requests().size());
        ServerStandIn.Request request = server.requests().get(0);
        assertEquals("POST", request.method);
        assertEquals("/dynamic/api/v1/add", request.path);
        JsonObject body = new Gson().fromJson(request.body, JsonObject.class);
        assertEquals(61, body.get("type").getAsInt());
        assertEquals(12, body.get("kills").getAsInt());
        assertEquals(300, body.get("gold").getAsLong());
        assertEquals("Bed Wars", body.get("desc").getAsString());
        // descUrl is taken from the realm's icon, so it keeps the game_g1008_ part of the icon
        // name.
        assertTrue(body.get("descUrl").getAsString().contains("game_g1008_"));
    }

    @Test
    public void newCirclesAreThoseNotShownBefore() {
        Gson gson = new Gson();
        // Shown holds a and b, and received holds c, d and a; only c and d are new, which gives 2.
        List<FriendCircle> shown = gson.fromJson("[{\"did\":\"a\"},{\"did\":\"b\"}]",
                new TypeToken<List<FriendCircle>>() {}.getType());
        List<FriendCircle> received = gson.fromJson("[{\"did\":\"c\"},{\"did\":\"d\"},{\"did\":\"a\"}]",
                new TypeToken<List<FriendCircle>>() {}.getType());

        assertEquals(2, DataReporter.countNewCircles(shown, received));
        // With the arguments swapped, received is the known list and the new list holds only a,
        // which is already known, so the count is 0.
        assertEquals(0, DataReporter.countNewItems(received, shown.subList(0, 1)));
    }
}
