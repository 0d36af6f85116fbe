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

import dt.a_2;
import dt.c_2;
import dt.e_2;
import dt.f_2;
import dt.i_2;
import dt.o_2;
import dt.p_2;
import dt.s_2;
import dt.t_2;

import java.util.List;

/**
 * Endpoints under /api/v1/pm; every call sends the token in the Access-Token header.
 */
public interface CloudApi {

    @f_2(a = "/api/v1/pm/games/{gameId}")
    ErrorHandlingCallAdapter.HandledCall<Cloud> getCloudInfo(@s_2(a = "gameId") String gameId, @t_2(a = "userId") long userId, @i_2(a = "Access-Token") String accessToken);

    @o_2(a = "/api/v1/pm/games")
    ErrorHandlingCallAdapter.HandledCall<CreateCloudResult> createCloud(@a_2 CreateCloudParam params, @i_2(a = "Access-Token") String accessToken);

    @p_2(a = "/api/v1/pm/games/{gameId}")
    ErrorHandlingCallAdapter.HandledCall<HttpResult> editCloud(@s_2(a = "gameId") String gameId, @a_2 CloudUpdateParam params, @i_2(a = "Access-Token") String accessToken);

    /**
     * Form-encoded; cmd and userId go as form fields, not query parameters.
     */
    @e_2
    @o_2(a = "/api/v1/pm/games/{gameId}/cli")
    ErrorHandlingCallAdapter.HandledCall<HttpResult> cloudManage(@s_2(a = "gameId") String gameId, @c_2(a = "cmd") int cmd, @c_2(a = "userId") long userId, @i_2(a = "Access-Token") String accessToken);

    /**
     * Overload of createCloud that also posts userId as a form field and returns the plain call
     * type, bypassing ErrorHandlingCallAdapter.
     */
    @o_2(a = "/api/v1/pm/games")
    @e_2
    dr.b_2<HttpResult> createCloud(@a_2 CreateCloudParam params, @c_2(a = "userId") long userId, @i_2(a = "Access-Token") String accessToken);

    @f_2(a = "/api/v1/pm/recommendation")
    ErrorHandlingCallAdapter.HandledCall<List<Cloud>> getCloudList(@t_2(a = "type") int type, @t_2(a = "areaId") int areaId, @t_2(a = "userId") long userId, @i_2(a = "Access-Token") String accessToken);

    /**
     * This path has no leading slash, unlike the others, so it resolves against the base URL's
     * path rather than its root.
     */
    @f_2(a = "api/v1/pm/games/mine/{userId}")
    ErrorHandlingCallAdapter.HandledCall<List<Cloud>> getMyCloud(@s_2(a = "userId") long userId, @i_2(a = "Access-Token") String accessToken);

    /**
     * Paged list of players in a game; size and page are passed through to the server unchanged.
     */
    @f_2(a = "/api/v1/pm/games/{gameId}/players")
    dr.b_2<List<UserData>> getPlayers(@s_2(a = "gameId") String gameId, @t_2(a = "size") int size, @t_2(a = "page") int page, @t_2(a = "userId") long userId, @i_2(a = "Access-Token") String accessToken);

    @f_2(a = "/api/v1/pm/games/friends/{userId}")
    dr.b_2<List<Cloud>> getFriendCloud(@s_2(a = "userId") long userId, @i_2(a = "Access-Token") String accessToken);

    @f_2(a = "/api/v1/pm/maps/write-token")
    ErrorHandlingCallAdapter.HandledCall<UploadMapResult> getUploadWriteToken(@t_2(a = "userId") long userId, @i_2(a = "Access-Token") String accessToken);

    /**
     * Form-encoded callback after a map upload; it sends phone and code fields, with no userId.
     */
    @e_2
    @o_2(a = "/api/v1/pm/maps/upload/callback")
    ErrorHandlingCallAdapter.HandledCall<HttpResult> uploadMapCallback(@c_2(a = "phone") String phone, @c_2(a = "phoneCode") String phoneCode, @c_2(a = "validateCode") String validateCode, @i_2(a = "Access-Token") String accessToken);

    @f_2(a = "/api/v1/pm/maps")
    dr.b_2<List<CloudMap>> getMyCloudMaps(@t_2(a = "userId") long userId, @i_2(a = "Access-Token") String accessToken);

    @f_2(a = "/api/v1/pm/maps/official")
    dr.b_2<List<CloudMap>> getOfficialCloudMaps(@t_2(a = "size") int size, @t_2(a = "page") int page, @t_2(a = "userId") long userId, @i_2(a = "Access-Token") String accessToken);

    /**
     * Deletes a map by id, with the user id as a query parameter.
     */
    @dt.b_2(a = "/api/v1/pm/maps/{mapId}")
    ErrorHandlingCallAdapter.HandledCall<HttpResult> deleteCloudMap(@s_2(a = "mapId") long mapId, @t_2(a = "userId") long userId, @i_2(a = "Access-Token") String accessToken);

    @f_2(a = "/api/v1/pm/search")
    ErrorHandlingCallAdapter.HandledCall<List<Cloud>> cloudSearch(@t_2(a = "query") String query, @t_2(a = "userId") long userId, @i_2(a = "Access-Token") String accessToken);

    /**
     * The password travels as a query parameter, so it becomes part of the request URL.
     */
    @f_2(a = "/api/v1/pm/games/{gameId}/enter")
    dr.b_2<EnterCloudResult> getEnterCloudKey(@s_2(a = "gameId") String gameId, @t_2(a = "password") String password, @t_2(a = "areaId") int areaId, @t_2(a = "userId") long userId, @i_2(a = "Access-Token") String accessToken);

}
