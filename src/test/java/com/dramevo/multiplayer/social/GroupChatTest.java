/*
 * Drives group chats on the Friend tab against a scripted server. The first case checks that both
 * listed groups show with a height and open by targetId. It then creates group-31 from Alex and
 * Bob through the search button's popup menu, opens its chat and details, renames it and quits it.
 * After each step it checks the request query and the group page's text. The second case opens
 * GroupDetailFragment for group-41 through TemplateUtils, stops and restarts the screen, and
 * checks that the loading view is gone and the name still shows.
 */
package com.dramevo.multiplayer.social;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.ConversationActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.fragment.CreateGroupFragment;
import com.dramevo.multiplayer.fragment.GroupDetailFragment;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On a start that fetches the chat token, the Friend tab's group page lists the user's groups and a tap opens
 * one; a group chat made from the tab's menu shows in the page and opens; its details rename it and quit it. Details
 * loaded for a group the cache did not hold still show when the user comes back to them.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void createRenameAndQuitAGroup() throws Exception {
        Social.login();
        // One group body serves both the create reply and the detail reply, so the group just made
        // and the one the details load are the same group-31, owned by 5001.
        String group = "{\"groupId\":\"group-31\",\"groupName\":\"Fun\",\"groupOwnerId\":5001,\"groupMember\":["
                + "{\"userId\":5001,\"nickName\":\"Steve\"},{\"userId\":7001,\"nickName\":\"Alex\"},{\"userId\":7002,\"nickName\":\"Bob\"}]}";
        server.reply("GET", "/api/v4/user/5001/friends", 200, "{\"code\":1,\"data\":{\"pageNo\":1,\"totalPage\":1,\"responseList\":["
                + "{\"userId\":7001,\"nickName\":\"Alex\"},{\"userId\":7002,\"nickName\":\"Bob\"}]}}");
        server.reply("GET", "/api/v1/user/5001/rong-token", 200, "{\"token\":\"rt-5001\"}");
        // Miners is owned by the logged-in user 5001 and Pirates by 7001, so both owned and joined
        // groups must be listed.
        server.reply("GET", "/api/v1/user/5001/group", 200, "{\"code\":1,\"data\":[{\"groupId\":\"group-11\",\"groupName\":\"Miners\","
                + "\"groupOwnerId\":5001,\"tags\":[\"pvp\"]},{\"groupId\":\"group-12\",\"groupName\":\"Pirates\",\"groupOwnerId\":7001}]}");
        server.reply("POST", "/api/v1/user/5001/group/create", 200, "{\"code\":1,\"data\":" + group + "}");
        server.reply("GET", "/api/v1/user/5001/group/group-31", 200, "{\"code\":1,\"data\":" + group + "}");
        server.reply("POST", "/api/v1/user/5001/group/name", 200, "{\"code\":1}");
        server.reply("POST", "/api/v1/user/5001/group/quit", 200, "{\"code\":1}");

        HomeActivity home = Social.home(R.id.rbFriend);
        View pages = home.findViewById(R.id.resourcePager);
        // The group list is awaited before the tab switch, so the rows exist when the page is
        // shown.
        Social.await(server, "GET", "/api/v1/user/5001/group");
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        // A positive height checks that the row is laid out on screen, not just present in the
        // view tree.
        assertTrue(Social.text(pages, "Miners").getHeight() > 0);
        TextView pirates = Social.text(pages, "Pirates");
        assertTrue(pirates.getHeight() > 0);
        Social.click(pirates);
        assertEquals("group-12", shadowOf(home).getNextStartedActivity().getData().getQueryParameter("targetId"));
        // The friends list is awaited before the menu opens, because the create page picks its
        // members from those friends.
        Social.await(server, "GET", "/api/v4/user/5001/friends");
        Social.click(home.findViewById(R.id.btnSearch));
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        // Row 0 of the popup menu is the entry that opens CreateGroupFragment, as the next line
        // expects.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        CreateGroupFragment create = Social.open(home, CreateGroupFragment.class);
        Social.click(Social.text(create.getView(), "Alex"));
        Social.click(Social.text(create.getView(), "Bob"));
        Social.click(create.getActivity().findViewById(R.id.ibTemplateRight));
        // The chosen friends go out as repeated userIds parameters, in the order they were tapped:
        // 7001, then 7002.
        assertEquals("userIds=7001&userIds=7002", Social.await(server, "POST", "/api/v1/user/5001/group/create").query);
        // Fun, the name from the create reply, must show in the home screen's group page, which is
        // a different screen from the create page.
        assertTrue(Social.text(pages, "Fun").getHeight() > 0);

        // After the create, the create screen's activity starts the new group's chat.
        Intent open = shadowOf(create.getActivity()).getNextStartedActivity();
        assertEquals("group-31", open.getData().getQueryParameter("targetId"));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        Social.click(chat.findViewById(R.id.ibMore));
        GroupDetailFragment details = Social.open(chat, GroupDetailFragment.class);
        Social.await(server, "GET", "/api/v1/user/5001/group/group-31");
        Social.click(details.getView().findViewById(R.id.llGroupName));
        // The rename dialog is taken as the latest dialog shown after the tap on the group name
        // row.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.etMsg)).setText("Builders");
        Social.click(rename.findViewById(R.id.btnSure));
        // The rename request carries the group id and the new name as query parameters.
        assertEquals("groupId=group-31&name=Builders", Social.await(server, "POST", "/api/v1/user/5001/group/name").query);
        // The new name must reach the list on the home screen, not just the details page.
        Social.text(pages, "Builders");

        Social.click(details.getView().findViewById(R.id.btnCloseOrExitGroup));
        Social.clickInDialog(R.id.btnSure);
        assertEquals("groupId=group-31", Social.await(server, "POST", "/api/v1/user/5001/group/quit").query);
        // find returns null where text would fail, which shows the quit group left the page.
        assertNull(Social.find(pages, "Builders"));
    }

    @Test
    public void aGroupLoadedBeforeItWasCachedStillShowsWhenTheUserComesBack() throws Exception {
        Social.login();
        server.reply("GET", "/api/v1/user/5001/group/group-41", 200, "{\"code\":1,\"data\":{\"groupId\":\"group-41\",\"groupName\":\"Cave\","
                + "\"groupOwnerId\":7001,\"groupMember\":[{\"userId\":5001,\"nickName\":\"Steve\"},{\"userId\":7001,\"nickName\":\"Alex\"}]}}");

        // Opened as the group page's icon opens a group's details, for a group the cache does not hold yet.
        HomeActivity home = Social.home(R.id.rbFriend);
        Bundle bundle = new Bundle();
        // The bundle carries the group id and the join flag, as the group page's icon passes them
        // per the comment above.
        bundle.putSerializable("group.chat.id", "group-41");
        bundle.putBoolean("is.join.group", true);
        TemplateUtils.startTemplate(home, GroupDetailFragment.class, "", bundle);
        ActivityController<TemplateActivity> screen = Robolectric.buildActivity(TemplateActivity.class,
                Social.started(home, TemplateActivity.class)).setup();
        Social.await(server, "GET", "/api/v1/user/5001/group/group-41");
        View details = screen.get().findViewById(R.id.flTemplateContainer);
        Social.text(details, "Cave");

        // The user leaves the screen (another app comes over it) and comes back.
        screen.pause().stop();
        // The order restart, start, resume is the order Android uses when a stopped activity comes
        // back to the front.
        screen.restart().start().resume();
        Social.settle();
        // After the return the loading view must be hidden and the name still shown. The details
        // loaded before the group was cached must not be lost.
        assertEquals(View.GONE, details.findViewById(R.id.plvLoading).getVisibility());
        Social.text(details, "Cave");
    }
}
