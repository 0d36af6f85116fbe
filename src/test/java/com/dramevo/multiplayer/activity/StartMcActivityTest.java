/*
 * Covers both start paths in StartMc. Each test saves start info JSON in LocalDataCache and calls
 * startMcForOnline or startMcForTribe from a plain activity. Robolectric only records started
 * activities, so the test replays each captured intent by hand: first into StartMcActivity, then
 * into MainActivity. Floating views are found in the shadow window manager's list of attached
 * views, by tag or by a child id. At the end each test destroys the game and StartMcActivity
 * controllers and checks that the static float manager or territory window was cleared.
 */
package com.dramevo.multiplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dramevo.minecraft.mcfloat.DensityUtil;
import com.dramevo.minecraft.mcfloat.views.FloatWindowManager;
import com.dramevo.minecraft.territory.views.TerritoryWindow;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.ControllerType;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.mojang.minecraftpe.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Entering an online room or a tribe territory: the start broadcast's intent goes to
 * StartMcActivity, which starts the controller of its type; the router reports that the game can
 * be launched, the game host comes up, and the controller's float window opens over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StartMcActivityTest {

    /**
     * Checks only the top-level views attached to the window manager, comparing their tags;
     * returns null when none has the tag.
     */
    private static View attachedWithTag(Activity game, String tag) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (View view : views) {
            if (tag.equals(view.getTag())) {
                return view;
            }
        }
        return null;
    }

    /**
     * Returns the first match from any attached view's tree, so the id should appear in only one
     * floating view.
     */
    private static View attachedWithId(Activity game, int id) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (View view : views) {
            if (view.findViewById(id) != null) {
                return view.findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void enteringARoomRunsTheGameWithTheOnlineFloatWindow() {
        // Stores a logged-in account for the application before anything in the start path reads
        // it.
        AccountCenter account = new AccountCenter();
        account.setUserId(42L);
        account.setToken("token-42");
        account.setNickName("Steve");
        AccountCenter.setObject(account, RuntimeEnvironment.getApplication());
        // The player-list guide has been seen before.
        LocalDataCache.saveBooleanToInfo(RuntimeEnvironment.getApplication(), "IsFirstOpenPlayerList", false);
        // gameData.id 4711 is what McController must report once StartMcActivity has started the
        // controller.
        LocalDataCache.getInstance().saveStartMcInfo("{\"code\":1,\"gameAddr\":\"127.0.0.1:30000\",\"hostName\":\"Alex\","
                + "\"guestName\":\"Steve\",\"guestToken\":\"guest-token\",\"gameData\":{\"id\":\"4711\",\"hostId\":7,"
                + "\"name\":\"Sky island\",\"gameVersion\":\"1.2.5.12\",\"gameType\":0,\"netType\":1}}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        StartMc.startMcForOnline(new Intent("com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC")
                .putExtra("isHost", false).putExtra("controllerType", ControllerType.ONLINE), home);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(115, started.requestCode);
        assertEquals(StartMcActivity.class.getName(), started.intent.getComponent().getClassName());

        ActivityController<StartMcActivity> startMcController = Robolectric.buildActivity(StartMcActivity.class, started.intent).setup();
        StartMcActivity startMc = startMcController.get();
        // Drains the work that StartMcActivity posted, so the controller is set and the game host
        // has been requested before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4711", McController.getObject().getGameId());
        Intent gameIntent = shadowOf(startMc).getNextStartedActivityForResult().intent;
        assertEquals(MainActivity.class.getName(), gameIntent.getComponent().getClassName());

        ActivityController<MainActivity> gameController = Robolectric.buildActivity(MainActivity.class, gameIntent).setup();
        MainActivity game = gameController.get();
        // Drains the looper so the float windows that the game host's start attaches are in the
        // window manager's list.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(DensityUtil.getFloatManager());
        assertNotNull(FloatWindowManager.getInstance());
        // In the closed state only the LOGO icon is attached. Clicking it attaches MAIN_VIEW and
        // removes the icon.
        View icon = attachedWithTag(game, "LOGO");
        assertNotNull(icon);
        assertNull(attachedWithTag(game, "MAIN_VIEW"));

        icon.performClick();
        assertNotNull(attachedWithTag(game, "MAIN_VIEW"));
        assertNull(attachedWithTag(game, "LOGO"));

        game.finish();
        // Delivers the game's result to StartMcActivity the way the system would. StartMcActivity
        // then finishes with JumpH5 set to false in its result.
        shadowOf(startMc).receiveResult(gameIntent, Activity.RESULT_OK, game.getIntent());
        assertTrue(startMc.isFinishing());
        assertEquals(Boolean.FALSE, shadowOf(startMc).getResultIntent().getExtras().get("JumpH5"));
        // The game is destroyed first, then StartMcActivity; only after both is the float manager
        // expected to be null.
        gameController.destroy();
        startMcController.destroy();
        assertNull(DensityUtil.getFloatManager());
    }

    @Test
    public void enteringATerritoryRunsTheGameWithTheTerritoryWindow() {
        // remainTime 90061 is the number of seconds the territory window shows below.
        LocalDataCache.getInstance().saveStartMcInfo("{\"code\":1,\"userId\":42,\"userName\":\"Steve\","
                + "\"userToken\":\"territory-token\",\"gameAddr\":\"127.0.0.1:30001\",\"time\":0,"
                + "\"tribe\":{\"id\":9,\"name\":\"Oak\",\"role\":1,\"remainTime\":90061},"
                + "\"gameData\":{\"id\":\"t9\",\"hostId\":42,\"name\":\"Oak land\"}}");
        Activity tribePage = Robolectric.buildActivity(Activity.class).setup().get();
        StartMc.startMcForTribe(new Intent("com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC_For_Tribe")
                .putExtra("controllerType", ControllerType.TERRITORY), tribePage);
        ShadowActivity.IntentForResult started = shadowOf(tribePage).getNextStartedActivityForResult();
        assertEquals(117, started.requestCode);

        ActivityController<StartMcActivity> startMcController = Robolectric.buildActivity(StartMcActivity.class, started.intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gameIntent = shadowOf(startMcController.get()).getNextStartedActivityForResult().intent;
        ActivityController<MainActivity> gameController = Robolectric.buildActivity(MainActivity.class, gameIntent).setup();
        // Moves the clock one second instead of only idling, so tasks posted with a delay of up to
        // one second also run before getMe is read.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        TerritoryWindow window = TerritoryWindow.getMe();
        assertNotNull(window);
        // Opening the window (as a tap on its icon does) shows the territory's remaining 90061 s as
        // 1 day 01:01:01.
        window.showMenu();
        // The remaining-time text sits inside an attached floating view and is found by its id.
        TextView remainTime = (TextView) attachedWithId(gameController.get(), R.id.tvRemainTime);
        // The format takes the days as a long and the hours, minutes and seconds as two-digit
        // strings.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.float_territory_remain_times, 1L, "01", "01", "01"),
                remainTime.getText().toString());

        gameController.destroy();
        startMcController.destroy();
        // Destroying both controllers clears the static territory window.
        assertNull(TerritoryWindow.getMe());
    }
}
