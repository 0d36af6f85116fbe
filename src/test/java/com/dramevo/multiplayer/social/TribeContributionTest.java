/*
 * Drives the tribe contribution screens against a scripted server for tribe 77. The first case
 * logs in with 5000 gold, opens the contribution pages and gives gold through a dialog. It checks
 * the request body, the tribe estate and the account's gold, then reads the ranking and upgrades
 * the tribe level through a confirm dialog. The second case only checks the page size the givers
 * request asks for.
 */
package com.dramevo.multiplayer.social;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.TribeContributionFragment;
import com.dramevo.multiplayer.fragment.TribeContributionRankingFragment;
import com.dramevo.multiplayer.fragment.TribeContributionValueFragment;
import com.dramevo.multiplayer.fragment.TribeLevelFragment;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Gold given to the tribe raises its estate, the contribution ranking lists the givers, and the chief upgrades the tribe level. */
@RunWith(RobolectricTestRunner.class)
public class TribeContributionTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void contributeSeeRankingAndUpgrade() throws Exception {
        // 5000 gold leaves room for the 1000 given below, and the reply's 4000 then becomes the
        // account's gold.
        Social.login().setGold(5000);
        // The estate starts at 199000, so the 200000 from the give reply shows as a change.
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":10,\"lv\":1,\"money\":199000}}");
        server.reply("GET", "/clans/api/v1/clans/77/give-money/record", 200, "{\"code\":1,\"data\":[{\"userId\":6002,\"nickName\":\"Bob\",\"money\":300}]}");
        server.reply("POST", "/clans/api/v2/clans/77/give-money", 200, "{\"code\":1,\"data\":{\"gold\":4000,\"diamond\":0,\"clanMoney\":200000}}");
        server.reply("GET", "/clans/api/v1/clans/77/give-money/rank", 200, "{\"code\":1,\"data\":[{\"userId\":5001,\"nickName\":\"Steve\",\"money\":1000},"
                + "{\"userId\":6002,\"nickName\":\"Bob\",\"money\":300}]}");
        server.reply("POST", "/clans/api/v1/clans/77/level", 200, "{\"code\":1,\"data\":{\"id\":77,\"lv\":2,\"money\":0}}");

        HomeActivity home = Social.home(R.id.rbTribe);
        Social.text(home.getWindow().getDecorView(), "Wolves");
        Social.click(home.findViewById(R.id.rlTribeContribution));
        TribeContributionFragment pages = Social.open(home, TribeContributionFragment.class);
        // The value page is the first child fragment of the contribution pages.
        TribeContributionValueFragment value = (TribeContributionValueFragment) pages.getChildFragmentManager().getFragments().get(0);
        Social.text(value.getView(), "Bob");
        Social.click(value.getView().findViewById(R.id.btContributing));
        // The give dialog is held by the value page's child fragment manager, as its first
        // fragment.
        DialogFragment give = (DialogFragment) value.getChildFragmentManager().getFragments().get(0);
        // One tap on add gives the 1000 gold that the body check expects, and the diamond amount
        // stays at 0.
        Social.click(give.getView().findViewById(R.id.ibContributeGoldAdd));
        Social.click(give.getView().findViewById(R.id.btnSure));
        String body = Social.await(server, "POST", "/clans/api/v2/clans/77/give-money").body;
        // The body is passed as the failure message, so a mismatch shows what was sent.
        assertTrue(body, body.contains("\"gold\":1000") && body.contains("\"diamond\":0"));
        // The estate shows 200000, the reply's clanMoney, which also equals 199000 plus the 1000
        // given.
        assertEquals("200000", ((TextView) value.getView().findViewById(R.id.tvTribeEstate)).getText().toString());
        // 4000 is the reply's gold, which also equals 5000 less the 1000 given.
        assertEquals(4000, AccountCenter.NewInstance().getGold());
        // Steve is not in the record reply, yet he must show on the value page after the gift.
        Social.text(value.getView(), "Steve");

        Social.click(home.findViewById(R.id.llTribeContributionRanking));
        TribeContributionRankingFragment ranking = Social.open(home, TribeContributionRankingFragment.class);
        Social.text(ranking.getView(), "Steve");
        Social.text(ranking.getView(), "Bob");

        Social.click(home.findViewById(R.id.rlTribeCheckLevel));
        TribeLevelFragment level = Social.open(home, TribeLevelFragment.class);
        Social.click(level.getView().findViewById(R.id.btnTribeUpgrade));
        Social.clickInDialog(R.id.btnSure);
        Social.await(server, "POST", "/clans/api/v1/clans/77/level");
        // tvLevelGray shows the lv from the upgrade reply, 2, and the Tribe tab then shows Lv:2 as
        // well.
        assertEquals("2", ((TextView) level.getView().findViewById(R.id.tvLevelGray)).getText().toString());
        Social.text(home.getWindow().getDecorView(), "Lv:2");
    }

    /** The contribution page asks the server for 20 givers a page, the full page it counts on to fetch more. */
    @Test
    public void contributionPageAsksForTwentyGivers() throws Exception {
        Social.login();
        server.reply("GET", "/clans/api/v1/clans/myclan", 200, "{\"code\":1,\"data\":{\"id\":77,\"name\":\"Wolves\",\"role\":10,\"lv\":1,\"money\":199000}}");
        server.reply("GET", "/clans/api/v1/clans/77/give-money/record", 200, "{\"code\":1,\"data\":[{\"userId\":6002,\"nickName\":\"Bob\",\"money\":300}]}");

        HomeActivity home = Social.home(R.id.rbTribe);
        Social.text(home.getWindow().getDecorView(), "Wolves");
        Social.click(home.findViewById(R.id.rlTribeContribution));
        Social.open(home, TribeContributionFragment.class);
        String query = Social.await(server, "GET", "/clans/api/v1/clans/77/give-money/record").query;
        // Only the page size is checked, so other query parameters may appear in any order.
        assertTrue(query, query.contains("pageSize=20"));
    }
}
