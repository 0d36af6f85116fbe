/*
 * Opens the VIP skin page from Home's Me tab as a VIP 1 user and tests it against a local server
 * on port 80. The first test lists two skins, opens the preview for one, and checks that Use sends
 * a PUT only for a skin whose level the user reaches. A successful PUT also updates the account
 * and closes the page. The second test opens a preview and recreates the page from saved state. It
 * then expects the preview dialog back, with its detail image requested a second time.
 * openSkinsAsVip1 holds the shared sign-in and navigation, and each test picks up the activity
 * that navigation started.
 */
package com.dramevo.multiplayer.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.SkinDetailDialogFragment;
import com.dramevo.multiplayer.template.TemplateActivity;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * From the Me tab the VIP skin page lists the server's skins; a tap on a picture previews it;
 * a skin of the user's VIP level is applied on the server and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class VipSkinTest {
    /**
     * Assigned as the first step of each test; tearDown stops it afterwards.
     */
    private ServerStandIn server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void skinsListedPreviewedAndApplied() throws Exception {
        server = ServerStandIn.start(80);
        // Skin s1 is level 1 and s3 is level 3; with VIP 1 only s1 can be applied.
        server.reply("GET", "/api/v1/config/user-skin", 200, "{\"code\":1,\"data\":["
                + "{\"skinId\":\"s1\",\"skinUrl\":\"http://images.example/s1.png\",\"skinDetailUrl\":\"http://images.example/s1d.png\",\"skinLevel\":1},"
                + "{\"skinId\":\"s3\",\"skinUrl\":\"http://images.example/s3.png\",\"skinDetailUrl\":\"http://images.example/s3d.png\",\"skinLevel\":3}]}");
        // The wildcard answers any PUT under /api/, so the check below can see where the page
        // actually sends it.
        server.reply("PUT", "/api/*", 200, "{\"code\":1}");
        HomeActivity home = openSkinsAsVip1();
        // The page is built from the intent that the btnHistory click started.
        TemplateActivity page = Jobs.openNext(home, TemplateActivity.class);
        Jobs.await(server, "GET", "/api/v1/config/user-skin");
        ListView list = (ListView) page.findViewById(R.id.lvVipSkin);
        assertEquals(2, list.getAdapter().getCount());

        Fragment skins = page.getSupportFragmentManager().findFragmentById(R.id.flTemplateContainer);
        // Row 1 is s3; tapping its picture puts the preview dialog in the container fragment's
        // child manager.
        list.getAdapter().getView(1, null, list).findViewById(R.id.rlVipSkin).performClick();
        Jobs.settle();
        assertTrue(skins.getChildFragmentManager().findFragmentByTag("skinDetailDialogFragment") instanceof SkinDetailDialogFragment);

        // s3 needs level 3 and the user has VIP 1, so no PUT may be sent.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btnUse).performClick();
        Jobs.settle();
        assertEquals("level 3 skin is not for VIP 1", 0, Jobs.count(server, "PUT", "/api/"));

        // s1 needs level 1, which VIP 1 meets.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnUse).performClick();
        ServerStandIn.Request use = Jobs.await(server, "PUT", "/api/");
        assertEquals("skinId=s1", use.query);
        // The skin goes to user 4242's skin path, with the skin id in the query.
        assertEquals("/api/v1/user/skin/4242", use.path);
        assertEquals("s1", AccountCenter.NewInstance().getSkinId());
        // A successful apply closes the skin page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void previewComesBackWhenTheScreenIsRecreated() throws Exception {
        server = ServerStandIn.start(80);
        // Only s1 is listed, so row 0 is its picture.
        server.reply("GET", "/api/v1/config/user-skin", 200, "{\"code\":1,\"data\":["
                + "{\"skinId\":\"s1\",\"skinUrl\":\"http://images.example/s1.png\",\"skinDetailUrl\":\"http://images.example/s1d.png\",\"skinLevel\":1}]}");
        HomeActivity home = openSkinsAsVip1();
        // The same intent is reused to rebuild the page, so the recreated screen gets the same
        // extras.
        Intent open = shadowOf(home).getNextStartedActivity();
        ActivityController<TemplateActivity> page = Robolectric.buildActivity(TemplateActivity.class, open).setup();
        Jobs.await(server, "GET", "/api/v1/config/user-skin");
        ListView list = (ListView) page.get().findViewById(R.id.lvVipSkin);
        list.getAdapter().getView(0, null, list).findViewById(R.id.rlVipSkin).performClick();
        // Awaiting the detail image fixes its count at one before recreation.
        Jobs.await(server, "GET", "/s1d.png");

        // The system takes the screen down with its saved state and builds it again from that state.
        Bundle saved = new Bundle();
        page.pause().stop().saveInstanceState(saved).destroy();
        TemplateActivity again = Robolectric.buildActivity(TemplateActivity.class, open).setup(saved).get();
        Jobs.settle();
        Fragment skins = again.getSupportFragmentManager().findFragmentById(R.id.flTemplateContainer);
        assertTrue(skins.getChildFragmentManager().findFragmentByTag("skinDetailDialogFragment") instanceof SkinDetailDialogFragment);
        // One fetch from the first preview plus one from the preview rebuilt from saved state
        // makes 2.
        assertEquals("the recreated preview loads the same skin", 2, Jobs.count(server, "GET", "/s1d.png"));
    }

    /** A VIP 1 user on Home taps the Me tab's btnHistory, which opens the VIP skins. */
    private static HomeActivity openSkinsAsVip1() throws Exception {
        // VIP level and region are set before Home is built, so its first setup already sees them.
        Jobs.login().setVip(1);
        AreaLocator.getInstance(RuntimeEnvironment.getApplication()).setRegionId(3);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RadioButton) home.findViewById(R.id.rbMe)).setChecked(true);
        // Lets the Me tab's content appear before btnHistory is looked up and clicked.
        Jobs.settle();
        home.findViewById(R.id.btnHistory).performClick();
        // The activity started by the click is not built here; each caller takes it from Home.
        return home;
    }
}
