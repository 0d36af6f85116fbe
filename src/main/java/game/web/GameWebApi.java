/*
 * Wraps blocking Retrofit calls to the game server so callers get a result object rather than an
 * exception. initApis fills three static GameApi proxies from ServerConfig: game creation goes
 * through the first, entering and sex-matched entry through the second, and listing and searching
 * through the third. The two host-specific methods instead build a proxy for the given host on
 * each call. Every method sends the user id as a string plus the token and version. An HTTP
 * failure becomes a result carrying the status code, and a thrown exception becomes a result with
 * a synthetic code.
 */
package game.web;

import android.util.Log;

import com.lanlalin.game.entity.CreateGameParam;
import com.lanlalin.game.entity.CreateGameResult;
import com.lanlalin.game.entity.EnterCloudParam;
import com.lanlalin.game.entity.EnterCloudResult;
import com.lanlalin.game.entity.EnterGameParam;
import com.lanlalin.game.entity.EnterGameResult;
import com.lanlalin.game.entity.EnterGameSexMatchParam;
import com.lanlalin.game.entity.FindItem;
import com.lanlalin.game.entity.GameListParam;
import com.lanlalin.game.entity.GameListResult;
import com.lanlalin.game.webapi.api.GameApi;

import retrofit2.Response;

public class GameWebApi {

    /**
     * These stay null until initApis runs. A call through a null proxy throws NullPointerException
     * inside the method's try, so it returns code 0, or a fresh GameListResult, without reaching
     * the server.
     */
    private static GameApi primaryApi = null;
    private static GameApi secondaryApi = null;
    private static GameApi tertiaryApi = null;

    public static void initApis() {

        primaryApi = ServerConfig.getApi(GameApi.class);
        secondaryApi = ServerConfig.getSecondaryApi(GameApi.class);
        tertiaryApi = ServerConfig.getTertiaryApi(GameApi.class);
    }

    public static CreateGameResult createGame(CreateGameParam param, long userId, String token, int version) {

        CreateGameResult result;
        try {
            // execute() runs the request synchronously and blocks the calling thread until the
            // server answers or the call fails. The numeric user id is sent as its decimal string.
            Response<CreateGameResult> response = primaryApi.createGame(param, userId + "", token, version).execute();
            if (response.isSuccessful()) {
                result = response.body();
            } else {
                result = new CreateGameResult();
                // For a non-2xx reply the HTTP status becomes the code. For example, a 503 reply
                // returns a result with code 503 and no other fields set.
                result.setCode(response.code());
            }
        } catch (Exception e) {
            Log.e("GameWebApi", e.toString());
            result = new CreateGameResult();
            // Exceptions are classified by their text. A SocketTimeoutException's toString
            // contains Timeout and maps to 1000008, an UnknownHostException maps to 1000009, and
            // anything else stays 0. The UnknownHost test runs second, so it wins if both words
            // appear.
            int code = 0;
            if (e.toString().contains("Timeout")) {
                code = 1000008;
            }
            if (e.toString().contains("UnknownHost")) {
                code = 1000009;
            }
            result.setCode(code);
        }
        return result;
    }

    public static EnterGameResult enterGame(EnterGameParam param, boolean matchSexual, long userId, String token, int version) {

        EnterGameResult result;
        try {
            Response<EnterGameResult> response = secondaryApi.enterGame(param, userId + "", token, version).execute();
            if (response.isSuccessful()) {
                EnterGameResult tmpResult = response.body();
                // body() is assumed non-null on success; a null body throws here and the catch
                // returns code 0.
                if (tmpResult.getCode() == 4 && matchSexual) {
                    // Code 4 is rewritten to 1000010 only when the caller asked for sex matching;
                    // with matchSexual false, a 4 passes through unchanged.
                    tmpResult.setCode(1000010);
                }
                // body() is read again below, so the rewritten code only survives if both calls
                // return the same object.
                result = response.body();
            } else {
                result = new EnterGameResult();
                result.setCode(response.code());
            }
        } catch (Exception e) {
            Log.e("GameWebApi", e.toString());
            result = new EnterGameResult();
            int code = 0;
            if (e.toString().contains("Timeout")) {
                code = 1000008;
            }
            if (e.toString().contains("UnknownHost")) {
                code = 1000009;
            }
            result.setCode(code);
        }
        return result;
    }

