/*
 * Covers the partner screen reached from the Me tab. A shared helper logs in, registers the
 * profile, relationship, props and details replies, and opens the details page. The ring id it
 * puts in the details reply decides whether the ring is found in the props list. The first test
 * then sends a new declaration and breaks up; the second taps the ring button with a ring the
 * props list lacks. Replies are registered before the screens that request them are built.
 */
package com.dramevo.multiplayer.social;

import android.widget.EditText;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.PartnerDeclarationFragment;
import com.dramevo.multiplayer.fragment.PartnerDetailFragment;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's partner entry shows the couple's details from the server; a new declaration shows there once sent; breaking up tells the server and clears the partner. */
@RunWith(RobolectricTestRunner.class)
public class PartnerTest {
    private final ServerStandIn server = Social.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void partnerDetailsThenBreakUp() throws Exception {
        // The release reply is registered before anything opens, so it is in place when the
        // break-up is confirmed.
        server.reply("POST", "/partner/api/v1/partners/5001/relationship/release", 200, "{\"code\":1}");
        PartnerDetailFragment details = openPartnerDetails("r1");
        Social.text(details.getView(), "Alex");
        Social.text(details.getView(), "Side by side");
        // The helper sends age 30. The expected text is built from the same days resource with 30
        // as its argument, so it matches whatever wording the resource has.
        Social.text(details.getView(), details.getString(R.string.days, 30));

        // A new declaration, sent from its screen, shows on the partner screen once it is back.
        server.reply("POST", "/partner/api/v1/partners/5001/declaration", 200, "{\"code\":1}");
        Social.click(details.getView().findViewById(R.id.llDetails));
        PartnerDeclarationFragment declaration = Social.open(details.getActivity(), PartnerDeclarationFragment.class);
        ((EditText) declaration.getView().findViewById(R.id.etIntroduce)).setText("Always together");
        Social.click(declaration.getView().findViewById(R.id.btnSure));
        Social.await(server, "POST", "/partner/api/v1/partners/5001/declaration");
        ShadowActivity sent = shadowOf(declaration.getActivity());
        // Under Robolectric the declaration screen's result does not return by itself. Its result
        // code and intent are read from its shadow and handed to the details activity, as the
        // system would do on return, and only then can the details screen show the new text.
        shadowOf(details.getActivity()).receiveResult(declaration.getActivity().getIntent(), sent.getResultCode(), sent.getResultIntent());
        Social.text(details.getView(), "Always together");

        Social.click(details.getView().findViewById(R.id.llBreakUp));
        // The break-up asks for confirmation in a dialog, and only its sure button sends the
        // release request.
        Social.clickInDialog(R.id.btnSure);
        Social.await(server, "POST", "/partner/api/v1/partners/5001/relationship/release");
        assertNull(AccountCenter.NewInstance().getPartner());
        // After the release is handled, the account has no partner and the details activity is
        // finishing.
        assertEquals(true, details.getActivity().isFinishing());
    }

    /** A partner whose ring is not in the props list: the details still show, and the ring dialog opens. */
    @Test
    public void ringNotInProps() throws Exception {
        // r9 is not in the props list the helper serves, which holds r1 only.
        PartnerDetailFragment details = openPartnerDetails("r9");
        Social.text(details.getView(), "Side by side");

        Social.click(details.getView().findViewById(R.id.btnChangeRing));
        // The ring dialog is looked up by its tag in the fragment's child manager. A non-null view
        // means it was created, not just added.
        assertNotNull(details.getChildFragmentManager().findFragmentByTag("partnerRingDialogFragment").getView());
    }

    /** Logs in with a partner wearing the given ring, then opens the Me tab's partner details (the props list holds ring r1 only). */
    private PartnerDetailFragment openPartnerDetails(String ringId) throws Exception {
        Social.login();
        server.reply("GET", "/api/v4/user/5001/profiles/5001", 200, "{\"userId\":5001,\"nickName\":\"Steve\",\"skinId\":\"skin0\",\"honor\":[],\"gifts\":[]}");
        server.reply("GET", "/partner/api/v1/partners/5001/relationship/5001", 200, "{\"code\":1,\"data\":{\"partner\":{\"userId\":7001,\"nickName\":\"Alex\"}}}");
        server.reply("GET", "/props/api/v1/props", 200, "{\"code\":1,\"data\":{\"r1\":{\"propsId\":\"r1\",\"propsName\":\"Ring\",\"propsUrl\":\"http://images.example/r1.png\"}}}");
        server.reply("GET", "/partner/api/v1/partners/5001/details/5001", 200, "{\"code\":1,\"data\":{\"nickName\":\"Alex\",\"intimacy\":120,"
                + "\"lv\":2,\"age\":30,\"declaration\":\"Side by side\",\"ringId\":\"" + ringId + "\",\"partner\":{\"userId\":7001,\"nickName\":\"Alex\"}}}");

        HomeActivity home = Social.home(R.id.rbMe);
        // The home screen asks for the props list and relationship on its own. Waiting for both
        // means the partner entry is clicked only after their answers are handled.
        Social.await(server, "GET", "/props/api/v1/props");
        Social.await(server, "GET", "/partner/api/v1/partners/5001/relationship/5001");
        Social.click(home.findViewById(R.id.llPartner));
        PartnerDetailFragment details = Social.open(home, PartnerDetailFragment.class);
        // The details request goes out only once the fragment is open, so it is awaited after open
        // and before the caller reads the view.
        Social.await(server, "GET", "/partner/api/v1/partners/5001/details/5001");
        return details;
    }
}
