package com.dramevo.multiplayer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.activity.RealmsDetailActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.data.entity.Realms;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.google.gson.Gson;
import com.lanlalin.pay.googlepay.util.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The super-player row of a mini-game opens the super-player page (springboard 33); its shop lists
 * the service's price plans, a plan paid in the store is verified by the service, and the page then
 * reports the new super-player level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class SuperPlayerFragmentTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        // Port 80 only, since these flows use no HTTPS or bulletin.
        server = ServerStandIn.start(80);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the purchase set by setPurchaseForTest so that it never reaches the next test.
        IabHelper.clearPurchasesForTest();
    }

    /**
     * Runs steps passes of Settle.step(100); used where a fixed wait is enough and nothing is
     * polled.
     */
    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Settle.step(100);
        }
    }

    @Test
    public void planPaidInTheStoreMakesTheUserASuperPlayer() throws Exception {
        GameFragmentTest.loggedInWithGame();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // An installed com.android.vending package is what places the store on the device for the
        // shop.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        // The empty data object has no entry for g1001, so user 42 starts without a super-player
        // level.
        server.reply("GET", "/minigame/api/v1/superplayer/42", 200, "{\"code\":1,\"data\":{}}");
        server.reply("GET", "/minigame/api/v3/superplayer/42/products", 200, "{\"code\":1,\"data\":{\"1\":["
                + "{\"productId\":\"superplayer_g1001_1m\",\"month\":1,\"price\":1.99,\"originalPrice\":2.99}]}}");
        server.reply("POST", "/minigame/api/v2/superplayer/42/buy", 200,
                "{\"code\":1,\"data\":{\"typeId\":\"g1001\",\"superPlayer\":1,\"expired\":\"2027-01-31\"}}");
        Realms bedWars = new Gson().fromJson("{\"type\":\"g1001\",\"gameName\":\"Bed wars\",\"gameMode\":1,\"showSuperPlayer\":true,"
                + "\"icon\":\"http://images.example/bed.png\"}", Realms.class);
        RealmsDetailActivity detail = Robolectric.buildActivity(RealmsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealmsDetailActivity.class).putExtra(RealmsFragment.REALMS_OBJ, bedWars))
                .setup().get();
        detail.findViewById(R.id.rlSuperPlayerDetail).performClick();
        // The detail screen starts the page with a plain start, read with no settling in between.
        Intent pageIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(33, pageIntent.getIntExtra("springboardType", 0));
        SpringboardActivity page = Robolectric.buildActivity(SpringboardActivity.class, pageIntent).setup().get();

        page.findViewById(R.id.btnGoto).performClick();
        // Two settle steps let the shop DialogFragment attach under the super-player fragment
        // before get(0) reads it as the only child.
        idle(2);
        Fragment superPlayer = page.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        DialogFragment shop = (DialogFragment) superPlayer.getChildFragmentManager().getFragments().get(0);
        // $1.99 is the one plan's price 1.99, shown with a dollar sign.
        GameFragmentTest.waitForText(shop.getDialog().getWindow().getDecorView(), "$1.99");
        // The last request recorded must carry typeId=g1001 as its query.
        assertEquals("typeId=g1001", server.requests().get(server.requests().size() - 1).query);

        // The user pays the plan in the store.
        IabHelper.setPurchaseForTest(new Purchase("inapp", "{\"orderId\":\"o1\",\"productId\":\"superplayer_g1001_1m\","
                + "\"developerPayload\":\"42\",\"purchaseToken\":\"pt\"}", "store-signature"));
        // btnSure starts the buy with the purchase set above, whose signature and product id must
        // reach the buy request.
        shop.getDialog().findViewById(R.id.btnSure).performClick();
        String done = page.getString(R.string.buy_super_player_successful, "Bed wars");
        Dialog message = null;
        for (int i = 0; i < 100 && message == null; i++) {
            idle(1);
            Dialog latest = ShadowDialog.getLatestDialog();
            // Keeps the latest dialog only if it shows the success text for Bed wars; any other
            // dialog leaves message null and the loop goes on.
            message = latest != null && GameFragmentTest.textIn(latest.getWindow().getDecorView(), done) != null ? latest : null;
        }
        assertNotNull(message);
        ServerStandIn.Request buy = null;
        for (ServerStandIn.Request r : server.requests()) {
            // Ends with the last recorded request whose path ends in /buy.
            buy = r.path.endsWith("/buy") ? r : buy;
        }
        assertTrue(buy.body, buy.body.contains("store-signature") && buy.body.contains("superplayer_g1001_1m"));
        // The page then shows the expiry 2027-01-31 from the buy reply through
        // super_player_due_date.
        assertNotNull(GameFragmentTest.textIn(page.findViewById(R.id.frameLayout),
                page.getString(R.string.super_player_due_date, "Bed wars", "2027-01-31")));
    }

    /** An upgraded super player's shop offers the upgrade plans of this game, and still does once the screen is recreated. */
    @Test
    public void upgradedPlayersShopComesBackWithTheUpgradePlansWhenTheScreenIsRecreated() throws Exception {
        GameFragmentTest.loggedInWithGame();
        // Level 2 for g1001 is expected to bring up the up_due_date text and, in the shop, only
        // the plans under key 2.
        server.reply("GET", "/minigame/api/v1/superplayer/42", 200,
                "{\"code\":1,\"data\":{\"g1001\":{\"typeId\":\"g1001\",\"superPlayer\":2,\"expired\":\"2027-01-31\"}}}");
        server.reply("GET", "/minigame/api/v3/superplayer/42/products", 200, "{\"code\":1,\"data\":{"
                + "\"1\":[{\"productId\":\"superplayer_g1001_1m\",\"month\":1,\"price\":1.99,\"originalPrice\":2.99}],"
                + "\"2\":[{\"productId\":\"superplayer_up_g1001_1m\",\"month\":1,\"price\":0.99,\"originalPrice\":1.49}]}}");
        Realms bedWars = new Gson().fromJson("{\"type\":\"g1001\",\"gameName\":\"Bed wars\",\"gameMode\":1,\"showSuperPlayer\":true,"
                + "\"icon\":\"http://images.example/bed.png\"}", Realms.class);
        RealmsDetailActivity detail = Robolectric.buildActivity(RealmsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealmsDetailActivity.class).putExtra(RealmsFragment.REALMS_OBJ, bedWars))
                .setup().get();
        detail.findViewById(R.id.rlSuperPlayerDetail).performClick();
        Intent pageIntent = shadowOf(detail).getNextStartedActivity();
        ActivityController<SpringboardActivity> page = Robolectric.buildActivity(SpringboardActivity.class, pageIntent).setup();
        GameFragmentTest.waitForText(page.get().findViewById(R.id.frameLayout),
                page.get().getString(R.string.super_player_up_due_date, "Bed wars", "2027-01-31"));
        page.get().findViewById(R.id.btnGoto).performClick();
        idle(2);
        // $0.99 is the plan under key 2, not the 1.99 plan under key 1.
        GameFragmentTest.waitForText(shopIn(page.get()).getDialog().getWindow().getDecorView(), "$0.99");

        // The system takes the screen down with its saved state and builds it again from that state.
        Bundle saved = new Bundle();
        // saveInstanceState must come before destroy so that the bundle holds the stopped page's
        // state.
        page.pause().stop().saveInstanceState(saved).destroy();
        // Rebuilt from the same pageIntent and the saved bundle; five steps let the restored shop
        // reattach.
        SpringboardActivity again = Robolectric.buildActivity(SpringboardActivity.class, pageIntent).setup(saved).get();
        idle(5);
        DialogFragment shop = shopIn(again);
        assertNotNull(GameFragmentTest.waitForText(shop.getDialog().getWindow().getDecorView(), "$0.99"));
        // rbSpLevel is disabled in the restored shop, so the upgrade level cannot be changed.
        assertFalse(shop.getDialog().findViewById(R.id.rbSpLevel).isEnabled());
        for (ServerStandIn.Request r : server.requests()) {
            // Every products request, before and after the rebuild, must ask for typeId=g1001.
            assertTrue(r.toString(), !r.path.endsWith("/products") || "typeId=g1001".equals(r.query));
        }
    }

    /** The super-player shop shown over the page's super-player fragment. */
    private static DialogFragment shopIn(SpringboardActivity page) {
        // Looks only one level below each top-level fragment and returns the first
        // GamerShopFragment found; if there is none, the test fails.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof GamerShopFragment) {
                    return (DialogFragment) child;
                }
            }
        }
        throw new AssertionError("no super-player shop on the page");
    }
}
