/*
 * Checks the talent flow from a mini-game's detail screen. The test sets the gold balance, answers
 * the cultivate info, the talent list and the upgrade, and opens the detail screen from a Realms
 * object with cultivation on. It waits for the talent button, follows springboard 37, and waits
 * for the talent panel. Then it upgrades and checks the new level and the gold both on screen and
 * in AccountCenter.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.view.View;

import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.activity.RealmsDetailActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Realms;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The talent button of a mini-game with talents opens the talent page (springboard 37) with the
 * talents the service gives; upgrading one spends gold on the service and shows the new level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class TalentFragmentTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start(80);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls in 100 ms steps, up to 100 times, until the view is visible, then asserts it; both
     * screens load their talent views only after server replies.
     */
    private static void idleUntilShown(View view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            Settle.step(100);
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void talentsAreShownAndOneIsUpgradedWithGold() throws Exception {
        GameFragmentTest.loggedInWithGame();
        // Starts at 500 gold, so the 400 afterwards shows that the upgrade's 100 price was spent.
        AccountCenter.NewInstance().setGold(500);
        server.reply("GET", "/cultivate/api/v1/cul_info/42", 200,
                "{\"code\":1,\"data\":{\"lv\":10,\"energy\":50,\"energy_max\":100,\"experience\":5,\"experience_max\":20}}");
        // One talent, hp, at level 2 with an upgrade price of 100.
        server.reply("GET", "/cultivate/api/v1/talent/g1001/42", 200,
                "{\"code\":1,\"data\":[{\"tid\":\"hp\",\"level\":2,\"bonus\":4,\"nextbonus\":6,\"price\":100}]}");
        // The reply gives level 3 and gold 400, which is 500 less the 100 price, so the stored
        // gold and the reply agree.
        server.reply("POST", "/cultivate/api/v1/talent/g1001/42/upgrade/hp", 200,
                "{\"code\":1,\"data\":{\"level\":3,\"bonus\":6,\"nextbonus\":8,\"price\":150,\"gold\":400}}");
        // showCultivate true is what lets the detail screen show the talent button.
        Realms bedWars = new Gson().fromJson("{\"type\":\"g1001\",\"gameName\":\"Bed wars\",\"gameMode\":1,\"showCultivate\":true,"
                + "\"icon\":\"http://images.example/bed.png\"}", Realms.class);
        RealmsDetailActivity detail = Robolectric.buildActivity(RealmsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealmsDetailActivity.class).putExtra(RealmsFragment.REALMS_OBJ, bedWars))
                .setup().get();
        // The button appears only after the screen's loading, so the click must wait for it.
        idleUntilShown(detail.findViewById(R.id.llTalent));

        detail.findViewById(R.id.llTalent).performClick();
        Intent talentIntent = shadowOf(detail).getNextStartedActivity();
        // springboardType 37 selects the talent page.
        assertEquals(37, talentIntent.getIntExtra("springboardType", 0));
        SpringboardActivity page = Robolectric.buildActivity(SpringboardActivity.class, talentIntent).setup().get();
        idleUntilShown(page.findViewById(R.id.llTalent));
        // The expected text is the level format with "3" filled in, the level from the upgrade
        // reply.
        String level3 = String.format(page.getString(R.string.current_level), "3");

        page.findViewById(R.id.btnTalentUpgrade).performClick();
        GameFragmentTest.waitForText(page.findViewById(R.id.tvTalentCurrentLevel), level3);
        // The gold shown and the gold kept in AccountCenter must both read 400 after the upgrade.
        assertEquals("400", ((android.widget.TextView) page.findViewById(R.id.tvGoldValue)).getText().toString());
        assertEquals(400, AccountCenter.NewInstance().getGold());
    }
}
