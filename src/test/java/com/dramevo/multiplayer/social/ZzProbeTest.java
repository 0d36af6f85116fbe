package com.dramevo.multiplayer.social;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.server.ServerStandIn;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZzProbeTest {
    @Test
    public void probe() throws Exception {
        ServerStandIn s = ServerStandIn.start();
        try {
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
            Application app = RuntimeEnvironment.getApplication();
            AccountCenter a = AccountCenter.NewInstance();
            a.setUserId(5001); a.setToken("tok"); a.setNickName("Me");
            AccountCenter.saveUserInfo(app);
            teamnet.AreaLocator.getInstance(app).setRegionId(1002);
            s.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"lv\":3,\"money\":120,\"role\":10,\"groupId\":\"g77\"}}");
            org.robolectric.android.controller.ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).create().start().postCreate(null).resume();
            bad(c.get().getWindow().getDecorView());
            HomeActivity h = c.visible().get();
            h.findViewById(R.id.rbTribe).performClick();
            for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(25); }
            print(h.getWindow().getDecorView(), "");
            for (ServerStandIn.Request r : s.requests()) System.out.println("REQ " + r);
            Intent n; while ((n = shadowOf(app).getNextStartedActivity()) != null) System.out.println("STARTED " + n);
        } finally { s.stop(); }
    }
    static void bad(View v) {
        if (v.getParent() instanceof android.widget.LinearLayout && !(v.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams)) {
            String n = "?"; try { n = v.getResources().getResourceName(v.getId()); } catch (Exception e) {}
            System.out.println("BAD " + n + " " + v + " parent " + v.getParent());
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) bad(((ViewGroup) v).getChildAt(i));
    }
    static void print(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("TXT " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), ind);
    }
}
