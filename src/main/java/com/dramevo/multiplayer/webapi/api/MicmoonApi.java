/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. Each abstract method
 * describes one request: the annotation gives the verb and path, and the parameters are bound to
 * path segments, query values, form fields, headers or a serialized body. Retrofit builds the
 * implementation at runtime. Calling a method only creates a call object, and nothing is sent
 * until the caller executes or enqueues it. Most calls carry an Access-Token header, usually
 * beside a user id in the path or in a userId header, so callers must pass the id and token of the
 * same session.
 */
package com.dramevo.multiplayer.webapi.api;

import com.dramevo.minecraft.mceditor.entity.FriendList;
import com.dramevo.multiplayer.data.entity.ActivityTab;
import com.dramevo.multiplayer.data.entity.AddFriendPermission;
import com.dramevo.multiplayer.data.entity.Attachment;
import com.dramevo.multiplayer.data.entity.Banner;
import com.dramevo.multiplayer.data.entity.BroadcastParam;
import com.dramevo.multiplayer.data.entity.BuyEnergyResult;
import com.dramevo.multiplayer.data.entity.BuyPropsParam;
import com.dramevo.multiplayer.data.entity.BuyPropsResult;
import com.dramevo.multiplayer.data.entity.BuySpeakerType;
import com.dramevo.multiplayer.data.entity.BuyTicketResult;
import com.dramevo.multiplayer.data.entity.BuyVipParam;
import com.dramevo.multiplayer.data.entity.BuyVipType;
import com.dramevo.multiplayer.data.entity.BuyDressResponse;
import com.dramevo.multiplayer.data.entity.DressItem;
import com.dramevo.multiplayer.data.entity.RecommendGame;
import com.dramevo.multiplayer.data.entity.ShopDecorationInfo;
import com.dramevo.multiplayer.data.entity.Chest;
import com.dramevo.multiplayer.data.entity.ChestReward;
import com.dramevo.multiplayer.data.entity.CircleGoodUser;
import com.dramevo.multiplayer.data.entity.ContributeParams;
import com.dramevo.multiplayer.data.entity.CultivateInfo;
import com.dramevo.multiplayer.data.entity.Diamond;
import com.dramevo.multiplayer.data.entity.DiamondPrice;
import com.dramevo.multiplayer.data.entity.Dispatch;
import com.dramevo.multiplayer.data.entity.DonateTicketRecord;
import com.dramevo.multiplayer.data.entity.DynamicForm;
import com.dramevo.multiplayer.data.entity.EmergenciesMechanism;
import com.dramevo.multiplayer.data.entity.Energy;
import com.dramevo.multiplayer.data.entity.EnterTerritoryResult;
import com.dramevo.multiplayer.data.entity.FloatInvite;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.data.entity.GameVersionSupport;
import com.dramevo.multiplayer.data.entity.Gift;
import com.dramevo.multiplayer.data.entity.GiftRanksResponse;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.entity.HonorResult;
import com.dramevo.multiplayer.data.entity.HonorWall;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.LatestVersion;
import com.dramevo.multiplayer.data.entity.MiniGameIntroduction;
import com.dramevo.multiplayer.data.entity.MiniGameToken;
import com.dramevo.multiplayer.data.entity.MyGiftRanks;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.Occupation;
import com.dramevo.multiplayer.data.entity.PartnerDetails;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.PubAdvert;
import com.dramevo.multiplayer.data.entity.PropsMall;
import com.dramevo.multiplayer.data.entity.RankResponse;
import com.dramevo.multiplayer.data.entity.RankingGroup;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.dramevo.multiplayer.data.entity.SuperPlayerPage;
import com.dramevo.multiplayer.data.entity.SwifOrderResult;
import com.dramevo.multiplayer.data.entity.SwifQQPayOrder;
import com.dramevo.multiplayer.data.entity.SwifWxCodeOrder;
import com.dramevo.multiplayer.data.entity.Talent;
import com.dramevo.multiplayer.data.entity.TalentUpgradeResult;
import com.dramevo.multiplayer.data.entity.ThanksList;
import com.dramevo.multiplayer.data.entity.TimeTask;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.entity.TribeBulletins;
import com.dramevo.multiplayer.data.entity.TribeBulletinsComment;
import com.dramevo.multiplayer.data.entity.TribeConfig;
import com.dramevo.multiplayer.data.entity.TribeMap;
import com.dramevo.multiplayer.data.entity.TribeNotification;
import com.dramevo.multiplayer.data.entity.TribeTerritoryData;
import com.dramevo.multiplayer.data.entity.UploadTribeMapResult;
import com.dramevo.multiplayer.data.entity.VideoAdReward;
import com.dramevo.multiplayer.data.entity.VipConfig;
import com.dramevo.multiplayer.data.entity.VipPrice;
import com.dramevo.multiplayer.data.entity.VipPriceDisplay;
import com.dramevo.multiplayer.data.entity.VipSkins;
import com.dramevo.multiplayer.data.entity.WxOrder;
import com.dramevo.multiplayer.data.parse.AppConfig;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.data.entity.MailMessage;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.data.sqlite.VisitorCache;
import com.dramevo.multiplayer.models.Exist;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.models.GameRecordId;
import com.dramevo.multiplayer.models.IntimacyResponse;
import com.dramevo.multiplayer.models.Partner;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.models.TaskDone;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.visitor.data.UploadCache;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.game.parse.RegionList;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Field;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Part;
import retrofit2.http.Query;

import io.rong.imkit.entity.RongToken;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Every method returns either retrofit2.Call or ErrorHandlingCallAdapter.Call. The second type
 * works only if the Retrofit instance that creates this interface has a call adapter factory
 * registered for it. Otherwise Retrofit throws when the method is first used.
 */
public interface MicmoonApi {
    //首页banner
    @GET("/api/v1/config/home-banner")
    ErrorHandlingCallAdapter.Call<HttpResponse<List<Banner>>> getHomeBanner();

    /**
     * Sends the user id and token as headers, not in the path. It is a plain retrofit2.Call, so
     * the caller executes or enqueues it and inspects the Response itself.
     */
    @GET("/api/v1/config/app-version")
    retrofit2.Call<HttpResponse<LatestVersion>> checkAppVersion(@Header("userId") long userId,
                                                         @Header("Access-Token") String userToken);

    /**
     * Sends neither a user id nor a token. The AppConfig payload comes wrapped in the HttpResponse
     * envelope.
     */
    @GET("/api/v1/config/app-config")
    retrofit2.Call<HttpResponse<AppConfig>> loadAppConfig();

    //通知
    @GET("/api/v1/notice")
    ErrorHandlingCallAdapter.Call<Notice> getNotice();

    /**
     * The whole RegisterForm is serialized as the request body by the converter configured on the
     * Retrofit instance. Unlike login, nothing goes into form fields or the query string.
     */
    @POST("/api/v1/register")
    ErrorHandlingCallAdapter.Call<User> register(@Body RegisterForm registerForm);

    @FormUrlEncoded
    @POST("/api/v1/login")
    ErrorHandlingCallAdapter.Call<User> login(@Query("platform") String platform, @Field("uid") String uid, @Field("password") String password);

    /**
     * Overload that asks for several relations at once. userIds is a single String placed in the
     * query, so the caller must join the ids into one value before calling.
     */
    @GET("/api/v1/user/{userId}/relationship")
    ErrorHandlingCallAdapter.Call<List<Relation>> floatGetUserRelation(@Path("userId") Long userId,
                                                                       @Query("userIds") String userIds,
                                                                       @Header("Access-Token") String userToken);

    @GET("/api/v1/user/{userId}/relationship/{otherUserId}")
    ErrorHandlingCallAdapter.Call<Relation> floatGetUserRelation(@Path("userId") Long userId,
                                                                 @Path("otherUserId") Long otherUserId,
                                                                 @Header("Access-Token") String userToken);

    /**
     * Form-encoded POST on the v3 path. gameId is the only body field, and both user ids travel in
     * the path.
     */
    @FormUrlEncoded
    @POST("/api/v3/user/{userId}/invite/{friendId}")
    ErrorHandlingCallAdapter.Call<HttpResult> floatInviteFriend(@Path("userId") Long userId,
                                                                @Path("friendId") Long friendId,
                                                                @Field("gameId") String gameId,
                                                                @Header("Access-Token") String userToken);
    //用户信息
    @GET("/api/v4/user/{userId}/profiles/{otherUserId}")
    ErrorHandlingCallAdapter.Call<UserInfo> getUserInfo(@Path("userId") Long user,
                                                        @Path("otherUserId") Long otherUserId,
                                                        @Query("today") String today,
                                                        @Header("Access-Token") String userToken);

    /**
     * page and size are boxed Integer, so passing null leaves that parameter out of the query
     * string entirely.
     */
    @GET("/api/v2/user/{userId}/friends-game-status")
    ErrorHandlingCallAdapter.Call<List<FloatInvite>> getFloatInvite(@Path("userId") Long user,
                                                                    @Query("page") Integer page,
                                                                    @Query("size") Integer size,
                                                                    @Header("Access-Token") String userToken);
    //联系人列表
    @GET("/api/v4/user/{userId}/friends")
    ErrorHandlingCallAdapter.Call<HttpResponse<FriendList>> getFriendList(@Path("userId") Long userId,
                                                                          @Query("pageNo") int pageNo,
                                                                          @Query("pageSize") int pageSize,
                                                                          @Query("needRefresh") boolean needRefresh,
                                                                          @Header("Access-Token") String userToken);

    //获取粉丝列表
    @GET("/api/v2/user/{targetId}/fans")
    ErrorHandlingCallAdapter.Call<List<Friend>> getFans(@Path("targetId") Long user,
                                                        @Query("userId") Long targetId,
                                                        @Query("page") Integer page,
                                                        @Query("size") Integer size,
                                                        @Header("Access-Token") String userToken);

    //获取关注列表
    @GET("/api/v2/user/{targetId}/followers")
    ErrorHandlingCallAdapter.Call<List<Friend>> getFollowers(@Path("targetId") Long user,
                                                             @Query("userId") Long targetId,
                                                             @Query("page") Integer page,
                                                             @Query("size") Integer size,
                                                             @Header("Access-Token") String userToken);

    /**
     * Shares its path with searchRoom. This variant also sends a type value. The parameter named
     * targetId is what fills the q search parameter.
     */
    @GET("/api/v2/user/{userId}/search")
    ErrorHandlingCallAdapter.Call<Search> searchGame(@Path("userId") Long user,
                                                     @Query("q") String targetId,
                                                     @Query("type") int type,
                                                     @Header("Access-Token") String userToken);

