/*
 * Drives the tribe member list against a scripted server for tribe 77, with Steve (5001, role 10)
 * and Bob (6002, role 40). The first case long-presses Bob's row to open the action sheet and
 * checks that the fire-elders action is hidden. It promotes Bob to role 30, then removes him
 * through a confirm dialog, checking each request and the list. The second case opens the sheet in
 * a TemplateActivity, saves state and destroys the activity, then checks that a new activity built
 * from that state has no sheet but still lists Bob.
 */
package com.dramevo.multiplayer.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.fragment.TribeMemberListFragment;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The chief opens the member list from the Tribe tab, raises a member's role and then puts him out; a member's sheet
 * that is open when the screen is rebuilt from saved state closes.
 */
@RunWith(RobolectricTestRunner.class)
public class TribeMembersTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void chiefPromotesThenKicksAMember() throws Exception {
        Social.login();
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":10,\"curUsers\":2,\"maxUsers\":20}}");
        server.reply("GET", "/clans/api/v1/clans/77/members", 200, "{\"code\":1,\"data\":["
                + "{\"userId\":5001,\"nickName\":\"Steve\",\"role\":10},{\"userId\":6002,\"nickName\":\"Bob\",\"role\":40}]}");
        server.reply("POST", "/clans/api/v1/clans/77/members/change-role", 200, "{\"code\":1}");
        server.reply("POST", "/clans/api/v1/clans/77/kick/6002", 200, "{\"code\":1}");

        HomeActivity home = Social.home(R.id.rbTribe);
        Social.text(home.getWindow().getDecorView(), "Wolves");
        Social.click(home.findViewById(R.id.llTribeMember));
        TribeMemberListFragment members = Social.open(home, TribeMemberListFragment.class);
        // The member list is found under the chat library's swipe_target id, which the list view
        // has in this layout.
        ListView list = (ListView) members.getView().findViewById(io.rong.imkit.R.id.swipe_target);

        // The long press goes to the enclosing row view with id llTribeMemberItem, found from
        // Bob's name.
        Social.up(Social.text(list, "Bob"), R.id.llTribeMemberItem).performLongClick();
        Social.settle();
        // The sheet is looked up by the tag "1" it is shown under.
        DialogFragment sheet = (DialogFragment) members.getFragmentManager().findFragmentByTag("1");
        // For Bob, at role 40, the fire-elders action is hidden.
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.tvFireElders).getVisibility());
        Social.click(sheet.getView().findViewById(R.id.tvPromoteCreator));
        String body = Social.await(server, "POST", "/clans/api/v1/clans/77/members/change-role").body;
        // The body must name Bob, 6002, as target and 30 as his new role.
        assertTrue(body, body.contains("\"target\":6002") && body.contains("\"role\":30"));

        Social.up(Social.text(list, "Bob"), R.id.llTribeMemberItem).performLongClick();
        Social.settle();
        // The sheet is fetched again by tag rather than reused from the earlier reference.
        sheet = (DialogFragment) members.getFragmentManager().findFragmentByTag("1");
        Social.click(sheet.getView().findViewById(R.id.tvRemove));
        Social.clickInDialog(R.id.btnSure);
        Social.await(server, "POST", "/clans/api/v1/clans/77/kick/6002");
        // After the kick only Steve's row is left, so the list holds one item.
        assertEquals(1, list.getAdapter().getCount());
        assertNull(Social.find(list, "Bob"));
    }

    @Test
    public void theMemberSheetClosesWhenTheScreenIsRecreated() throws Exception {
        Social.login();
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":10,\"curUsers\":2,\"maxUsers\":20}}");
        server.reply("GET", "/clans/api/v1/clans/77/members", 200, "{\"code\":1,\"data\":["
                + "{\"userId\":5001,\"nickName\":\"Steve\",\"role\":10},{\"userId\":6002,\"nickName\":\"Bob\",\"role\":40}]}");

        HomeActivity home = Social.home(R.id.rbTribe);
        Social.text(home.getWindow().getDecorView(), "Wolves");
        Social.click(home.findViewById(R.id.llTribeMember));
        Intent open = Social.started(home, TemplateActivity.class);
        ActivityController<TemplateActivity> screen = Robolectric.buildActivity(TemplateActivity.class, open).setup();
        Social.settle();
        Social.up(Social.text(screen.get().getWindow().getDecorView(), "Bob"), R.id.llTribeMemberItem).performLongClick();
        Social.settle();
        // The sheet must exist before the rebuild, so its absence afterward comes from the rebuild
        // itself.
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("1") instanceof DialogFragment);

        // The system takes the screen down with its saved state (a rotation) and builds it again from that state.
        Bundle saved = new Bundle();
        // The state is saved between stop and destroy, in the order the system follows when it
        // takes a screen down for a rotation.
        screen.pause().stop().saveInstanceState(saved).destroy();
        // Building from the same intent with the saved bundle makes the new activity restore its
        // fragments from that state.
        TemplateActivity again = Robolectric.buildActivity(TemplateActivity.class, open).setup(saved).get();
        Social.settle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("1"));
        // The member list comes back with Bob, while the sheet does not.
        Social.text(again.getWindow().getDecorView(), "Bob");
    }
}
