/*
 * Launches the app with a kept account. The splash requests the region list with the user id in
 * the query and stores the result in AreaLocator. It also creates the LanlaLin/Icon folder on
 * external storage, keeps the login and register buttons hidden, starts HomeActivity and finishes
 * itself.
 */
package com.cd.minecraft.evdatra;

import android.os.Environment;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubs.server.ServerStandIn;
import teamnet.AreaLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash preloads the region list from the server and makes the icon folder; a kept account goes on to home after its step. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends StartJobs {

    @Test
    public void splashPreloadsRegionsThenOpensHome() throws Exception {
        loggedIn(1001);
        server.reply("GET", "/api/v1/config/server-list", 200,
                "{\"code\":1,\"data\":{\"regionList\":[{\"id\":7,\"name\":\"Tokyo\",\"ip\":\"127.0.0.1\"}]}}");
        StartActivity start = launch();

        ServerStandIn.Request regions = await("GET", "/api/v1/config/server-list");
        // The query carries only the user id, 1001 here.
        assertEquals("userId=1001", regions.query);
        assertEquals("Tokyo", AreaLocator.getInstance(app).getRegions().get(0).getName());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "LanlaLin/Icon").isDirectory());
        // With a kept account, neither login button is shown.
        assertFalse(start.findViewById(R.id.btnLogin).isShown());
        assertFalse(start.findViewById(R.id.btnRegister).isShown());
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }
}
