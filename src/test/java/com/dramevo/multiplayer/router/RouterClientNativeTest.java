/*
 * Calls the static natives of Client directly, with no screen involved. It makes one Start with
 * fixed arguments, then reads UserCount and ProxyPort before and after Stop.
 */
package com.dramevo.multiplayer.router;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * router.Client's natives load from the library path (target/native) and answer: a started
 * session reports success, this player as its only user and the local proxy port the game is
 * pointed at; Stop ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterClientNativeTest {
    /**
     * Stop runs after every test, so a failed assertion never leaves a session running. The test
     * also calls Stop itself, so a second Stop on an ended session must do no harm.
     */
    @After
    public void stopRouter() {
        Client.Stop();
    }

    @Test
    public void startedSessionAnswersUntilStopped() {
        int result = Client.Start(true, "Steve", "1.2.5.12", 0, 1, 42L, "host-token", "127.0.0.1:30000", 0L);

        assertEquals(Client.RCErr_SUCCESS, result);
        assertEquals(1, Client.UserCount());
        assertEquals(19132, Client.ProxyPort());

        // After Stop both counters must read 0.
        Client.Stop();
        assertEquals(0, Client.UserCount());
        assertEquals(0, Client.ProxyPort());
    }
}
