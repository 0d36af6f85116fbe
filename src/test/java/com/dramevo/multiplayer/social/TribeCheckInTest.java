/*
 * Drives the Tribe tab's check-in against a scripted server for tribe 77. The first case checks in
 * from the tab and expects today's grid to grow by one and its empty hint to hide. It then opens
 * the check-in list and finds both members there. The other two cases use a tribe whose check-in
 * replies with code 0. They check that the list's button stays enabled and that a second tap on
 * the tab sends a second request. tribeThatRefusesCheckIns builds that tribe and returns its tab.
 */
package com.dramevo.multiplayer.social;

import android.view.View;
import android.widget.GridView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.fragment.TribePastMemberFragment;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;

/** The daily check-in on the Tribe tab adds the user to today's row; the check-in list shows who came today. */
@RunWith(RobolectricTestRunner.class)
public class TribeCheckInTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void checkInAndSeeTodaysList() throws Exception {
        Social.login();
        // With signed set to false the check-in is still open. Bob is already in today's list, so
        // the grid is not empty before the tap.
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":30,"
                + "\"signed\":false,\"signinList\":[{\"userId\":6002,\"nickName\":\"Bob\",\"exp\":10}]}}");
        server.reply("POST", "/clans/api/v1/clans/77/signin", 200, "{\"code\":1,\"data\":{\"add\":5}}");
        server.reply("GET", "/clans/api/v1/clans/77/signin-list", 200, "{\"code\":1,\"data\":["
                + "{\"userId\":6002,\"nickName\":\"Bob\",\"exp\":10},{\"userId\":5001,\"nickName\":\"Steve\",\"exp\":10}]}");

        HomeActivity home = Social.home(R.id.rbTribe);
        Social.text(home.getWindow().getDecorView(), "Wolves");
        GridView today = (GridView) home.findViewById(R.id.gvPastMemberList);
        // The count is read before the tap, so the check-in can be measured as exactly one added
        // row.
        int before = today.getAdapter().getCount();

        Social.click(home.findViewById(R.id.tvTribePast));
        // The check-in request must carry the login token in its Access-Token header.
        assertEquals("tok-5001", Social.await(server, "POST", "/clans/api/v1/clans/77/signin").header("Access-Token"));
        assertEquals(before + 1, today.getAdapter().getCount());
        // Once the user is in today's grid, the hint for an empty row must be gone.
        assertEquals(View.GONE, home.findViewById(R.id.tvTribePastMemberHint).getVisibility());

        Social.click(home.findViewById(R.id.llTribePastMember));
        TribePastMemberFragment list = Social.open(home, TribePastMemberFragment.class);
        Social.await(server, "GET", "/clans/api/v1/clans/77/signin-list");
        Social.text(list.getView(), "Bob");
        Social.text(list.getView(), "Steve");
    }

    @Test
    public void refusedCheckInLeavesTheButtonForAnotherTry() throws Exception {
        HomeActivity home = tribeThatRefusesCheckIns();
        Social.click(home.findViewById(R.id.llTribePastMember));
        TribePastMemberFragment list = Social.open(home, TribePastMemberFragment.class);
        Social.click(list.getView().findViewById(R.id.btnCheckIn));
        Social.await(server, "POST", "/clans/api/v1/clans/77/signin");
        // A refused check-in must leave the button enabled, so the user can tap it again.
        assertEquals(true, list.getView().findViewById(R.id.btnCheckIn).isEnabled());
    }

    @Test
    public void refusedCheckInOnTheTabCanBeTriedAgain() throws Exception {
        HomeActivity home = tribeThatRefusesCheckIns();
        Social.click(home.findViewById(R.id.tvTribePast));
        Social.await(server, "POST", "/clans/api/v1/clans/77/signin");
        // The second tap comes after the refused reply has been awaited, so it tests a retry, not
        // a double tap.
        Social.click(home.findViewById(R.id.tvTribePast));
        int checkIns = 0;
        // All recorded requests are scanned and the POSTs to the signin path are counted. Two
        // means the retry sent its own request.
        for (ServerStandIn.Request r : server.requests()) {
            if (r.method.equals("POST") && r.path.startsWith("/clans/api/v1/clans/77/signin")) {
                checkIns++;
            }
        }
        assertEquals(2, checkIns);
    }

    /** The Tribe tab of a tribe whose server answers every check-in with code 0 and has no one in today's list. */
    private HomeActivity tribeThatRefusesCheckIns() throws Exception {
        Social.login();
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":30,"
                + "\"signed\":false,\"signinList\":[],\"managerList\":[]}}");
        // HTTP 200 with code 0 is the refusal: the request goes through, but the body turns it
        // down.
        server.reply("POST", "/clans/api/v1/clans/77/signin", 200, "{\"code\":0}");
        server.reply("GET", "/clans/api/v1/clans/77/signin-list", 200, "{\"code\":1,\"data\":[]}");

        HomeActivity home = Social.home(R.id.rbTribe);
        Social.text(home.getWindow().getDecorView(), "Wolves");
        return home;
    }
}
