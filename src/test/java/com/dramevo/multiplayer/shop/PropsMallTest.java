/*
 * Runs the props mall and the bag screen against a local server on port 80. The stubbed paths use
 * user id 4242, which the account signed in by Jobs.login is expected to carry. The first test
 * follows one prop from the shop listing through the buy dialog, the posted purchase and the new
 * balance, and then into the bag. The second test takes the mall down with its saved state,
 * rebuilds it from that Bundle, and checks that the same single prop is listed again.
 */
package com.dramevo.multiplayer.shop;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.MyPropsActivity;
import com.dramevo.multiplayer.activity.PropsMallActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;

/**
 * The props mall shows the server's props; buying two of one posts the purchase and shows the
 * balance the server gives back; "my bag" lists the props the user owns.
 */
@RunWith(RobolectricTestRunner.class)
public class PropsMallTest {
    /**
     * Assigned as the first step of each test; tearDown stops it afterwards.
     */
    private ServerStandIn server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void buyTwoThenSeeThemInMyBag() throws Exception {
        server = ServerStandIn.start(80);
        // One tab, one "all" filter and one prop, p1, priced 20 diamonds.
        server.reply("GET", "/props/api/v3/shop", 200, "{\"code\":1,\"data\":{\"groups\":[{\"tabName\":\"Props\"}],"
                + "\"filters\":[{\"typeId\":\"all\",\"name\":\"All\"}],\"properties\":{\"p1\":{\"propsId\":\"p1\","
                + "\"propsTypeId\":\"1\",\"propsName\":\"Speed potion\",\"propsPrice\":20,\"payType\":\"diamond\"}}}}");
        // The reply's 60 diamonds equal the starting 100 minus 2 × 20, and the gold value is 300.
        server.reply("POST", "/props/api/v1/4242/buy", 200,
                "{\"code\":1,\"data\":{\"itemId\":\"p1\",\"qty\":2,\"gold\":300,\"diamonds\":60}}");
        server.reply("GET", "/props/api/v1/4242", 200, "{\"code\":1,\"data\":[{\"propsId\":\"p1\",\"propsName\":\"Speed potion\",\"qty\":2}]}");
        Jobs.login().setDiamonds(100);

        PropsMallActivity mall = Robolectric.buildActivity(PropsMallActivity.class).setup().get();
        Jobs.await(server, "GET", "/props/api/v3/shop");
        RecyclerView list = (RecyclerView) mall.findViewById(R.id.rvPropsMallList);
        // One entry in properties gives one row.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = (TextView) list.getChildAt(0).findViewById(R.id.tvPropsTitle);
        assertEquals("Speed potion", title.getText().toString());

        // The tap opens the buy dialog; one tap on add takes the count to 2, as the posted body
        // shows.
        list.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mall_add_iv).performClick();
        dialog.findViewById(R.id.btnSure).performClick();
        ServerStandIn.Request buy = Jobs.await(server, "POST", "/props/api/v1/4242/buy");
        // Compared as a whole string, so key order and spacing in the body matter.
        assertEquals("{\"itemId\":\"p1\",\"count\":2}", buy.body);
        assertEquals(60, AccountCenter.NewInstance().getDiamonds());
        // The on-screen balance must follow the account's new diamond count.
        assertEquals("60", ((TextView) mall.findViewById(R.id.tvPropsMallMyDiamonds)).getText().toString());

        mall.findViewById(R.id.ibMyBag).performClick();
        MyPropsActivity bag = Jobs.openNext(mall, MyPropsActivity.class);
        Jobs.await(server, "GET", "/props/api/v1/4242");
        RecyclerView mine = (RecyclerView) bag.findViewById(R.id.rvMyProps);
        // Bag rows show the prop name followed by its quantity in brackets.
        assertEquals("Speed potion(2)", ((TextView) mine.getChildAt(0).findViewById(R.id.tvPropsTitle)).getText().toString());
    }

    /** The mall still shows its props once the system has recreated the screen (rotation, process restore). */
    @Test
    public void mallStillShowsItsPropsWhenTheScreenIsRecreated() throws Exception {
        server = ServerStandIn.start(80);
        server.reply("GET", "/props/api/v3/shop", 200, "{\"code\":1,\"data\":{\"groups\":[{\"tabName\":\"Props\"}],"
                + "\"filters\":[{\"typeId\":\"all\",\"name\":\"All\"}],\"properties\":{\"p1\":{\"propsId\":\"p1\","
                + "\"propsTypeId\":\"1\",\"propsName\":\"Speed potion\",\"propsPrice\":20,\"payType\":\"diamond\"}}}}");
        // No diamond balance is set; this test only looks at the listing.
        Jobs.login();
        ActivityController<PropsMallActivity> controller = Robolectric.buildActivity(PropsMallActivity.class).setup();
        // Settle instead of awaiting the shop request, so the first screen may still be loading
        // when it is torn down.
        Jobs.settle();

        // The system takes the screen down with its saved state and builds it again from that state.
        Bundle saved = new Bundle();
        controller.pause().stop().saveInstanceState(saved).destroy();
        // The rebuilt mall gets only the saved Bundle; the shop reply stays registered in case it
        // requests the list again.
        PropsMallActivity again = Robolectric.buildActivity(PropsMallActivity.class).setup(saved).get();
        Jobs.settle();
        RecyclerView list = (RecyclerView) again.findViewById(R.id.rvPropsMallList);
        // Still exactly one row after recreation, not zero and not a duplicate.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Speed potion", ((TextView) list.getChildAt(0).findViewById(R.id.tvPropsTitle)).getText().toString());
    }
}
