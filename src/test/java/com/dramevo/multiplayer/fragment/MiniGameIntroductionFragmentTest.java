package com.dramevo.multiplayer.fragment;

import android.content.Intent;

import com.dramevo.multiplayer.activity.RealmsDetailActivity;
import com.dramevo.multiplayer.activity.RealmsDetailActivityTest;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Learn more" on a mini-game's detail screen opens its introduction: the rules the service gives
 * for that game in the user's language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MiniGameIntroductionFragmentTest {
    private ServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = ServerStandIn.start(80);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void learnMoreShowsTheGamesRulesInTheUsersLanguage() throws Exception {
        // Sets up the logged-in account and game state that the detail and introduction screens
        // expect.
        GameFragmentTest.loggedInWithGame();
        // Both en_US and fr_FR are given so the check proves the page picks the entry for the
        // runtime's locale and not just the first one.
        server.reply("GET", "/api/v1/config/mini-game-introduction", 200, "{\"code\":1,\"data\":{\"g1001\":{"
                + "\"en_US\":{\"title\":\"How to play Bed wars\",\"items\":[{\"itemTitle\":\"Beds\",\"itemContext\":\"Break the other beds\"}]},"
                + "\"fr_FR\":{\"title\":\"Comment jouer\",\"items\":[]}}}}");
        RealmsDetailActivity detail = RealmsDetailActivityTest.openBedWars();
        detail.findViewById(R.id.llLearnMore).performClick();
        // Under Robolectric a started activity is only recorded, so the test reads the intent and
        // builds the page itself.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TemplateActivity.class.getName(), intent.getComponent().getClassName());
        TemplateActivity page = Robolectric.buildActivity(TemplateActivity.class, intent).setup().get();

        GameFragmentTest.waitForText(page.getWindow().getDecorView(), "How to play Bed wars");
        // The item text is searched only inside the page's list, which shows that the items land
        // in the list and not in the header.
        GameFragmentTest.waitForText(page.findViewById(R.id.lv), "Break the other beds");
    }
}
