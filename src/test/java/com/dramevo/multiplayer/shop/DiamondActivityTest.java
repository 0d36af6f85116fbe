package com.dramevo.multiplayer.shop;

import android.content.Intent;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.DiamondActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalin.pay.googlepay.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import purchase.BillingManager;
import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;

/**
 * The diamond store shows the server's eight packs; with the store unpaid nothing is credited;
 * a bought pack is sent to the server for checking and the balance it returns is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class DiamondActivityTest {
    private ServerStandIn server;

    @After
    public void tearDown() {
        IabHelper.clearPurchasesForTest();
        BillingManager.terminate();
        server.stop();
    }

    @Test
    public void packsFromServerAndOnlyABoughtPackIsCredited() throws Exception {
        server = ServerStandIn.start(80);
        StringBuilder packs = new StringBuilder();
        // Builds eight packs. For index i the gift is a tenth of the amount and the price is i +
        // 0.99, so index 2 is 5000 diamonds, gift 500, price 2.99.
        int[] amounts = {1000, 2000, 5000, 10000, 50000, 100000, 200000, 400000};
        for (int i = 0; i < 8; i++) {
            packs.append(i == 0 ? "" : ",").append("{\"diamonds\":").append(amounts[i])
                    .append(",\"gift\":").append(amounts[i] / 10).append(",\"price\":").append(i + 0.99).append("}");
        }
        server.reply("GET", "/api/v1/diamonds/4242/products", 200, "{\"code\":1,\"data\":[" + packs + "]}");
        server.reply("GET", "/props/api/v1/chest", 200, "{\"code\":1,\"data\":[]}");
        server.reply("POST", "/api/v1/diamonds/4242/recharge", 200, "{\"code\":1,\"data\":{\"diamonds\":5500}}");
        // A balance of 7 makes any crediting visible; it must still be 7 after the unpaid try.
        Jobs.login().setDiamonds(7);
        Jobs.installPlayStore();

        DiamondActivity activity = Robolectric.buildActivity(DiamondActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiamondActivity.class)).setup().get();
        Jobs.await(server, "GET", "/api/v1/diamonds/4242/products");
        // diamond_3 is the third pack, index 2, so it must show 5000 with a 500 gift.
        TextView third = (TextView) activity.findViewById(R.id.diamond_3).findViewById(R.id.diamond_item_title);
        assertEquals(activity.getString(R.string.diamond_name, 5000), third.getText().toString());
        TextView thirdGift = (TextView) activity.findViewById(R.id.diamond_3).findViewById(R.id.diamond_item_gift);
        assertEquals(activity.getString(R.string.diamond_gifts, 500), thirdGift.getText().toString());

        activity.findViewById(R.id.diamond_3).performClick();
        // With no test purchase set, pay must post nothing. Settling gives any request the chance
        // to go out before the count is taken.
        activity.findViewById(R.id.diamond_pay).performClick();
        Jobs.settle();
        assertEquals("unpaid: nothing sent", 0, Jobs.count(server, "POST", "/api/v1/diamonds/4242/recharge"));
        assertEquals(7, AccountCenter.NewInstance().getDiamonds());

        // developerPayload carries the user id. The purchase JSON must reach the server unchanged,
        // together with its signature.
        String data = "{\"orderId\":\"GPA.1\",\"productId\":\"and.pro.5\",\"developerPayload\":\"4242\"}";
        IabHelper.setPurchaseForTest(new Purchase("inapp", data, "sig-1"));
        activity.findViewById(R.id.diamond_pay).performClick();
        ServerStandIn.Request recharge = Jobs.await(server, "POST", "/api/v1/diamonds/4242/recharge");
        JsonObject body = new JsonParser().parse(recharge.body).getAsJsonObject();
        assertEquals("sig-1", body.get("signature").getAsString());
        assertEquals(data, body.get("purchaseData").getAsString());
        // 5500 is the server's value, not 7 + 5500, so the balance is replaced by the answer.
        assertEquals(5500, AccountCenter.NewInstance().getDiamonds());
    }
}
