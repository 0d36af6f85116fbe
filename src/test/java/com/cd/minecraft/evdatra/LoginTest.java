package com.cd.minecraft.evdatra;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3: the start screen's login opens the login form; the server's answer is kept as the account and home comes next. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StartJobs {

    @Test
    public void loginKeepsTheAccountAndOpensHome() throws Exception {
        signedOut();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        server.reply("POST", "/api/v1/login", 200, "{\"code\":0,\"userId\":1001,\"token\":\"t1001\",\"nickName\":\"Steve\"}");
        StartActivity start = launch();

        start.findViewById(R.id.btnLogin).performClick();
        Intent toAccount = shadowOf(start).getNextStartedActivityForResult().intent;
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, toAccount).setup().get();
        ((EditText) account.findViewById(R.id.etAccount)).setText("steve01");
        ((EditText) account.findViewById(R.id.etPassword)).setText("secret1");
        account.findViewById(R.id.btnGo).performClick();

        ServerStandIn.Request login = await("POST", "/api/v1/login");
        assertEquals("platform=app", login.query);
        assertEquals("uid=steve01&password=secret1", login.body);
        assertTrue(AccountCenter.isLogin());
        assertEquals(1001L, AccountCenter.NewInstance().getUserId());
        assertEquals("t1001", AccountCenter.NewInstance().getToken());
        assertTrue(account.isFinishing());

        shadowOf(start).receiveResult(toAccount, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
