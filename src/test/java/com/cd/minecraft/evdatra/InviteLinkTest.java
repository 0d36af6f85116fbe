/*
 * Robolectric tests that launch StartActivity with an invite deep link carrying userId 1005 while
 * user 1001 is logged in, then follow the start into HomeActivity. The search reply is set on the
 * test server before launch; each test waits for that request and takes the view of the
 * ShareResultFragment among home's fragments to check what the room shows. loggedIn, server, run,
 * next, await, text and app come from StartJobs.
 */
package com.cd.minecraft.evdatra;

import android.content.Intent;
import android.net.Uri;

import android.support.v4.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.fragment.ShareResultFragment;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** An invite link opens home with the inviter's id, which looks up the inviter's room and shows it to join. */
@RunWith(RobolectricTestRunner.class)
public class InviteLinkTest extends StartJobs {

    @Test
    public void inviteLinkShowsTheInvitersRoom() throws Exception {
        loggedIn(1001);
        // Registered before the activity starts, so the search made during startup receives this
        // reply.
        server.reply("GET", "/api/v2/user/1001/search", 200, "{\"userId\":1005,\"nickName\":\"Alex\",\"online\":true,"
                + "\"gameId\":\"g5\",\"gameName\":\"Alex's island\",\"gameType\":1,\"version\":\"1.1.5\",\"size\":2048}");
        // setClass aims the link straight at StartActivity rather than letting it be resolved.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mcmultiplayer://invite?userId=1005")).setClass(app, StartActivity.class);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, link).setup().get();
        run(1500);

        HomeActivity home = next(start, HomeActivity.class);
        // The inviter's user id reaches home as a string in the "gameId" extra.
        assertEquals("1005", home.getIntent().getStringExtra("gameId"));
        ServerStandIn.Request search = await("GET", "/api/v2/user/1001/search");
        // The search asks by the inviter's id, with type 1.
        assertEquals("q=1005&type=1", search.query);
        View room = null;
        // If several ShareResultFragments were present, the last one found is the one checked.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareResultFragment) {
                room = f.getView();
            }
        }
        assertNotNull(text(room, "Alex's island"));
        // Besides the room name, the join button label is shown.
        assertNotNull(text(room, home.getString(R.string.joinTheGame)));
    }

    /** The inviter is at level 30: the room shows his avatar in the frame of levels 30 to 39. */
    @Test
    public void inviterShowsTheFrameOfHisLevel() throws Exception {
        loggedIn(1001);
        // The same reply as in the first test, plus the inviter's level of 30.
        server.reply("GET", "/api/v2/user/1001/search", 200, "{\"userId\":1005,\"nickName\":\"Alex\",\"online\":true,\"level\":30,"
                + "\"gameId\":\"g5\",\"gameName\":\"Alex's island\",\"gameType\":1,\"version\":\"1.1.5\",\"size\":2048}");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mcmultiplayer://invite?userId=1005")).setClass(app, StartActivity.class);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, link).setup().get();
        run(1500);

        HomeActivity home = next(start, HomeActivity.class);
        await("GET", "/api/v2/user/1001/search");
        View room = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareResultFragment) {
                room = f.getView();
            }
        }
        assertNotNull(text(room, "Alex's island"));
        // The frame is checked by the resource its bitmap was created from, read through
        // Robolectric's shadow, since a BitmapDrawable has no resource id of its own.
        ImageView frame = (ImageView) room.findViewById(R.id.ivIconBg);
        assertEquals(R.drawable.user_icon_thirdty_to_thirdtynine,
                shadowOf(((BitmapDrawable) frame.getDrawable()).getBitmap()).getCreatedFromResId());
    }
}
