/*
 * Runs four friend-management paths from the Friend tab's search-button popup menu against canned
 * replies: adding a found player with a greeting, setting an alias, deleting a friend and
 * switching the add-friend permission. Each path opens its fragment through a menu position,
 * confirms in the latest dialog, and checks the request the server recorded. Before each
 * list-changing confirmation, the test registers the friends reply it expects next. The Friend
 * page must then show the alias and drop the deleted friend.
 */
package com.dramevo.multiplayer.social;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.fragment.AddFriendFragment;
import com.dramevo.multiplayer.fragment.AddRemarksFragment;
import com.dramevo.multiplayer.fragment.DeleteFriendFragment;
import com.dramevo.multiplayer.fragment.FriendSettingFragment;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** From the Friend tab's menu: find a player and ask to be friends, give a friend a remark, delete a friend, switch the add-friend permission. */
@RunWith(RobolectricTestRunner.class)
public class FriendManageTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Opens the popup with btnSearch and clicks row item of its lv list. The row view given to
     * performItemClick is built by the adapter, so the click does not rely on the list having laid
     * out children. The positions used are 1 add, 2 remark, 3 delete and 5 permission.
     */
    private static void menu(HomeActivity home, int item) throws InterruptedException {
        Social.click(home.findViewById(R.id.btnSearch));
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
    }

    /** The friends the server has now. */
    private void friends(String list) {
        // Wraps the given entries in the single-page friends reply; it is called again before each
        // change so the list fetched afterwards matches the expected result.
        server.reply("GET", "/api/v4/user/5001/friends", 200, "{\"code\":1,\"data\":{\"pageNo\":1,\"totalPage\":1,\"responseList\":[" + list + "]}}");
    }

    /**
     * Types into the latest dialog's etMsg field and presses its btnSure; used for both the
     * request greeting and the alias.
     */
    private static void answer(String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etMsg)).setText(text);
        Social.click(dialog.findViewById(R.id.btnSure));
    }

    @Test
    public void addRemarkDeleteAndPermission() throws Exception {
        Social.login();
        friends("{\"userId\":7001,\"nickName\":\"Alex\"},{\"userId\":7002,\"nickName\":\"Bob\"}");
        server.reply("GET", "/api/v1/user/5001/friends/search", 200, "{\"code\":1,\"data\":[{\"userId\":7003,\"nickName\":\"Carl\"}]}");
        server.reply("POST", "/api/v2/user/5001/friends/request", 200, "{\"code\":1}");
        server.reply("POST", "/api/v1/user/5001/friends/alias/7001", 200, "{\"code\":1}");
        server.reply("POST", "/api/v1/user/5001/friends/del", 200, "{\"code\":1}");
        server.reply("GET", "/api/v1/user/5001/friends/permission", 200, "{\"code\":1,\"data\":{\"permission\":0}}");
        server.reply("POST", "/api/v1/user/5001/friends/permission", 200, "{\"code\":1}");

        HomeActivity home = Social.home(R.id.rbFriend);
        Social.await(server, "GET", "/api/v4/user/5001/friends");
        View friends = home.findViewById(R.id.resourcePager);
        Social.click(Social.text(home.findViewById(R.id.tabs), home.getString(R.string.friend).toUpperCase()));

        // Menu position 1 opens AddFriendFragment, and searching Carl is answered by the search
        // reply, which gives Carl as 7003.
        menu(home, 1);
        AddFriendFragment add = Social.open(home, AddFriendFragment.class);
        ((EditText) add.getView().findViewById(R.id.etSearchContent)).setText("Carl");
        Social.click(add.getView().findViewById(R.id.tvSearchButton));
        Social.text(add.getView(), "Carl");
        Social.click(add.getView().findViewById(R.id.btnOther));
        answer("let us build");
        // The request body is form-encoded with friendId and text, and the spaces in the greeting
        // appear as %20.
        assertEquals("friendId=7003&text=let%20us%20build", Social.await(server, "POST", "/api/v2/user/5001/friends/request").body);

        menu(home, 2);
        AddRemarksFragment remarks = Social.open(home, AddRemarksFragment.class);
        Social.text(remarks.getView(), "Alex");
        Social.click(remarks.getView().findViewById(R.id.btnOther));
        // The friends reply is changed before confirming, so the list fetched after the alias POST
        // shows Alex as Ace.
        friends("{\"userId\":7001,\"nickName\":\"Alex\",\"alias\":\"Ace\"},{\"userId\":7002,\"nickName\":\"Bob\"}");
        answer("Ace");
        // The alias travels in the query string, while the friend's id 7001 is part of the path.
        assertEquals("alias=Ace", Social.await(server, "POST", "/api/v1/user/5001/friends/alias/7001").query);
        Social.text(friends, "Ace");

        menu(home, 3);
        DeleteFriendFragment delete = Social.open(home, DeleteFriendFragment.class);
        Social.click(Social.text(delete.getView(), "Bob"));
        // Bob is ticked and btnConfirm pressed, then a dialog's btnSure is clicked before the
        // delete request is awaited.
        Social.click(delete.getView().findViewById(R.id.btnConfirm));
        friends("{\"userId\":7001,\"nickName\":\"Alex\",\"alias\":\"Ace\"}");
        Social.clickInDialog(R.id.btnSure);
        // The delete body is a JSON array of ids, here only Bob's 7002.
        assertEquals("[7002]", Social.await(server, "POST", "/api/v1/user/5001/friends/del").body);
        Social.settle();
        assertNull(Social.find(friends, "Bob"));

        // Position 5 opens FriendSettingFragment. Its permission fetch returns 0, and one tap on
        // ivCanAddFriend must post permission=1.
        menu(home, 5);
        FriendSettingFragment setting = Social.open(home, FriendSettingFragment.class);
        Social.await(server, "GET", "/api/v1/user/5001/friends/permission");
        Social.click(setting.getView().findViewById(R.id.ivCanAddFriend));
        assertEquals("permission=1", Social.await(server, "POST", "/api/v1/user/5001/friends/permission").query);
    }
}
