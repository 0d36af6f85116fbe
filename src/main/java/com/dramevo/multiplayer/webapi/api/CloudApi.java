/*
 * Declares the Retrofit endpoints for games, players, maps and search under /api/v1/pm. All 16
 * methods send the token in an Access-Token header, and most add a userId as a query, path or form
 * value. Methods returning ErrorHandlingCallAdapter.HandledCall can be run through a CallExecutor
 * such as ApiExecutor, which adds the 401 and error routing. Methods returning plain
 * retrofit2.Call bypass that and leave status handling to whoever enqueues them.
 */
package com.dramevo.multiplayer.webapi.api;

import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.UploadMapResult;
import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.lanlalin.game.entity.CloudUpdateParam;
import com.lanlalin.game.entity.CreateCloudParam;
import com.lanlalin.game.entity.CreateCloudResult;
import com.lanlalin.game.entity.EnterCloudResult;
import com.lanlalin.game.entity.UserData;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface CloudApi {

    /**
     * gameId is a string path segment, and userId rides along as a query parameter.
     */
    @GET(value = "/api/v1/pm/games/{gameId}")
    ErrorHandlingCallAdapter.HandledCall<Cloud> getCloudInfo(@Path(value = "gameId") String gameId, @Query(value = "userId") long userId, @Header(value = "Access-Token") String accessToken);

    /**
     * The body is serialized by the Retrofit converter; no userId is sent here, unlike the
     * overload below.
     */
    @POST(value = "/api/v1/pm/games")
    ErrorHandlingCallAdapter.HandledCall<CreateCloudResult> createCloud(@Body CreateCloudParam params, @Header(value = "Access-Token") String accessToken);

    @PUT(value = "/api/v1/pm/games/{gameId}")
    ErrorHandlingCallAdapter.HandledCall<HttpResult> editCloud(@Path(value = "gameId") String gameId, @Body CloudUpdateParam params, @Header(value = "Access-Token") String accessToken);

    /**
     * Sent as a form-encoded body holding cmd and userId, so both values stay out of the URL.
     */
    @FormUrlEncoded
    @POST(value = "/api/v1/pm/games/{gameId}/cli")
    ErrorHandlingCallAdapter.HandledCall<HttpResult> cloudManage(@Path(value = "gameId") String gameId, @Field(value = "cmd") int cmd, @Field(value = "userId") long userId, @Header(value = "Access-Token") String accessToken);

    /**
     * Overload of createCloud that also sends userId as a query parameter and returns the plain call
     * type, bypassing ErrorHandlingCallAdapter.
     */
    @POST(value = "/api/v1/pm/games")
    retrofit2.Call<HttpResult> createCloud(@Body CreateCloudParam params, @Query(value = "userId") long userId, @Header(value = "Access-Token") String accessToken);

    /**
     * All filters are plain query parameters; the result is a list of Cloud entries.
     */
    @GET(value = "/api/v1/pm/recommendation")
    ErrorHandlingCallAdapter.HandledCall<List<Cloud>> getCloudList(@Query(value = "type") int type, @Query(value = "areaId") int areaId, @Query(value = "userId") long userId, @Header(value = "Access-Token") String accessToken);

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it relative to
     * the base URL's path rather than the host root; the two agree only when the base URL has no
     * path.
     */
    @GET(value = "api/v1/pm/games/mine/{userId}")
    ErrorHandlingCallAdapter.HandledCall<List<Cloud>> getMyCloud(@Path(value = "userId") long userId, @Header(value = "Access-Token") String accessToken);

    /**
     * Paged by size and page. This returns a plain Call, so it cannot be passed to a CallExecutor.
     */
    @GET(value = "/api/v1/pm/games/{gameId}/players")
    retrofit2.Call<List<UserData>> getPlayers(@Path(value = "gameId") String gameId, @Query(value = "size") int size, @Query(value = "page") int page, @Query(value = "userId") long userId, @Header(value = "Access-Token") String accessToken);

    @GET(value = "/api/v1/pm/games/friends/{userId}")
    retrofit2.Call<List<Cloud>> getFriendCloud(@Path(value = "userId") long userId, @Header(value = "Access-Token") String accessToken);

    /**
     * Fetches the token data needed before a map upload, returned as an UploadMapResult.
     */
    @GET(value = "/api/v1/pm/maps/write-token")
    ErrorHandlingCallAdapter.HandledCall<UploadMapResult> getUploadWriteToken(@Query(value = "userId") long userId, @Header(value = "Access-Token") String accessToken);

    /**
     * Form-encoded like cloudManage. The three fields are sent as given, with no userId.
     */
    @FormUrlEncoded
    @POST(value = "/api/v1/pm/maps/upload/callback")
    ErrorHandlingCallAdapter.HandledCall<HttpResult> uploadMapCallback(@Field(value = "phone") String phone, @Field(value = "phoneCode") String phoneCode, @Field(value = "validateCode") String validateCode, @Header(value = "Access-Token") String accessToken);

    @GET(value = "/api/v1/pm/maps")
    retrofit2.Call<List<CloudMap>> getMyCloudMaps(@Query(value = "userId") long userId, @Header(value = "Access-Token") String accessToken);

    @GET(value = "/api/v1/pm/maps/official")
    retrofit2.Call<List<CloudMap>> getOfficialCloudMaps(@Query(value = "size") int size, @Query(value = "page") int page, @Query(value = "userId") long userId, @Header(value = "Access-Token") String accessToken);

    /**
     * mapId is a numeric path segment, and the result code arrives in an HttpResult body.
     */
    @DELETE(value = "/api/v1/pm/maps/{mapId}")
    ErrorHandlingCallAdapter.HandledCall<HttpResult> deleteCloudMap(@Path(value = "mapId") long mapId, @Query(value = "userId") long userId, @Header(value = "Access-Token") String accessToken);

    /**
     * Retrofit URL-encodes the free-text query, so spaces and symbols are safe to pass as is.
     */
    @GET(value = "/api/v1/pm/search")
    ErrorHandlingCallAdapter.HandledCall<List<Cloud>> cloudSearch(@Query(value = "query") String query, @Query(value = "userId") long userId, @Header(value = "Access-Token") String accessToken);

    /**
     * A null password is left out of the URL, since Retrofit omits null query values.
     */
    @GET(value = "/api/v1/pm/games/{gameId}/enter")
    retrofit2.Call<EnterCloudResult> getEnterCloudKey(@Path(value = "gameId") String gameId, @Query(value = "password") String password, @Query(value = "areaId") int areaId, @Query(value = "userId") long userId, @Header(value = "Access-Token") String accessToken);

}
