/*
 * Checks the in-game overlay for mini-games end to end: enterMiniGame starts the local server
 * once, stores the game's props and enters the game through InGame. The first test drives the
 * floating window's talent, prop and teammate tabs from router callbacks on Client. The second
 * test checks that a round's rewards and a pushed level reach the AccountCenter account. The
 * account and game state persist between steps, so each test builds on its earlier steps, and
 * leave() tears down the game and then the server after every test.
 */
package com.dramevo.minecraft;

import static com.dramevo.minecraft.InGame.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.minecraft.realmsfloat.views.RealmsWindow;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.CultivateInfo;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.router.ControllerType;
import com.dramevo.multiplayer.router.RealmsController;
import com.dramevo.multiplayer.service.McProcessChangeDataService;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.google.gson.Gson;
import com.lanlalin.blockmango.EchoesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ServerStandIn;

/**
 * Mini-games and what the game gives back to the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RealmsOverlayTest {
    /**
     * The %s takes the blockMan flag, so String.format gives "startBlockMan":true or false. The
     * single prop p1 starts with qty 2, which the first test expects to fall to 1 after one use.
     */
    private static final String REALMS = "{\"type\":\"g1003\",\"gameName\":\"Hunger games\",\"showCultivate\":true,"
            + "\"startBlockMan\":%s,\"propsList\":[{\"propsId\":\"p1\",\"propsName\":\"Heal\",\"propsDesc\":\"Heals you\","
            + "\"qty\":2,\"limit\":3,\"usageCount\":0}]}";
    private final InGame game = new InGame();
    /**
     * Stays null until the first enterMiniGame call, so a second entry in the same test reuses the
     * same server.
     */
    private ServerStandIn server;

    @After
    public void leave() {
        // The game is left before the server stops, so leaving still has a server to reach.
        game.leave();
        server.stop();
    }

    /**
     * Returns the activity that InGame.enter opens. The reply for startminigame is registered only
     * when the server is first created; its user 42 matches the userId in the enter JSON.
     */
    private Activity enterMiniGame(boolean blockMan) throws Exception {
        if (server == null) {
            server = ServerStandIn.start();
            server.reply("POST", "/api/v1/user/42/exp/startminigame", 200, "{\"code\":1}");
        }
        // The same realms JSON is both stored locally and embedded in the enter payload, so the
        // stored props and the game's props agree.
        String realms = String.format(REALMS, blockMan);
        PropsManage.newInstance().insertOrReplace(new Gson().fromJson(realms, Realms.class));
        // The flag picks the controller: true gives BLOCK_MAN and false gives REALMS. The single
        // talent entry is why the talent list later counts 1.
        return game.enter(blockMan ? ControllerType.BLOCK_MAN : ControllerType.REALMS, false,
                "{\"code\":1,\"gameAddr\":\"127.0.0.1:30003\",\"userId\":42,\"userName\":\"Steve\",\"userToken\":\"realms-token\","
                + "\"chatRoomId\":\"room-g1003\",\"timestamp\":1,\"realms\":" + realms + ",\"talents\":[{\"tid\":\"HP\",\"level\":2}],"
                + "\"gameData\":{\"id\":\"r-1\",\"hostId\":7,\"name\":\"Hunger games\"}}");
    }

    /** Props are used through the router, talents and teammates are listed; Blockman games run in their engine. */
    @Test
    public void usesPropsListsTalentsAndTeammates() throws Exception {
        InGame.login(0);
        Activity mc = enterMiniGame(false);
        // Blocks until the game has posted startminigame to the server, so the window exists
        // before it is asserted.
        InGame.await(server, "POST", "/api/v1/user/42/exp/startminigame");
        assertNotNull(RealmsWindow.getCachedInstance());
        InGame.icon(mc).performClick();
        // Lets the window's pending layout and handler work run before its views are looked up.
        InGame.idle();
        assertEquals(1, ((ListView) view(mc, R.id.lvTalentList)).getAdapter().getCount());

        view(mc, R.id.rbProp).performClick();
        GridView props = view(mc, R.id.gvPropsList);
        // Position 0 is p1, the only prop, so its description "Heals you" fills tvPropDesc.
        props.performItemClick(null, 0, 0);
        assertEquals("Heals you", ((TextView) view(mc, R.id.tvPropDesc)).getText().toString());
        view(mc, R.id.btnPropUse).performClick();
        // The router reports the prop used.
        Client.OnUseItemResult("p1", 1);
        InGame.idle();
        // qty 2 from REALMS, one use reported, so 1 is left.
        assertEquals(1, RealmsController.getMe().getProps().get(0).getQty());
        assertEquals(mc.getString(R.string.use_succeed), ShadowToast.getTextOfLatestToast());
        // The newest broadcast is the one the use sent, so its propsId must be p1.
        Intent used = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
                .get(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("p1", used.getStringExtra("propsId"));

        // A teammate joins the player's team.
        Client.OnHGTeamMenberChange("Steve", "Red", 1, 42, (short) 1);
        // Both members, the player (42) and the host (7), are on team Red, so the teammate list
        // shows 2.
        Client.OnHGTeamMenberChange("Alex", "Red", 1, 7, (short) 1);
        InGame.idle();
        view(mc, R.id.rbRoommate).performClick();
        assertEquals(2, ((ListView) view(mc, R.id.rightViewRoommate).findViewById(R.id.swipe_target)).getAdapter().getCount());
        // Leaving here clears the first game so the Blockman entry starts fresh.
        game.leave();

        // blockMan true selects BLOCK_MAN, which opens EchoesActivity instead of the plain game
        // activity.
        Activity engine = enterMiniGame(true);
        assertTrue(engine instanceof EchoesActivity);
        assertNotNull(RealmsWindow.getCachedInstance());
    }

    /** The rewards of a round and a pushed level go from the game to the app's account through McProcessChangeDataService. */
    @Test
    public void roundRewardsReachTheAccount() throws Exception {
        // Starting values: gold 100, experience 10, energy 20. The round below changes them to
        // 125, 50 and 15.
        AccountCenter account = InGame.login(0);
        account.setGold(100);
        CultivateInfo cultivate = new CultivateInfo();
        cultivate.setExperience(10);
        cultivate.setEnergy(20);
        account.setCultivateInfo(cultivate);
        // The app's service, as the system binds it for the game process.
        McProcessChangeDataService service = Robolectric.buildService(McProcessChangeDataService.class).create().get();
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), McProcessChangeDataService.class);
        // Later binds with this intent get this service's binder, so the game side reaches this
        // instance.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), McProcessChangeDataService.class), service.onBind(bind));
        Activity mc = enterMiniGame(false);

        // The round ends: 3 kills, 40 experience, 25 gold, 5 stamina.
        Client.OnHungerGameResult(3, 40, 25, 5);
        InGame.idle();
        Dialog reward = ShadowDialog.getLatestDialog();
        // The reward dialog formats the gold from the round (25) into float_reward_gold.
        assertEquals(String.format(mc.getString(R.string.float_reward_gold), "25"),
                ((TextView) reward.findViewById(R.id.tvGold)).getText().toString());
        InGame.settle();
        // 100 + 25 gold = 125, 10 + 40 experience = 50, and 20 − 5 stamina leaves energy 15.
        assertEquals(125, AccountCenter.NewInstance().getGold());
        assertEquals(50, AccountCenter.NewInstance().getCultivateInfo().getExperience());
        assertEquals(15, AccountCenter.NewInstance().getCultivateInfo().getEnergy());

        // The game pushes a new level (3 to 4): the Me tab shows the cultivate info's.
        cultivate.setLevel(3);
        // The level set to 3 just above is replaced by the pushed 4.
        RealmsController.getMe().onlineTimeSettlement(4, 200, 60);
        InGame.settle();
        assertEquals(4, AccountCenter.NewInstance().getCultivateInfo().getLevel());
    }
}
