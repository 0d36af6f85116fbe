/*
 * Two tests on the tribe bulletin fragment for a user whose role in the myclan reply is 10. Both
 * open the Tribe tab, wait for the clan name, then open the bulletin screen from its row.
 * Publishing goes through the template's right-hand button and a confirm dialog, and the posted
 * JSON body is compared in full. The first test also leaves a comment through a dialog and expects
 * the list from the comment reply to be shown. The second checks that the loading page stays
 * hidden after publishing.
 */
package com.dramevo.multiplayer.social;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.fragment.TribeBulletinFragment;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;

/** The chief opens the tribe bulletin with its comments, publishes a new bulletin and leaves a comment. */
@RunWith(RobolectricTestRunner.class)
public class TribeBulletinTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void readPublishAndComment() throws Exception {
        Social.login();
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":10}}");
        server.reply("GET", "/clans/api/v1/clans/77/bulletins", 200, "{\"code\":1,\"data\":{\"bulletin\":\"Build day on Friday\","
                + "\"comments\":[{\"nickName\":\"Bob\",\"content\":\"Count me in\",\"time\":1500000000000}]}}");
        server.reply("POST", "/clans/api/v1/clans/77/bulletins", 200, "{\"code\":1}");
        // The comment reply carries the whole comment list, the old entry plus the new one, and
        // the screen is expected to show the new one from it.
        server.reply("POST", "/clans/api/v1/clans/77/bulletins/comments", 200, "{\"code\":1,\"data\":["
                + "{\"nickName\":\"Bob\",\"content\":\"Count me in\"},{\"nickName\":\"Steve\",\"content\":\"See you there\"}]}");

        HomeActivity home = Social.home(R.id.rbTribe);
        // Waiting for the clan name means the myclan answer, with clan id 77, was handled before
        // the bulletin row is clicked.
        Social.text(home.getWindow().getDecorView(), "Wolves");
        Social.click(home.findViewById(R.id.llTribeBulletin));
        TribeBulletinFragment bulletin = Social.open(home, TribeBulletinFragment.class);
        View screen = bulletin.getView();
        Social.text(screen, "Build day on Friday");
        Social.text(screen, "Count me in");

        ((EditText) screen.findViewById(R.id.etTribeNotice)).setText("Raid at noon");
        // The publish button sits in the template activity's title bar, not in the fragment's
        // view, so it is found through the activity.
        Social.click(bulletin.getActivity().findViewById(R.id.ibTemplateRight));
        Social.clickInDialog(R.id.btnSure);
        // This prefix would also match the comments POST, but the await runs before any comment is
        // sent, so only the publish request can match.
        assertEquals("{\"content\":\"Raid at noon\"}", Social.await(server, "POST", "/clans/api/v1/clans/77/bulletins").body);

        Social.click(screen.findViewById(R.id.btnTribeWentLeaveMessage));
        // The comment input lives in the dialog, not under the fragment's view, so it is found
        // through the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etCommentContent)).setText("See you there");
        Social.click(dialog.findViewById(R.id.btnSure));
        assertEquals("{\"content\":\"See you there\"}", Social.await(server, "POST", "/clans/api/v1/clans/77/bulletins/comments").body);
        Social.text(screen, "See you there");
    }

    /** After a bulletin is published, the comments stay in view: no "no data" page is laid over them. */
    @Test
    public void publishKeepsComments() throws Exception {
        Social.login();
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":10}}");
        server.reply("GET", "/clans/api/v1/clans/77/bulletins", 200, "{\"code\":1,\"data\":{\"bulletin\":\"Build day on Friday\","
                + "\"comments\":[{\"nickName\":\"Bob\",\"content\":\"Count me in\",\"time\":1500000000000}]}}");
        server.reply("POST", "/clans/api/v1/clans/77/bulletins", 200, "{\"code\":1}");

        HomeActivity home = Social.home(R.id.rbTribe);
        Social.text(home.getWindow().getDecorView(), "Wolves");
        Social.click(home.findViewById(R.id.llTribeBulletin));
        TribeBulletinFragment bulletin = Social.open(home, TribeBulletinFragment.class);
        View screen = bulletin.getView();
        Social.text(screen, "Count me in");

        ((EditText) screen.findViewById(R.id.etTribeNotice)).setText("Raid at noon");
        Social.click(bulletin.getActivity().findViewById(R.id.ibTemplateRight));
        Social.clickInDialog(R.id.btnSure);
        Social.await(server, "POST", "/clans/api/v1/clans/77/bulletins");
        // Checked right after the publish answer is handled, when the loading page would otherwise
        // have been laid over the comments.
        assertEquals(View.GONE, screen.findViewById(R.id.plvLoading).getVisibility());
        Social.text(screen, "Count me in");
    }
}
