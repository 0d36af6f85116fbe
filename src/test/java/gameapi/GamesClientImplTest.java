/*
 * Sets a signed-in GoogleSignInAccount, then builds and connects a GoogleApiClient with Games.e
 * and Games.d, and calls GamesClientImpl.b with that client. Idling the main looper lets the
 * queued work run after the connection is made. await then returns the d_2.a_2 result, whose
 * status code must be 0 and whose a() must not be null.
 */
package gameapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.d_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A game load made through GamesClientImpl on a stand-in client is queued, runs once connected, and answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GamesClientImplTest {

    @After
    public void signOut() {
        // Resets the account to null so later tests do not see the one set here.
        GoogleSignIn.setAccount(null);
    }

    @Test
    public void loadGameReachesItsResultOnceConnected() {
        GoogleSignIn.setAccount(new GoogleSignInAccount("player-1", "Steve"));
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication())
                .addApi(Games.e).addScope(Games.d).build();
        client.connect();

        PendingResult<d_2.a_2> pending = new GamesClientImpl().b(client);
        // Runs the work that connect and b posted to the main looper before the blocking await.
        shadowOf(Looper.getMainLooper()).idle();
        d_2.a_2 result = pending.await();

        assertEquals(0, result.getStatus().getStatusCode());
        assertNotNull(result.a());
    }
}
