/*
 * Checks the region choice that the home screen offers when no region is kept yet. HomeActivity
 * fetches the region list. The test finds the LocalDialogFragment among the activity's fragments
 * and waits until the ping results show in its list. It then taps a region and confirms, and
 * checks both the region kept by AreaLocator and the change request sent to the server. The second
 * test covers a list with a single region, which gets chosen with no tap.
 */
package com.cd.minecraft.evdatra;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.fragment.LocalDialogFragment;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import teamnet.AreaLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** With no region yet, home asks for one: the server's regions are listed with their ping, the tapped one is kept and told to the server. */
@RunWith(RobolectricTestRunner.class)
public class RegionChoiceTest extends StartJobs {

    @Test
    public void firstHomeAsksForARegion() throws Exception {
        loggedIn(1001);
        // Both regions use the loopback address, so the pings go to the local machine.
        server.reply("GET", "/api/v1/config/server-list", 200, "{\"code\":1,\"data\":{\"regionList\":["
                + "{\"id\":7,\"name\":\"Tokyo\",\"ip\":\"127.0.0.1\"},{\"id\":8,\"name\":\"Paris\",\"ip\":\"127.0.0.1\"}]}}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await("GET", "/api/v1/config/server-list");
        // If several chooser fragments were present, the last one wins. If none is present,
        // chooser stays null and the dialog lookup below throws.
        LocalDialogFragment chooser = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof LocalDialogFragment) {
                chooser = (LocalDialogFragment) f;
            }
        }
        View list = chooser.getDialog().findViewById(R.id.lvList);
        // Up to 50 polls of 200 ms of clock each, 10 seconds at most, until a row reads the ping
        // string formatted with "0". The loop ends as soon as it appears.
        for (int i = 0; i < 50 && text(list, home.getString(R.string.ping, "0")) == null; i++) {
            run(200);
        }
        assertNotNull(text(list, "Tokyo"));

        ((View) text(list, "Paris").getParent()).performClick();
        chooser.getDialog().findViewById(R.id.btnSure).performClick();
        assertEquals(8, AreaLocator.getInstance(app).getRegionId());
        // The chosen region travels in the query string, not in the body.
        assertEquals("regionId=8", await("POST", "/api/v1/user/1001/region/change").query);
        assertFalse(chooser.isAdded());
    }

    /** With a single region, that region is chosen by itself once its ping is in. */
    @Test
    public void theOnlyRegionIsChosenOnceItsPingIsIn() throws Exception {
        // newDevice does not clear AreaLocator, so the region is reset to 0 here and again at the
        // end. This keeps a region chosen in one test from leaking into another test in the same
        // JVM.
        AreaLocator.getInstance(app).setRegionId(0);
        loggedIn(1001);
        server.reply("GET", "/api/v1/config/server-list", 200, "{\"code\":1,\"data\":{\"regionList\":["
                + "{\"id\":7,\"name\":\"Tokyo\",\"ip\":\"127.0.0.1\"}]}}");
        Robolectric.buildActivity(HomeActivity.class).setup();
        await("GET", "/api/v1/config/server-list");
        Settle.quiet();
        assertEquals(7, AreaLocator.getInstance(app).getRegionId());
        AreaLocator.getInstance(app).setRegionId(0);
    }
}
