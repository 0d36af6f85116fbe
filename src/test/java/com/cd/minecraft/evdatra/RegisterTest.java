/*
 * Walks through registration across two screens. AccountActivity, opened with isRegister set,
 * takes the account name and password and asks the server whether that name exists. It then starts
 * SpringboardActivity for a result with springboardType 10. That screen takes the nickname and sex
 * and posts the register request as JSON. The test hands the profile screen's result back to
 * AccountActivity itself, because Robolectric does not route results between activities built on
 * their own.
 */
package com.cd.minecraft.evdatra;

import android.content.Intent;
import android.widget.EditText;

import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register checks the account is free, then the profile form (SB 10) registers it with the nickname and sex, and the account is kept. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends StartJobs {

    @Test
    public void registerThenProfileKeepsTheNewAccount() throws Exception {
        // The name is reported as free, which lets registration go on to the profile form.
        server.reply("GET", "/api/v1/user/steve01/exist", 200, "{\"exist\":false}");
        server.reply("POST", "/api/v1/register", 200, "{\"code\":0,\"userId\":1002,\"token\":\"t1002\",\"nickName\":\"Stevie\",\"sex\":0}");
        Intent toAccount = new Intent(app, AccountActivity.class).putExtra("isRegister", true);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, toAccount).setup().get();
        ((EditText) account.findViewById(R.id.etAccount)).setText("steve01");
        ((EditText) account.findViewById(R.id.etPassword)).setText("secret1");
        ((EditText) account.findViewById(R.id.etConfirmPassword)).setText("secret1");
        account.findViewById(R.id.btnGo).performClick();
        await("GET", "/api/v1/user/steve01/exist");

        Intent toProfile = shadowOf(account).getNextStartedActivityForResult().intent;
        // With a default of 0, a missing extra fails the check instead of matching by chance.
        assertEquals(10, toProfile.getIntExtra("springboardType", 0));
        SpringboardActivity profile = Robolectric.buildActivity(SpringboardActivity.class, toProfile).setup().get();
        ((EditText) profile.findViewById(R.id.etNickName)).setText("Stevie");
        profile.findViewById(R.id.rbSexGirl).performClick();
        profile.findViewById(R.id.btnSure).performClick();

        ServerStandIn.Request register = await("POST", "/api/v1/register");
        // Unlike the form-encoded bodies in the other tests, the register body is a JSON object.
        JsonObject form = new JsonParser().parse(register.body).getAsJsonObject();
        assertEquals("steve01", form.get("uid").getAsString());
        assertEquals("secret1", form.get("password").getAsString());
        assertEquals("Stevie", form.get("nickName").getAsString());
        // Tapping the girl button sends a sex of 0.
        assertEquals(0, form.get("sex").getAsInt());
        // The user id from the register reply, 1002, becomes the logged-in account.
        assertEquals(1002L, AccountCenter.NewInstance().getUserId());
        assertTrue(AccountCenter.isLogin());
        // The profile screen finishes with result code 12306, and that code is what
        // AccountActivity receives next.
        assertEquals(12306, shadowOf(profile).getResultCode());

        shadowOf(account).receiveResult(toProfile, 12306, shadowOf(profile).getResultIntent());
        // Given 12306 from the profile screen, the account screen finishes with 100000.
        assertEquals(100000, shadowOf(account).getResultCode());
        assertTrue(account.isFinishing());
    }
}
