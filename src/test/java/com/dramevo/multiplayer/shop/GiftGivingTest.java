package com.dramevo.multiplayer.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ServerStandIn;
import teamnet.AreaLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * On another user's profile the gift button offers the gifts the server prices for that user
 * (the props catalogue loaded at home); giving one sends it and keeps the balance the server returns.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftGivingTest {
    private ServerStandIn server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void giftIsSentToTheProfileUser() throws Exception {
        Fragment dialog = giftDialog(openGiftsForAlex("gift.flower9", "Nine flowers").get());
        dialog.getView().findViewById(R.id.btnSure).performClick();

        ServerStandIn.Request give = Jobs.await(server, "POST", "/cultivate/api/v1/gift/4242/send");
        assertEquals(true, give.query.contains("giftId=gift.flower9") && give.query.contains("otherId=5005"));
        assertEquals(91, AccountCenter.NewInstance().getDiamonds());
        assertEquals(5, AccountCenter.NewInstance().getGold());
    }

    /** The server offers no nine flowers, so nothing is chosen at first: a tap on confirm sends nothing, and the gift chosen next can still be sent. */
    @Test
    public void giftChosenAfterAConfirmWithNoneCanBeSent() throws Exception {
        Fragment dialog = giftDialog(openGiftsForAlex("gift.rose", "Rose").get());
        View sure = dialog.getView().findViewById(R.id.btnSure);
        sure.performClick();
        Jobs.settle();
        assertEquals(0, Jobs.count(server, "POST", "/cultivate/api/v1/gift/4242/send"));

        GridView gifts = (GridView) ((ViewPager) dialog.getView().findViewById(R.id.vpGift)).getChildAt(0);
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        assertTrue("confirm takes the tap", sure.isEnabled());
        sure.performClick();
        ServerStandIn.Request give = Jobs.await(server, "POST", "/cultivate/api/v1/gift/4242/send");
        assertEquals(true, give.query.contains("giftId=gift.rose") && give.query.contains("otherId=5005"));
    }

    /** The gift dialog is rebuilt with the profile (rotation); its confirm still gives the gift to Alex. */
    @Test
    public void giftIsSentFromTheDialogRebuiltWithTheProfile() throws Exception {
        ActivityController<UserInfoActivity> page = openGiftsForAlex("gift.flower9", "Nine flowers");
        Intent open = page.get().getIntent();
        Bundle saved = new Bundle();
        page.pause().stop().saveInstanceState(saved).destroy();
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class, open).setup(saved).get();
        Jobs.settle();
        giftDialog(again).getView().findViewById(R.id.btnSure).performClick();

        ServerStandIn.Request give = Jobs.await(server, "POST", "/cultivate/api/v1/gift/4242/send");
        assertEquals(true, give.query.contains("giftId=gift.flower9") && give.query.contains("otherId=5005"));
    }

    /**
     * The user (with 100 diamonds) opens Alex's (5005) profile and taps its gift button; the server's props
     * catalogue and Alex's gift prices hold the one gift ID, NAME.
     */
    private ActivityController<UserInfoActivity> openGiftsForAlex(String id, String name) throws Exception {
        server = ServerStandIn.start(80);
        server.reply("GET", "/props/api/v1/props", 200, "{\"code\":1,\"data\":{\"" + id + "\":{\"propsId\":\"" + id + "\","
                + "\"propsName\":\"" + name + "\",\"payType\":\"diamond\",\"propsPrice\":9}}}");
        server.reply("GET", "/api/v4/user/4242/profiles/5005", 200, "{\"userId\":5005,\"nickName\":\"Alex\",\"skinId\":\"skin0\",\"isFriend\":false,\"honor\":[],\"gifts\":[]}");
        server.reply("GET", "/cultivate/api/v3/gift/price/4242/5005", 200,
                "{\"code\":1,\"data\":[{\"propsId\":\"" + id + "\",\"propsPrice\":9,\"vip\":0}]}");
        server.reply("POST", "/cultivate/api/v1/gift/4242/send", 200,
                "{\"code\":1,\"data\":{\"itemId\":\"" + id + "\",\"gold\":5,\"diamonds\":91}}");
        Jobs.login().setDiamonds(100);
        AreaLocator.getInstance(RuntimeEnvironment.getApplication()).setRegionId(3);
        Robolectric.buildActivity(HomeActivity.class).setup();
        Jobs.await(server, "GET", "/props/api/v1/props");

        Bundle who = new Bundle();
        who.putString("userId", "4242");
        who.putString("targetId", "5005");
        ActivityController<UserInfoActivity> page = Robolectric.buildActivity(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, who)).setup();
        UserInfoActivity profile = page.get();
        Jobs.await(server, "GET", "/api/v4/user/4242/profiles/5005");
        profile.findViewById(R.id.llGift).performClick();
        Jobs.await(server, "GET", "/cultivate/api/v3/gift/price/4242/5005");
        return page;
    }

    /** The gift dialog over PROFILE. */
    private static Fragment giftDialog(UserInfoActivity profile) {
        Fragment user = profile.getSupportFragmentManager().findFragmentById(R.id.flUserInfo);
        return user.getChildFragmentManager().findFragmentByTag("gameVersionFragment");
    }
}
