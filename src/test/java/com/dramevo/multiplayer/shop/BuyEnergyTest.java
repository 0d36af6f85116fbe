package com.dramevo.multiplayer.shop;

import android.app.Dialog;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ServerStandIn;
import teamnet.AreaLocator;

import static org.junit.Assert.assertEquals;

/**
 * On the Me tab the energy comes from the server; "+" asks to buy at the next price and, once
 * confirmed, the server's new energy and diamond balance are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyEnergyTest {
    private ServerStandIn server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void confirmedBuyShowsServerEnergyAndDiamonds() throws Exception {
        server = ServerStandIn.start(80);
        // Energy 10 of energy_max 100 is what the tab must show as '10/100'.
        server.reply("GET", "/cultivate/api/v1/cul_info/4242", 200, "{\"code\":1,\"data\":{\"lv\":3,\"experience\":5,"
                + "\"experience_max\":50,\"energy\":10,\"energy_max\":100,\"energy_period\":600000,\"energy_buy_times\":2,"
                + "\"energy_price\":{\"1\":10,\"2\":20}}}");
        // The buy answer has no energy_max, so the expected '60/100' keeps the maximum from
        // cul_info. Its diamonds 80 replace the 90 set at login.
        server.reply("POST", "/cultivate/api/v1/energy/4242/buy", 200,
                "{\"code\":1,\"data\":{\"energy\":60,\"diamond\":80,\"energy_buy_times\":1,\"energy_period\":600000}}");
        Jobs.login().setDiamonds(90);
        // The region is set before HomeActivity is built.
        AreaLocator.getInstance(RuntimeEnvironment.getApplication()).setRegionId(3);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbMe).performClick();
        Jobs.await(server, "GET", "/cultivate/api/v1/cul_info/4242");
        assertEquals("10/100", ((TextView) home.findViewById(R.id.tvEnergyValue)).getText().toString());

        home.findViewById(R.id.ivAddStamina).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        String ask = ((TextView) confirm.findViewById(R.id.tvMsg)).getText().toString();
        // The expected question formats the sale string with a float 10 and an int 2, so the text
        // only matches if the screen passes the price as a float.
        assertEquals(String.format(home.getString(R.string.stamina_dialog_sale_msg), 10f, 2), ask);
        confirm.findViewById(R.id.btnSure).performClick();
        Jobs.await(server, "POST", "/cultivate/api/v1/energy/4242/buy");
        assertEquals("60/100", ((TextView) home.findViewById(R.id.tvEnergyValue)).getText().toString());
        assertEquals("80", ((TextView) home.findViewById(R.id.tvDiamondValue)).getText().toString());
        // The new balance must also be stored on the account, not only shown.
        assertEquals(80, AccountCenter.NewInstance().getDiamonds());
    }
}
