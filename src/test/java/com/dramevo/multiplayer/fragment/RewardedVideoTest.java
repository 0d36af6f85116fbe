package com.dramevo.multiplayer.fragment;

import android.view.View;
import android.widget.TextView;

import com.cd.minecraft.evdatra.StartJobs;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * With a rewarded video ready and the server's config allowing one a day, the Game tab offers it; watching it to the end earns the
 * video-task diamonds, and the balance the server gives shows on the Me tab. With none ready the
 * button stays hidden and nothing is asked of the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest extends StartJobs {

    @After
    public void noVideo() {
        UnityAds.setReadyForRun();
    }

    @Test
    public void watchedVideoEarnsDiamonds() throws Exception {
        UnityAds.setReadyForRun("rewardedVideo");
        loggedIn(1001);
        server.reply("GET", "/api/v1/config/app-config", 200, "{\"code\":1,\"data\":{\"videoAdTimes\":1}}");
        server.reply("POST", "/api/v1/diamonds/1001/video-task", 200, "{\"code\":1,\"data\":{\"diamonds\":135}}");
        HomeActivity home = next(launch(), HomeActivity.class);
        run(500);

        View video = home.findViewById(R.id.btnHistory);
        assertEquals(View.VISIBLE, video.getVisibility());
        video.performClick();
        assertEquals("token1001", await("POST", "/api/v1/diamonds/1001/video-task").header("Access-Token"));
        home.findViewById(R.id.rbMe).performClick();
        run(500);
        assertEquals("135", ((TextView) home.findViewById(R.id.tvDiamondValue)).getText().toString());
    }

    /**
     * A video just watched in Shanghai still counts as just watched once the phone is set to UTC: with two a day allowed,
     * the app opened again offers no video before ten minutes have passed.
     */
    @Test
    public void videoJustWatchedStaysWatchedWhenTheTimeZoneChanges() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            UnityAds.setReadyForRun("rewardedVideo");
            loggedIn(1001);
            server.reply("GET", "/api/v1/config/app-config", 200, "{\"code\":1,\"data\":{\"videoAdTimes\":2}}");
            server.reply("POST", "/api/v1/diamonds/1001/video-task", 200, "{\"code\":1,\"data\":{\"diamonds\":135}}");
            HomeActivity home = next(launch(), HomeActivity.class);
            run(500);
            home.findViewById(R.id.btnHistory).performClick();
            await("POST", "/api/v1/diamonds/1001/video-task");

            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            HomeActivity again = next(launch(), HomeActivity.class);
            run(500);
            assertTrue(again.findViewById(R.id.btnHistory).getVisibility() != View.VISIBLE);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void noVideoNoButton() throws Exception {
        loggedIn(1001);
        HomeActivity home = next(launch(), HomeActivity.class);
        run(500);

        View video = home.findViewById(R.id.btnHistory);
        assertTrue(video.getVisibility() != View.VISIBLE);
        video.performClick();
        run(500);
        for (ServerStandIn.Request r : server.requests()) {
            assertTrue(r.toString(), !r.path.contains("video-task"));
        }
    }
}
