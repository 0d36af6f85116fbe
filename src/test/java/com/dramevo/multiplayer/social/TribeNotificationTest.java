/*
 * Checks the tribe notification list opened from the Tribe tab's history button, both when
 * accepting a join request and when recovering from a failed page load. Both tests take the size
 * of server.requests() before an action and then inspect only the sublist after it, so only
 * requests caused by that action count. The first test expects accepting to be followed by a fresh
 * myclan load. The second serves a first page of ten requests, fails one load-more with a 500, and
 * checks the query of the next load-more.
 */
package com.dramevo.multiplayer.social;

import android.view.View;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.fragment.NewTribeNotificationFragment;
import com.dramevo.multiplayer.view.pagerv.PageRecyclerView;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;

/** The Tribe tab's message button lists a join request; the chief accepts it and the tab reloads the tribe. */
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
        // One pending request from Carl (otherId 6003) to tribe 77; its msgId 301 is the number
        // used in the agree path.
        server.reply("GET", "/clans/api/v2/clans/requests", 200, "{\"code\":1,\"data\":[{\"msgId\":301,\"type\":0,\"state\":0,"
                + "\"otherId\":6003,\"nickName\":\"Carl\",\"clanId\":77,\"clanName\":\"Wolves\",\"message\":\"let me in\"}]}");
        server.reply("POST", "/clans/api/v2/clans/requests/301/agree", 200, "{\"code\":1}");

        HomeActivity home = Social.home(R.id.rbTribe);
        Social.text(home.getWindow().getDecorView(), "Wolves");
        Social.click(home.findViewById(R.id.btnHistory));
        NewTribeNotificationFragment notices = Social.open(home, NewTribeNotificationFragment.class);
        View list = notices.getView();
        Social.text(list, "Carl");
        // The message is displayed through the add_friend_remarks format string, so the expected
        // text is built with the same string rather than written out.
        Social.text(list, notices.getString(R.string.add_friend_remarks, "let me in"));

        // Requests at or after this index are the ones caused by the accept.
        int loads = server.requests().size();
        Social.click(list.findViewById(R.id.tvAccept));
        Social.await(server, "POST", "/clans/api/v2/clans/requests/301/agree");
        // Once the agree call returns, the row shows the accepted text.
        Social.text(list, notices.getString(R.string.tribe_notification_accepted));
        boolean reloaded = false;
        // Any myclan request after the accept counts as the reload; the |= keeps the flag true
        // once one has been seen.
        for (ServerStandIn.Request r : server.requests().subList(loads, server.requests().size())) {
            reloaded |= r.path.equals("/clans/api/v1/clans/myclan");
        }
        assertEquals(true, reloaded);
    }

    /** A load-more that the server fails is asked again for the same page, not the one after it. */
    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
        Social.login();
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":10,\"groupId\":\"g77\"}}");
        // Builds ten requests with msgIds 400 to 409 and names P0 to P9, a full page of ten, which
        // matches the pageSize of 10 asserted below.
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // The comma is put before every item except the first, so the array stays valid JSON.
            page.append(i == 0 ? "" : ",").append("{\"msgId\":").append(400 + i).append(",\"type\":0,\"otherId\":").append(6100 + i)
                    .append(",\"nickName\":\"P").append(i).append("\",\"clanId\":77}");
        }
        server.reply("GET", "/clans/api/v2/clans/requests", 200, "{\"code\":1,\"data\":[" + page + "]}");
        HomeActivity home = Social.home(R.id.rbTribe);
        Social.text(home.getWindow().getDecorView(), "Wolves");
        Social.click(home.findViewById(R.id.btnHistory));
        NewTribeNotificationFragment notices = Social.open(home, NewTribeNotificationFragment.class);
        PageRecyclerView list = (PageRecyclerView) notices.getView().findViewById(io.rong.imkit.R.id.swipe_target);
        Social.text(list, "P0");

        // A 500 answer with an empty body makes this load-more fail.
        server.reply("GET", "/clans/api/v2/clans/requests", 500, "{}");
        list.onLoadMore();
        Social.settle();
        // The failed call lies before this index, so the loop below sees only the retry.
        int sent = server.requests().size();
        server.reply("GET", "/clans/api/v2/clans/requests", 200, "{\"code\":1,\"data\":[]}");
        list.onLoadMore();
        Social.settle();
        String asked = null;
        for (ServerStandIn.Request r : server.requests().subList(sent, server.requests().size())) {
            // Keeps only the first requests call after the failure; the null check makes later
            // matches leave it unchanged.
            asked = asked == null && r.path.equals("/clans/api/v2/clans/requests") ? r.query : asked;
        }
        // A page counter that had moved past the failed load would give a different page here than
        // page=1.
        assertEquals("page=1&pageSize=10", asked);
    }
}
