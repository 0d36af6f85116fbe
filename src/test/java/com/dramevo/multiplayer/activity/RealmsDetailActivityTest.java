package com.dramevo.multiplayer.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.cd.minecraft.evdatra.StartJobs;
import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.fragment.GameFragmentTest;
import com.dramevo.multiplayer.fragment.RealmsFragment;
import com.dramevo.multiplayer.router.ControllerType;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail screen of a mini-game, opened from the Realms list with the chosen realm: finding a game
 * takes a mini-game token from the service and a game server from the dispatcher, then starts the
 * game host for the realm; the share button offers the mini-game to other apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class RealmsDetailActivityTest {
    /**
     * Replaced in each test by setUp, so replies and recorded requests never carry over between
     * tests.
     */
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Two ports are opened; the dispatcher reply below is registered under port 9902.
        server = ServerStandIn.start(80, 9902);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Public and static so other tests can open the same screen. The realm is built from JSON with
     * Gson and passed as the REALMS_OBJ extra, and setup() drives the activity through its
     * lifecycle up to resumed.
     */
    public static RealmsDetailActivity openBedWars() {
        Realms realms = new Gson().fromJson("{\"type\":\"g1001\",\"typeName\":\"Bed\",\"gameName\":\"Bed wars\","
                + "\"gameMode\":1,\"desc\":\"Guard your bed\",\"icon\":\"http://images.example/bed.png\"}", Realms.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealmsDetailActivity.class)
                .putExtra(RealmsFragment.REALMS_OBJ, realms);
        return Robolectric.buildActivity(RealmsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void findGameGetsAServerAndStartsTheMiniGame() throws Exception {
        GameFragmentTest.loggedInWithGame();
        // The server's config, read at the start, runs mini-games on game 1.2.5.
        StartJobs.startWithConfig(server, "{\"miniGameVersionPreciseMatch\":{\"1.2.5\":[]}}", "{}");
        // The token from this reply must reach the dispatch request as a header, and the signature
        // must reach the cached start info, as asserted below.
        server.reply("GET", "/minigame/api/v2/enter-game/42", 200,
                "{\"code\":1,\"data\":{\"token\":\"mg-token\",\"signature\":\"sig\",\"timestamp\":99}}");
        server.reply("POST", "dsp.example:9902/v1/dispatch", 200,
                "{\"code\":1,\"data\":{\"gaddr\":\"127.0.0.1:40000\",\"name\":\"srv-1\"}}");
        RealmsDetailActivity detail = openBedWars();
        assertEquals("Bed wars", ((android.widget.TextView) detail.findViewById(R.id.tvRealmsDetailName)).getText().toString());

        detail.findViewById(R.id.btnRealmsDetailFindGame).performClick();
        // Polls up to 100 steps of 100 ms each and stops at the first recorded
        // startActivityForResult. If none appears, started stays null and the requestCode check
        // throws.
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Settle.step(100);
            started = shadowOf(detail).getNextStartedActivityForResult();
        }
        // Takes the last recorded request, so the dispatch call has to be the final request of the
        // flow.
        ServerStandIn.Request dispatch = server.requests().get(server.requests().size() - 1);
        assertEquals("mg-token", dispatch.header("x-shahe-token"));
        assertTrue(dispatch.body, dispatch.body.contains("\"rid\":3"));
        assertEquals(115, started.requestCode);
        assertEquals(StartMcActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ControllerType.REALMS, started.intent.getSerializableExtra("controllerType"));
        // The cached start info must combine the dispatcher's game address with the token reply's
        // signature, which ties both answers to the launch.
        String startInfo = LocalDataCache.getInstance().getStartMcInfo();
        assertTrue(startInfo, startInfo.contains("127.0.0.1:40000") && startInfo.contains("sig"));
    }

    /** A dispatcher answer that names no game server ends the search with the connect error. */
    @Test
    public void findGameWithoutAServerShowsTheError() throws Exception {
        GameFragmentTest.loggedInWithGame();
        StartJobs.startWithConfig(server, "{\"miniGameVersionPreciseMatch\":{\"1.2.5\":[]}}", "{}");
        server.reply("GET", "/minigame/api/v2/enter-game/42", 200,
                "{\"code\":1,\"data\":{\"token\":\"mg-token\",\"signature\":\"sig\",\"timestamp\":99}}");
        // The answer reports success but has no data object, so it names no game address.
        server.reply("POST", "dsp.example:9902/v1/dispatch", 200, "{\"code\":1}");
        RealmsDetailActivity detail = openBedWars();

        detail.findViewById(R.id.btnRealmsDetailFindGame).performClick();
        // Runs only the tasks already posted to the main looper; the network answers can arrive
        // later, so the message is polled below.
        shadowOf(Looper.getMainLooper()).idle();
        String error = detail.getString(R.string.connect_server_failure_error);
        // Looked up by tag; if the click did not show this dialog, the lookup returns null and the
        // next line fails.
        DialogFragment enter = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("EnterMiniGameFragment");
        TextView message = (TextView) enter.getDialog().findViewById(R.id.tvMsg);
        for (int i = 0; i < 100 && !error.equals(message.getText().toString()); i++) {
            Settle.step(100);
        }
        assertEquals(error, message.getText().toString());
        // On the error path no game activity is started.
        assertEquals(null, shadowOf(detail).getNextStartedActivityForResult());
    }

    @Test
    public void findGameIsRefusedWhenTheConfigDoesNotListTheInstalledVersion() throws Exception {
        GameFragmentTest.loggedInWithGame();
        // Only 1.1.5 is listed, while the installed game is 1.2.5 according to the first test's
        // config comment, so the version check rejects it.
        StartJobs.startWithConfig(server, "{\"miniGameVersionPreciseMatch\":{\"1.1.5\":[]}}", "{}");
        RealmsDetailActivity detail = openBedWars();

        detail.findViewById(R.id.btnRealmsDetailFindGame).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg);
        // The refusal message shows the listed versions wrapped in angle brackets.
        assertEquals(detail.getString(R.string.realms_version_un_matching, "<1.1.5>"), message.getText().toString());
        // The check happens before the token request, so no enter-game call is recorded.
        assertFalse(server.requests().toString().contains("enter-game"));
    }

    /** An installed test build (four version parts) that the precise list names may play the mini-game. */
    @Test
    public void findGameLetsInATestBuildThePreciseListNames() throws Exception {
        GameFragmentTest.loggedInWithGame();
        // Overrides the installed package's version with a four-part test build.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.mojang.minecraftpe").versionName = "1.2.5.12";
        // The precise list under 1.2.5 names that exact build, which lets it pass the check.
        StartJobs.startWithConfig(server, "{\"miniGameVersionPreciseMatch\":{\"1.2.5\":[\"1.2.5.12\"]}}", "{}");
        RealmsDetailActivity detail = openBedWars();

        detail.findViewById(R.id.btnRealmsDetailFindGame).performClick();
        // Success is judged only by the token request being sent; the loop stops as soon as it is
        // recorded.
        for (int i = 0; i < 100 && !server.requests().toString().contains("enter-game"); i++) {
            Settle.step(100);
        }
        assertTrue(server.requests().toString().contains("/minigame/api/v2/enter-game/42"));
    }

    @Test
    public void shareOffersTheMiniGameToOtherApps() {
        GameFragmentTest.loggedInWithGame();
        RealmsDetailActivity detail = openBedWars();
        detail.findViewById(R.id.ibRealmsDetailShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("DialogOverseaShareFragment");
        sheet.getView().findViewById(R.id.btn_fb_share).performClick();

        // The share button starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent. Its
        // text is the game name followed by the store link for the app's package.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Bed wars https://play.google.com/store/apps/details?id=com.evdatra.peonlinebox.mcmultiplayer",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