    /**
     * The id and paging values are primitives, so every request carries all of them; compare
     * getFans, where boxed paging values may be omitted.
     */
    @GET("/api/v1/user/{userId}/friends/search")
    retrofit2.Call<HttpResponse<List<Friend>>> searchFriendByType(@Path("userId") long userId,
                                                                  @Query("query") String query,
                                                                  @Query("type") int type,
                                                                  @Query("page") int page,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Header("Access-Token") String userToken);

    /**
     * friendId and text go in the form body. A null text is dropped, so the request is still sent,
     * carrying only friendId.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/{userId}/friends/request")
    ErrorHandlingCallAdapter.Call<HttpResult> sendFriendRequest(@Path("userId") Long userId,
                                                                @Field("friendId") Long friendId,
                                                                @Field("text") String text,
                                                                @Header("Access-Token") String userToken);

    /**
     * Declares a bare Integer result with no HttpResponse envelope, so the converter must read the
     * body directly as a number. A null lastTime is left out of the query.
     */
    @GET("/api/v1/user/{userId}/friends/new-request-count")
    retrofit2.Call<Integer> newMessageCount(@Path("userId") Long userId,
                                     @Query("lastTime") Long lastTime,
                                     @Header("Access-Token") String userToken);

    /**
     * Filtered by lastTime like newMessageCount, but it returns the RequestMessage list itself
     * with no envelope.
     */
    @GET("/api/v3/user/{userId}/friends/requestlist")
    retrofit2.Call<List<RequestMessage>> requestList(@Path("userId") Long userId,
                                              @Query("lastTime") Long lastTime,
                                              @Header("Access-Token") String userToken);

    /**
     * A POST with no body: friendId and time are query values here, while acceptFriendRequest
     * sends the same values as form fields.
     */
    @POST("/api/v1/user/{userId}/friends/refuse")
    ErrorHandlingCallAdapter.Call<HttpResult> refuseFriendRequest(@Path("userId") long userId,
                                                                  @Query("friendId") long friendId,
                                                                  @Query("time") long time,
                                                                  @Header("Access-Token") String userToken);

    /**
     * Form-encoded accept carrying friendId, time and lang. The accepted Friend comes back inside
     * an HttpResponse envelope.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/friends-partner/accept")
    ErrorHandlingCallAdapter.Call<HttpResponse<Friend>> acceptFriendRequest(@Path("userId") Long userId,
                                                                            @Field("friendId") Long friendId,
                                                                            @Field("time") Long time,
                                                                            @Field("lang") String lang,
                                                                            @Header("Access-Token") String userToken);

    /**
     * Bulk removal. The id list is serialized as the body, so an empty list still sends a request
     * carrying an empty collection.
     */
    @POST("/api/v1/user/{userId}/friends/del")
    ErrorHandlingCallAdapter.Call<HttpResult> deleteFriends(@Body List<Long> params,
                                                            @Path("userId") long userId,
                                                            @Header("Access-Token") String userToken);

    /**
     * DELETE on the requestlist collection path with no request id, so it targets the user's whole
     * request list rather than a single request.
     */
    @DELETE("/api/v2/user/{userId}/friends/requestlist")
    ErrorHandlingCallAdapter.Call<HttpResult> deleteFriendRequest(@Path("userId") long userId,
                                                                  @Header("Access-Token") String userToken);

    /**
     * 获取享受游戏的时长
     */
    @POST("/api/v1/user/{userId}/game/start")
    ErrorHandlingCallAdapter.Call<HttpResult> startGameTime(@Path("userId") Long userId,
                                                            @Header("Access-Token") String userToken);

    /**
     * 结束游戏
     */
    @FormUrlEncoded
    @POST("/api/v2/user/{userId}/game/end")
    ErrorHandlingCallAdapter.Call<HttpResult> endGameTime(@Path("userId") Long userId,
                                                          @Field("recordId") Long recordId,
                                                          @Header("Access-Token") String userToken);

    /**
     * Reads the online time with GET. updateAppOnlineStatus posts to the v4 version of this path.
     */
    @GET("/api/v1/user/{userId}/app/online-time")
    ErrorHandlingCallAdapter.Call<HttpResult> getAppOnlineTime(@Path("userId") Long userId,
                                                               @Header("Access-Token") String userToken);

    /**
     * Paired with exitApp. Both are bodiless POSTs identified only by the path user id and the
     * token header.
     */
    @POST("/api/v3/user/{userId}/app/open")
    ErrorHandlingCallAdapter.Call<HttpResult> startApp(@Path("userId") Long userId,
                                                       @Header("Access-Token") String userToken);

    /**
     * Counterpart of startApp, with the same bodiless shape on the exit path.
     */
    @POST("/api/v3/user/{userId}/app/exit")
    ErrorHandlingCallAdapter.Call<HttpResult> exitApp(@Path("userId") Long userId,
                                                      @Header("Access-Token") String userToken);

    /**
     * userId is a String here and is URL-encoded into the path. Any null profile field, for
     * example a null sex or birthday, is dropped from the form, so only non-null fields are sent.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/profiles/update")
    ErrorHandlingCallAdapter
            .Call<User> updateProfile(@Path("userId") String userId,
                                      @Field("nickName") String nickname,
                                      @Field("picUrl") String photoUrl,
                                      @Field("details") String details,
                                      @Field("sex") Integer sex,
                                      @Field("birthday") String birthday,
                                      @Header("Access-Token") String userToken);


    /**
     * 游戏记录
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/game/records")
    ErrorHandlingCallAdapter
            .Call<GameRecordId> addRecords(@Path("userId") Long userId,
                                           @Field("roomId") Long roomId,
                                           @Header("Access-Token") String userToken);

    /**
     * Overloaded with the token-based sendMsgCode further down. This one sends no token and puts
     * the phone number in the path, where Retrofit percent-encodes characters such as a leading
     * plus sign.
     */
    @FormUrlEncoded
    @POST("/api/v2/sms/send/{phonenumber}")
    ErrorHandlingCallAdapter.Call<HttpResult> sendMsgCode(
            @Path("phonenumber") String phoneNumber,
            @Field("phoneCode") String phoneCode);

    /**
     * Form-encoded. The new password and the code go in the body.
     */
    @FormUrlEncoded
    @POST("/api/v2/sms/validate/{phonenumber}")
    ErrorHandlingCallAdapter
            .Call<HttpResult> resetPassword(
            @Path("phonenumber") String phoneNumber,
            @Field("newPassword") String newPassword,
            @Field("validateCode") String validateCode);



    /**
     * Both passwords are form fields in the request body, not query values, so they do not appear
     * in the request URL.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/{userId}/change-password")
    ErrorHandlingCallAdapter
            .Call<HttpResult> changePassword(@Path("userId") Long userId,
                                             @Field("oldPassword") String oldPassword,
                                             @Field("newPassword") String newPassword,
                                             @Header("Access-Token") String userToken);
    //关联手机
    @FormUrlEncoded
    @POST("/api/v2/user/{userId}/phone")
    ErrorHandlingCallAdapter.Call<HttpResult> checkCode(@Path("userId") Long userId,
                                                        @Field("phone") String phone,
                                                        @Field("phoneCode") String phoneCode,
                                                        @Field("validateCode") String validateCode,
                                                        @Header("Access-Token") String userToken);
    /**
     * Sends email as the single form field. The token header and path id name the account to
     * change.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/{userId}/email/associate")
    ErrorHandlingCallAdapter.Call<HttpResult> associateEmail(@Path("userId") Long userId,
                                                             @Field("email") String email,
                                                             @Header("Access-Token") String userToken);
    /**
     * Logged-in overload of sendMsgCode: the phone moves from the path into a form field, with
     * phoneCode beside it, and the token header is added.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/{userId}/msg-code")
    ErrorHandlingCallAdapter.Call<HttpResult> sendMsgCode(@Path("userId") Long userId,
                                                          @Field("phone") String phone,
                                                          @Field("phoneCode") String phoneCode,
                                                          @Header("Access-Token") String userToken);

    /**
     * deviceToken and tokenType are form fields. A null tokenType is dropped, so the body then
     * carries only deviceToken.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/{userId}/register-device-token")
    ErrorHandlingCallAdapter.Call<HttpResult> registerDeviceToken(@Path("userId") Long userId,
                                                                  @Field("deviceToken") String deviceToken,
                                                                  @Field("tokenType") String tokenType,
                                                                  @Header("Access-Token") String userToken);
    
    /**
     * isExpired is a boxed Long query value that is omitted when null. The response is read
     * straight into the imported RongToken type, with no envelope.
     */
    @GET("/api/v1/user/{userId}/rong-token")
    ErrorHandlingCallAdapter.Call<RongToken> getRongCouldToken(@Path("userId") Long userId,
                                                               @Query("isExpired")Long isExpired,
                                                               @Header("Access-Token") String userToken);
    
    /**
     * The whole BroadcastParam is serialized as the body, so the names of its fields define what
     * the server receives.
     */
    @POST("/api/v1/msg/{userId}/send")
    ErrorHandlingCallAdapter.Call<HttpResult> sendBroadcastMsg(@Body BroadcastParam params,
                                                               @Path("userId") Long userId,
                                                               @Header("Access-Token") String userToken);
    
    /**
     * Needs no token. The uid is a String path segment, which Retrofit URL-encodes before sending.
     */
    @GET("/api/v1/user/{uid}/exist")
    ErrorHandlingCallAdapter.Call<Exist> userExist(@Path("uid") String uid);

    /**
     * Same path as searchGame but without the type value, so the server receives only q; the two
     * methods differ only in the query values they add.
     */
    @GET("/api/v2/user/{userId}/search")
    ErrorHandlingCallAdapter.Call<Search> searchRoom(@Path("userId") Long userId,
                                                     @Query("q") String text,
                                                     @Header("Access-Token") String userToken);

    /**
     * Blocks through the friends path. cancelBlackFriend sends DELETE to this same path, while
     * addBlacklist posts to the separate blackers path.
     */
    @POST("/api/v2/user/{userId}/friends/{friendId}/black")
    ErrorHandlingCallAdapter.Call<HttpResult> blackFriend(@Path("userId") Long userId,
                                                          @Path("friendId") Long friendId,
                                                          @Header("Access-Token") String userToken);

    /**
     * Bodiless POST. It returns TaskDone, the same result type as getTasks and gainGrowth, so all
     * three can feed one task display.
     */
    @POST("/api/v1/user/{userId}/exp/signin")
    ErrorHandlingCallAdapter.Call<TaskDone> signIn(@Path("userId") Long userId,
                                                   @Header("Access-Token") String userToken);

    /**
     * Plain GET of the user's task state, identified by the path id and token.
     */
    @GET("/api/v1/user/{userId}/exp")
    ErrorHandlingCallAdapter.Call<TaskDone> getTasks(@Path("userId") Long userId,
                                                     @Header("Access-Token") String userToken);

