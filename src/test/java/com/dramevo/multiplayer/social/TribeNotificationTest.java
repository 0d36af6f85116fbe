package com.dramevo.multiplayer.social;

import android.view.View;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.fragment.NewTribeNotificationFragment;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;

/** Job 33: the Tribe tab's message button lists a join request; the chief accepts it and the tab reloads the tribe. */
@RunWith(RobolectricTestRunner.class)
public class TribeNotificationTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void chiefAcceptsAJoinRequest() throws Exception {
        Social.login();
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":10,\"groupId\":\"g77\"}}");
        server.reply("GET", "/clans/api/v2/clans/requests", 200, "{\"code\":1,\"data\":[{\"msgId\":301,\"type\":0,\"state\":0,"
                + "\"otherId\":6003,\"nickName\":\"Carl\",\"clanId\":77,\"clanName\":\"Wolves\",\"message\":\"let me in\"}]}");
        server.reply("POST", "/clans/api/v2/clans/requests/301/agree", 200, "{\"code\":1}");

        HomeActivity home = Social.home(R.id.rbTribe);
        Social.text(home.getWindow().getDecorView(), "Wolves");
        Social.click(home.findViewById(R.id.btnHistory));
        NewTribeNotificationFragment notices = Social.open(home, NewTribeNotificationFragment.class);
        View list = notices.getView();
        Social.text(list, "Carl");
        Social.text(list, notices.getString(R.string.add_friend_remarks, "let me in"));

        int loads = server.requests().size();
        Social.click(list.findViewById(R.id.tvAccept));
        Social.await(server, "POST", "/clans/api/v2/clans/requests/301/agree");
        Social.text(list, notices.getString(R.string.tribe_notification_accepted));
        boolean reloaded = false;
        for (ServerStandIn.Request r : server.requests().subList(loads, server.requests().size())) {
            reloaded |= r.path.equals("/clans/api/v1/clans/myclan");
        }
        assertEquals(true, reloaded);
    }
}
