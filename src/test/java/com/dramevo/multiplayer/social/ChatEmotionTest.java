/*
 * Checks that a VIP user can send an emotion that both sides see. With the chat token fetched at
 * start, the Friend tab's friend page opens Cleo's chat. The plugin panel's emotion entry then
 * shows a grid whose first cell is the smile picture, and tapping it puts that picture into the
 * chat. The test then switches to user 7003 and opens the conversation with 5001 through a rong
 * view intent, expecting the same picture there.
 */
package com.dramevo.multiplayer.social;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.dramevo.multiplayer.activity.ConversationActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** From the start, a VIP user opens a friend's chat, picks an emotion in the plugin panel's emotion entry; it shows on both sides. */
@RunWith(RobolectricTestRunner.class)
public class ChatEmotionTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void sendAnEmotion() throws Exception {
        Social.login().setVip(1);
        RongIMClient.registerToken("rt-5001", "5001");
        // Only 5001's token is registered with the chat client; the home screen gets it from this
        // endpoint, and the test waits for that request before going on.
        server.reply("GET", "/api/v1/user/5001/rong-token", 200, "{\"token\":\"rt-5001\"}");
        server.reply("GET", "/api/v4/user/5001/friends", 200, "{\"code\":1,\"data\":{\"pageNo\":1,\"totalPage\":1,"
                + "\"responseList\":[{\"userId\":7003,\"nickName\":\"Cleo\"}]}}");

        HomeActivity home = Social.home(R.id.rbFriend);
        Social.await(server, "GET", "/api/v1/user/5001/rong-token");
        Social.click(Social.text(home.findViewById(R.id.tabs), home.getString(R.string.friend).toUpperCase()));
        Social.click(Social.text(home.findViewById(R.id.resourcePager), "Cleo"));
        // Tapping Cleo records an intent on home rather than launching anything, so the chat
        // activity is built from that intent.
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewGroup conversation = (ViewGroup) ((ViewGroup) chat.findViewById(io.rong.imkit.R.id.conversation)).getChildAt(0);
        Social.click(((ViewGroup) conversation.getChildAt(1)).getChildAt(0));
        Social.click(Social.text(chat.getWindow().getDecorView(), chat.getString(R.string.emotion)));
        // The emotion picker is the latest dialog. The first child of its vpEmotion pager is the
        // grid for the first page, and cell 0 must be the smile picture.
        GridView emotions = (GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.vpEmotion)).getChildAt(0);
        assertEquals(R.drawable.blockman_smile, shadowOf(emotion(emotions)).getCreatedFromResId());
        emotions.performItemClick(emotions.getChildAt(0), 0, 0);
        // Settling runs after item 0 is clicked and before the chat screen is searched for the
        // sent picture.
        Social.settle();
        assertEquals(R.drawable.blockman_smile, shadowOf(emotion(chat.getWindow().getDecorView())).getCreatedFromResId());

        // Switches the chat client to 7003, the friend the emotion was sent to.
        RongIM.connect("7003", null);
        // The rong URI names the app package, the private conversation path and targetId 5001. It
        // opens 7003's chat with the sender directly, without a friend list.
        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + home.getPackageName() + "/conversation/private?targetId=5001"));
        View otherSide = Robolectric.buildActivity(ConversationActivity.class, other).setup().get().getWindow().getDecorView();
        Social.settle();
        assertEquals(R.drawable.blockman_smile, shadowOf(emotion(otherSide)).getCreatedFromResId());
    }

    /** The emotion picture shown under ROOT. */
    private static Drawable emotion(View root) {
        // findViewById returns the first ivEmotion under root, so the picture of the earliest
        // matching view is the one compared.
        return ((ImageView) root.findViewById(R.id.ivEmotion)).getDrawable();
    }
}