    /**
     * taskType is a boxed Integer form field. If it is null it is dropped, and the form-encoded
     * body is then empty.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/exp/growth/gain")
    ErrorHandlingCallAdapter.Call<TaskDone> gainGrowth(@Path("userId") Long userId,
                                                       @Field("taskType") Integer taskType,
                                                       @Header("Access-Token") String userToken);

    /**
     * Removes one blocked id with DELETE on the blackers path. It undoes addBlacklist, which POSTs
     * to this same path.
     */
    @DELETE("/api/v2/user/{userId}/blackers/{blackId}")
    ErrorHandlingCallAdapter.Call<HttpResult> deleteBlacklist(@Path("userId") Long userId,
                                                              @Path("blackId") Long blackId,
                                                              @Header("Access-Token") String userToken);

    /**
     * alias is a query value on a POST, so it travels in the URL, where Retrofit percent-encodes
     * spaces and non-ASCII characters.
     */
    @POST("/api/v1/user/{userId}/friends/alias/{friendId}")
    ErrorHandlingCallAdapter.Call<HttpResult> changeFriendAlias(@Path("userId") long userId,
                                                                @Path("friendId") long friendId,
                                                                @Query("alias") String alias,
                                                                @Header("Access-Token") String userToken);


    /**
     * Returns the Black list with no envelope, as a plain retrofit2.Call the caller must run
     * itself.
     */
    @GET("/api/v1/user/{userId}/blackers")
    retrofit2.Call<List<Black>> getBlacklist(@Path("userId") Long userId,
                                      @Header("Access-Token") String userToken);

    /**
     * Same form fields and String path id as updateProfile, but posted to the profiles path
     * without /update.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/profiles")
    ErrorHandlingCallAdapter.Call<User> createProfile(@Path("userId") String userId,
                                                      @Field("nickName") String nickname,
                                                      @Field("picUrl") String photoUrl,
                                                      @Field("details") String details,
                                                      @Field("sex") Integer sex,
                                                      @Field("birthday") String birthday,
                                                      @Header("Access-Token") String userToken);

    /**
     * follow and cancelFollow share one path and differ only in the verb: POST adds the follow and
     * DELETE removes it.
     */
    @POST("/api/v2/user/{userId}/followers/{followId}")
    ErrorHandlingCallAdapter.Call<HttpResult> follow(@Path("userId") Long userId,
                                                     @Path("followId") Long followId,
                                                     @Header("Access-Token") String userToken);
    /**
     * DELETE counterpart of follow on the identical path.
     */
    @DELETE("/api/v2/user/{userId}/followers/{followId}")
    ErrorHandlingCallAdapter.Call<HttpResult> cancelFollow(@Path("userId") Long userId,
                                                           @Path("followId") Long followId,
                                                           @Header("Access-Token") String userToken);
    /**
     * Single-friend removal by path id, while deleteFriends takes a list of ids in the body.
     */
    @DELETE("/api/v2/user/{userId}/friends/{friendId}")
    ErrorHandlingCallAdapter.Call<HttpResult> deleteFriend(@Path("userId") Long userId,
                                                           @Path("friendId") Long friendId,
                                                           @Header("Access-Token") String userToken);
    
    /**
     * Single-id form that posts to blackers/{blackId}. addBlackList below differs only in letter
     * case and posts a list body to the collection path instead.
     */
    @POST("/api/v2/user/{userId}/blackers/{blackId}")
    ErrorHandlingCallAdapter.Call<HttpResult> addBlacklist(@Path("userId") Long userId,
                                                           @Path("blackId") Long blackId,
                                                           @Header("Access-Token") String userToken);

    /**
     * Bulk variant: blackIds is serialized as the body. It is distinct from addBlacklist only by
     * the case of one letter, so callers must pick the right one.
     */
    @POST("/api/v1/user/{userId}/blackers")
    ErrorHandlingCallAdapter.Call<HttpResult> addBlackList(@Path("userId") long userId,
                                                           @Body List<Long> blackIds,
                                                           @Header("Access-Token") String userToken);
    
    /**
     * DELETE on the same friends path that blackFriend POSTs to, undoing that block.
     */
    @DELETE("/api/v2/user/{userId}/friends/{friendId}/black")
    ErrorHandlingCallAdapter.Call<HttpResult> cancelBlackFriend(@Path("userId") Long userId,
                                                                @Path("friendId") Long friendId,
                                                                @Header("Access-Token") String userToken);
    
