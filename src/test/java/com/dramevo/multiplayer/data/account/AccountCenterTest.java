/*
 * Checks that an account given to AccountCenter together with a Context outlives the static
 * in-memory copy. The test stores an account, clears only the memory, then calls loadUserInfo as
 * the app does at start, and expects the same id, token and nickname back.
 */
package com.dramevo.multiplayer.data.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A saved login is found again after the in-memory account is gone, as after a restart. */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {

    @Test
    public void loginSurvivesRestart() {
        Context context = RuntimeEnvironment.getApplication();
        AccountCenter account = new AccountCenter();
        account.setUserId(4242L);
        account.setToken("token-4242");
        account.setNickName("Steve");
        // The two-argument setObject is the one that writes to storage. The one-argument call
        // below only clears memory, which is why loadUserInfo still finds the account afterwards.
        AccountCenter.setObject(account, context);

        AccountCenter.setObject(null);              // the process ends: nothing held in memory
        assertNull(AccountCenter.getObject());

        AccountCenter.loadUserInfo(context);        // what the app does at start
        assertTrue(AccountCenter.isLogin());
        assertEquals(4242L, AccountCenter.NewInstance().getUserId());
        assertEquals("token-4242", AccountCenter.NewInstance().getToken());
        assertEquals("Steve", AccountCenter.NewInstance().getNickName());

        AccountCenter.setObject(null, context);     // a removed account is not restored
        AccountCenter.loadUserInfo(context);
        assertFalse(AccountCenter.isLogin());
    }
}