    public static EnterGameResult enterGameSexMatch(EnterGameSexMatchParam param, long userId, String token, int version) {

        EnterGameResult result;
        try {
            Response<EnterGameResult> response = secondaryApi.enterGameSexMatch(param, userId + "", token, version).execute();
            if (response.isSuccessful()) {
                result = response.body();
                // Unlike enterGame, this endpoint rewrites a server code 4 to 1000010 without
                // needing any flag.
                if (result.getCode() == 4) {
                    result.setCode(1000010);
                }
            } else {
                result = new EnterGameResult();
                result.setCode(response.code());
            }
        } catch (Exception e) {
            Log.e("GameWebApi", e.toString());
            result = new EnterGameResult();
            int code = 0;
            if (e.toString().contains("Timeout")) {
                code = 1000008;
            }
            if (e.toString().contains("UnknownHost")) {
                code = 1000009;
            }
            result.setCode(code);
        }
        return result;
    }

    public static GameListResult getGameList(GameListParam param, long userId, String token, int version) {
        GameListResult result;

        try {
            Response<GameListResult> response = tertiaryApi.getGameList(param, userId + "", token, version).execute();
            // The 500 ms pause comes after the response is in hand and before it is inspected.
            // Every list call that does not throw therefore takes at least half a second longer on
            // the calling thread.
            Thread.sleep(500);
            if (response.isSuccessful()) {
                result = response.body();
            } else {
                // A non-success reply here returns a fresh GameListResult with no code set, unlike
                // the create and enter methods, which copy the HTTP status.
                result = new GameListResult();
            }

        } catch (Exception e) {
            Log.e("GameWebApi", e.toString());
            result = new GameListResult();
        }

        return result;
    }

    public static GameListResult findGame(FindItem item, long userId, String token, int version) {
        GameListResult result = null;

        try {
            Response<GameListResult> response = tertiaryApi.findGame(item, userId + "", token, version).execute();
            if (response.isSuccessful()) {
                result = response.body();
            } else {
                result = new GameListResult();
            }
        } catch (Exception ex) {
            // Exceptions are swallowed without logging and without a code, so network failures and
            // HTTP errors both come back as a fresh GameListResult.
            result = new GameListResult();
        }

        return result;
    }

    public static EnterGameResult enterGameAtHost(EnterGameParam param, String gameHost, long userId, String token, int version) {
        EnterGameResult result;
        try {
            // The proxy for gameHost comes from ServerConfig on every call, not from the static
            // fields, so this path does not depend on initApis. The exception-to-code mapping
            // matches the other methods, but nothing is logged.
            Response<EnterGameResult> response = ServerConfig.getApiForHost(GameApi.class, gameHost).enterGame(param, userId + "", token, version).execute();
            if (response.isSuccessful()) {
                result = response.body();
            } else {
                result = new EnterGameResult();
                result.setCode(response.code());
            }
        } catch (Exception e) {
            result = new EnterGameResult();
            int code = 0;
            if (e.toString().contains("Timeout")) {
                code = 1000008;
            }
            if (e.toString().contains("UnknownHost")) {
                code = 1000009;
            }
            result.setCode(code);
        }
        return result;
    }

    public static EnterCloudResult enterCloud(EnterCloudParam param, String gameHost, long userId, String token, int version) {
        EnterCloudResult result;
        try {
            // Same per-host pattern as enterGameAtHost, calling enterCloud and returning an
            // EnterCloudResult.
            Response<EnterCloudResult> response = ServerConfig.getApiForHost(GameApi.class, gameHost).enterCloud(param, userId + "", token, version).execute();
            if (response.isSuccessful()) {
                result = response.body();
            } else {
                result = new EnterCloudResult();
                result.setCode(response.code());
            }
        } catch (Exception e) {
            result = new EnterCloudResult();
            int code = 0;
            if (e.toString().contains("Timeout")) {
                code = 1000008;
            }
            if (e.toString().contains("UnknownHost")) {
                code = 1000009;
            }
            result.setCode(code);
        }
        return result;
    }
}
