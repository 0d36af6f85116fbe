/*
 * Retrofit service for creating, joining, listing and finding games and for entering a cloud. Each
 * method returns an unsent Call: nothing goes out until execute() or enqueue() runs, and a Call
 * runs only once, so use clone() to retry. A new endpoint should follow the same four-part
 * signature.
 */
package com.lanlalin.game.webapi.api;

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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Game service of a region gateway (see game.web.ServerConfig). Each call posts its parameter
 * object as JSON, with the user id and token as headers and the int argument (the area, or the sex
 * for the sex match) as the "version" query value, as GameWebApi names it. The code names no
 * paths for this service; these follow the /api/v1 style of the other services and must match the
 * gateway that serves them.
 */
public interface GameApi {

    /**
     * The leading slash makes the path absolute: Retrofit keeps only the host of the base URL, so
     * a base URL whose path is /x/ still posts to /api/v1/game/create on that host.
     */
    @POST("/api/v1/game/create")
    Call<CreateGameResult> createGame(@Body CreateGameParam param, @Header("userId") String userId,
                                      @Header("Access-Token") String token, @Query("version") int version);

    /**
     * Both join calls reply with EnterGameResult, so callers can handle the two results alike.
     */
    @POST("/api/v1/game/enter")
    Call<EnterGameResult> enterGame(@Body EnterGameParam param, @Header("userId") String userId,
                                    @Header("Access-Token") String token, @Query("version") int version);

    /**
     * When a header argument is null, Retrofit leaves that header out rather than sending it
     * empty; this holds for every method here.
     */
    @POST("/api/v1/game/enter-sex-match")
    Call<EnterGameResult> enterGameSexMatch(@Body EnterGameSexMatchParam param, @Header("userId") String userId,
                                            @Header("Access-Token") String token, @Query("version") int version);

    /**
     * getGameList and findGame share GameListResult, so list replies and search replies parse the
     * same way.
     */
    @POST("/api/v1/game/list")
    Call<GameListResult> getGameList(@Body GameListParam param, @Header("userId") String userId,
                                     @Header("Access-Token") String token, @Query("version") int version);

    @POST("/api/v1/game/find")
    Call<GameListResult> findGame(@Body FindItem item, @Header("userId") String userId,
                                  @Header("Access-Token") String token, @Query("version") int version);

    /**
     * The body here holds only the player's display fields; EnterCloudResult returns the hall, the
     * tokens and the game address.
     */
    @POST("/api/v1/game/enter-cloud")
    Call<EnterCloudResult> enterCloud(@Body EnterCloudParam param, @Header("userId") String userId,
                                      @Header("Access-Token") String token, @Query("version") int version);
}
