/*
 * Exercises the VIP page and its shop against fixed server replies and a billing helper whose
 * purchase the test can set. The page shows prices from the VIP config; buy opens a
 * TemplateActivity shop that loads its products, and tapping a product with no purchase set sends
 * nothing, while a set purchase is posted to recharge, after which the account is VIP and an
 * update broadcast goes out. A second test turns on subscriptions through the start config and
 * checks the shop offers them.
 */
package com.dramevo.multiplayer.shop;

import android.view.View;
import android.widget.TextView;

import com.cd.minecraft.evdatra.StartJobs;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.lanlalin.pay.googlepay.util.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import purchase.BillingManager;
import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The VIP page shows the server's prices; "buy" opens the shop with the server's VIP products;
 * unpaid, nothing changes; a bought month is checked by the server, which makes the user VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    private ServerStandIn server;

    /**
     * Each test starts as on a fresh device, so state from a previous test does not carry over.
     */
    @Before
    public void newDevice() throws Exception {
        StartJobs.newDevice();
    }

    @After
    public void tearDown() {
        // Clears the purchase set for the test and ends the billing connection, so the next test
        // starts with neither.
        IabHelper.clearPurchasesForTest();
        BillingManager.terminate();
        server.stop();
    }

    @Test
    public void pricesShopAndBoughtMonthMakesVip() throws Exception {
        server = ServerStandIn.start(80);
        // Prices are keyed by VIP level; the page shows level 1's month and year prices, 4.99 and
        // 39.99.
        server.reply("POST", "/api/v1/config/vip-config", 200, "{\"code\":1,\"data\":{\"simpleVipPrice\":{"
                + "\"1\":{\"monthPrice\":\"4.99\",\"yearPrice\":\"39.99\"},\"2\":{\"monthPrice\":\"9.99\",\"yearPrice\":\"79.99\"}}}}");
        server.reply("GET", "/api/v1/pay/vip-products", 200, "{\"code\":1,\"data\":{\"vip.1m\":{\"productId\":\"vip.1m\","
                + "\"currency\":\"$\",\"price\":4.99,\"originalPrice\":5.99,\"diamonds\":100,\"month\":1}}}");
        // sub false means this shop sells one-off months, and product vip.1m is matched against
        // the vip-products reply for its price.
        server.reply("GET", "/api/v2/pay/4242/vip-products-display", 200,
                "{\"code\":1,\"data\":{\"sub\":false,\"products\":{\"v1\":{\"1\":{\"productId\":\"vip.1m\",\"month\":1}}}}}");
        server.reply("POST", "/api/v1/pay/4242/recharge", 200,
                "{\"code\":1,\"data\":{\"vip\":1,\"vipExpiredAt\":1900000000000,\"diamonds\":100}}");
        Jobs.login();
        Jobs.installPlayStore();

        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        Jobs.await(server, "POST", "/api/v1/config/vip-config");
        String price = ((TextView) vip.findViewById(R.id.tvVipPrice)).getText().toString();
        // Both prices must appear; the message shows the whole text when they do not.
        assertTrue(price, price.contains("4.99") && price.contains("39.99"));

        vip.findViewById(R.id.btnBuy).performClick();
        TemplateActivity shop = Jobs.openNext(vip, TemplateActivity.class);
        // The shop asks for which products to display before their prices.
        Jobs.await(server, "GET", "/api/v2/pay/4242/vip-products-display");
        Jobs.await(server, "GET", "/api/v1/pay/vip-products");
        // The shown price joins the currency $ and the price 4.99 from vip-products.
        assertEquals("$4.99", ((TextView) shop.findViewById(R.id.tvMoney1)).getText().toString());

        shop.findViewById(R.id.llBuy1).performClick();
        Jobs.settle();
        // With no purchase set, the tap ends without a recharge request and the account stays
        // non-VIP.
        assertEquals("unpaid: nothing sent", 0, Jobs.count(server, "POST", "/api/v1/pay/4242/recharge"));
        assertEquals(0, AccountCenter.NewInstance().getVip());

        // The payload carries the user id, and the signature sig-2 must travel to the server.
        IabHelper.setPurchaseForTest(new Purchase("inapp",
                "{\"orderId\":\"GPA.2\",\"productId\":\"vip.1m\",\"developerPayload\":\"4242##4242\"}", "sig-2"));
        shop.findViewById(R.id.llBuy1).performClick();
        ServerStandIn.Request recharge = Jobs.await(server, "POST", "/api/v1/pay/4242/recharge");
        // The server can check the purchase only if the request carries its signature.
        assertTrue(recharge.body, recharge.body.contains("sig-2"));
        // VIP level 1 comes from the recharge reply, which the app stores on the account.
        assertEquals(1, AccountCenter.NewInstance().getVip());
        // Other screens learn of the change through this broadcast action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toString()
                .contains("com.evdatra.peonlinebox.mcmultiplayer.update.vip"));
    }

    @Test
    public void shopOffersSubscribingWhenTheConfigSaysSo() throws Exception {
        server = ServerStandIn.start(80);
        // This shop's products come from the subscription display endpoint instead of the VIP
        // products ones.
        server.reply("GET", "/api/v1/subscription/display", 200, "{\"code\":1,\"data\":{\"sub\":false,\"productId\":\"vip.sub\","
                + "\"products\":{\"v1\":{\"1\":{\"productId\":\"vip.sub\",\"month\":1}}}}}");
        Jobs.login();
        Jobs.installPlayStore();
        // The subscribe flag in the start config is what switches the shop to subscriptions.
        StartJobs.startWithConfig(server, "{}", "{\"subscribe\":true}");

        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        vip.findViewById(R.id.btnBuy).performClick();
        TemplateActivity shop = Jobs.openNext(vip, TemplateActivity.class);
        Jobs.await(server, "GET", "/api/v1/subscription/display");
        // The subscribe checkbox is shown only when subscriptions are on.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.cbCheck).getVisibility());
    }
}
