/*
 * Follows a user with no tribe from the Tribe tab's search, through a tribe's profile, to a
 * request to join. The search reply's id 88 leads to the detail path and then to the requests
 * path, so all three scripted replies must share that id. The test checks the query the search
 * sends, the fields the profile shows from the detail reply, and the header and toast of the join
 * request.
 */
package com.dramevo.multiplayer.social;

import android.widget.EditText;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.fragment.SearchTribeFragment;
import com.dramevo.multiplayer.fragment.TribeInfoFragment;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;

/** With no tribe, the Tribe tab's search finds a tribe, its profile shows, and the apply button asks to join. */
@RunWith(RobolectricTestRunner.class)
public class TribeSearchTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void searchOpenProfileAndApply() throws Exception {
        Social.login();
        // Code 1 with no data leaves the user without a tribe, the state in which the search
        // button is used.
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1}");
        server.reply("GET", "/clans/api/v1/clans/search", 200,
                "{\"code\":1,\"data\":[{\"id\":88,\"name\":\"Wolves\",\"chief\":\"Alex\",\"curUsers\":3,\"maxUsers\":20}]}");
        server.reply("GET", "/clans/api/v1/clans/88", 200, "{\"code\":1,\"data\":{\"id\":88,\"name\":\"Wolves\","
                + "\"desc\":\"We build at night\",\"curUsers\":3,\"maxUsers\":20,\"managerList\":[{\"userId\":9,\"nickName\":\"Alex\",\"role\":10}]}}");
        server.reply("POST", "/clans/api/v1/clans/88/requests", 200, "{\"code\":1}");

        HomeActivity home = Social.home(R.id.rbTribe);
        Social.click(home.findViewById(R.id.btnSearch));
        SearchTribeFragment search = Social.open(home, SearchTribeFragment.class);
        ((EditText) search.getView().findViewById(R.id.etSearchContent)).setText("wol");
        Social.click(search.getView().findViewById(R.id.tvSearchButton));
        // The typed text is sent unchanged as the q parameter.
        assertEquals("q=wol", Social.await(server, "GET", "/clans/api/v1/clans/search").query);

        Social.click(Social.text(search.getView(), "Wolves"));
        TribeInfoFragment info = Social.open(search.getActivity(), TribeInfoFragment.class);
        Social.await(server, "GET", "/clans/api/v1/clans/88");
        Social.text(info.getView(), "We build at night");
        // 3/20 is curUsers over maxUsers from the detail reply.
        Social.text(info.getView(), "3/20");

        // The apply action is on btnQuit here and asks for confirmation before posting.
        Social.click(info.getView().findViewById(R.id.btnQuit));
        Social.clickInDialog(R.id.btnSure);
        // The join request must carry the Access-Token tok-5001, which this test expects to come
        // from the session Social.login sets up.
        assertEquals("tok-5001", Social.await(server, "POST", "/clans/api/v1/clans/88/requests").header("Access-Token"));
        assertEquals(info.getString(R.string.friend_manage_send_request_success), ShadowToast.getTextOfLatestToast());
    }
}
