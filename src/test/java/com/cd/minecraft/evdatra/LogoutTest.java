/*
 * Opens home for logged-in user 1001, taps logout on the Me tab and confirms the dialog. The test
 * then checks that the account is gone and that the login screen was started with the logout flag
 * set and in login mode.
 */
package com.cd.minecraft.evdatra;

import android.app.Dialog;
import android.content.Intent;

import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's logout, once confirmed, forgets the account and opens the login screen (which leads home after a login). */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends StartJobs {

    @Test
    public void logoutForgetsTheAccountAndOpensLogin() throws Exception {
        loggedIn(1001);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        run(1000);
        home.findViewById(R.id.rbMe).performClick();
        home.findViewById(R.id.rlLogout).performClick();
        // The logout waits for this confirmation dialog; only its sure button logs the account
        // out.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnSure).performClick();

        assertFalse(AccountCenter.isLogin());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), login.getComponent().getClassName());
        // The logout extra is read with a default of false, so the assertion passes only if it was
        // set to true.
        assertTrue(login.getBooleanExtra("logout", false));
        // The default here is true, so passing shows isRegister was set to false, which opens the
        // login form rather than registration.
        assertFalse(login.getBooleanExtra("isRegister", true));
    }
}
