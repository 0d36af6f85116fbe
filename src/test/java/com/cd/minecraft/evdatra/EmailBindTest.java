/*
 * Opens the account-setting page for logged-in user 1001 and taps the associate-email row, which
 * leads to a SpringboardActivity form. The test enters an address and sends it. It then checks the
 * form-encoded request, its token header and the address handed to the next page.
 */
package com.cd.minecraft.evdatra;

import android.os.Bundle;
import android.widget.EditText;

import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.fragment.MeSettingFragment;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Account settings bind an e-mail (SB 19), and the sent page (SB 20) names it. Recovery by mail: AssociateEmailFragmentTest. */
@RunWith(RobolectricTestRunner.class)
public class EmailBindTest extends StartJobs {

    @Test
    public void bindEmailFromAccountSettings() throws Exception {
        loggedIn(1001);
        server.reply("POST", "/api/v2/user/1001/email/associate", 200, "{\"code\":1}");
        Bundle type = new Bundle();
        // show.type 1 together with the "Account setting" title is how this test reaches the
        // account-setting page of MeSettingFragment.
        type.putInt("show.type", 1);
        TemplateUtils.startTemplate(app, MeSettingFragment.class, "Account setting", type);
        // Robolectric only records the started intent, so the test builds the activity from that
        // intent itself.
        TemplateActivity settings = Robolectric.buildActivity(TemplateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        settings.findViewById(R.id.rlAssociateEmail).performClick();
        SpringboardActivity bind = next(settings, SpringboardActivity.class);
        ((EditText) bind.findViewById(R.id.etEmail)).setText("steve@mail.example");
        bind.findViewById(R.id.btnSend).performClick();

        ServerStandIn.Request request = await("POST", "/api/v2/user/1001/email/associate");
        // The address is form-encoded, so "@" is sent as %40.
        assertEquals("email=steve%40mail.example", request.body);
        // The Access-Token header carries the token that loggedIn(1001) gives this test.
        assertEquals("token1001", request.header("Access-Token"));
        // The page that opens after sending receives the bound address as its "email" extra.
        assertEquals("steve@mail.example", shadowOf(bind).getNextStartedActivity().getStringExtra("email"));
    }
}
