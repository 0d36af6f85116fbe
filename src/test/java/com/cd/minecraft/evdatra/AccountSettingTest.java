package com.cd.minecraft.evdatra;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.UpdatePasswordFragment;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.facebook.login.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The login reply's platform and e-mail reach the account, so Me → Account setting offers Change password to an app account only. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest extends StartJobs {

    @Test
    public void appLoginOffersChangePasswordAlsoAfterARestart() throws Exception {
        signedOut();
        // Storage permissions are granted before launch, as the login test also does, so the start
        // screen proceeds with them granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The reply carries platform "app" and an e-mail, which are the two fields the settings
        // page is checked against.
        server.reply("POST", "/api/v1/login", 200, "{\"code\":0,\"userId\":1001,\"token\":\"t1001\",\"nickName\":\"Steve\","
                + "\"platform\":\"app\",\"email\":\"steve@mail.example\"}");
        StartActivity start = launch();
        loginFromStart(start, "steve01", "secret1");

        TemplateActivity settings = accountSetting(next(start, HomeActivity.class));
        // The e-mail shown on the settings page is the one from the login reply.
        assertEquals("steve@mail.example", ((TextView) settings.findViewById(R.id.tvEmailAddress)).getText().toString());
        tap(text(settings.getWindow().getDecorView(), settings.getString(R.string.changePassword)));
        // Tapping the row starts a template activity whose fragment extra names
        // UpdatePasswordFragment.
        assertEquals(UpdatePasswordFragment.class.getName(),
                shadowOf(settings).getNextStartedActivity().getStringExtra("template.fragment"));

        // A restart: the kept login still offers it.
        AccountCenter.setObject(null);
        newDevice();
        settings = accountSetting(next(launch(), HomeActivity.class));
        assertNotNull(text(settings.getWindow().getDecorView(), settings.getString(R.string.changePassword)));
    }

    @Test
    public void facebookLoginOffersNoChangePassword() throws Exception {
        LoginManager.setAccountForRun("fb77", "Alex Doe", "fbtoken");
        // Platform "facebook" in the reply is what is expected to remove the Change password row.
        server.reply("POST", "/api/v1/login", 200, "{\"code\":0,\"userId\":1003,\"token\":\"t1003\",\"nickName\":\"Alex\",\"platform\":\"facebook\"}");
        Intent intent = new Intent(app, AccountActivity.class).putExtra("isRegister", false);
        Robolectric.buildActivity(AccountActivity.class, intent).setup().get().findViewById(R.id.facebookLogin).performClick();
        // The test waits for the login request before opening home, so the account is stored by
        // the time the settings are read.
        await("POST", "/api/v1/login");

        TemplateActivity settings = accountSetting(Robolectric.buildActivity(HomeActivity.class).setup().get());
        // The row is looked up by its label, and it must be absent for this platform.
        assertNull(text(settings.getWindow().getDecorView(), settings.getString(R.string.changePassword)));
    }

    /** Home → Me → Account setting, as a finger taps them. */
    private TemplateActivity accountSetting(HomeActivity home) throws InterruptedException {
        run(1000);
        home.findViewById(R.id.rbMe).performClick();
        // The row is found by its visible label, as a user would find it, rather than by view id.
        View row = text(home.getWindow().getDecorView(), home.getString(R.string.accountSetting));
        tap(row);
        TemplateActivity settings = next(home, TemplateActivity.class);
        run(300);
        return settings;
    }
}