    /**
     * 获取在线游戏数量
     */
    @GET("/minigame/api/v1/online-game/number")
    retrofit2.Call<HttpResponse<Map<String, Integer>>> miniGameNum(
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * Posts one roomId form field to the exp path and returns a GameRecordId, the same result type
     * as addRecords.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/exp/createserver")
    ErrorHandlingCallAdapter.Call<GameRecordId> createServer(@Path("userId") Long userId,
                                                             @Field("roomId") Long roomId,
                                                             @Header("Access-Token") String userToken);

    /**
     * Form-encoded with ten fields. The int fields gameType, netType and areaId are always sent,
     * while a null roomName, roomVersion, roomPassword, roomId, size or ping is dropped from the
     * body.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/tasks/createserver")
    ErrorHandlingCallAdapter.Call<GameRecordId> createServerAndCreateChatRoom(@Path("userId") Long userId,
                                                                              @Field("roomName") String roomName,
                                                                              @Field("roomVersion") String roomVersion,
                                                                              @Field("roomPassword") String roomPassword,
                                                                              @Field("gameType") int gameType,
                                                                              @Field("netType") int netType,
                                                                              @Field("areaId") int areaId,
                                                                              @Field("roomId") Long roomId,
                                                                              @Field("size") Long size,
                                                                              @Field("ping") Long ping,
                                                                              @Header("Access-Token") String userToken);

    /**
     * imei travels in the query string of an otherwise bodiless POST.
     */
    @POST("/api/v1/imei/{userId}")
    ErrorHandlingCallAdapter.Call<HttpResult> gatherImei(
            @Path("userId") long userId,
            @Query("imei") String imei,
            @Header("Access-Token") String userToken);

    //buy vip
    @POST("/api/v1/subscription/buy")
    ErrorHandlingCallAdapter.Call<HttpResponse<BuyVipType>> buySubscriptionVip(
            @Body BuyVipParam params,
            @Query("type") String type,
            @Header("userId") Long userId,
            @Header("Access-Token") String userToken);

    /**
     * Identifies the user by headers, unlike getVipPrice, which sends no identity. The result maps
     * String keys to VipPrice entries.
     */
    @GET("/api/v1/subscription/all")
    ErrorHandlingCallAdapter.Call<HttpResponse<Map<String, VipPrice>>> getSubscriptionPrice(
            @Header("userId") Long userId,
            @Header("Access-Token") String userToken);

    /**
     * Display counterpart of getSubscriptionPrice, with the same header-only identification.
     */
    @GET("/api/v1/subscription/display")
    ErrorHandlingCallAdapter.Call<HttpResponse<VipPriceDisplay>> getSubscriptionPriceDisplay(
            @Header("userId") Long userId,
            @Header("Access-Token") String userToken);

    /**
     * BuyVipParam forms the body and type is a query value. buySubscriptionVip posts the same body
     * type to the subscription path, with the user id in a header instead of the path.
     */
    @POST("/api/v1/pay/{userId}/recharge")
    ErrorHandlingCallAdapter.Call<HttpResponse<BuyVipType>> buyVip(
            @Body BuyVipParam param,
            @Path("userId") Long userId,
            @Query("type") String type,
            @Header("Access-Token") String userToken);

    /**
     * No body: the chosen itemId is the only query value. This uses the v2 diamonds path, while
     * buySpeakerByDiamond uses v1.
     */
    @POST("/api/v2/diamonds/{userId}/pay/vip")
    ErrorHandlingCallAdapter.Call<HttpResponse<BuyVipType>> buyVipByDiamond(
            @Path("userId") Long userId,
            @Query("itemId") String itemId,
            @Header("Access-Token") String userToken);
    /**
     * count is declared as a String query value, so the caller must format the number before
     * passing it.
     */
    @POST("/api/v1/diamonds/{userId}/pay/speaker")
    ErrorHandlingCallAdapter.Call<HttpResponse<BuySpeakerType>> buySpeakerByDiamond(
            @Path("userId") Long userId,
            @Query("itemId") String itemId,
            @Query("count") String count,
            @Header("Access-Token") String userToken);

    /**
     * Sends no user id or token, unlike getVipPriceDisplay and getSubscriptionPrice.
     */
    @GET("/api/v1/pay/vip-products")
    ErrorHandlingCallAdapter.Call<HttpResponse<Map<String, VipPrice>>> getVipPrice();

    /**
     * The Java parameter pkgName fills the type query value. targetId is a primitive long, so it
     * is always present.
     */
    @GET("/api/v2/pay/{userId}/vip-products-display")
    ErrorHandlingCallAdapter.Call<HttpResponse<VipPriceDisplay>> getVipPriceDisplay(
            @Path("userId") Long userId,
            @Query("type") String pkgName,
            @Query("targetId") long targetId,
            @Header("Access-Token") String userToken);

    /**
     * Returns the list of DiamondPrice entries in an envelope, identified by the path id and
     * token.
     */
    @GET("/api/v1/diamonds/{userId}/products")
    ErrorHandlingCallAdapter.Call<HttpResponse<List<DiamondPrice>>> getDiamondPrice(
            @Path("userId") Long userId,
            @Header("Access-Token") String userToken);

    /**
     * A bodiless POST whose result is a VideoAdReward in the envelope.
     */
    @POST("/api/v1/diamonds/{userId}/video-task")
    ErrorHandlingCallAdapter.Call<HttpResponse<VideoAdReward>> getVideoTaskDiamond(
            @Path("userId") Long userId,
            @Header("Access-Token") String userToken);

    /**
     * Reuses BuyVipParam as the body for a diamond recharge, with type as a query value, mirroring
     * buyVip on a different path.
     */
    @POST("/api/v1/diamonds/{userId}/recharge")
    ErrorHandlingCallAdapter.Call<HttpResponse<Diamond>> buyDiamond(
            @Body BuyVipParam params,
            @Path("userId") Long userId,
            @Query("type") String type,
            @Header("Access-Token") String userToken);

    /**
     * The String map is serialized as the body. No user id is sent, only the token header.
     */
    @POST("/api/v1/cdkey/receive")
    ErrorHandlingCallAdapter.Call<HttpResponse<Attachment>> cdKeyReceive(
            @Body Map<String, String> data,
            @Header("Access-Token") String userToken);

    /**
     * The order data is a loosely typed Map<String, Object> body, so its keys and value types are
     * fixed only by the caller. The result is a bare HttpResult with no typed payload.
     */
    @POST("/api/v1/pay/orders/ali")
    ErrorHandlingCallAdapter.Call<HttpResult> createALiOrder(
            @Body Map<String, Object> data,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * Same request shape as createALiOrder, but the result is typed as a WxOrder in the envelope.
     */
    @POST("/api/v1/pay/orders/wx")
    ErrorHandlingCallAdapter.Call<HttpResponse<WxOrder>> createWxOrder(
            @Body Map<String, Object> data,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * Same shape as the other order calls. It returns only an HttpResult, so any order details
     * must come through swifQueryOrder.
     */
    @POST("/api/v1/pay/orders/swif")
    ErrorHandlingCallAdapter.Call<HttpResult> createSwifOrder(
            @Body Map<String, Object> data,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * Same Map body and headers as createSwifOrder, on a separate path with a typed SwifQQPayOrder
     * payload.
     */
    @POST("/api/v1/pay/orders/swif-qqpay")
    ErrorHandlingCallAdapter.Call<HttpResponse<SwifQQPayOrder>> createSwifQQPayOrder(
            @Body Map<String, Object> data,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * Same request shape again, with a SwifWxCodeOrder payload in the envelope.
     */
    @POST("/api/v1/pay/orders/swif-wechat-code")
    ErrorHandlingCallAdapter.Call<HttpResponse<SwifWxCodeOrder>> createSwifWechatCodeOrder(
            @Body Map<String, Object> data,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * GET that sends productId and outTradeNo as query values and returns a SwifOrderResult. A
     * null productId or outTradeNo is dropped from the query.
     */
    @GET("/api/v1/pay/orders/swif/query")
    ErrorHandlingCallAdapter.Call<HttpResponse<SwifOrderResult>> swifQueryOrder(
            @Query("productId") String productId,
            @Query("outTradeNo") String outTradeNo,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * totalTime is a primitive int sent as time, so it is always present. isHost is a boxed
     * Boolean that is dropped when null.
     */
    @GET("/api/v1/user/{userId}/exp/ingametime")
    ErrorHandlingCallAdapter.Call<TimeTask> getGamingReward(@Path("userId") Long userId,
                                                            @Query("time") int totalTime,
                                                            @Query("isHost") Boolean isHost,
                                                            @Header("Access-Token") String userToken);

    /**
     * getGuestInfo and getGuestToken call the same GET endpoint with identical parameters. They
     * differ only in return type, which decides between a plain Call and the custom adapter.
     * Neither sends a token.
     */
    @GET("/api/v1/visitor")
    retrofit2.Call<VisitorCenter> getGuestInfo(@Query("id") String userId,
                                        @Query("isExpired") int expired);

    /**
     * Custom-adapter twin of getGuestInfo, with the same id and isExpired query values.
     */
    @GET("/api/v1/visitor")
    ErrorHandlingCallAdapter.Call<VisitorCenter> getGuestToken(@Query("id") String userId,
                                                               @Query("isExpired") int expired);

    /**
     * Plain retrofit2.Call listing the user's GroupChat entries, with the user id in the path.
     */
    @GET("/api/v1/user/{userId}/group")
    retrofit2.Call<HttpResponse<List<GroupChat>>> getGroupChatList(@Path("userId") long userId, @Header("Access-Token") String userToken);

    /**
     * Identifies the user by header rather than path, unlike the per-user group calls.
     */
    @GET("/api/v1/group/recommendation")
    retrofit2.Call<HttpResponse<List<GroupChat>>> getGroupRecommendList(@Header("userId") long userId, @Header("Access-Token") String userToken);

    /**
     * The Java parameter type fills the q search value. page is a primitive int, so it is always
     * sent.
     */
    @GET("/api/v1/group/search")
    retrofit2.Call<HttpResponse<List<GroupChat>>> searchGroup(@Header("userId") long userId, @Header("Access-Token") String userToken, @Query("q") String type, @Query("page") int page);

    /**
     * groupId is a String path segment, URL-encoded by Retrofit.
     */
    @GET("/api/v1/user/{userId}/group/{groupId}")
    retrofit2.Call<HttpResponse<GroupChat>> loadGroupDetail(@Path("userId") long userId, @Path("groupId") String groupId, @Header("Access-Token") String userToken);

    @POST("/api/v1/user/{userId}/group/create")
    ErrorHandlingCallAdapter.Call<HttpResponse<GroupChat>> createGroupChat(@Path("userId") long userId, @Query("userIds") List<Long> params, @Header("Access-Token") String userToken);

    /**
     * Uses the same repeated userIds expansion as createGroupChat, plus a single groupId value.
     */
    @POST("/api/v1/user/{userId}/group/join")
    ErrorHandlingCallAdapter.Call<HttpResult> joinGroupChat(@Path("userId") long userId, @Query("userIds") List<Long> params, @Query("groupId") String groupId, @Header("Access-Token") String userToken);

    /**
     * Bodiless POST whose only query value is groupId.
     */
    @POST("/api/v1/user/{userId}/group/quit")
    ErrorHandlingCallAdapter.Call<HttpResult> quitGroupChat(@Path("userId") long userId, @Query("groupId") String groupId, @Header("Access-Token") String userToken);

    /**
     * notDisturb is a primitive boolean, always sent as true or false in the query.
     */
    @POST("/api/v1/user/{userId}/group/disturb")
    ErrorHandlingCallAdapter.Call<HttpResult> disturbGroupChat(@Path("userId") long userId, @Query("notDisturb") boolean notDisturb, @Query("groupId") String groupId, @Header("Access-Token") String userToken);

    /**
     * Expands the list into repeated userIds values, as in createGroupChat.
     */
    @POST("/api/v1/user/{userId}/group/kick")
    ErrorHandlingCallAdapter.Call<HttpResult> kickGroupChatMember(@Path("userId") long userId, @Query("userIds") List<Long> params, @Query("groupId") String groupId, @Header("Access-Token") String userToken);

    /**
     * name travels as a query value, so Retrofit percent-encodes it into the URL.
     */
    @POST("/api/v1/user/{userId}/group/name")
    ErrorHandlingCallAdapter.Call<HttpResult> setGroupChatName(@Path("userId") long userId, @Query("groupId") String groupId, @Query("name") String name, @Header("Access-Token") String userToken);

    /**
     * Per-user alias in the group, sent as a query value beside groupId.
     */
    @POST("/api/v1/user/{userId}/group/alias")
    ErrorHandlingCallAdapter.Call<HttpResult> setGroupChatAlias(@Path("userId") long userId, @Query("alias") String alias, @Query("groupId") String groupId, @Header("Access-Token") String userToken);

    /**
     * Unlike the per-user group calls, the tag calls identify the user by header. tag and groupId
     * are both query values.
     */
    @POST("/api/v1/group/addtag")
    ErrorHandlingCallAdapter.Call<HttpResult> groupAddTag(@Header("userId") long userId, @Query("tag") String tag, @Query("groupId") String groupId, @Header("Access-Token") String userToken);

    /**
     * Mirror of groupAddTag on the deltag path.
     */
    @POST("/api/v1/group/deltag")
    ErrorHandlingCallAdapter.Call<HttpResult> groupDeleteTag(@Header("userId") long userId, @Query("tag") String tag, @Query("groupId") String groupId, @Header("Access-Token") String userToken);

    /**
     * searchable is a primitive boolean query value, so every request states it explicitly.
     */
    @POST("/api/v1/group/searchable")
    ErrorHandlingCallAdapter.Call<HttpResult> groupSearchable(@Header("userId") long userId, @Query("searchable") boolean searchable, @Query("groupId") String groupId, @Header("Access-Token") String userToken);

    /**
     * Overloaded with the next method at the same path. This one sends only roomName in the form.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/{userId}/chat-room")
    ErrorHandlingCallAdapter.Call<HttpResult> createRongChatRoom(@Path("userId") Long userId,
                                                                 @Field("roomName") String roomName,
                                                                 @Header("Access-Token") String userToken);

    /**
     * Same path as the overload above, adding a gameId form field. A null gameId is dropped, which
     * makes the body identical to the shorter overload's.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/{userId}/chat-room")
    ErrorHandlingCallAdapter.Call<HttpResult> createRongChatRoom(@Path("userId") Long userId,
                                                                 @Field("roomName") String roomName,
                                                                 @Field("gameId") String gameId,
                                                                 @Header("Access-Token") String userToken);

    /**
     * lang is a query value, while the user id and token travel as headers.
     */
    @GET("/api/v1/ranking-list")
    retrofit2.Call<HttpResponse<List<RankingGroup>>> getAllRankingList(@Query("lang") String lang, @Header("userId") long userId, @Header("Access-Token") String userToken);

    /**
     * Nine parameters. title, subTitle, region, type and itemType are Strings, dropped when null.
     * isLastWeek and size are ints, so they are always present.
     */
    @GET("/api/v1/ranking-data")
    retrofit2.Call<HttpResponse<RankResponse>> getRanks(
            @Header("userId") long userId,
            @Header("Access-Token") String userToken,
            @Query("title") String title,
            @Query("subTitle") String subTitle,
            @Query("region") String region,
            @Query("type") String type,
            @Query("itemType") String itemType,
            @Query("isLastWeek") int isLastWeek,
            @Query("size") int size);

    /**
     * Takes no parameters and sends no identity headers.
     */
    @GET("/api/v1/config/total-honor")
    retrofit2.Call<HttpResponse<List<HonorWall>>> loadTotalHonor();

    /**
     * Returns through the custom adapter, while most neighbouring clan reads return a plain
     * retrofit2.Call.
     */
    @GET("/api/v1/config/clan-config")
    ErrorHandlingCallAdapter.Call<HttpResponse<TribeConfig>> loadTribeConfig(@Header("userId") long userId, @Header("Access-Token") String userToken);

    /**
     * Returns a list of VipPrice entries through a plain Call, keyed only by the user headers.
     */
    @GET("/clans/api/v1/manor/donate-price")
    retrofit2.Call<HttpResponse<List<VipPrice>>> loadDonatePrice(@Header("userId") long userId, @Header("Access-Token") String userToken);

    /**
     * The clan id is in the path, and the user id and token are headers.
     */
    @GET("/clans/api/v1/clans/{clanId}/manor/ticket")
    retrofit2.Call<HttpResponse<BuyTicketResult>> loadTickets(@Path("clanId") long clanId, @Header("userId") long userId, @Header("Access-Token") String userToken);

    /**
     * A POST whose result is an Integer inside the envelope. isUpload and type are primitive query
     * values, always sent.
     */
    @POST("/api/v1/user/icon/upload")
    ErrorHandlingCallAdapter.Call<HttpResponse<Integer>> getUploadIconTimes(
            @Header("userId") long userId,
            @Query("isUpload") boolean isUpload,
            @Query("type") int type,
            @Header("Access-Token") String userToken);

    /**
     * This is the only path here without a leading slash. Retrofit therefore resolves it against
     * the base URL's path, while every other path here is resolved from the host root.
     */
    @GET("clans/api/v1/clans/manor/capacity-check")
    ErrorHandlingCallAdapter.Call<HttpResult> checkCanOpen(@Header("userId") long userId,
                                                           @Header("Access-Token") String userToken);

    /**
     * Recommended tribes, keyed only by the user headers.
     */
    @GET("/clans/api/v1/clans/recommendation")
    retrofit2.Call<HttpResponse<List<Tribe>>> getTribeList(
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * The search text goes in q. A null query is dropped, so the request is still sent without it.
     */
    @GET("/clans/api/v1/clans/search")
    retrofit2.Call<HttpResponse<List<Tribe>>> searchTribe(@Query("q") String query, @Header("userId") long userId, @Header("Access-Token") String userToken);

    /**
     * Sends no clan id, only the user headers, whereas loadTribeInfo names the clan in the path.
     */
    @GET("/clans/api/v1/clans/myclan")
    ErrorHandlingCallAdapter.Call<HttpResponse<Tribe>> loadMyTribeInfo(
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * Loads one clan by path id through a plain retrofit2.Call.
     */
    @GET("/clans/api/v1/clans/{clanId}")
    retrofit2.Call<HttpResponse<Tribe>> loadTribeInfo(
            @Path("clanId") long clanId,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * Returns the TribeMember list for the sign-in list of the path clan.
     */
    @GET("/clans/api/v1/clans/{clanId}/signin-list")
    ErrorHandlingCallAdapter.Call<HttpResponse<List<TribeMember>>> loadTribeSignInMemberList(
            @Path("clanId") long clanId,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * Full member list of the clan, returned through a plain Call.
     */
    @GET("/clans/api/v1/clans/{clanId}/members")
    retrofit2.Call<HttpResponse<List<TribeMember>>> tribeMemberList(
            @Path("clanId") long clanId,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * Returns TribeTerritoryData, the same type changeTribeTerritoryData sends as its body.
     */
    @GET("/clans/api/v1/clans/{clanId}/manor/details")
    retrofit2.Call<HttpResponse<TribeTerritoryData>> getTribeTerritoryData(
            @Path("clanId") long clanId,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * A GET that returns an EnterTerritoryResult for the path clan.
     */
    @GET("/clans/api/v1/clans/{clanId}/manor/enter")
    retrofit2.Call<HttpResponse<EnterTerritoryResult>> enterTerritory(@Path("clanId")long clanId,
                                                               @Header("userId")long userId,
                                                               @Header("Access-Token")String userToken);

    /**
     * Returns a list of VipPrice entries, the same item type as loadDonatePrice.
     */
    @GET("/clans/api/v1/manor/price")
    retrofit2.Call<HttpResponse<List<VipPrice>>> loadTribeTerritoryPrice(@Header("userId") long userId,
                                                                  @Header("Access-Token") String userToken);

    /**
     * Reads the bulletins. publicBulletins posts to this same path.
     */
    @GET("/clans/api/v1/clans/{clanId}/bulletins")
    retrofit2.Call<HttpResponse<TribeBulletins>> getBulletinsInfo(
            @Path("clanId") long clanId,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * The body is a String map. Retrofit binds parameters by annotation, so the order of the token
     * and the body in the signature has no effect.
     */
    @POST("/clans/api/v1/clans/{clanId}/bulletins")
    ErrorHandlingCallAdapter.Call<HttpResult> publicBulletins(
            @Path("clanId") long clanId,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken,
            @Body Map<String, String> data);

    /**
     * After posting, it returns the comment list in the envelope, so the caller can refresh from
     * the response.
     */
    @POST("/clans/api/v1/clans/{clanId}/bulletins/comments")
    ErrorHandlingCallAdapter.Call<HttpResponse<List<TribeBulletinsComment>>> publicComments(
            @Path("clanId") long clanId,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken,
            @Body Map<String, String> data);

    /**
     * Paged with primitive page and pageSize values, both always sent.
     */
    @GET("/clans/api/v1/clans/{clanId}/give-money/record")
    retrofit2.Call<HttpResponse<List<TribeMember>>> tribeContributionRecord(
            @Path("clanId") long clanId,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken,
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    /**
     * Unpaged ranking of contributions for the path clan.
     */
    @GET("/clans/api/v1/clans/{clanId}/give-money/rank")
    retrofit2.Call<HttpResponse<List<TribeMember>>> tribeContributionRanking(
            @Path("clanId") long clanId,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * No parameters. The result maps String keys to EmergenciesMechanism entries.
     */
    @GET("/api/v1/config/app-emergencies-mechanism")
    retrofit2.Call<HttpResponse<Map<String, EmergenciesMechanism>>> loadAppEmergenciesMechanism();

    /**
     * The header parameters come before the path id in the signature, which does not matter
     * because Retrofit binds by annotation.
     */
    @GET("/clans/api/v1/clans/{clanId}/manor/donate-record")
    retrofit2.Call<HttpResponse<List<DonateTicketRecord>>> loadDonateTicketList(
            @Header("userId") long userId,
            @Header("Access-Token") String userToken,
            @Path("clanId") long clanId,
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    /**
     * The Java parameter maId fills the mapId segment. The updated TribeMap list comes back in the
     * envelope.
     */
    @POST("/clans/api/v1/clans/{clanId}/maps/{mapId}/use")
    ErrorHandlingCallAdapter.Call<HttpResponse<List<TribeMap>>> useTribeMap(@Path("clanId") long clanId,
            @Path("mapId")long maId,
            @Header("userId")long userId,
            @Header("Access-Token")String userToken);

    /**
     * DELETE on the same map path that useTribeMap POSTs to, returning the remaining map list.
     */
    @DELETE("/clans/api/v1/clans/{clanId}/maps/{mapId}")
    retrofit2.Call<HttpResponse<List<TribeMap>>> deleteTribeMap(@Path("clanId") long clanId,
                                                         @Path("mapId")long maId,
                                                         @Header("userId")long userId,
                                                         @Header("Access-Token")String userToken);

    /**
     * Lists the clan's maps. uploadTribe posts a new one to this same path.
     */
    @GET("/clans/api/v1/clans/{clanId}/maps")
    retrofit2.Call<HttpResponse<List<TribeMap>>> loadTribeMaps(@Path("clanId") long clanId,
                                                        @Header("userId")long userId,
                                                        @Header("Access-Token")String userToken);

    /**
     * v1 contribution with a Map<String, Long> body. tribeContributeMoney posts a typed
     * ContributeParams body to the v2 path instead.
     */
    @POST("/clans/api/v1/clans/{clanId}/give-money")
    ErrorHandlingCallAdapter.Call<HttpResponse<Map<String, Long>>> giveMoneyToTribe(@Path("clanId") long clanId,
                                                                                    @Header("userId") long userId,
                                                                                    @Header("Access-Token") String userToken,
                                                                                    @Body Map<String, Long> data);
    /**
     * Typed v2 contribution. The response is a Map<String, Long>, the same as the v1 call.
     */
    @POST("/clans/api/v2/clans/{clanId}/give-money")
    ErrorHandlingCallAdapter.Call<HttpResponse<Map<String, Long>>> tribeContributeMoney(@Path("clanId") long clanId,
                                                                                        @Body ContributeParams data,
                                                                                        @Header("userId") long userId,
                                                                                        @Header("Access-Token") String userToken);

    /**
     * Creates a clan from a loosely typed Map<String, Object> body.
     */
    @POST("/clans/api/v1/clans")
    ErrorHandlingCallAdapter.Call<HttpResponse<Tribe>> createTribe(
            @Body Map<String, Object> data,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * PUT with a loosely typed map body on the clan's own path, returning the updated Tribe.
     */
    @PUT("/clans/api/v1/clans/{clanId}")
    ErrorHandlingCallAdapter.Call<HttpResponse<Tribe>> modifyTribe(
            @Path("clanId") long clanId,
            @Body Map<String, Object> data,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * Bodiless POST on the level path, returning the Tribe in the envelope.
     */
    @POST("/clans/api/v1/clans/{clanId}/level")
    ErrorHandlingCallAdapter.Call<HttpResponse<Tribe>> upgradeTribe(
            @Path("clanId") long clanId,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * Bodiless POST that leaves the clan, returning a bare HttpResult.
     */
    @POST("/clans/api/v1/clans/{clanId}/quit")
    ErrorHandlingCallAdapter.Call<HttpResult> quitTribe(
            @Path("clanId") long clanId,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * Bodiless POST on the dismiss path.
     */
    @POST("/clans/api/v1/clans/{clanId}/dismiss")
    ErrorHandlingCallAdapter.Call<HttpResult> dismissTribe(@Path("clanId") long clanId,
                                                           @Header("userId") long userId,
                                                           @Header("Access-Token") String userToken);

    /**
     * The role change is sent as a Map<String, Long> body, while tribeChangeChief sends its target
     * as a query value.
     */
    @POST("/clans/api/v1/clans/{clanId}/members/change-role")
    ErrorHandlingCallAdapter.Call<HttpResult> tribeChangeRole(@Path("clanId") long clanId,
                                                              @Header("userId") long userId,
                                                              @Header("Access-Token") String userToken,
                                                              @Body Map<String, Long> data);

    /**
     * targetId is a primitive query value, so it is always present.
     */
    @POST("/clans/api/v1/clans/{clanId}/members/change-chief")
    ErrorHandlingCallAdapter.Call<HttpResult> tribeChangeChief(@Path("clanId") long clanId,
                                                               @Header("userId") long userId,
                                                               @Query("targetId") long targetId,
                                                                 @Header("Access-Token") String userToken);

    /**
     * Both the clan and the member are path segments, and the acting user is a header.
     */
    @POST("/clans/api/v1/clans/{clanId}/kick/{otherId}")
    ErrorHandlingCallAdapter.Call<HttpResult> tribeKickOut(@Path("clanId") long clanId,
                                                           @Path("otherId") long otherId,
                                                           @Header("userId") long userId,
                                                           @Header("Access-Token") String userToken);

    /**
     * Paged with primitive values on the v2 requests path.
     */
    @GET("/clans/api/v2/clans/requests")
    ErrorHandlingCallAdapter.Call<HttpResponse<List<TribeNotification>>> getTribeNotificationList(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * Rejection uses the v1 path, while acceptTribeRequest uses v2 of the same requests path.
     */
    @POST("/clans/api/v1/clans/requests/{requestId}/refuse")
    ErrorHandlingCallAdapter.Call<HttpResult> rejectTribeRequest(@Path("requestId") long requestId,
                                                                 @Header("userId") long userId,
                                                                 @Header("Access-Token") String userToken);

    /**
     * Acceptance on the v2 requests path, identified by the path requestId.
     */
    @POST("/clans/api/v2/clans/requests/{requestId}/agree")
    ErrorHandlingCallAdapter.Call<HttpResult> acceptTribeRequest(@Path("requestId") long requestId,
                                                                 @Header("userId") long userId,
                                                                 @Header("Access-Token") String userToken);

    /**
     * Bodiless POST asking to join the path clan.
     */
    @POST("/clans/api/v1/clans/{clanId}/requests")
    ErrorHandlingCallAdapter.Call<HttpResult> requestsTribe(@Path("clanId") long clanId,
                                                            @Header("userId") long userId,
                                                            @Header("Access-Token") String userToken);

    /**
     * The invited ids form a List<Long> body, not repeated query values as in the group chat
     * calls.
     */
    @POST("/clans/api/v1/clans/{clanId}/invite")
    ErrorHandlingCallAdapter.Call<HttpResult> inviteFriendJoinTribe(@Path("clanId") long clanId,
                                                                    @Body List<Long> tribeMembers,
                                                                    @Header("userId") long userId,
                                                                    @Header("Access-Token") String userToken);

    /**
     * Returns a String-to-Integer map in the envelope after the sign-in.
     */
    @POST("/clans/api/v1/clans/{clanId}/signin")
    ErrorHandlingCallAdapter.Call<HttpResponse<Map<String, Integer>>> signInTribe(@Path("clanId") long clanId,
                                                                                  @Header("userId") long userId,
                                                                                  @Header("Access-Token") String userToken);

    /**
     * Sends a whole TribeTerritoryData as the body, the type that getTribeTerritoryData returns.
     */
    @POST("/clans/api/v1/clans/{clanId}/manor/config")
    ErrorHandlingCallAdapter.Call<HttpResult> changeTribeTerritoryData(@Path("clanId") long clanId,
                                                                       @Header("userId") long userId,
                                                                       @Header("Access-Token") String userToken,
                                                                       @Body TribeTerritoryData data);

    /**
     * Reuses BuyVipParam as the body and returns only a bare HttpResult.
     */
    @POST("/clans/api/v1/clans/{clanId}/manor/open")
    ErrorHandlingCallAdapter.Call<HttpResult> openTerritory(@Path("clanId")long clanId,
                                                            @Body BuyVipParam buyVipParam,
                                                            @Header("userId")long userId,
                                                            @Header("Access-Token")String userToken);

    /**
     * productId is a query value, and the result is a BuyTicketResult, the same type loadTickets
     * returns.
     */
    @POST("/clans/api/v1/clans/{clanId}/manor/open-by-tickets")
    ErrorHandlingCallAdapter.Call<HttpResponse<BuyTicketResult>> openTerritoryByTicket(@Path("clanId")long clanId,
                                                                                       @Query("productId")String productId,
                                                                                       @Header("userId")long userId,
                                                                                       @Header("Access-Token")String userToken);

    /**
     * type and region are query values dropped when null, and BuyVipParam is the body.
     */
    @POST("/clans/api/v1/clans/{clanId}/manor/donate")
    ErrorHandlingCallAdapter.Call<HttpResponse<BuyTicketResult>> donateTerritoryTicket(@Path("clanId")long clanId,
                                                                                       @Header("userId")long userId,
                                                                                       @Header("Access-Token")String userToken,
                                                                                       @Query("type")String type,
                                                                                       @Query("region")String region,
                                                                                       @Body BuyVipParam buyVipParam);

    /**
     * Bodiless POST on the requests clear path, keyed only by the user headers.
     */
    @POST("/clans/api/v1/clans/requests/clear")
    ErrorHandlingCallAdapter.Call<HttpResult> deleteTribeRequest(@Header("userId") long userId,
                                                                 @Header("Access-Token") String userToken);

    /**
     * Nested payload: two levels of String keys lead down to each MiniGameIntroduction.
     */
    @GET("/api/v1/config/mini-game-introduction")
    retrofit2.Call<HttpResponse<Map<String, Map<String, MiniGameIntroduction>>>> loadMiniGameIntroduction(@Header("userId") long userId,
                                                                                                   @Header("Access-Token") String userToken);


    /**
     * No parameters. The Occupation list comes from the v2 config path.
     */
    @GET("/api/v1/config/mini-game-occupation-v2")
    retrofit2.Call<HttpResponse<List<Occupation>>> loadMiniGameOccupation();

    /**
     * Uses x-shahe-uid and x-shahe-token headers instead of userId and Access-Token, and a path
     * with no /api prefix. The Map body carries the dispatch request.
     */
    @POST("/v1/dispatch")
    retrofit2.Call<HttpResponse<Dispatch>> newMiniGameDispatcher(@Body Map<String, Object> data,
                                                          @Header("x-shahe-uid") long uid,
                                                          @Header("x-shahe-token") String token);

    /**
     * Sends only the token, plus lang and channel, which are dropped when null.
     */
    @GET("/minigame/api/v2/game-list")
    retrofit2.Call<HttpResponse<List<Realms>>> getRealmsServerList(@Query("lang") String lang,
                                                           @Query("channel") String channel,
                                                           @Header("Access-Token") String token);

    /**
     * Returns a bare HistoryInto list with no envelope.
     */
    @GET("/api/v2/user/{userId}/game/records")
    ErrorHandlingCallAdapter.Call<List<HistoryInto>> getRecords(@Path("userId") Long userId,
                                                                @Header("Access-Token") String token);

    /**
     * typeId is a query value, and the result is a MiniGameToken in the envelope.
     */
    @GET("/minigame/api/v2/enter-game/{userId}")
    retrofit2.Call<HttpResponse<MiniGameToken>> loadMiniGameToken(@Path("userId") long userId,
                                                     @Query("typeId") String typeId,
                                                     @Header("Access-Token") String token);

    /**
     * The result maps String keys to SuperPlayer entries.
     */
    @GET("/minigame/api/v1/superplayer/{userId}")
    ErrorHandlingCallAdapter.Call<HttpResponse<Map<String,SuperPlayer>>> loadSuperPlayerInfo(
            @Path("userId") long userId,
            @Header("Access-Token") String token);

    /**
     * The result maps String keys to lists of VipPrice.
     */
    @GET("/minigame/api/v3/superplayer/{userId}/products")
    ErrorHandlingCallAdapter.Call<HttpResponse<Map<String,List<VipPrice>>>> getBuyMinGameSuperPlayerPrice(
            @Path("userId") long userId,
            @Query("typeId") String typeId,
            @Header("Access-Token") String token);

    /**
     * BuyVipParam is the body and type a query value, the same pattern as buyVip.
     */
    @POST("/minigame/api/v2/superplayer/{userId}/buy")
    ErrorHandlingCallAdapter.Call<HttpResponse<SuperPlayer>> buySuperPlayer(
            @Path("userId") long userId,
            @Body BuyVipParam params,
            @Query("type")String type,
            @Header("Access-Token") String token);

    /**
     * Three-level payload: a map of maps of SuperPlayerPage lists.
     */
    @GET("/api/v1/config/super-player-page-v3")
    retrofit2.Call<HttpResponse<Map<String,Map<String,List<SuperPlayerPage>>>>> loadSuperPlayerPage(
            @Header("userId") long userId,
            @Header("Access-Token")String userToken);

    /**
     * receiveAttachment, readMail and deleteMail all address one message through the userId and
     * msgId path segments.
     */
    @POST("/mailbox/api/v1/{userId}/{msgId}/receive-attachment")
    ErrorHandlingCallAdapter.Call<HttpResponse<Map<String, Long>>> receiveAttachment(
            @Path("userId") long userId,
            @Path("msgId") long msgId,
            @Header("Access-Token") String userToken);

    /**
     * Bodiless POST marking the message at this path.
     */
    @POST("/mailbox/api/v1/{userId}/{msgId}/read")
    ErrorHandlingCallAdapter.Call<HttpResult> readMail(
            @Path("userId") long userId,
            @Path("msgId") long msgId,
            @Header("Access-Token") String userToken);

    /**
     * DELETE on the message path itself.
     */
    @DELETE("/mailbox/api/v1/{userId}/{msgId}")
    ErrorHandlingCallAdapter.Call<HttpResult> deleteMail(
            @Path("userId") long userId,
            @Path("msgId") long msgId,
            @Header("Access-Token") String userToken);

    /**
     * msgId is a primitive query value, so it is always sent.
     */
    @GET("/mailbox/api/v2/{userId}")
    retrofit2.Call<HttpResponse<List<MailMessage>>> getMailBox(
            @Path("userId") long userId,
            @Query("msgId") long msgId,
            @Header("Access-Token") String userToken);

    /**
     * Reads the setting that setPermissionsToAddFriends writes at the same path.
     */
    @GET("/api/v1/user/{userId}/friends/permission")
    ErrorHandlingCallAdapter.Call<HttpResponse<AddFriendPermission>> loadAddFriendPermissions(@Path("userId") long userId,
                                                                                              @Header("Access-Token") String userToken);

    /**
     * permission is a primitive int query value on a POST to the path that
     * loadAddFriendPermissions reads.
     */
    @POST("/api/v1/user/{userId}/friends/permission")
    ErrorHandlingCallAdapter.Call<HttpResult> setPermissionsToAddFriends(
            @Path("userId") long userId,
            @Query("permission") int permission,
            @Header("Access-Token") String userToken);

    /**
     * Needs no token. email is the only form field.
     */
    @FormUrlEncoded
    @POST("/api/v2/email/forget-pwd")
    ErrorHandlingCallAdapter.Call<HttpResult> resetPwdEmail(
            @Field("email") String email);

    /**
     * Two path ids, so it can load the honors of another user.
     */
    @GET("/api/v1/user/{userId}/honor/{otherId}")
    retrofit2.Call<HttpResponse<HonorResult>> loadUserHonor(@Path("userId")long userId,
                                                    @Path("otherId")long otherId,
                                                    @Header("Access-Token")String userToken);

    /**
     * cupId is a String path segment, URL-encoded by Retrofit.
     */
    @POST("/api/v1/user/{userId}/honor/{cupId}/display")
    ErrorHandlingCallAdapter.Call<HttpResult> setShowHonorIcon(
            @Path("userId")long userId,
            @Path("cupId")String cupId,
            @Header("Access-Token")String userToken);

    /**
     * The result maps String keys to PropsItem entries. lang and channel are dropped when null.
     */
    @GET("/props/api/v1/props")
    retrofit2.Call<HttpResponse<Map<String, PropsItem>>> loadAllProps(@Query("lang")String lang,
                                                               @Query("channel")String channel,
                                                               @Header("Access-Token")String userToken);

    /**
     * lang is a query value, while the user id and token are headers.
     */
    @GET("/props/api/v1/chest")
    retrofit2.Call<HttpResponse<List<Chest>>> loadChest(@Header("userId")long userId,
                                                 @Header("Access-Token")String userToken,
                                                 @Query("lang")String lang);

    /**
     * The parameter named chrstId fills the chestId query value.
     */
    @POST("/props/api/v1/chest")
    ErrorHandlingCallAdapter.Call<HttpResponse<ChestReward>> openChest(@Query("chestId")String chrstId,
                                                                       @Header("userId")long userId,
                                                                       @Header("Access-Token")String userToken);

    /**
     * Both ids are path segments on the partner service.
     */
    @GET("/partner/api/v1/partners/{userId}/details/{targetId}")
    ErrorHandlingCallAdapter.Call<HttpResponse<PartnerDetails>> loadPartnerDetails(@Path("userId")long userId,
                                                                                   @Path("targetId")long targetId,
                                                                                   @Header("Access-Token")String userToken);

    /**
     * loadPartnerAllDetails and loadRankPartnerDetails share the path and parameters and differ
     * only in verb, GET here and POST below.
     */
    @GET("/partner/api/v1/partners/{userId}/details/all")
    ErrorHandlingCallAdapter.Call<HttpResponse<PartnerDetails>> loadPartnerAllDetails(@Path("userId")long userId,
                                                                                         @Query("id")long id,
                                                                                         @Header("Access-Token")String userToken);


    /**
     * POST twin of loadPartnerAllDetails. id is a query value on an otherwise empty POST.
     */
    @POST("/partner/api/v1/partners/{userId}/details/all")
    ErrorHandlingCallAdapter.Call<HttpResponse<PartnerDetails>> loadRankPartnerDetails(
            @Path("userId")long userId,
            @Query("id")long id,
            @Header("Access-Token")String userToken);

    /**
     * The Java parameter partnerId fills the userId segment. The return type is a raw
     * HttpResponse, so the converter gets no payload type.
     */
    @POST("/partner/api/v1/partners/{userId}/ring/use")
    ErrorHandlingCallAdapter.Call<HttpResponse> changeRings(@Path("userId") long partnerId,
                                      @Query("ringId")String ringId,
                                      @Header("Access-Token")String userToken);

    /**
     * The Java parameter partnerId fills the userId segment. The result maps String keys to
     * Integer counts.
     */
    @GET("/partner/api/v1/partners/{userId}/rings")
    ErrorHandlingCallAdapter.Call<HttpResponse<Map<String, Integer>>> loadRingInfo(@Path("userId") long partnerId,
                                                                                   @Header("Access-Token")String userToken);

    /**
     * Returns an IntimacyResponse in the envelope for the path user.
     */
    @GET("/partner/api/v1/partners/{userId}/intimacy/get")
    ErrorHandlingCallAdapter.Call<HttpResponse<IntimacyResponse>> getIntimacy(@Path("userId")long userId,
                                      @Header("Access-Token")String userToken);

    /**
     * Two path ids, on the v3 gift price path.
     */
    @GET("/cultivate/api/v3/gift/price/{userId}/{otherId}")
    retrofit2.Call<HttpResponse<List<PropsItem>>> loadGiftInfo(
            @Path("userId")long userId,
            @Path("otherId")long otherId,
            @Header("Access-Token")String userToken);

    /**
     * otherId is a String query value here. msgId and regionId are primitives, so both are always
     * sent.
     */
    @POST("/cultivate/api/v1/gift/{userId}/send")
    ErrorHandlingCallAdapter.Call<HttpResponse<BuyPropsResult>> giftGiving(@Path("userId")long userId,
                                                   @Query("giftId")String giftId,
                                                   @Query("otherId")String otherId,
                                                   @Query("msgId")long msgId,
                                                   @Query("regionId")int regionId,
                                                   @Header("Access-Token")String userToken);

    /**
     * Group variant of giftGiving, with no target or message id.
     */
    @POST("/cultivate/api/v1/gift/{userId}/sendGroup")
    ErrorHandlingCallAdapter.Call<HttpResponse<BuyPropsResult>> sendGroupGift(@Path("userId")long userId,
                                                                              @Query("giftId")String giftId,
                                                                              @Query("regionId")int regionId,
                                                                              @Header("Access-Token")String userToken);

    /**
     * The body is a String map, and the result maps String keys to Integer.
     */
    @POST("/cultivate/api/v1/gift/{userId}/receive")
    ErrorHandlingCallAdapter.Call<HttpResponse<Map<String, Integer>>> receiveGroupGift(@Path("userId") long userId,
                                                                                       @Body Map<String, String> data,
                                                                                       @Header("Access-Token") String userToken);

    /**
     * Returns a CultivateInfo for the path user.
     */
    @GET("/cultivate/api/v1/cul_info/{userId}")
    retrofit2.Call<HttpResponse<CultivateInfo>> getCultivate(
            @Path("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * typeId is a String path segment placed before the user id.
     */
    @GET("/cultivate/api/v1/talent/{typeId}/{userId}")
    retrofit2.Call<HttpResponse<List<Talent>>> getTalent(
            @Path("typeId") String typeId,
            @Path("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * Three path segments, with the String tid last.
     */
    @POST("/cultivate/api/v1/talent/{typeId}/{userId}/upgrade/{tid}")
    ErrorHandlingCallAdapter.Call<HttpResponse<TalentUpgradeResult>> talentUpgrade(
            @Path("typeId") String typeId,
            @Path("userId") long userId,
            @Path("tid") String tid,
            @Header("Access-Token") String userToken);

    /**
     * Raw HttpResponse return, so only the envelope is typed. lang is a query value.
     */
    @POST("/partner/api/v1/partners/{userId}/relationship/release")
    ErrorHandlingCallAdapter.Call<HttpResponse> partnerBreakUp(@Path("userId") long userId,
                                @Query("lang") String lang,
                                @Header("Access-Token") String userToken);

    /**
     * The result maps String keys to Partner entries.
     */
    @GET("/partner/api/v1/partners/{userId}/relationship/{targetId}")
    retrofit2.Call<HttpResponse<Map<String, Partner>>> loadRelationship(
            @Path("userId") long userId,
            @Path("targetId") long targetId,
            @Query("lang") String lang,
            @Header("Access-Token") String userToken);

    /**
     * gameId is a query value on a bodiless POST.
     */
    @POST("/api/v1/user/{userId}/exp/startminigame")
    ErrorHandlingCallAdapter.Call<HttpResult> startMiniGame(@Path("userId") long userId,
                                                            @Query("gameId") String gameId,
                                                            @Header("Access-Token") String userToken);

    /**
     * loveMsg is a query value, so it is URL-encoded into the request line. Raw HttpResponse
     * return.
     */
    @POST("/partner/api/v1/partners/{userId}/request-to/{targetId}")
    ErrorHandlingCallAdapter.Call<HttpResponse> confession( @Path("userId") long userId,
                         @Path("targetId") long targetId,
                         @Query("loveMsg") String loveMsg,
                         @Query("lang")String lang,
                         @Header("Access-Token") String userToken);

    /**
     * No parameters. It returns a list of Integers.
     */
    @GET("/api/v1/config/partner-level-config")
    ErrorHandlingCallAdapter.Call<HttpResponse<List<Integer>>> loadPartnerLevelUpConfig();

    /**
     * Header-identified read of the ThanksList entries.
     */
    @GET("/api/v1/config/thanks-list")
    retrofit2.Call<HttpResponse<List<ThanksList>>> loadThanksList(@Header("userId")long userId,
                                                           @Header("Access-Token")String userToken);

    /**
     * Header-identified read of the GameVersionSupport.
     */
    @GET("/api/v1/config/game-support-versions")
    retrofit2.Call<HttpResponse<GameVersionSupport>> loadGameVersionSupport(@Header("userId")long userId,
                                                                     @Header("Access-Token")String userToken);

    /**
     * lang and channel are query values dropped when null.
     */
    @GET("/props/api/v1/{userId}")
    retrofit2.Call<HttpResponse<List<PropsItem>>> getMyProps(@Path("userId")long userId,
                                                      @Query("lang")String lang,
                                                      @Query("channel")String channel,
                                                      @Header("Access-Token")String userToken);

    /**
     * Sends only lang and the token.
     */
    @GET("/props/api/v3/shop")
    retrofit2.Call<HttpResponse<PropsMall>> getPropsMallConfig(@Query("lang")String lang,
                                                        @Header("Access-Token")String userToken);

    /**
     * BuyPropsParam is serialized as the body.
     */
    @POST("/props/api/v1/{userId}/buy")
    ErrorHandlingCallAdapter.Call<HttpResponse<BuyPropsResult>> buyProps(@Path("userId")long userId,
                                                     @Body BuyPropsParam params,
                                                     @Header("Access-Token")String userToken);

    /**
     * POST on the v4 online-time path, returning a bare HttpResult through a plain Call.
     */
    @POST("/api/v4/user/{userId}/app/online-time")
    retrofit2.Call<HttpResult> updateAppOnlineStatus(
            @Path("userId") Long userId,
            @Header("Access-Token") String userToken);

    /**
     * declaration is a query value, so it is percent-encoded into the URL. Raw HttpResponse
     * return.
     */
    @POST("/partner/api/v1/partners/{userId}/declaration")
    ErrorHandlingCallAdapter.Call<HttpResponse> modifyDeclaration(@Path("userId")long userId,
                                                                  @Query("declaration")String declaration,
                                                                  @Header("Access-Token")String userToken);

    /**
     * No parameters. It returns the VipSkins list through the custom adapter.
     */
    @GET("/api/v1/config/user-skin")
    ErrorHandlingCallAdapter.Call<HttpResponse<List<VipSkins>>> loadVipSkins();

    /**
     * A POST with no parameters, so Retrofit sends an empty request body.
     */
    @POST("/api/v1/config/vip-config")
    retrofit2.Call<HttpResponse<VipConfig>> loadVipConfig();

    /**
     * page is a primitive query value, always sent.
     */
    @GET("/cultivate/api/v1/gift/{userId}")
    retrofit2.Call<HttpResponse<List<Gift>>> loadMyGift(@Path("userId")long userId,
                                                @Query("page")int page,
                                                @Header("Access-Token")String userToken);

    /**
     * Returns the caller's MyGiftRanks.
     */
    @GET("/cultivate/api/v1/gift/ranks/{userId}")
    retrofit2.Call<HttpResponse<MyGiftRanks>> loadMyGiftRanks(@Path("userId")long userId,
                                                       @Header("Access-Token")String userToken);

    /**
     * userId is a query value here, not a header or path. week and type are ints, and regionId is
     * a String dropped when null.
     */
    @GET("/cultivate/api/v1/gift/ranks")
    retrofit2.Call<HttpResponse<GiftRanksResponse>> loadGiftRanks(@Query("userId")long userId,
                                                          @Query("week")int week,
                                                          @Query("type") int type,
                                                          @Query("regionId")String regionId,
                                                          @Header("Access-Token")String userToken);

    /**
     * DELETE on the user's gift path with no item id.
     */
    @DELETE("/cultivate/api/v1/gift/{userId}")
    ErrorHandlingCallAdapter.Call<HttpResult> deleteGiftHistory(
            @Path("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * DynamicForm is serialized as the body.
     */
    @POST("/dynamic/api/v1/add")
    ErrorHandlingCallAdapter.Call<HttpResult> addCircle(@Body DynamicForm data,
                                                        @Header("userId")long userId,
                                                        @Header("Access-Token")String userToken);

    /**
     * created and action are primitive query values, always sent, with the user id as a header.
     */
    @GET("/dynamic/api/v1/dynamiclist")
    ErrorHandlingCallAdapter.Call<HttpResponse<List<FriendCircle>>> loadCircle(
            @Header("userId") long userId,
            @Query("created") long created,
            @Query("action") int action,
            @Header("Access-Token") String userToken);

    /**
     * Takes the same created and action pair as loadCircle, for the owner given in the path.
     */
    @GET("/dynamic/api/v1/mydynamiclist/{otherId}")
    retrofit2.Call<HttpResponse<List<FriendCircle>>> loadPersonalCircle(
            @Path("otherId")long otherId,
            @Query("created") long created,
            @Query("action")int action,
            @Header("userId") long userId,
            @Header("Access-Token") String userToken);

    /**
     * The Java parameter ownerId fills the otherId segment, and the caller's own id goes in the
     * header.
     */
    @GET("/dynamic/api/v1/dynamicCount/{otherId}")
    retrofit2.Call<HttpResponse<Integer>> loadCircleNum(@Path("otherId")long ownerId,
                                                 @Header("userId") long userId,
                                                 @Header("Access-Token") String userToken);

    /**
     * Same parameter layout as loadCircleNum.
     */
    @GET("/dynamic/api/v1/mySayGoodCount/{otherId}")
    retrofit2.Call<HttpResponse<Integer>> loadCircleGoodNum(@Path("otherId")long ownerId,
                                                     @Header("userId") long userId,
                                                     @Header("Access-Token") String userToken);

    /**
     * Sends two user ids: the parameter userId fills the useredId query value, and the caller's
     * own id, myId, goes in the userId header. did and created are query values, as in
     * deleteCircle.
     */
    @POST("/dynamic/api/v1/saygood")
    ErrorHandlingCallAdapter.Call<HttpResult> addCircleGood(@Query("did") String id,
                                                            @Query("created") long created,
                                                            @Query("useredId") long userId,
                                                            @Query("action") int action,
                                                            @Header("userId") long myId,
                                                            @Header("Access-Token") String userToken);

    /**
     * DELETE with did and created as query values and myId in the userId header.
     */
    @DELETE("/dynamic/api/v1")
    ErrorHandlingCallAdapter.Call<HttpResult> deleteCircle(
            @Query("did") String id,
            @Query("created") long created,
            @Header("userId") long myId,
            @Header("Access-Token") String userToken);

    /**
     * did and page are query values, with myId sent as the userId header.
     */
    @GET("/dynamic/api/v1/saygoodlist")
    retrofit2.Call<HttpResponse<List<CircleGoodUser>>> loadCircleGoodUser(
            @Query("did") String id,
            @Query("page") int page,
            @Header("userId") long myId,
            @Header("Access-Token") String userToken);

    /**
     * Sends no token. userId is a query value.
     */
    @GET("/activity/api/v1/activities")
    retrofit2.Call<HttpResponse<List<ActivityTab>>> getActivities(@Query("lang") String lang,
                                                           @Query("userId") long userId,
                                                           @Query("channel") String channel);

    /**
     * @param productId pay product id
     */
    @POST("/api/v1/pay/{userId}/recharge-free")
    ErrorHandlingCallAdapter.Call<HttpResponse<BuyVipType>> freeUpgradeVip(@Path("userId") Long userId,
                                          @Query("productId") String productId,
                                          @Header("Access-Token") String userToken);
    /**
     * @param productId pay product id
     */
    @POST("/minigame/api/v1/pay/{userId}/superplayer-free")
    ErrorHandlingCallAdapter.Call<HttpResponse<SuperPlayer>> freeUpgradeSuperPlayer(@Path("userId") Long userId,
                                                                                    @Query("productId") String productId,
                                                                                    @Header("Access-Token") String userToken);

    /**
     * gameIds is a single String query value, and the result is a bare VisitorCache list.
     */
    @GET("/api/v3/game/visitor-histories")
    retrofit2.Call<List<VisitorCache>> getVisitorCacheState(
            @Query("visitorId") Long visitorId,
            @Query("gameIds") String gameIds,
            @Header("Access-Token") String accessToken);

    /**
     * The UploadCache list is serialized as the body.
     */
    @POST("/api/v3/user/{userId}/game/histories")
    retrofit2.Call<HttpResult> uploadCache(
            @Path("userId") Long userId,
            @Body List<UploadCache> params,
            @Header("Access-Token") String accessToken);

    /**
     * PUT with skinId as a query value. Raw HttpResponse return.
     */
    @PUT("/api/v1/user/skin/{userId}")
    ErrorHandlingCallAdapter.Call<HttpResponse> modifySkin(@Path("userId") long userId,
                                   @Query("skinId") String skinId,
                                   @Header("Access-Token") String userToken);

    /**
     * regionId is a primitive int query value.
     */
    @POST("/api/v1/user/{userId}/region/change")
    ErrorHandlingCallAdapter.Call<HttpResult> userChangeRegion(
            @Path("userId") long userId,
            @Query("regionId") int regionId,
            @Header("Access-Token") String token);

    @Multipart
    @POST("/clans/api/v1/clans/{clanId}/maps")
    retrofit2.Call<HttpResponse<UploadTribeMapResult>> uploadTribe(
            @Path("clanId")long clanId,
            @Part MultipartBody.Part requestBody,
            @Header("userId") long mineId,
            @Header("Access-Token") String token);

    /**
     * Bodiless POST returning a BuyEnergyResult.
     */
    @POST("/cultivate/api/v1/energy/{userId}/buy")
    ErrorHandlingCallAdapter.Call<HttpResponse<BuyEnergyResult>> buyEnergy(@Path("userId") long userId, @Header("Access-Token") String token);

    /**
     * Returns the user's Energy in the envelope.
     */
    @GET("/cultivate/api/v1/energy/{userId}")
    ErrorHandlingCallAdapter.Call<HttpResponse<Energy>> getEnergy(@Path("userId") long userId, @Header("Access-Token") String token);

    /**
     * userId is a query value, and the RegionList comes back in the envelope.
     */
    @GET("/api/v1/config/server-list")
    retrofit2.Call<HttpResponse<RegionList>> loadRegionList(@Query("userId") long userId);

    /**
     * A POST with no parameters, so Retrofit sends an empty request body.
     */
    @POST("/api/v1/config/mc-version-switch")
    retrofit2.Call<HttpResponse<List<McVersion>>> loadMcVersionSwitch();

    /**
     * The String map is serialized as the body. The result is a String inside the envelope.
     */
    @POST("/api/v1/ks3/token")
    retrofit2.Call<HttpResponse<String>> loadKS3Token(@Body Map<String, String> bucket);

    /*
     * The calls below are used by ApiClient and the dress loaders, but no path for them is named
     * anywhere in the code. Their paths follow the conventions of the calls above (decorations on
     * the props service, the rest on the main service) and must match the server that serves them.
     */

    /** The user's decorations; page 0 is the set currently worn. */
    @GET("/props/api/v1/decorations/{userId}")
    retrofit2.Call<HttpResponse<List<DressItem>>> loadDressPage(@Path("userId") long userId,
                                                                @Query("page") int page,
                                                                @Header("Access-Token") String token);

    /**
     * page and type are primitive query values, with the user id as a header.
     */
    @GET("/props/api/v1/decorations/shop")
    retrofit2.Call<HttpResponse<List<ShopDecorationInfo>>> loadDressShopPage(@Query("page") int page,
                                                                             @Query("type") int type,
                                                                             @Header("userId") long userId,
                                                                             @Header("Access-Token") String token);

    /**
     * The ids form a List<Long> body.
     */
    @POST("/props/api/v1/decorations/{userId}/buy")
    ErrorHandlingCallAdapter.Call<HttpResponse<BuyDressResponse>> buyDecorations(@Path("userId") long userId,
                                                                                 @Body List<Long> ids,
                                                                                 @Header("Access-Token") String token);

    /**
     * PUT on the decoration path, returning the updated DressItem.
     */
    @PUT("/props/api/v1/decorations/{userId}/{decorationId}")
    ErrorHandlingCallAdapter.Call<HttpResponse<DressItem>> useDecoration(@Path("userId") long userId,
                                                                         @Path("decorationId") long decorationId,
                                                                         @Header("Access-Token") String token);

    /**
     * DELETE on the same path that useDecoration PUTs to. Raw HttpResponse return.
     */
    @DELETE("/props/api/v1/decorations/{userId}/{decorationId}")
    ErrorHandlingCallAdapter.Call<HttpResponse> removeDecoration(@Path("userId") long userId,
                                                                 @Path("decorationId") long decorationId,
                                                                 @Header("Access-Token") String token);

    /**
     * Sends only the userId header.
     */
    @GET("/api/v1/config/recommend-games")
    ErrorHandlingCallAdapter.Call<HttpResponse<List<RecommendGame>>> getRecommendGames(@Header("userId") long userId);

    /** The native advert to show next (PubAdvertTask). */
    @GET("/api/v1/config/pub-advert")
    retrofit2.Call<HttpResponse<PubAdvert>> loadPubAdvert(@Header("userId") long userId,
                                                          @Query("lang") String lang);

    /**
     * versionCode is the only form field. Raw HttpResponse return.
     */
    @FormUrlEncoded
    @POST("/api/v1/user/{userId}/so-version")
    ErrorHandlingCallAdapter.Call<HttpResponse> uploadSoVersion(@Path("userId") long userId,
                                                                @Field("versionCode") String versionCode,
                                                                @Header("Access-Token") String token);
}
