/*
 * Launches the start screen with a canned guest reply. The test then checks the guest request, the
 * stored guest account, the chat login and the next activity.
 */
package com.cd.minecraft.evdatra;

import com.dramevo.visitor.activity.VisitorActivity;
import com.dramevo.visitor.data.VisitorCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** On a device no account has used, the start asks the server for a guest account, keeps it, joins chat with it and opens the guest home. */
@RunWith(RobolectricTestRunner.class)
public class GuestTest extends StartJobs {

    @Test
    public void firstStartPlaysAsGuest() throws Exception {
        server.reply("GET", "/api/v1/visitor", 200, "{\"userId\":2001,\"token\":\"g2001\",\"nickName\":\"Guest2001\",\"rongToken\":\"2001\"}");
        StartActivity start = launch();

        ServerStandIn.Request guest = await("GET", "/api/v1/visitor");
        // On a device with no stored guest the id parameter is empty, and isExpired is 1.
        assertEquals("id=&isExpired=1", guest.query);
        // Clearing the in-memory guest makes loadGuestInfo() read the copy that was kept, proving
        // the account was stored.
        VisitorCenter.setMe(null);
        assertEquals(2001L, VisitorCenter.loadGuestInfo().getUserId());
        // The chat client's current user id equals the rongToken field of the reply.
        assertEquals("2001", RongIMClient.getInstance().getCurrentUserId());
        assertEquals(VisitorActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
