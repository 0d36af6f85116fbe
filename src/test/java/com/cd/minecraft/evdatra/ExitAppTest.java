/*
 * Drives HomeActivity's back handling twice for logged-in user 1001. The test checks that home
 * finishes only on the second press and that the online flag is cleared. It also checks that the
 * exit request carries the account's token.
 */
package com.cd.minecraft.evdatra;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.util.LocalDataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Back once on home only warns; back again within two seconds marks the app offline, compacts the local databases, closes home and tells the server. */
@RunWith(RobolectricTestRunner.class)
public class ExitAppTest extends StartJobs {

    @Test
    public void doubleBackExitsAndTellsTheServer() throws Exception {
        loggedIn(1001);
        server.reply("POST", "/api/v3/user/1001/app/exit", 200, "{\"code\":1}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        run(1000);
        // The flag is set to true first, so reading false afterwards shows that the exit cleared
        // it.
        LocalDataCache.getInstance().saveDefaultBoolean("appIsOnline", true);

        home.onBackPressed();
        // The first back press only warns, and home stays open.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // The default passed to the read is true, so only a stored false can pass this assertion.
        assertFalse(LocalDataCache.getInstance().getDefaultBoolean("appIsOnline", true));
        assertEquals("token1001", await("POST", "/api/v3/user/1001/app/exit").header("Access-Token"));
    }
}
