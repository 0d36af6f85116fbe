package com.dramevo.multiplayer.social;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.cd.minecraft.evdatra.StartJobs;
import com.dramevo.multiplayer.activity.ConversationActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import stubs.server.ServerStandIn;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** From the start, a VIP user opens a friend's chat, picks an emotion in the plugin panel's emotion entry; it shows on both sides. */
@RunWith(RobolectricTestRunner.class)
public class ChatEmotionTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() throws Exception {
        server.stop();
        // The chat client and the app's preference singletons outlive the case: the next one starts on a
        // new device (its chat token fetched again), signed out of the chat cloud.
        if (RongIM.getInstance() != null) RongIM.getInstance().disconnect();
        StartJobs.newDevice();
    }

    @Test
    public void sendAnEmotion() throws Exception {
        ConversationActivity chat = openEmotionsInChatWith("7003", "Cleo").get();
        GridView emotions = (GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.vpEmotion)).getChildAt(0);
        assertEquals(R.drawable.blockman_smile, shadowOf(emotion(emotions)).getCreatedFromResId());
        emotions.performItemClick(emotions.getChildAt(0), 0, 0);
        Social.settle();
        assertEquals(R.drawable.blockman_smile, shadowOf(emotion(chat.getWindow().getDecorView())).getCreatedFromResId());

        RongIM.connect("7003", null);
        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + chat.getPackageName() + "/conversation/private?targetId=5001"));
        View otherSide = Robolectric.buildActivity(ConversationActivity.class, other).setup().get().getWindow().getDecorView();
        Social.settle();
        assertEquals(R.drawable.blockman_smile, shadowOf(emotion(otherSide)).getCreatedFromResId());
    }

    /** The emotion sheet is rebuilt with the chat (rotation); an emotion picked there still goes to the friend. */
    @Test
    public void emotionPickedAfterTheChatIsRecreatedReachesTheFriend() throws Exception {
        ActivityController<ConversationActivity> page = openEmotionsInChatWith("7004", "Dana");
        Intent open = page.get().getIntent();
        Bundle saved = new Bundle();
        page.pause().stop().saveInstanceState(saved).destroy();
        Robolectric.buildActivity(ConversationActivity.class, open).setup(saved);
        Social.settle();
        GridView emotions = (GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.vpEmotion)).getChildAt(0);
        emotions.performItemClick(emotions.getChildAt(0), 0, 0);
        Social.settle();

        RongIM.connect("7004", null);
        List<Conversation> got = RongIM.getInstance().getRongIMClient().getConversationList(Conversation.ConversationType.PRIVATE);
        assertEquals(1, got.size());
        assertEquals("5001", got.get(0).getTargetId());
    }

    /** A VIP user on Home opens the chat with the friend ID, NAME from the Friend tab and taps the plugin panel's emotion entry. */
    private ActivityController<ConversationActivity> openEmotionsInChatWith(String id, String name) throws Exception {
        Social.login().setVip(1);
        RongIMClient.registerToken("rt-5001", "5001");
        server.reply("GET", "/api/v1/user/5001/rong-token", 200, "{\"token\":\"rt-5001\"}");
        server.reply("GET", "/api/v4/user/5001/friends", 200, "{\"code\":1,\"data\":{\"pageNo\":1,\"totalPage\":1,"
                + "\"responseList\":[{\"userId\":" + id + ",\"nickName\":\"" + name + "\"}]}}");

        HomeActivity home = Social.home(R.id.rbFriend);
        Social.await(server, "GET", "/api/v1/user/5001/rong-token");
        Social.click(Social.text(home.findViewById(R.id.tabs), home.getString(R.string.friend).toUpperCase()));
        Social.click(Social.text(home.findViewById(R.id.resourcePager), name));
        ActivityController<ConversationActivity> page = Robolectric.buildActivity(ConversationActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ConversationActivity chat = page.get();
        ViewGroup conversation = (ViewGroup) ((ViewGroup) chat.findViewById(io.rong.imkit.R.id.conversation)).getChildAt(0);
        Social.click(((ViewGroup) conversation.getChildAt(1)).getChildAt(0));
        Social.click(Social.text(chat.getWindow().getDecorView(), chat.getString(R.string.emotion)));
        return page;
    }

    /** The emotion picture shown under ROOT. */
    private static Drawable emotion(View root) {
        return ((ImageView) root.findViewById(R.id.ivEmotion)).getDrawable();
    }
}
