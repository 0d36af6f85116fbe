package com.cd.minecraft.evdatra;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.dramevo.multiplayer.data.account.AccountCenter;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account settings change the password with the old one, and bind a phone with the code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndPhoneTest extends StartJobs {

    @Test
    public void changePasswordAndBindPhone() throws Exception {
        loggedIn(1001);
        // All three replies are registered before any screen opens, so each request finds its
        // answer whenever the screen sends it.
        server.reply("POST", "/api/v2/user/1001/change-password", 200, "{\"code\":1}");
        server.reply("POST", "/api/v2/user/1001/msg-code", 200, "{\"code\":1}");
        server.reply("POST", "/api/v2/user/1001/phone", 200, "{\"code\":1}");
        Bundle type = new Bundle();
        type.putInt("show.type", 1);
        TemplateUtils.startTemplate(app, MeSettingFragment.class, "Account setting", type);
        // startTemplate only records an activity start on the application, so the settings screen
        // exists only once it is built from that recorded intent.
        TemplateActivity settings = Robolectric.buildActivity(TemplateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        settings.findViewById(R.id.rlChangePassword).performClick();
        Activity password = next(settings, TemplateActivity.class);
        ((EditText) password.findViewById(R.id.etOldPassword)).setText("secret1");
        ((EditText) password.findViewById(R.id.etNewPassword)).setText("secret2");
        ((EditText) password.findViewById(R.id.etNewPasswordAgain)).setText("secret2");
        password.findViewById(R.id.btnSure).performClick();
        ServerStandIn.Request change = await("POST", "/api/v2/user/1001/change-password");
        // The body is a form-encoded string with the fields in this order; the new password is
        // typed twice with the same value.
        assertEquals("oldPassword=secret1&newPassword=secret2", change.body);
        assertEquals("token1001", change.header("Access-Token"));
        // A successful change finishes the password screen, which leaves the settings screen to
        // start the phone flow.
        assertTrue(password.isFinishing());

        settings.findViewById(R.id.rlMobilePhone).performClick();
        Activity phone = next(settings, TemplateActivity.class);
        ((EditText) phone.findViewById(R.id.etPhoneNumber)).setText("13800138000");
        phone.findViewById(R.id.btnGetCode).performClick();
        // The code has to be requested before it is typed. Only the start of the body is checked,
        // so further fields may follow the phone number.
        assertTrue(await("POST", "/api/v2/user/1001/msg-code").body.startsWith("phone=13800138000"));
        ((EditText) phone.findViewById(R.id.etInputCode)).setText("4321");
        phone.findViewById(R.id.btnSure).performClick();
        // Only the end of the body is checked, so the code must be the last field.
        assertTrue(await("POST", "/api/v2/user/1001/phone").body.endsWith("validateCode=4321"));
        // Binding also stores the number on the account held by AccountCenter, not only on the
        // server.
        assertEquals("13800138000", AccountCenter.NewInstance().getPhone());
        assertTrue(phone.isFinishing());
    }
}
