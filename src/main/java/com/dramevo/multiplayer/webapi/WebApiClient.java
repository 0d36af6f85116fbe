/*
 * Static gateway between the app and its backend HTTP services. Each method builds a Retrofit call
 * on one of the shared MicmoonApi proxies and adds the current credentials: the user id and token
 * come from AccountCenter, or from VisitorCenter on some guest paths. The call is then handled in
 * one of two ways. It can be enqueued through an ApiExecutor, which reports to an ApiCallback. Or
 * it can be executed synchronously and unwrapped in place; these direct execute() calls block the
 * calling thread. Many of the blocking methods swallow failures and return null, an empty
 * collection, a default object or locally bundled data, and several also store what they fetched
 * in LocalDataCache or TribeMemberManage. HttpResponse-wrapped replies are usually accepted only
 * when the HTTP status is 200 and the body code is 1.
 */
package com.dramevo.multiplayer.webapi;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mceditor.entity.FriendList;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.constant.StringConstant;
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
import com.dramevo.multiplayer.data.parse.GetThanks;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.HistoryInto;
import com.dramevo.multiplayer.data.entity.MailMessage;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.RequestMessage;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.data.sqlite.VisitorCache;
import com.dramevo.multiplayer.data.sqlite.manage.TribeMemberManage;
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
import com.dramevo.multiplayer.models.form.LoginForm;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.TimeUtils;
import com.dramevo.multiplayer.webapi.api.ApiExecutor;
import com.dramevo.multiplayer.webapi.api.ErrorHandlingCallAdapter;
import com.dramevo.multiplayer.webapi.api.MicmoonApi;
import com.dramevo.multiplayer.webapi.api.ProgressRequestBody;
import com.dramevo.visitor.data.UploadCache;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.game.entity.Region;
import com.lanlalin.game.parse.RegionList;

import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.reflect.TypeToken;

import retrofit2.Retrofit;
import retrofit2.Response;

import io.rong.imkit.entity.RongToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import teamnet.AreaLocator;

/**
 * Every member is static, so all callers share the proxies and the two callbacks declared at the
 * top. Credentials are read at call time from the account singletons rather than stored here, so a
 * login or logout takes effect on the next request.
 */
public class WebApiClient {

    /**
     * Proxy for the main service, built by its own ApiClient factory method. It carries the
     * account, friend, group chat, honor, configuration, ranking and payment order requests.
     */
    private static MicmoonApi mainApi = ApiClient.createService9000(MicmoonApi.class);
    /**
     * Proxy used for super player purchases, the realms server list, mini game tokens and mini
     * game counts.
     */
    private static MicmoonApi superPlayerApi = ApiClient.createService8945(MicmoonApi.class);
    /**
     * Proxy used for the props mall, owned props, the full props catalogue and chests.
     */
    private static MicmoonApi shopApi = ApiClient.createService8943(MicmoonApi.class);
    /**
     * Proxy used for the mail box: listing, reading, deleting and claiming attachments.
     */
    private static MicmoonApi mailApi = ApiClient.createService8944(MicmoonApi.class);
    /**
     * Proxy used only by getActivities.
     */
    private static MicmoonApi activityApi = ApiClient.createService8956(MicmoonApi.class);
    /**
     * Proxy used for talents, cultivation, energy and the gift endpoints.
     */
    private static MicmoonApi talentApi = ApiClient.createService8957(MicmoonApi.class);
    /**
     * Proxy used for everything tribe-related: membership, bulletins, maps, territory, tickets and
     * donations.
     */
    private static MicmoonApi tribeApi = ApiClient.createService8946(MicmoonApi.class);
    /**
     * Proxy used for the circle feed, its likes and its counters.
     */
    private static MicmoonApi circleApi = ApiClient.createService8947(MicmoonApi.class);
    /**
     * Proxy used for partner relationships, rings, declarations and intimacy.
     */
    private static MicmoonApi partnerApi = ApiClient.createService8948(MicmoonApi.class);

    /**
     * Fire-and-forget callback. Successful results are dropped and errors are only logged.
     * endGameTime and startApp use it, and exitApp falls back to it when it is given no callback.
     */
    private static ApiCallback<HttpResult> silentCallback = new ApiCallback<HttpResult>() {

        @Override
        public void onSuccess(HttpResult response) {
            handleResult(response);
        }

        // Empty on purpose of this callback's role: a successful HttpResult, including a null one,
        // is simply discarded.
        protected void handleResult(HttpResult response) {
        }

        @Override
        public void onError(String message) {
            // The error message is appended directly after the fixed prefix, so a null message is
            // logged as the text "null".
            Log.e("WebApi", "error" + message);
        }
    };

    /**
     * Callback that logs each successful result in full as Gson JSON at info level. It is used by
     * changeRegion, whose result is otherwise unused.
     */
    private static ApiCallback<HttpResult> loggingCallback = new ApiCallback<HttpResult>() {
        @Override
        public void onSuccess(HttpResult response) {
            handleResult(response);
        }

        protected void handleResult(HttpResult response) {
            // A null result is logged as a fixed message instead of being handed to Gson.
            String responseDetails = response != null ? new Gson().toJson(response) : " response is null";
            Log.i("WebApi", responseDetails);
        }

        @Override
        public void onError(String message) {
            Log.e("WebApi", " onError " + message);
        }
    };


    /**
     * Blocking fetch of the app configuration. The server copy is used only with HTTP 200, body
     * code 1 and non-null data. Any other outcome, including an exception, returns WebDataLoader's
     * local configuration, so callers see a failure only as the local copy.
     */
    public static AppConfig getAppConfig() {
        try {
            Response<HttpResponse<AppConfig>> response =
                    mainApi.loadAppConfig().execute();

            if (response.isSuccessful() && (response.code() == 200)) {
                // A 200 reply with no body makes body() return null; the dereference then throws
                // into the catch below, which also ends in the local fallback.
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return WebDataLoader.loadLocalAppConfig();
    }


    /**
     * type chooses the endpoint. 0 registers with the whole form. 1 updates the existing profile
     * and authenticates with the logged-in account's token. 3 creates a profile for the given
     * userId without a token. 2 and every other value take the default branch and register just as
     * 0 does.
     */
    public static void registerOrSaveProfile(Context context, int type, String deviceId, String userId, final RegisterForm registerForm, ApiCallback<User> callback){
        switch (type) {
            case 0:
                // The register path sends only the form object, so deviceId and userId play no
                // part in it.
                new ApiExecutor<User>(context).enqueue(mainApi.register(registerForm), callback);
                break;
            case 1:
                // Only nickname, picture URL, details, sex and birthday are copied from the form;
                // any other form fields are not sent on this path.
                new ApiExecutor<User>(context).enqueue(mainApi.updateProfile(deviceId, registerForm.getNickName(),
                        registerForm.getPicUrl(),
                        registerForm.getDetails(), registerForm.getSex(),
                        registerForm.getBirthday(), AccountCenter.NewInstance().getToken()), callback);
                break;
            case 3:
                // Unlike case 1, the caller-supplied userId identifies the profile here, and no
                // token is sent.
                new ApiExecutor<User>(context).enqueue(mainApi.createProfile(deviceId, registerForm.getNickName(),
                        registerForm.getPicUrl(),
                        registerForm.getDetails(), registerForm.getSex(),
                        registerForm.getBirthday(), userId), callback);
                break;
            default:
                new ApiExecutor<User>(context).enqueue(mainApi.register(registerForm), callback);
        }
    }

    /**
     * Asynchronously asks whether an account already exists for this device id. The answer arrives
     * as an Exist through the callback.
     */
    public static void checkUserExist(Context context, String deviceId, ApiCallback<Exist> callback){
        new ApiExecutor<Exist>(context).enqueue(mainApi.userExist(deviceId), callback);
    }

    /**
     * Only the uid and password are taken from the form, and the device id is sent alongside them.
     * The resulting User is delivered to the callback, which is where any session state would be
     * taken from.
     */
    public static void login(Context context,LoginForm  loginForm,String deviceId,ApiCallback<User> callback){
        new ApiExecutor<User>(context).enqueue(mainApi.login(deviceId, loginForm.getUid(), loginForm
                .getPassword()), callback);
    }

    /**
     * Registers a device push token for the current user. The user id and token are read from
     * AccountCenter when the call is built.
     */
    public static void registerDeviceToken(Context context, String deviceToken, String tokenType, ApiCallback<HttpResult>
            callback){
        // The token-type argument sent to the service is the fixed string shown here.
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.registerDeviceToken(
                AccountCenter.NewInstance().getUserId(), deviceToken, "gcm", AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * The old and new passwords are forwarded unchanged together with the current user's
     * credentials; the outcome arrives through the callback.
     */
    public static void changePassword(Context context, String oldPassword, String newPassword, ApiCallback<HttpResult>
            callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.changePassword(AccountCenter.NewInstance().getUserId(),
                oldPassword, newPassword, AccountCenter.NewInstance().getToken()), callback);
    }


    /**
     * Blocking, paged fetch of the current user's friends, with start as the offset and limit as
     * the page size. If AccountCenter.getObject() returns null, the request still goes out with
     * user id 0 and an empty token. The result stays null on any exception or non-200 reply.
     */
    public static FriendList getFriendList(Context context, int start, int limit, boolean needGameUsers){
        FriendList result = null;
        try {
            AccountCenter account = AccountCenter.getObject();
            String token = "";
            Long userId = 0L;
            if (account != null) {
                token = account.getToken();
                userId = account.getUserId();
            }
            // This timestamp is the start point for the analytics timing event sent on success.
            long startTimeMillis = System.currentTimeMillis();
            Response<HttpResponse<FriendList>> response =
                    new ApiExecutor<HttpResponse<FriendList>>(context).execute(mainApi.getFriendList(userId,
                            start, limit, needGameUsers, token));
            if (response != null && response.isSuccessful()) {
                // The analytics event fires whenever isSuccessful() holds, which is any 2xx. This
                // happens before the 200 check, so a 204 is counted as success but yields no data.
                ThirdPartySdkManager.getInstance().onStringLongEvent("Web Server", "friends", "success", startTimeMillis);
                if (response.code() == 200) {
                    result = response.body().getData();
                }
            }

        } catch (Exception e){
        }

        return result;
    }

    /**
     * Blocking delete that returns the literal "OK" for HTTP 200 and "FAIL" for anything else,
     * including a null response. The body's own result code is never examined, and no try block
     * surrounds the call here.
     */
    public static String deleteFriend(Context context, Long friendId){
        AccountCenter account = AccountCenter.getObject();
        String token = "";
        Long userId = 0L;
        if (account != null) {
            token = account.getToken();
            userId = account.getUserId();
        }
        // With no stored account the request still goes out, with user id 0 and an empty token,
        // exactly as in getFriendList.
        Response<HttpResult> response =
                new ApiExecutor<HttpResult>(context).execute(mainApi.deleteFriend(userId, friendId,
                        token));
        if (response != null && response.code() == 200) {
            return "OK";
        } else {
            return "FAIL";
        }
    }

    /**
     * Blocking fetch of pending request messages addressed to toUserId. The account comes from
     * AccountCenter.NewInstance(), and a null account falls back to user id 0 and an empty token.
     * Any failure gives a new empty list.
     */
    public static List<RequestMessage> getRequestList(long toUserId){
        AccountCenter account = AccountCenter.NewInstance();
        String token = "";
        Long ownerUserId = 0L;
        if (account != null) {
            token = account.getToken();
            ownerUserId = account.getUserId();
        }

        try {
            Response<List<RequestMessage>> response = mainApi.requestList(ownerUserId, toUserId, token).execute();
            // The body() null check keeps a 200 reply with no payload on the empty-list path
            // instead of returning null.
            if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                return response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Accepts a friend request asynchronously. The device language from GeneralUtils is sent with
     * both user ids, and a missing account again means user id 0 and an empty token. The callback
     * receives the new Friend wrapped in HttpResponse.
     */
    public static void acceptFriendRequest(Context context, Long fromUserId, Long toUserId, ApiCallback<HttpResponse<Friend>> callback){
        AccountCenter account = AccountCenter.getObject();
        String token = "";
        Long userId = 0L;
        if (account != null) {
            token = account.getToken();
            userId = account.getUserId();
        }

        new ApiExecutor<HttpResponse<Friend>>(context).enqueue(mainApi.acceptFriendRequest(userId, fromUserId, toUserId,
                com.dramevo.multiplayer.util.GeneralUtils.getLanguage(),token), callback);
    }

    /**
     * Accepts a pending tribe join request, identified by its own request id rather than by a user
     * or tribe id.
     */
    public static void acceptTribeRequest(Context context, long tribeRequestId, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.acceptTribeRequest(tribeRequestId, AccountCenter
                .NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Counterpart of acceptTribeRequest, with the same arguments, sent to the reject endpoint.
     */
    public static void rejectTribeRequest(Context context, long tribeRequestId, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.rejectTribeRequest(tribeRequestId, AccountCenter
                .NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Asynchronous friend request. sendFriendRequestResult issues the same request synchronously
     * and reduces the outcome to a string.
     */
    public static void sendFriendRequest(Context context,Long toUserId, String message, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.sendFriendRequest(AccountCenter.NewInstance().getUserId(),
                toUserId, message, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Room search that forwards the raw text; any filtering or validation happens on the server.
     */
    public static void searchRoom(Context context, String searchText,ApiCallback<Search> callback){
        new ApiExecutor<Search>(context).enqueue(mainApi.searchRoom(AccountCenter.NewInstance().getUserId(), searchText,
                AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Does nothing when no user is logged in (user id 0). In that case the callback is never
     * invoked, so callers waiting on it get no answer.
     */
    public static void searchGame(Context context, String searchText,ApiCallback<Search> callback){
        if (AccountCenter.NewInstance().getUserId() != 0) {
            // The third argument is a fixed 1 and cannot be set by callers.
            new ApiExecutor<Search>(context).enqueue(mainApi.searchGame(AccountCenter.NewInstance().getUserId(), searchText,
                    1, AccountCenter.NewInstance().getToken()), callback);
        }
    }

    /**
     * Adds a game record between the current user and the userId argument. The returned
     * GameRecordId goes to apiCallback.
     */
    public static void addGameRecord(Context context, long userId, ApiCallback<GameRecordId> apiCallback){
        new ApiExecutor<GameRecordId>(context).enqueue(mainApi.addRecords(AccountCenter.NewInstance().getUserId(), userId,
                AccountCenter.NewInstance().getToken()), apiCallback);
    }
    /**
     * Closes the game record whose id was saved under "lastTimeGameRecordId" in LocalDataCache; if
     * nothing was saved, 0 is sent. Some earlier step must have stored that id for this request to
     * refer to a real record, and the reply is dropped by silentCallback.
     */
    public static void endGameTime(Context context){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.endGameTime(AccountCenter.NewInstance().getUserId(),
                LocalDataCache.getInstance().getDefaultLong("lastTimeGameRecordId", 0L), AccountCenter.NewInstance().getToken()),
                silentCallback);
    }

    /**
     * Reports app start for the current user. The reply is dropped, so failures appear only in the
     * log.
     */
    public static void startApp(Context context){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.startApp(AccountCenter.NewInstance().getUserId(),
                AccountCenter.NewInstance().getToken()), silentCallback);
    }

    /**
     * Blocking online-status ping. It is skipped when no account exists or the user id is 0, and
     * its outcome is only logged, never returned.
     */
    public static void updateOnlineStatus() {
        AccountCenter account = AccountCenter.NewInstance();
        if (account == null || account.getUserId() == 0L) {
            return;
        }

        try {
            Response<HttpResult> response = mainApi.updateAppOnlineStatus(account.getUserId(),
                    account.getToken()).execute();
            if (response.isSuccessful()) {
                Log.i("WebApi", "update online success: ");
            } else {
                Log.e("WebApi", "update online failed: ");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports app exit. A null callback is replaced with silentCallback, so callers may pass null
     * when they do not need the answer.
     */
    public static void exitApp(Context context, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.exitApp(AccountCenter.NewInstance().getUserId(),
                AccountCenter.NewInstance().getToken()),callback == null? silentCallback : callback);
    }

    /**
     * Creates a server entry for gameId on behalf of the current user. The new record id arrives
     * through apiCallback.
     */
    public static void createServer(Context context, Long gameId, ApiCallback<GameRecordId> apiCallback){
        new ApiExecutor<GameRecordId>(context).enqueue(mainApi.createServer(AccountCenter.NewInstance().getUserId(),
                gameId, AccountCenter.NewInstance().getToken()), apiCallback);

    }
    /**
     * Creates a game server and its chat room in one request, passing every room setting through
     * unchanged.
     */
    public static void createServerAndChatRoom(Context context, String name, String region, String version, int gameMode,
                                                  int maxUsers, int levelType, long visibility,
                                                  long chatRoomMaxTime, ApiCallback<GameRecordId> callback){
        // The value in the argument slot after chatRoomMaxTime is a constant 160 boxed as a Long;
        // callers cannot change it.
        new ApiExecutor<GameRecordId>(context).enqueue(mainApi.createServerAndCreateChatRoom(AccountCenter.NewInstance().getUserId(),
                name, region, version, gameMode, maxUsers, levelType, visibility,
                chatRoomMaxTime,Long.valueOf(160), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocks friendId for the current account. A missing account falls back to user id 0 and an
     * empty token, as in the other getObject()-based methods.
     */
    public static void blackFriend(Context context, Long friendId, ApiCallback<HttpResult> callback){
        AccountCenter account = AccountCenter.getObject();
        String token = "";
        Long userId = 0L;
        if (account != null) {
            token = account.getToken();
            userId = account.getUserId();
        }
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.blackFriend(userId, friendId,token), callback);
    }

    /**
     * Reverses blackFriend, using the same argument handling and credential fallback.
     */
    public static void cancelBlackFriend(Context context,Long friendId, ApiCallback<HttpResult> callback){
        AccountCenter account = AccountCenter.getObject();
        String token = "";
        Long userId = 0L;
        if (account != null) {
            token = account.getToken();
            userId = account.getUserId();
        }
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.cancelBlackFriend(userId, friendId,token), callback);
    }

    /**
     * Blocking profile fetch for fromUserId. It sends a month-day string that TimeUtils builds
     * from the same timestamp used for the analytics timing. It returns the raw body on HTTP 200,
     * with no check of any result code, and null otherwise.
     */
    public static UserInfo getUserInfo(Context context, Long fromUserId){
        AccountCenter account = AccountCenter.getObject();
        String token = "";
        Long userId = 0L;
        if (account != null) {
            token = account.getToken();
            userId = account.getUserId();
        }

        long startTimeMillis = System.currentTimeMillis();
        // The date is taken from the device clock at call time, so requests made just before and
        // just after midnight send different values.
        String date = TimeUtils.toMonthDay(startTimeMillis);

        Response<UserInfo> response = new ApiExecutor<UserInfo>(context).execute(mainApi.getUserInfo(userId,
                fromUserId,date, token));
        if (response != null && response.code() == 200) {
            ThirdPartySdkManager.getInstance().onStringLongEvent("Web Server", "getUserInfo", "success", startTimeMillis);
            return  response.body();
        } else {
            return null;
        }
    }

    /**
     * Makes the same request as getUserInfo, but chooses credentials by login state. AccountCenter
     * is used when logged in and VisitorCenter otherwise, so guests can query too. If the chosen
     * source is null, user id 0 and an empty token are sent.
     */
    public static UserInfo getUserInfoForCurrentUser(Context context, Long fromUserId){
        String token = "";
        Long userId = 0L;
        if(AccountCenter.isLogin()) {
            AccountCenter account = AccountCenter.getObject();
            if (account != null) {
                token = account.getToken();
                userId = account.getUserId();
            }
        } else {
            VisitorCenter visitorCenter = VisitorCenter.newInstance();
            if (visitorCenter != null){
                token = visitorCenter.getToken();
                userId  = visitorCenter.getUserId();
            }
        }

        long startTimeMillis = System.currentTimeMillis();
        String date = TimeUtils.toMonthDay(startTimeMillis);

        Response<UserInfo> response = new ApiExecutor<UserInfo>(context).execute(mainApi.getUserInfo(userId,
                fromUserId,date, token));
        if (response != null && response.code() == 200) {
            ThirdPartySdkManager.getInstance().onStringLongEvent("Web Server", "getUserInfo", "success", startTimeMillis);
            return  response.body();
        } else {
            return null;
        }
    }


    /**
     * Looks up the relation between the current user and one other user, passed as a long.
     */
    public static void getFloatUserRelation(final Context context,final long userId, final ApiCallback<Relation> callback) {
        new ApiExecutor<Relation>(context).enqueue(mainApi.floatGetUserRelation(AccountCenter.NewInstance().getUserId(),userId,
                AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Overload of the same endpoint that takes usersId as a single string and returns a list of
     * relations. The string is sent exactly as given.
     */
    public static void getFloatUserRelations(Context context, String usersId, ApiCallback<List<Relation>> callback){
        new ApiExecutor<List<Relation>>(context).enqueue(mainApi.floatGetUserRelation(AccountCenter.NewInstance().getUserId(), usersId,
                AccountCenter.NewInstance().getToken()),callback);
    }

    /**
     * Sends an invitation with a message to userId from the current user; the callback only learns
     * whether it was accepted by the server.
     */
    public static void floatInviteFriend(Context context, long userId, String message, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.floatInviteFriend(AccountCenter.NewInstance().getUserId(), userId, message,
                AccountCenter.NewInstance().getToken()),callback);
    }

    /**
     * Blocking follow. It returns "OK" on HTTP 200 and also logs an analytics timing event;
     * anything else returns "FAIL".
     */
    public static String followUser(Context context, Long userId){
        AccountCenter account = AccountCenter.getObject();
        String token = "";
        Long ownerUserId = 0L;
        if (account != null) {
            token = account.getToken();
            ownerUserId = account.getUserId();
        }
        long startTimeMillis = System.currentTimeMillis();
        Response<HttpResult> response =
                new ApiExecutor<HttpResult>(context).execute(mainApi.follow(ownerUserId, userId,
                        token));
        if (response != null && response.code() == 200) {
            ThirdPartySdkManager.getInstance().onStringLongEvent("Web Server", "followUser", "success", startTimeMillis);
            return "OK";
        } else {
            return "FAIL";
        }
    }

    /**
     * Blocking unfollow that returns the same OK/FAIL strings as followUser but records no
     * analytics event.
     */
    public static String cancelFollow(Context context, Long canceledFollowUserId){
        AccountCenter account = AccountCenter.getObject();
        String token = "";
        Long ownerUserId = 0L;
        if (account != null) {
            token = account.getToken();
            ownerUserId = account.getUserId();
        }

        Response<HttpResult> response =
                new ApiExecutor<HttpResult>(context).execute(mainApi.cancelFollow(ownerUserId, canceledFollowUserId,
                        token));
        if (response != null && response.code() == 200) {
            return "OK";
        } else {
            return "FAIL";
        }
    }

    /**
     * Synchronous twin of sendFriendRequest. It reads credentials from
     * AccountCenter.NewInstance(), returns "OK" on HTTP 200 after logging analytics, and returns
     * "FAIL" otherwise.
     */
    public static String sendFriendRequestResult(Context context,Long toUserId, String message){
        long startTimeMillis = System.currentTimeMillis();
        Response<HttpResult> response =
                new ApiExecutor<HttpResult>(context).execute(mainApi.sendFriendRequest(AccountCenter.NewInstance()
                        .getUserId(), toUserId, message, AccountCenter.NewInstance().getToken()));
        if (response != null && response.code() == 200) {
            ThirdPartySdkManager.getInstance().onStringLongEvent("Web Server", "sendFriendRequest", "success", startTimeMillis);
            return "OK";
        } else {
            return "FAIL";
        }
    }

    /**
     * Blocking, paged follower list. userId and ownerUserId come straight from the caller, and
     * only the token is read from the account. The method returns the body on HTTP 200 and a new
     * empty list otherwise.
     */
    public static List<Friend> getFollowers(Context context, Long userId, Long ownerUserId, Integer start, Integer limit){
        AccountCenter account = AccountCenter.getObject();
        String token = "";
        if (account != null) {
            token = account.getToken();
        }

        Response<List<Friend>> response =
                new ApiExecutor<List<Friend>>(context).execute(mainApi.getFollowers(userId, ownerUserId,start, limit,
                        token));
        if (response != null && response.code() == 200) {
            return response.body();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Same shape as getFollowers, but for pending invites to ownerUserId, paged by start and
     * limit.
     */
    public static List<FloatInvite> getFloatInvites(Context context, Long ownerUserId, Integer start, Integer limit){
        AccountCenter account = AccountCenter.getObject();
        String token = "";
        if (account != null) {
            token = account.getToken();
        }

        Response<List<FloatInvite>> response =
                new ApiExecutor<List<FloatInvite>>(context).execute(mainApi.getFloatInvite(ownerUserId,start, limit,
                        token));
        if (response != null && response.code() == 200) {
            return response.body();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Same shape as getFollowers, but for the fans endpoint.
     */
    public static List<Friend> getFans(Context context, Long userId, Long ownerUserId, Integer start, Integer limit){
        AccountCenter account = AccountCenter.getObject();
        String token = "";
        if (account != null) {
            token = account.getToken();
        }

        Response<List<Friend>> response =
                new ApiExecutor<List<Friend>>(context).execute(mainApi.getFans(userId, ownerUserId,start, limit,
                        token));
        if (response != null && response.code() == 200) {
            return response.body();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * type 1 calls the sign-in endpoint. Any other value is forwarded unchanged as the growth type
     * to gainGrowth. Both results arrive as TaskDone.
     */
    public static void signInOrGainGrowth(Context context, int type, ApiCallback<TaskDone> callback){
        if (type == 1){
            new ApiExecutor<TaskDone>(context).enqueue(mainApi.signIn(AccountCenter.NewInstance().getUserId(),
                    AccountCenter.NewInstance().getToken()), callback);
        } else {
            new ApiExecutor<TaskDone>(context).enqueue(mainApi.gainGrowth(AccountCenter.NewInstance().getUserId(),
                    type, AccountCenter.NewInstance().getToken()), callback);
        }
    }

    /**
     * Fetches the current user's task progress as a TaskDone.
     */
    public static void getTasks(Context context, ApiCallback<TaskDone>callback){
        new ApiExecutor<TaskDone>(context).enqueue(mainApi.getTasks(AccountCenter.NewInstance().getUserId(),
                AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * isCurrent chooses between two overloads. The authenticated one sends the current user id and
     * token with the mobile number and type; the other sends only the mobile number and type.
     */
    public static void sendMsgCode(Context context, boolean isCurrent, String mobile, String type, ApiCallback<HttpResult> callback){
        if (isCurrent){
            new ApiExecutor<HttpResult>(context).enqueue(mainApi.sendMsgCode(AccountCenter.NewInstance().getUserId(), mobile, type,
                    AccountCenter.NewInstance().getToken()), callback);
        } else {
            new ApiExecutor<HttpResult>(context).enqueue(mainApi.sendMsgCode(mobile, type), callback);
        }
    }

    /**
     * Verifies a received code against the given mobile number for the current user. disId and
     * disCode are passed through as received.
     */
    public static void checkCode(Context context, String disId, String disCode, String mobile, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.checkCode(AccountCenter.NewInstance().getUserId(), disId,
                disCode, mobile, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Password reset by code. No user id or token is sent, so it works without a session.
     */
    public static void resetPassword(Context context, String disId, String disCode, String password, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.resetPassword(disId, disCode, password), callback);
    }

    /**
     * Blocking unread-message count. It returns 0 when there is no account, on a non-200 reply, or
     * on any exception.
     */
    public static int getNewMessageCount(Long userId){
        AccountCenter account = AccountCenter.NewInstance();
        int result = 0;
        if (account != null) {
            try {
                Response<Integer> response = mainApi.newMessageCount(account.getUserId(), userId, account.getToken()).execute();
                if (response.isSuccessful() && response.code() == 200) {
                    // A null body would throw while unboxing into the int; the catch turns that
                    // into the default 0.
                    result = response.body();
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        }

        return result;
    }

    /**
     * Blocking fetch of the current user's history records. User id 0 short-circuits to an empty
     * list without sending a request. Any non-200 or null response also yields an empty list.
     */
    public static List<HistoryInto> getRecords(Context context){
        AccountCenter account = AccountCenter.NewInstance();
        if (account.getUserId() == 0L) {
            return new ArrayList<>();
        }

        Response<List<HistoryInto>> response = new ApiExecutor<List<HistoryInto>>(context).execute(mainApi.getRecords(account.getUserId(),
                account.getToken()));
        if (response != null && response.code() == 200) {
            return response.body();
        }

        return new ArrayList<>();
    }

    /**
     * Blocking plain HTTP GET of a JSON file through HttpRequest, outside Retrofit and the shared
     * proxies. Any failure, or a parse that yields null, returns a new empty GetThanks, so callers
     * never receive null.
     */
    public static GetThanks getThanksList(){
        GetThanks getThanks = null;
        try {
            // Five random characters from GeneralUtils are appended as the query string, so each
            // request uses a distinct URL.
            String url = "https://region.example/001/thanksList.json?"
                    + com.dramevo.multiplayer.util.GeneralUtils.randomString(5);
            String thanksList = HttpRequest.get(url).contentType("application/json").body();
            getThanks = new Gson().fromJson(thanksList, new TypeToken<GetThanks>(){}.getType());
        } catch (Exception e) {
            Log.e("WebApi", e.toString());
        }

        return getThanks != null ? getThanks : new GetThanks();
    }

    /**
     * Fetches the notice and saves it to LocalDataCache when it is not null. Errors are only
     * logged, so a failed fetch leaves any previously saved notice in place.
     */
    public static void getNotice(final Context context){
        new ApiExecutor<Notice>(context).enqueue(mainApi.getNotice(), new ApiCallback<Notice>() {
            @Override
            public void onSuccess(Notice response) {
              handleNotice(response);
            }

            private void handleNotice(Notice notice) {
                Log.e("WebApi", notice == null ? "null == 111" : notice.getNotice());
                if (notice != null) {
                    LocalDataCache.getInstance().saveNotice(notice);
                }
            }

            @Override
            public void onError(String error) {
                Log.e("WebApi", error == null ? "null == 22222" : error);
            }
        });
    }

    /**
     * Requests a chat token for the current user and targetId. The RongToken result goes to the
     * callback.
     */
    public static void getRongCloudToken(Context context,long targetId, ApiCallback<RongToken> callback){
        new ApiExecutor<RongToken>(context).enqueue(mainApi.getRongCouldToken(AccountCenter.NewInstance().getUserId(), targetId,AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Asks the service to create a chat room with the given roomId for the current user; the
     * outcome arrives through the callback.
     */
    public static void createRongChatRoom(Context context,String roomId, String region, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.createRongChatRoom(AccountCenter.NewInstance().getUserId(), roomId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Links an email address to the current account.
     */
    public static void associateEmail(Context context, String email, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.associateEmail(AccountCenter.NewInstance().getUserId(), email, AccountCenter.NewInstance().getToken()), callback);
    }
    /**
     * Starts a password reset by email. No credentials are sent.
     */
    public static void resetPwdEmail(Context context, String email, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.resetPwdEmail(email), callback);
    }

    /**
     * Blocking guest lookup by device id, with agree passed through unchanged. It returns the
     * VisitorCenter body on HTTP 200 and null on any failure.
     */
    public static VisitorCenter getGuestInfo(String deviceId, int agree){
        VisitorCenter visitorCenter = null;

        try {
            Response<VisitorCenter> response =
                    mainApi.getGuestInfo(deviceId, agree).execute();
            if (response.isSuccessful() && response.code() == 200) {
                visitorCenter = response.body();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return visitorCenter;
    }

    /**
     * Asynchronous counterpart of getGuestInfo that sends the same two arguments to the
     * guest-token endpoint.
     */
    public static void getGuestToken(Context context,String deviceId, int agree, ApiCallback<VisitorCenter> callback){
        new ApiExecutor<VisitorCenter>(context).enqueue(mainApi.getGuestToken(deviceId, agree), callback);
    }

    /**
     * Blocking fetch of the current user's blacklist. Any failure gives an empty list.
     */
    public static List<Black> getBlacklist(){
        try {
            Response<List<Black>> response =
                    mainApi.getBlacklist(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
               return response.body();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Adds one user to the current user's blacklist. addBlackList further down sends a list of ids
     * instead.
     */
    public static void addBlacklist(Context context,long userId, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.addBlacklist(AccountCenter.NewInstance().getUserId(), userId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Removes one user from the current user's blacklist.
     */
    public static void deleteBlacklist(Context context,long userId, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.deleteBlacklist(AccountCenter.NewInstance().getUserId(), userId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocking upload of cached visitor data. It returns the HTTP status code, or 400 when the
     * call throws before any response exists.
     */
    public static int uploadCache(List<UploadCache> uploadCaches){
        int code = 400;
        try {
            Response<HttpResult> response =
                    mainApi.uploadCache(AccountCenter.NewInstance().getUserId(), uploadCaches, AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                code = response.code();
            } else {
                code = response.code();
            }
        } catch (Exception e){}

        return code;
    }

    /**
     * Blocking check of which cached items the server holds for this device. It authenticates with
     * VisitorCenter credentials instead of the account, and any failure gives an empty list.
     */
    public static List<VisitorCache> getVisitorCacheState(String deviceId){
        try {
            Response<List<VisitorCache>> response =
                    mainApi.getVisitorCacheState(VisitorCenter.newInstance().getUserId(), deviceId, VisitorCenter.newInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                return response.body();
            }
        }catch (Exception e){}

        return new ArrayList<>();
    }

    /**
     * Claims a gaming-time reward of the given type. isWatchAD tells the server whether an ad was
     * watched.
     */
    public static void getGamingReward(Context context,int type,Boolean isWatchAD, ApiCallback<TimeTask> callback){
        new ApiExecutor<TimeTask>(context).enqueue(mainApi.getGamingReward(AccountCenter.NewInstance().getUserId(),
                type,isWatchAD, AccountCenter.NewInstance().getToken()), callback);
    }
    /**
     * The try block only covers building and enqueuing the call. Request failures reach the
     * callback, not this catch, and the same holds for every wrapped enqueue below.
     */
    public static void buyVip(Context context,BuyVipParam buyVipParam, ApiCallback<HttpResponse<BuyVipType>> callback) {
        try {
            // The constant "free" fills the argument slot after the user id.
            new ApiExecutor<HttpResponse<BuyVipType>>(context).enqueue(mainApi.buyVip(buyVipParam,
                    AccountCenter.NewInstance().getUserId(), "free",AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses BuyVipParam as the purchase payload, with the same "free" constant.
     */
    public static void buyDiamond(Context context,BuyVipParam buyVipParam, ApiCallback<HttpResponse<Diamond>> callback) {
        try {
            new ApiExecutor<HttpResponse<Diamond>>(context).enqueue(mainApi.buyDiamond(buyVipParam,
                    AccountCenter.NewInstance().getUserId(), "free",AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pays for VIP with diamonds, identified only by productId.
     */
    public static void buyVipByDiamond(Context context,String productId, ApiCallback<HttpResponse<BuyVipType>> callback) {
        try {
            new ApiExecutor<HttpResponse<BuyVipType>>(context).enqueue(mainApi.buyVipByDiamond(
                    AccountCenter.NewInstance().getUserId(),productId, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches diamond price tiers for the current user.
     */
    public static void getDiamondPrice(Context context, ApiCallback<HttpResponse<List<DiamondPrice>>> callback){
        try {
            new ApiExecutor<HttpResponse<List<DiamondPrice>>>(context).enqueue(mainApi.getDiamondPrice(
                    AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a broadcast message. The payload object comes first, followed by the current user's
     * credentials.
     */
    public static void sendBroadcastMsg(Context context, BroadcastParam broadcastParam, ApiCallback<HttpResult> callback){
        try {
            new ApiExecutor<HttpResult>(context).enqueue(mainApi.sendBroadcastMsg(
                    broadcastParam, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Buys a speaker item with diamonds; both speakerType and productId are forwarded unchanged.
     */
    public static void buySpeakerByDiamond(Context context,String speakerType,String productId, ApiCallback<HttpResponse<BuySpeakerType>> callback) {
        try {
            new ApiExecutor<HttpResponse<BuySpeakerType>>(context).enqueue(mainApi.buySpeakerByDiamond(
                    AccountCenter.NewInstance().getUserId(),speakerType,productId, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Claims the diamond reward for a watched video task.
     */
    public static void getVideoTaskDiamond(Context context, ApiCallback<HttpResponse<VideoAdReward>> callback){
        try {
            new ApiExecutor<HttpResponse<VideoAdReward>>(context).enqueue(mainApi.getVideoTaskDiamond(
                    AccountCenter.NewInstance().getUserId(),AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Fetches VIP prices keyed by name. No user id or token is sent.
     */
    public static void getVipPrice(Context context, ApiCallback<HttpResponse<Map<String, VipPrice>>>callback){
        try {
            new ApiExecutor<HttpResponse<Map<String, VipPrice>>>(context).enqueue(mainApi.getVipPrice(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches display prices for the current user. The tribeId and the "free" constant are
     * included.
     */
    public static void getVipPriceDisplay(Context context,long tribeId, ApiCallback<HttpResponse<VipPriceDisplay>>callback){
        try {
            new ApiExecutor<HttpResponse<VipPriceDisplay>>(context).enqueue(mainApi.getVipPriceDisplay(AccountCenter
                    .NewInstance().getUserId(), "free",tribeId,AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upgrades to vipType without payment, if the server allows it.
     */
    public static void freeUpgradeVip(Context context, String vipType, ApiCallback<HttpResponse<BuyVipType>>callback){
        try {
            new ApiExecutor<HttpResponse<BuyVipType>>(context).enqueue(mainApi.freeUpgradeVip(AccountCenter
                    .NewInstance().getUserId(), vipType, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking fetch of the props mall configuration. It identifies the caller by deviceId plus
     * the account token, and returns null on any failure or when the body code is not 1.
     */
    public static PropsMall getPropsMall(String deviceId) {
        PropsMall result = null;
        try {
            Response<HttpResponse<PropsMall>> response = shopApi.getPropsMallConfig(deviceId,
                    AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    result = response.body().getData();

                }
            }
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Blocking fetch of the current user's props of the given type. It returns the data on body
     * code 1 and an empty list otherwise.
     */
    public static List<PropsItem> getMyProps(String type) {

        try {
            Response<HttpResponse<List<PropsItem>>> response =
                    shopApi.getMyProps(AccountCenter.NewInstance().getUserId(), type,
                            "ninestore".equals(App.getInstance().getString(R.string.channel_id)) ? "ninestore" : "all",
                            AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    return response.body().getData();

                }
            }
        } catch (Exception e) {

        }

        return new ArrayList<>();
    }

    /**
     * Purchases props described by buyPropsParam for the current user.
     */
    public static void buyProps(Context context,BuyPropsParam buyPropsParam, ApiCallback<HttpResponse<BuyPropsResult>> callback){
        try {
            new ApiExecutor<HttpResponse<BuyPropsResult>>(context).enqueue(shopApi.buyProps(
                    AccountCenter.NewInstance().getUserId(), buyPropsParam, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking mail box fetch. It returns the data on body code 1 and an empty list on any other
     * outcome.
     */
    public static List<MailMessage> getMailMessages() {
        try {
            Response<HttpResponse<List<MailMessage>>> response =
                    mailApi.getMailBox(AccountCenter.NewInstance().getUserId(),
                            LocalDataCache.getInstance().getDefaultLong(StringConstant.MAIL_MESSAGE_ID + AccountCenter.NewInstance().getUserId(), 0L), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    return response.body().getData();
                }
            }

        } catch (Exception e) {

        }

        return new ArrayList<>();
    }

    /**
     * Marks one mail as read for the current user.
     */
    public static void readMail(Context context,long mailId, ApiCallback<HttpResult> callback){
        try {
            new ApiExecutor<HttpResult>(context).enqueue(mailApi.readMail(
                    AccountCenter.NewInstance().getUserId(),mailId, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one mail for the current user.
     */
    public static void deleteMail(Context context,long mailId, ApiCallback<HttpResult> callback){
        try {
            new ApiExecutor<HttpResult>(context).enqueue(mailApi.deleteMail(
                    AccountCenter.NewInstance().getUserId(),mailId, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Claims a mail's attachment. The reply maps names to long amounts.
     */
    public static void receiveAttachment(Context context,long mailId, ApiCallback<HttpResponse<Map<String, Long>>> callback){
        try {
            new ApiExecutor<HttpResponse<Map<String, Long>>>(context).enqueue(mailApi.receiveAttachment(
                    AccountCenter.NewInstance().getUserId(),mailId, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redeems a code through a form map with two entries: "cdkey" and "userId", the user id as a
     * decimal string such as "42". The token is sent separately.
     */
    public static void redeemCdKey(Context context,String cdKey, ApiCallback<HttpResponse<Attachment>> callback){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("cdkey", cdKey);
            params.put("userId", String.valueOf(AccountCenter.NewInstance().getUserId()));

            new ApiExecutor<HttpResponse<Attachment>>(context).enqueue(mainApi.cdKeyReceive(params,
                    AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches super player price lists for the given type, grouped by key.
     */
    public static void getBuyMinGameSuperPlayerPrice(Context context, String type, ApiCallback<HttpResponse<Map<String, List<VipPrice>>>> callback) {
        try {
            new ApiExecutor<HttpResponse<Map<String, List<VipPrice>>>>(context).enqueue(superPlayerApi.getBuyMinGameSuperPlayerPrice(
                    AccountCenter.NewInstance().getUserId(), type, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upgrades the super player tier to vipType without payment.
     */
    public static void freeUpgradeSuperPlayer(Context context, String vipType, ApiCallback<HttpResponse<SuperPlayer>> callback) {
        try {
            new ApiExecutor<HttpResponse<SuperPlayer>>(context).enqueue(superPlayerApi.freeUpgradeSuperPlayer(
                    AccountCenter.NewInstance().getUserId(), vipType, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Buys super player status with the given parameters and the "free" constant.
     */
    public static void buySuperPlayer(Context context,BuyVipParam buyVipParam, ApiCallback<HttpResponse<SuperPlayer>> callback) {
        try {
            new ApiExecutor<HttpResponse<SuperPlayer>>(context).enqueue(superPlayerApi.buySuperPlayer(
                    AccountCenter.NewInstance().getUserId(),buyVipParam,"free", AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the current user's super player records, keyed by name.
     */
    public static void loadSuperPlayerInfo(Context context, ApiCallback<HttpResponse<Map<String, SuperPlayer>>> callback) {
        try {
            new ApiExecutor<HttpResponse<Map<String, SuperPlayer>>>(context).enqueue(superPlayerApi.loadSuperPlayerInfo(
                    AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking ranking fetch. It returns the data on body code 1 and null otherwise.
     */
    public static RankResponse getRanks(String sortType, String category, String dateType,
                                           String region, String mode, int start, int limit) {

        RankResponse rankResponse = null;
        try {
            // When mode equals "clan", the id sent is the current tribe id from TribeCenter, so
            // clan rankings are looked up by tribe. mode must not be null, because calling equals
            // on null throws inside the try and the method then returns null.
            long userId = mode.equals("clan") ? TribeCenter.shareInstance().getTribeId() : AccountCenter.NewInstance().getUserId();
            Response<HttpResponse<RankResponse>> response =
                    mainApi.getRanks(userId, AccountCenter.NewInstance().getToken(), sortType, category, dateType,
                            region, mode, start, limit).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    rankResponse = response.body().getData();
                }
            }

        } catch (Exception e) {

        }
        return rankResponse;
    }

    /**
     * Blocking fetch of the realms server list. It sends the literal "token" rather than the
     * account token. The list starts empty, so a non-200 reply or a body code other than 1 returns
     * an empty list.
     */
    public static List<Realms> getRealmsServerList() {
        List<Realms> realms = new ArrayList<>();
        try {
            Response<HttpResponse<List<Realms>>> response =
                    superPlayerApi.getRealmsServerList(com.dramevo.multiplayer.util.GeneralUtils.getLanguage(),
                            "ninestore".equals(App.getInstance().getString(R.string.channel_id)) ? "ninestore" : "all", "token").execute();

            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    realms = response.body().getData();
                }
            }
        } catch (Exception e) {
            // Only an exception reaches this branch, which reads the bundled
            // realms-server-list.json asset. If parsing fails or yields null, the result becomes
            // an empty list.
            try {
                String Json = WebDataLoader.readStream(App.getInstance().getAssets().open("realms-server-list.json"));
                realms = new Gson().fromJson(Json, new TypeToken<List<Realms>>() {
                }.getType());
                if (realms == null) {
                    realms = new ArrayList<>();
                }
            } catch (Exception e2) {
                realms = new ArrayList<>();
            }
        }

        return realms;
    }

    /**
     * Tells the server the current user has started the mini game mingGameId.
     */
    public static void startMiniGame(Context context, String mingGameId, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.startMiniGame(
                AccountCenter.NewInstance().getUserId(), mingGameId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocking activity tab fetch. It returns the data on body code 1 and an empty list otherwise.
     */
    public static List<ActivityTab> getActivities() {

        try {
            // A guest who is not logged in is identified by the VisitorCenter user id, and
            // everyone else by the AccountCenter id.
            long userId =  LocalDataCache.getInstance().isNotLoggedInGuest() ? VisitorCenter.newInstance().getUserId() : AccountCenter.NewInstance().getUserId();
            Response<HttpResponse<List<ActivityTab>>> response =
                    activityApi.getActivities(com.dramevo.multiplayer.util.GeneralUtils.getLanguage(),
                            userId,"ninestore".equals(App.getInstance().getString(R.string.channel_id)) ? "ninestore" : "all").execute();

            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {

        }
        return new ArrayList<>();
    }

    /**
     * Blocking fetch of every prop keyed by id, sent with the literal "token". Any failure gives
     * an empty map.
     */
    public static Map<String, PropsItem> getAllProps() {
        try {
            Response<HttpResponse<Map<String, PropsItem>>> response =
                    shopApi.loadAllProps(com.dramevo.multiplayer.util.GeneralUtils.getLanguage(),
                            "ninestore".equals(App.getInstance().getString(R.string.channel_id)) ? "ninestore" : "all", "token").execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    return response.body().getData();
                }
            }
        } catch (Exception e) {

        }

        return new HashMap<>();
    }

    /**
     * Blocking mini game token request that never returns null. Guests use VisitorCenter
     * credentials. A good reply is passed through unchanged, and failures become an empty
     * HttpResponse carrying only a code.
     */
    public static HttpResponse<MiniGameToken> loadMiniGameToken(String gameId) {
        HttpResponse<MiniGameToken> httpResponse;
        try {
            long userId ;
            String token;
            if(LocalDataCache.getInstance().isNotLoggedInGuest()){
                userId = VisitorCenter.newInstance().getUserId();
                token  = VisitorCenter.newInstance().getToken();
            } else {
                userId = AccountCenter.NewInstance().getUserId();
                token  = AccountCenter.NewInstance().getToken();
            }
            Response<HttpResponse<MiniGameToken>> response = superPlayerApi.loadMiniGameToken(userId, gameId, token).execute();
            // All three checks must hold. A 200 with body code 0 takes the else branch.
            if (response.isSuccessful() && response.code() == 200 && response.body().getCode() == 1) {
                httpResponse = response.body();
            } else {
                httpResponse = new HttpResponse<>();
                // The HTTP status is multiplied by ten, so a 404 is reported as 4040 and a 200
                // whose body code is not 1 as 2000.
                httpResponse.setCode(response.code() * 10);
            }
        } catch (Exception e) {
            httpResponse = new HttpResponse<>();
            String message = e.toString();

            // Timeouts and unknown hosts are reported with client-side error codes
            int code = 0;
            if (message.contains("Timeout")) {
                code = 1000008;
            }
            // This check runs second, so a message containing both markers gets the UnknownHost
            // code. A message with neither marker leaves the code at 0.
            if (message.contains("UnknownHost")) {
                code = 1000009;
            }
            httpResponse.setCode(code);
        }

        return httpResponse;
    }
    /**
     * isSuper chooses between two dispatcher base URLs. Both are handled by requestDispatch with
     * the same clz and gameVersion.
     */
    public static HttpResponse<Dispatch> getDispatch(int clz, String gameVersion, boolean isSuper) {
        return isSuper ? requestDispatch("http://dsp-super.example:9902", clz, gameVersion) : requestDispatch("http://dsp.example:9902", clz, gameVersion);
    }

    /**
     * Blocking dispatcher query that never returns null. Each call builds its own OkHttpClient
     * with a 2 s connect and an 8 s read timeout, and its own Retrofit instance, so the shared
     * proxies and their clients are not used.
     */
    private static HttpResponse<Dispatch> requestDispatch(String url, int clz, String gameVersion) {
        HttpResponse<Dispatch> response;
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(2,TimeUnit.SECONDS)
                    .readTimeout(8,TimeUnit.SECONDS)
                    .build();

            Retrofit dispatchRetrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(url)
                    .addCallAdapterFactory(new ErrorHandlingCallAdapter.ErrorHandlingCallAdapterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            // The form carries three entries: "clz", "rid" (the region id from AreaLocator) and
            // "name" (the account nickname). The user id and gameVersion are passed separately.
            Map<String, Object> params = new HashMap<>();
            params.put("clz", clz);
            params.put("rid", AreaLocator.getInstance(App.getInstance()).getRegionId());
            params.put("name", AccountCenter.NewInstance().getNickName());
            Response<HttpResponse<Dispatch>> dispatchResponse = dispatchRetrofit.create(MicmoonApi.class).newMiniGameDispatcher(params,
                    AccountCenter.NewInstance().getUserId(), gameVersion).execute();
            // Unlike loadMiniGameToken, the body is returned whatever its code. A failed status is
            // stored as is: a 503 stays 503.
            if (dispatchResponse.isSuccessful() && dispatchResponse.code() == 200 && dispatchResponse.body() != null) {
                response = dispatchResponse.body();
            } else {
                response = new HttpResponse<>();
                response.setCode(dispatchResponse.code());
            }
        } catch (Exception e) {
            // Exceptions are mapped to codes by message text, exactly as in loadMiniGameToken.
            response = new HttpResponse<>();
            String message = e.toString();
            int code = 0;
            if (message.contains("Timeout")) {
                code = 1000008;
            }
            if (message.contains("UnknownHost")) {
                code = 1000009;
            }
            response.setCode(code);
        }
        return response;
    }

    /**
     * Reports the device IMEI from GeneralUtils for the current user.
     */
    public static void reportImei(final Context context) {
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.gatherImei(AccountCenter.NewInstance().getUserId(),
                GeneralUtils.getImei(context),
                AccountCenter.NewInstance().getToken()), new ApiCallback<HttpResult>() {


            @Override
            public void onSuccess(HttpResult response) {
                handleImeiResult(response);
            }

            private void handleImeiResult(HttpResult result) {
                // Only a body code of 1 counts. The IMEI is then read again and saved under
                // "meImei" followed by the user id, for example "meImei42", so each account has
                // its own entry.
                if (result != null && result.getCode() == 1) {
                    Log.i("WebApi", new Gson().toJson(result));
                    LocalDataCache.getInstance().saveDefaultString("meImei" + AccountCenter.NewInstance().getUserId(), GeneralUtils.getImei(context));
                }
            }

            @Override
            public void onError(String message) {
                Log.e("WebApi", " onError " + message);
            }
        });
    }


    /**
     * Blocking talent list fetch. olsVersion is sent first, and any failure gives an empty list.
     */
    public static List<Talent> getTalents(String olsVersion){
        try {
            Response<HttpResponse<List<Talent>>> response =
                    talentApi.getTalent(olsVersion, AccountCenter.NewInstance().getUserId(),
                            AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    return response.body().getData();
                }
            }

        } catch (Exception e) {

        }

        return new ArrayList<>();
    }

    /**
     * Upgrades talentId. The caller-provided signature is forwarded unchanged with the
     * credentials.
     */
    public static void talentUpgrade(Context context, String talentId, String signature,ApiCallback<HttpResponse<TalentUpgradeResult>> callback){
        new ApiExecutor<HttpResponse<TalentUpgradeResult>>(context).enqueue(talentApi.talentUpgrade(talentId,AccountCenter.NewInstance().getUserId(), signature,
                AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocking cultivation info fetch. It returns null without any request when no user is logged
     * in, and null on failure.
     */
    public static CultivateInfo getCultivateInfo(){
        if (AccountCenter.NewInstance().getUserId() != 0) {
            try {
                Response<HttpResponse<CultivateInfo>> response =
                        talentApi.getCultivate(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken())
                                .execute();
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().getCode() == 1) {
                        // On success, the current time is saved under "getEnergy" and the data as
                        // JSON under "cultivateCache", so cached readers can see both the data and
                        // when it was fetched.
                        LocalDataCache.getInstance().saveDefaultLong("getEnergy", System.currentTimeMillis());
                        LocalDataCache.getInstance().saveDefaultString("cultivateCache", new Gson().toJson(response.body().getData()));
                        return response.body().getData();
                    }
                }

            } catch (Exception e) {

            }
        }

        return null;
    }

    /**
     * Fetches the current user's energy.
     */
    public static void getEnergy(Context context, ApiCallback<HttpResponse<Energy>> callback){
        new ApiExecutor<HttpResponse<Energy>>(context).enqueue(talentApi.getEnergy(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Buys energy for the current user. Pricing and limits are decided by the server.
     */
    public static void buyEnergy(Context context,ApiCallback<HttpResponse<BuyEnergyResult>> callback){
        new ApiExecutor<HttpResponse<BuyEnergyResult>>(context).enqueue(talentApi.buyEnergy(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocking gift info fetch for userId. Unlike most list getters here, it returns null on
     * failure, so callers must check for null.
     */
    public static List<PropsItem> getGiftInfo(long userId){
        try {
            Response<HttpResponse<List<PropsItem>>> response = talentApi.loadGiftInfo(AccountCenter.NewInstance().getUserId(), userId, AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    return response.body().getData();
                }
            }

        } catch (Exception e) {

        }
        return null;
    }

    /**
     * targetType 1 sends a single gift (giftId) to the named receiver. Any other value sends a
     * group gift, which uses only mcId and the region id from AreaLocator.
     */
    public static void giveGift(Context context,String mcId,int targetType,String receivedName,long giftId,
                                ApiCallback<HttpResponse<BuyPropsResult>> callback){
        if (targetType == 1) {
            new ApiExecutor<HttpResponse<BuyPropsResult>>(context).enqueue(talentApi.giftGiving(AccountCenter.NewInstance().getUserId(), mcId,
                    receivedName,giftId, AreaLocator.getInstance(context).getRegionId(), AccountCenter.NewInstance().getToken()), callback);
        } else {
            new ApiExecutor<HttpResponse<BuyPropsResult>>(context).enqueue(talentApi.sendGroupGift(AccountCenter.NewInstance().getUserId(), mcId, AreaLocator.getInstance(context).getRegionId(), AccountCenter.NewInstance().getToken()), callback);
        }
    }

    /**
     * Blocking, paged list of the current user's gifts starting at start. Any failure gives an
     * empty list.
     */
    public static List<Gift> getMyGifts(int start){
        try {
            Response<HttpResponse<List<Gift>>> response =
                    talentApi.loadMyGift(AccountCenter.NewInstance().getUserId(), start, AccountCenter.NewInstance()
                            .getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    return response.body().getData();
                }
            }

        } catch (Exception e) {}

        return new ArrayList<>();
    }

    /**
     * Clears the current user's gift history on the server.
     */
    public static void deleteGiftHistory(Context context,ApiCallback<HttpResult>  callback){
        new ApiExecutor<HttpResult>(context).enqueue(talentApi.deleteGiftHistory(AccountCenter.NewInstance().getUserId(),

                AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocking gift ranking fetch by sort order, offset and mcId. It returns null on failure.
     */
    public static GiftRanksResponse getGiftRanks(int sort, int start, String mcId) {
        GiftRanksResponse giftRanksResponse = null;
        try {
            Response<HttpResponse<GiftRanksResponse>> response =
                    talentApi.loadGiftRanks(AccountCenter.NewInstance().getUserId(), sort, start, mcId,
                            AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    giftRanksResponse = response.body().getData();
                }
            }

        } catch (Exception e) {}

        return giftRanksResponse;
    }

    /**
     * Skipped for guests who are not logged in. Otherwise it sends the AreaLocator region id and
     * only logs the result through loggingCallback.
     */
    public static void changeRegion(Context context){
        if(!LocalDataCache.getInstance().isNotLoggedInGuest()) {
            new ApiExecutor<HttpResult>(context).enqueue(mainApi.userChangeRegion(AccountCenter.NewInstance().getUserId(),
                AreaLocator.getInstance(context).getRegionId(), AccountCenter.NewInstance().getToken()), loggingCallback);
        }
    }

    /**
     * Deletes the current user's friend requests.
     */
    public static void deleteFriendRequest(Context context, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.deleteFriendRequest(AccountCenter.NewInstance().getUserId(),AccountCenter.NewInstance().getToken()),callback);
    }

    /**
     * Refuses a single request, identified by both the sender's id and the request id.
     */
    public static void refuseFriendRequest(Context context, long fromUserId, long requestId, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.refuseFriendRequest(AccountCenter.NewInstance().getUserId(),fromUserId,requestId,AccountCenter.NewInstance().getToken()),callback);
    }

    /**
     * Deletes several friends in one call. The id list is sent before the credentials.
     */
    public static void deleteFriends(Context context, List<Long>friendIds, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.deleteFriends(friendIds,AccountCenter.NewInstance()
                .getUserId(),AccountCenter.NewInstance().getToken()),callback);
    }

    /**
     * Sets a display alias for friendId.
     */
    public static void changeFriendAlias(Context context, long friendId, String Alias, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.changeFriendAlias(AccountCenter.NewInstance()
                .getUserId(),friendId,Alias,AccountCenter.NewInstance().getToken()),callback);
    }

    /**
     * Sets who may add the current user as a friend. The meaning of each applyRequiredType value
     * lies with the server.
     */
    public static void setFriendPermission(Context context, int applyRequiredType, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.setPermissionsToAddFriends(AccountCenter.NewInstance()
                .getUserId(),applyRequiredType,AccountCenter.NewInstance().getToken()),callback);
    }
    /**
     * Reads back the setting written by setFriendPermission.
     */
    public static void loadAddFriendPermissions(Context context,ApiCallback<HttpResponse<AddFriendPermission>> callback){
        new ApiExecutor<HttpResponse<AddFriendPermission>>(context).enqueue(mainApi.loadAddFriendPermissions(AccountCenter.NewInstance().getUserId(),AccountCenter.NewInstance()
                .getToken()),callback);
    }

    /**
     * Deletes the current user's tribe join requests.
     */
    public static void deleteTribeRequest(Context context, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.deleteTribeRequest(AccountCenter.NewInstance()
                .getUserId(),AccountCenter.NewInstance().getToken()),callback);
    }

    /**
     * Blocking, paged friend search. It returns null on failure or when the body code is not 1, so
     * callers must check for null.
     */
    public static List<Friend> searchFriendByType(String name,int searchType,int start,int limit){
        List<Friend> friends = null;

        try {
            Response<HttpResponse<List<Friend>>> response = mainApi.searchFriendByType(AccountCenter
                    .NewInstance().getUserId(),name,searchType,start,limit,AccountCenter
                    .NewInstance().getToken()).execute();

            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    friends = response.body().getData();
                }
            }
        } catch (Exception e) {}

        return friends;
    }

    /**
     * Blocking group chat list fetch with three distinct outcomes: a list when the server replied,
     * an empty list on any non-success reply, and null only when the call threw. Callers can use
     * this to tell a network error from an empty result.
     */
    public static List<GroupChat>getGroupChatList(){
        List<GroupChat> groupChats = null;

        try {
            Response<HttpResponse<List<GroupChat>>> response = mainApi.getGroupChatList(AccountCenter
                    .NewInstance().getUserId(),AccountCenter.NewInstance().getToken())
                    .execute();

            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    groupChats = response.body().getData() != null ?
                            response.body().getData() :new ArrayList<>();
                } else {
                    groupChats = new ArrayList<>();
                }
            } else {
                groupChats = new ArrayList<>();
            }
        } catch (Exception e) {
            groupChats = null;
        }

        return groupChats;
    }

    /**
     * Creates a group chat with the given members; the new GroupChat comes back through the
     * callback.
     */
    public static void createGroupChat(Context context,List<Long> userIds,ApiCallback<HttpResponse<GroupChat>> callback){
        new ApiExecutor<HttpResponse<GroupChat>>(context).enqueue(mainApi.createGroupChat(AccountCenter.NewInstance()
                .getUserId(), userIds, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Removes the current user from groupId.
     */
    public static void quitGroupChat(Context context,String groupId,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.quitGroupChat(AccountCenter.NewInstance()
                .getUserId(), groupId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Adds the listed users to groupId.
     */
    public static void joinGroupChat(Context context,List<Long> userIds,String groupId,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.joinGroupChat(AccountCenter.NewInstance()
                .getUserId(), userIds,  groupId,AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Sets the current user's alias inside groupId.
     */
    public static void setGroupChatAlias(Context context,String groupId, String alias,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.setGroupChatAlias(AccountCenter.NewInstance().getUserId(), groupId,alias,AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Turns do-not-disturb on or off for groupId.
     */
    public static void disturbGroupChat(Context context,boolean disturb,String groupId,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.disturbGroupChat(AccountCenter.NewInstance().getUserId(),disturb,groupId,AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Removes the listed users from groupId.
     */
    public static void kickGroupChatMember(Context context,List<Long> userIds,String groupId,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.kickGroupChatMember(AccountCenter.NewInstance().getUserId(),userIds,groupId,AccountCenter.NewInstance().getToken()),callback);
    }

    /**
     * Renames groupId.
     */
    public static void setGroupChatName(Context context,String groupId,String name,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.setGroupChatName(AccountCenter.NewInstance().getUserId(), groupId,name,AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocking fetch that returns nothing. On body code 1 it stores the data as JSON through
     * saveMyGiftTanks and saves the time under "loadMeGiftRanks"; otherwise nothing is stored.
     */
    public static void loadMyGiftRanks(){
        try {
            Response<HttpResponse<MyGiftRanks>> response =
                    talentApi.loadMyGiftRanks(AccountCenter.NewInstance().getUserId(),AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    LocalDataCache.getInstance().saveDefaultLong("loadMeGiftRanks", System.currentTimeMillis());
                    LocalDataCache.getInstance().saveMyGiftTanks(new Gson().toJson(response.body().getData()));
                }
            }

        } catch (Exception e) { e.printStackTrace();}
    }

    /**
     * Claims a group gift by code, sent as a one-entry form map under "code". The reply maps names
     * to integer amounts.
     */
    public static void receiveGroupGift(Context context,String code,ApiCallback<HttpResponse<Map<String, Integer>>> callback){
        Map<String, String> params = new HashMap<>();
        params.put("code",code);
        new ApiExecutor<HttpResponse<Map<String, Integer>>>(context).enqueue(talentApi.receiveGroupGift(AccountCenter.NewInstance().getUserId(),params,AccountCenter.NewInstance().getToken()),callback);
    }

    /**
     * Creates a tribe from the caller's parameter map. Only errors while building or enqueuing the
     * call are caught here.
     */
    public static void createTribe(Context context,Map<String, Object> params,ApiCallback<HttpResponse<Tribe>> callback){
        try {
        new ApiExecutor<HttpResponse<Tribe>>(context).enqueue(tribeApi.createTribe(params,AccountCenter.NewInstance().getUserId(),AccountCenter.NewInstance().getToken()),callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Edits tribeId using the same parameter map format as createTribe.
     */
    public static void modifyTribe(Context context, long tribeId,Map<String, Object> params,ApiCallback<HttpResponse<Tribe>> callback){
        try {
        new ApiExecutor<HttpResponse<Tribe>>(context).enqueue(tribeApi.modifyTribe(tribeId,params,AccountCenter.NewInstance().getUserId(),AccountCenter.NewInstance().getToken()),callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Blocking, paged contribution history with a fixed page size of 20. Non-success replies give
     * an empty list, and null is returned only when the call throws.
     */
    public static List<TribeMember> getTribeContributionRecord(long tribeId, int start){
        try {
            Response<HttpResponse<List<TribeMember>>> response =
                    tribeApi.tribeContributionRecord(tribeId,AccountCenter.NewInstance().getUserId(),AccountCenter.NewInstance().getToken(),start, 20).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    return response.body().getData() != null ?
                            response.body().getData() :new ArrayList<>();
                }
            }
            return new ArrayList<>();
        } catch (Exception e){}

        return null;
    }

    /**
     * The type argument goes into the gold field of ContributeParams and money into the diamond
     * field. The region id is sent as a decimal string.
     */
    public static void contributeTribeMoney(Context context,long tribeId,long type,long money, ApiCallback<HttpResponse<Map<String,Long>>>callback){
        ContributeParams contributeParams=new ContributeParams();
        contributeParams.setGold(type);
        contributeParams.setDiamond(money);
        contributeParams.setRegion(String.valueOf(AreaLocator.getInstance(context).getRegionId()));
        new ApiExecutor<HttpResponse<Map<String,Long>>>(context).enqueue(tribeApi.tribeContributeMoney(tribeId,contributeParams,AccountCenter.NewInstance()
                .getUserId(),AccountCenter.NewInstance().getToken()),callback);
    }
    /**
     * Blocking contribution ranking fetch. Any failure gives an empty list.
     */
    public static List<TribeMember> getTribeContributionRanking(long tribeId){
        try {
            Response<HttpResponse<List<TribeMember>>> response =
                    tribeApi.tribeContributionRanking(tribeId,AccountCenter.NewInstance().getUserId(),AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    return response.body().getData() != null ?
                           response.body().getData() :new ArrayList<>();
                }
            }
        } catch (Exception e){}

        return new ArrayList<>();
    }

    /**
     * Blocking member list fetch that also refreshes the local member table.
     */
    public static List<TribeMember> getTribeMemberList(long tribeId){
        try {
            Response<HttpResponse<List<TribeMember>>> response =
                    tribeApi.tribeMemberList(tribeId,AccountCenter.NewInstance().getUserId(),AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    if (response.body().getData() != null) {
                        // Only a body code of 1 with non-null data reaches this point.
                        // removeTribeMember runs first, and then each member is added one by one.
                        // A failure on one member is logged and skipped, so the others are still
                        // stored, and the local table is not touched on any other outcome.
                        TribeMemberManage.newInstance().removeTribeMember();
                        for (TribeMember member : response.body().getData()) {
                            try {
                                TribeMemberManage.newInstance().addTribeMember(member);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        return response.body().getData() != null ?
                                response.body().getData() :new ArrayList<>();
                    } else {
                        return new ArrayList<>();
                    }
                }
            }
        } catch (Exception e){}

        return new ArrayList<>();
    }

    /**
     * Blocking bulletin fetch. It returns the data only when all four checks pass, and null
     * otherwise.
     */
    public static TribeBulletins getBulletinsInfo(long tribeId){
        try {
            Response<HttpResponse<TribeBulletins>> response =
                    tribeApi.getBulletinsInfo(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200 && response.body().getCode() == 1 && response.body().getData() != null) {
                return response.body().getData();
            }
        } catch (Exception e) {}
            return null;
    }

    /**
     * Posts a tribe bulletin. The text is sent in a one-entry map under "content".
     */
    public static void publicBulletins(Context context, long tribeId, String content, ApiCallback<HttpResult> callback){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("content", content);
            new ApiExecutor<HttpResult>(context).enqueue(tribeApi.publicBulletins(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(), params), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a comment on a bulletin, using the same "content" map. The updated comment list comes
     * back through the callback.
     */
    public static void publicComments(Context context, long bulletinsId, String content,ApiCallback<HttpResponse<List<TribeBulletinsComment>>> callback){
        try {
            Map<String, String> params = new HashMap<>();
            params.put("content", content);
            new ApiExecutor<HttpResponse<List<TribeBulletinsComment>>>(context).enqueue(tribeApi.publicComments(bulletinsId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(), params), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invites the listed users to tribeId.
     */
    public static void inviteFriendJoinTribe(Context context, long tribeId, List<Long>userIds, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.inviteFriendJoinTribe(tribeId, userIds, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocking tribe list fetch. Guests use VisitorCenter credentials. It returns null on failure
     * or when the body code is not 1.
     */
    public static List<Tribe> getTribeList() {
        try {
            long userId;
            String token;
            if(LocalDataCache.getInstance().isNotLoggedInGuest()){
                 userId = VisitorCenter.newInstance().getUserId();
                 token = VisitorCenter.newInstance().getToken();
            } else {
                userId = AccountCenter.NewInstance().getUserId();
                token  = AccountCenter.NewInstance().getToken();
            }
            Response<HttpResponse<List<Tribe>>> response =
                    tribeApi.getTribeList(userId, token).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    return response.body().getData() != null ?
                            response.body().getData() : null;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Fetches tribe notifications, paged by start and size.
     */
    public static void getTribeNotificationList(Context context, int start, int size, ApiCallback<HttpResponse<List<TribeNotification>>> callback){
        new ApiExecutor<HttpResponse<List<TribeNotification>>>(context).enqueue(tribeApi.getTribeNotificationList(start, size, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocking tribe fetch. A tribeId of -1 means the current user's own tribe; that request goes
     * through ApiExecutor.execute and its result is cached. Any other id calls the proxy directly
     * and caches nothing.
     */
    public static Tribe getTribeInfo(Context context, long tribeId){

        try {
            Response<HttpResponse<Tribe>> response;
            if (tribeId == -1L){
               response =
                        new ApiExecutor<HttpResponse<Tribe>>(context).execute(tribeApi.loadMyTribeInfo(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()));
            } else {
                response =
                        tribeApi.loadTribeInfo(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            }
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    Tribe tribe = response.body().getData();
                    // A tribe with id 0 is treated as no tribe and becomes null. For the -1
                    // lookup, saveTribe is then called with null.
                    if (tribe != null && tribe.getId() == 0){
                        tribe = null;
                    }
                    if (tribeId == -1L) {
                        LocalDataCache.getInstance().saveTribe(tribe);
                    }

                    return tribe;
                }
            }
        } catch (Exception e) {
        }

        return null;

    }

    /**
     * Signs the current user in to tribeId. The reply maps names to integer amounts.
     */
    public static void signInTribe(Context context, long tribeId,ApiCallback<HttpResponse<Map<String, Integer>>> callback){
        new ApiExecutor<HttpResponse<Map<String, Integer>>>(context).enqueue(tribeApi.signInTribe(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Makes the current user leave tribeId.
     */
    public static void quitTribe(Context context, long tribeId,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.quitTribe(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }
    /**
     * Dismisses tribeId.
     */
    public static void dismissTribe(Context context, long tribeId,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.dismissTribe(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Sends a request from the current user to join tribeId.
     */
    public static void requestsTribe(Context context, long tribeId,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.requestsTribe(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Lists the tribe's signed-in members for the callback.
     */
    public static void loadTribeSignInMemberList(Context context, long tribeId,ApiCallback<HttpResponse<List<TribeMember>>> callback){
        new ApiExecutor<HttpResponse<List<TribeMember>>>(context).enqueue(tribeApi.loadTribeSignInMemberList(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Upgrades tribeId. The updated Tribe comes back through the callback.
     */
    public static void upgradeTribe(Context context, long tribeId,ApiCallback<HttpResponse<Tribe>> callback){
        new ApiExecutor<HttpResponse<Tribe>>(context).enqueue(tribeApi.upgradeTribe(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }
    /**
     * Donates diamonds, sent in a one-entry map under "money".
     */
    public static void giveMoneyToTribe(Context context, long tribeId ,long diamond,ApiCallback<HttpResponse<Map<String,Long>>> callback){
        Map<String, Long> params = new HashMap<>();
        params.put("money", diamond);
        new ApiExecutor<HttpResponse<Map<String,Long>>>(context).enqueue(tribeApi.giveMoneyToTribe(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(),params), callback);
    }

    /**
     * The map holds "target" (the user whose role changes) and "role". The int role becomes a Long
     * through its string form, for example 2 → "2" → 2L.
     */
    public static void changeTribeRole(Context context, long tribeId ,int role,long userId,ApiCallback<HttpResult> callback){
        Map<String, Long> params = new HashMap<>();
        params.put("target", userId);
        params.put("role", Long.parseLong(String.valueOf(role)));
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.tribeChangeRole(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(), params), callback);
    }

    /**
     * Uses the tribe id held by TribeCenter, not a parameter, so a current tribe must already be
     * set there.
     */
    public static void openTerritory(Context context,BuyVipParam buyVipParam, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.openTerritory(TribeCenter.shareInstance().getTribeId(),
                buyVipParam, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocking fetch of all ranking groups, localized by language. It never returns null, and it
     * accepts any HTTP 200 reply with data without looking at the body code.
     */
    public static List<RankingGroup> getAllRankingList() {
        List<RankingGroup> groups;
        try {
            Response<HttpResponse<List<RankingGroup>>> response =
                    mainApi.getAllRankingList(com.dramevo.multiplayer.util.GeneralUtils.getLanguage(), AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getData() != null) {
                    groups = response.body().getData() != null ? response.body().getData() : new ArrayList<>();
                } else {
                    groups = new ArrayList<>();
                }

            }else {
                groups = new ArrayList<>();
            }
        }catch (Exception e){
            groups = new ArrayList<>();
        }

        return groups;
    }

    /**
     * Blocking tribe map list fetch. It returns the data on body code 1 with non-null data and an
     * empty list otherwise.
     */
    public static List<TribeMap> loadTribeMaps(long tribeId){
        try {
            Response<HttpResponse<List<TribeMap>>> response =
                    tribeApi.loadTribeMaps(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Multipart upload of a zipped map for the tribe held by TribeCenter. It takes the ApiCallback
     * type from the api subpackage, which receives the enqueued result and is also handed to
     * ProgressRequestBody.
     */
    public static void uploadTribeMap(File zipFile,String mapName, com.dramevo.multiplayer.webapi.api.ApiCallback<HttpResponse<UploadTribeMapResult>> callback){

        RequestBody file = RequestBody.create(MediaType.parse("multipart/form-data"),zipFile);

        ProgressRequestBody<HttpResponse<UploadTribeMapResult>> uploadFileRequestBody = new ProgressRequestBody<>(file,callback);

        // The part is named "file" and its file name is mapName plus ".zip"; for example, "castle"
        // is sent as "castle.zip".
        MultipartBody.Part uploadEntiy = MultipartBody.Part.createFormData("file", mapName+".zip", uploadFileRequestBody);

        // A separate client with 500-second timeouts is built for each upload, so a large file is
        // not cut off by shorter defaults. The call is enqueued directly, without ApiExecutor.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(500, TimeUnit.SECONDS)
                .readTimeout(500, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("googleX86".toLowerCase().contains("envtest") ? "http://dev-upload.example:8946"
                        : "http://upload.example")
                .addCallAdapterFactory(new ErrorHandlingCallAdapter.ErrorHandlingCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        retrofit.create(MicmoonApi.class).uploadTribe(TribeCenter.shareInstance().getTribeId(),uploadEntiy,
                AccountCenter.NewInstance().getUserId(),AccountCenter.NewInstance().getToken()).enqueue(callback);

    }

    /**
     * Removes userId from tribeId, acting as the current user.
     */
    public static void tribeKickOut(Context context, long tribeId, long userId, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.tribeKickOut(tribeId, userId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Hands the chief role of tribeId to targetId.
     */
    public static void tribeChangeChief(Context context, long tribeId, long targetId, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.tribeChangeChief(tribeId, AccountCenter.NewInstance().getUserId(), targetId, AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocking territory data fetch. It does not check the body code and returns null on failure.
     */
    public static TribeTerritoryData getTribeTerritoryData(long tribeId){
        try {
            Response<HttpResponse<TribeTerritoryData>> response =
                    tribeApi.getTribeTerritoryData(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter
                            .NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                return response.body().getData() != null ? response.body().getData() : null;
            }
        }catch (Exception e){}

        return null;
    }

    /**
     * Saves the edited territory data for tribeId. The data object is sent after the credentials.
     */
    public static void changeTribeTerritoryData(Context context, long tribeId, TribeTerritoryData territoryData, ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.changeTribeTerritoryData(tribeId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(), territoryData), callback);
    }

    /**
     * Makes mapId the active map of the tribe held by TribeCenter. The updated map list comes back
     * through the callback.
     */
    public static void useTribeMap(Context context,long mapId, ApiCallback<HttpResponse<List<TribeMap>>> callback){
        new ApiExecutor<HttpResponse<List<TribeMap>>>(context).enqueue(tribeApi.useTribeMap(TribeCenter.shareInstance().getTribeId(),mapId
                ,AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocking map delete that returns the whole HttpResponse, so the caller can read both the
     * body code and the updated list. It returns null on a non-200 reply or on an exception.
     */
    public static HttpResponse<List<TribeMap>> deleteTribeMap(long mapId){
        try {
            Response<HttpResponse<List<TribeMap>>> response =
                    tribeApi.deleteTribeMap(TribeCenter.shareInstance().getTribeId(),mapId ,AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body() != null) {
                    return response.body();
                }
            }
        }catch (Exception e){

            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocking territory price fetch. It returns an empty list on failure.
     */
    public static List<VipPrice> getTribeTerritoryPrice(){
        try {
            Response<HttpResponse<List<VipPrice>>> response =
                    tribeApi.loadTribeTerritoryPrice(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken
                            ()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body() != null && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Blocking territory entry that never returns null. A non-null body is returned whatever its
     * code. HTTP failures keep the raw status (500 stays 500), and exceptions are mapped by
     * message text as in loadMiniGameToken.
     */
    public static HttpResponse<EnterTerritoryResult> enterTerritory() {
        HttpResponse<EnterTerritoryResult> enterTerritoryResultHttpResponse;

        try{
            Response<HttpResponse<EnterTerritoryResult>> response =
                    tribeApi.enterTerritory(TribeCenter.shareInstance().getTribeId(), AccountCenter.NewInstance()
                            .getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body() != null) {
                    enterTerritoryResultHttpResponse = response.body();
                } else {
                    enterTerritoryResultHttpResponse = new HttpResponse<>();
                    enterTerritoryResultHttpResponse.setCode(response.code());
                }
            } else {
                enterTerritoryResultHttpResponse = new HttpResponse<>();
                enterTerritoryResultHttpResponse.setCode(response.code());
            }
        } catch (Exception e) {
                enterTerritoryResultHttpResponse = new HttpResponse<>();
                e.printStackTrace();
                String message = e.toString();

                int code = 0;
                if (message.contains("Timeout")) {
                    code = 1000008;
                }
                if (message.contains("UnknownHost")) {
                    code = 1000009;
                }
                enterTerritoryResultHttpResponse.setCode(code);
            }
        return enterTerritoryResultHttpResponse;
    }

    /**
     * Blocking fetch of game version support. Fresh data is stored as JSON in LocalDataCache. Any
     * failure returns the previously stored value, so an offline start reuses the last successful
     * answer.
     */
    public static GameVersionSupport getGameVersionSupport(){
        try {
            Response<HttpResponse<GameVersionSupport>> response =
                    mainApi.loadGameVersionSupport(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body() != null && response.body().getData() != null) {
                    LocalDataCache.getInstance().saveGameVersionSupport(new Gson().toJson(response.body().getData()));
                    return response.body().getData();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return LocalDataCache.getInstance().getGameVersionSupport();
    }

    /**
     * Blocking latest-version check. It returns null when the reply lacks data or the call fails.
     */
    public static LatestVersion checkAppVersion(){
        try {
            Response<HttpResponse<LatestVersion>> response =
                    mainApi.checkAppVersion(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body() != null && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Blocking mini game introduction fetch. On body code 1 the data is cached as JSON together
     * with a timestamp under "loadMiniGameIntroduction". A non-200 reply or another body code
     * returns null.
     */
    public static Map<String, Map<String, MiniGameIntroduction>> getMiniGameIntroduction() {
        try {
            Response<HttpResponse<Map<String, Map<String, MiniGameIntroduction>>>> response =
                    mainApi.loadMiniGameIntroduction(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body() != null && response.body().getCode() == 1 && response.body().getData() != null) {
                    LocalDataCache.getInstance().saveMiniGameIntroduction(new Gson().toJson(response.body().getData()));
                    LocalDataCache.getInstance().saveDefaultLong("loadMiniGameIntroduction", System.currentTimeMillis());
                    return response.body().getData();
                }
            }
        }catch (Exception e){
            // Only an exception reaches the bundled miniGameIntroduction.json asset. If that read
            // also fails, the method returns null.
            try {
                String Json = WebDataLoader.readStream(App.getInstance().getAssets().open("miniGameIntroduction.json"));
                return new Gson().fromJson(Json, new TypeToken<Map<String, Map<String, MiniGameIntroduction>>>() {
                }.getType());
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Gets the thanks list from the server; on failure falls back to the bundled asset.
     * */
    public static List<ThanksList> loadThanksList() {
        // An HTTP or body-code failure skips the asset and returns null; only a thrown exception
        // takes the fallback. A good reply is cached as JSON with a timestamp under
        // "loadThanksList".
        try {
            Response<HttpResponse<List<ThanksList>>> response =
                    mainApi.loadThanksList(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body() != null && response.body().getCode() == 1 && response.body().getData() != null) {
                    LocalDataCache.getInstance().saveThanksList(new Gson().toJson(response.body().getData()));
                    LocalDataCache.getInstance().saveDefaultLong("loadThanksList", System.currentTimeMillis());
                    return response.body().getData();
                }
            }
        }catch (Exception e){
            try {
                String Json = WebDataLoader.readStream(App.getInstance().getAssets().open("thanksList.json"));
                return new Gson().fromJson(Json, new TypeToken<List<ThanksList>>() {
                }.getType());
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Blocking region list fetch that sends only the user id, with no token. Any failure falls
     * back to WebDataLoader.loadRegions.
     */
    public static List<Region> getRegionList() {
        try {
            Response<HttpResponse<RegionList>> response =
                    mainApi.loadRegionList(AccountCenter.NewInstance().getUserId()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body() != null && response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData().getRegionList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return WebDataLoader.loadRegions(App.getInstance());
    }

    /**
     * Blocking super player page fetch. Good data is cached as JSON with a timestamp under
     * "loadSuperPlayerPage". Every other outcome uses WebDataLoader's "superPlayerPage" data, or
     * null if loading that throws.
     */
    public static Map<String, Map<String, List<SuperPlayerPage>>> getSuperPlayerPages() {
        try {
            Response<HttpResponse<Map<String, Map<String, List<SuperPlayerPage>>>>> response =
                    mainApi.loadSuperPlayerPage(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body() != null && response.body().getCode() == 1 && response.body().getData() != null) {
                    LocalDataCache.getInstance().saveSuperPlayerPage(new Gson().toJson(response.body().getData()));
                    LocalDataCache.getInstance().saveDefaultLong("loadSuperPlayerPage", System.currentTimeMillis());
                    return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Map<String, List<SuperPlayerPage>>> superPlayerPageMap = null;
        try {
            superPlayerPageMap = WebDataLoader.loadSuperPlayerPages("superPlayerPage");
        } catch (Exception e) {

        }

        return superPlayerPageMap;
    }

    /**
     * Blocking tribe search by name. Any failure gives an empty list.
     */
    public static List<Tribe> searchTribe(String name){
        try {
            Response<HttpResponse<List<Tribe>>> response =
                    tribeApi.searchTribe(name, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Blocking chest list fetch, localized by language, which here comes after the token. Any
     * failure gives an empty list.
     */
    public static List<Chest> getChests(){
        try {
            Response<HttpResponse<List<Chest>>> response =
                    shopApi.loadChest(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance()
                            .getToken(), com.dramevo.multiplayer.util.GeneralUtils.getLanguage()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Opens chestId for the current user. The reward arrives through the callback.
     */
    public static void openChest(Context context,String chestId,ApiCallback<HttpResponse<ChestReward>> callback){
        new ApiExecutor<HttpResponse<ChestReward>>(context).enqueue(shopApi.openChest(chestId,AccountCenter.NewInstance().getUserId()
                ,AccountCenter.NewInstance().getToken()),callback);
    }

    /**
     * Loads the tribe configuration and saves five entries to LocalDataCache. Errors are ignored,
     * so the previously saved values stay in place.
     */
    public static void loadTribeConfig(Context context){
        new ApiExecutor<HttpResponse<TribeConfig>>(context).enqueue(mainApi.loadTribeConfig(AccountCenter.NewInstance().getUserId(),
                AccountCenter.NewInstance().getToken()), new ApiCallback<HttpResponse<TribeConfig>>() {
            @Override
            public void onSuccess(HttpResponse<TribeConfig> response) {
                handleTribeConfig(response);
            }

            private void handleTribeConfig(HttpResponse<TribeConfig> config) {
                if (config != null && config.getCode() == 1 && config.getData() != null){
                    TribeConfig tribeConfig = config.getData();
                    // The create price, map upload price and two territory flags are stored under
                    // their own keys, and the fetch time is saved under "loadTribeConfig".
                    LocalDataCache.getInstance().saveDefaultLong("tribe_create_price",tribeConfig.getTribeCreatePrice());
                    LocalDataCache.getInstance().saveDefaultLong("tribe_map_upload_price",tribeConfig.getTribeMapUploadPrice());
                    LocalDataCache.getInstance().saveDefaultBoolean("can_use_territory_manage",tribeConfig.isCanUseTerritoryManage());
                    LocalDataCache.getInstance().saveDefaultBoolean("tribe_enable_territory",tribeConfig.isEnableTerritory());
                    LocalDataCache.getInstance().saveDefaultLong("loadTribeConfig",System.currentTimeMillis());
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Asks the server whether the current user may open a territory; the answer comes back as a
     * plain result.
     */
    public static void checkCanOpen(Context context,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(tribeApi.checkCanOpen(AccountCenter.NewInstance().getUserId(),
                AccountCenter.NewInstance().getToken()),callback);
    }

    /**
     * Sets whether groupId appears in group search.
     */
    public static void setGroupSearchable(Context context,boolean isSearchable,String groupId,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.groupSearchable(AccountCenter.NewInstance().getUserId(), isSearchable,groupId,AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Adds tagName to groupId.
     */
    public static void addGroupTag(Context context,String groupId,String tagName,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.groupAddTag(AccountCenter.NewInstance().getUserId(), groupId,tagName,AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Removes tagName from groupId.
     */
    public static void deleteGroupTag(Context context,String groupId,String tagName,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.groupDeleteTag(AccountCenter.NewInstance().getUserId(), groupId,tagName,AccountCenter.NewInstance().getToken()),callback);
    }

    /**
     * Blocking fetch of recommended groups. Every path, including exceptions, gives a list, so it
     * never returns null.
     */
    public static List<GroupChat> getGroupRecommendList(){
        try {
            Response<HttpResponse<List<GroupChat>>> response =
                    mainApi.getGroupRecommendList(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance()
                            .getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    return response.body().getData() != null ?
                            response.body().getData() :new ArrayList<>();
                }else {
                    return new ArrayList<>();
                }
            }
        }catch (Exception e){
            return new ArrayList<>();
        }

        return new ArrayList<>();
    }

    /**
     * Blocking group search by key and tagId. It never returns null.
     */
    public static List<GroupChat> searchGroup(String key,int tagId) {
        try {
            Response<HttpResponse<List<GroupChat>>> response =
                    mainApi.searchGroup(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken(), key, tagId).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    return response.body().getData() != null ?
                            response.body().getData() :new ArrayList<>();
                }else {
                    return new ArrayList<>();
                }
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }

        return new ArrayList<>();
    }

    /**
     * Blocking donation price fetch. It never returns null.
     */
    public static List<VipPrice> getDonatePrice(){
        try {
            Response<HttpResponse<List<VipPrice>>> response =
                    tribeApi.loadDonatePrice(AccountCenter.NewInstance().getUserId(),AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    return response.body().getData() != null ?
                            response.body().getData() :new ArrayList<>();
                }else {
                    return new ArrayList<>();
                }
            }
        }catch (Exception e){
            return new ArrayList<>();
        }
        return new ArrayList<>();
    }

    /**
     * Donates territory tickets to tribeId. Both "free" and the region id as a string are sent
     * before the payload.
     */
    public static void donateTerritoryTicket(Context context,long tribeId, BuyVipParam buyVipParam, ApiCallback<HttpResponse<BuyTicketResult>> callback){
        new ApiExecutor<HttpResponse<BuyTicketResult>>(context).enqueue(tribeApi.donateTerritoryTicket(tribeId,AccountCenter
                        .NewInstance().getUserId(),AccountCenter.NewInstance().getToken(),"free",
                String.valueOf(AreaLocator.getInstance(context).getRegionId()),buyVipParam),callback);
    }

    /**
     * Blocking, paged donation history with a fixed page size of 20. It never returns null.
     */
    public static List<DonateTicketRecord> getDonateTicketRecords(long tribeId,int start){
        try {
            Response<HttpResponse<List<DonateTicketRecord>>> response =
                    tribeApi.loadDonateTicketList(AccountCenter.NewInstance().getUserId(),AccountCenter
                            .NewInstance().getToken(),tribeId,start, 20).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    return response.body().getData() != null ?
                            response.body().getData() :new ArrayList<>();
                }else {
                    return new ArrayList<>();
                }
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
        return new ArrayList<>();
    }

    /**
     * Blocking ticket fetch. Every failure gives a newly built BuyTicketResult, so callers always
     * receive an object.
     */
    public static BuyTicketResult getTickets(long tribeId){
        try {
            Response<HttpResponse<BuyTicketResult>> response =
                    tribeApi.loadTickets(tribeId,AccountCenter.NewInstance().getUserId(),AccountCenter
                            .NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1) {
                    return response.body().getData() != null ?
                            response.body().getData() :new BuyTicketResult();
                }else {
                    return new BuyTicketResult();
                }
            }
        } catch (Exception e) {
            return new BuyTicketResult();
        }
        return new BuyTicketResult();
    }

    /**
     * Opens territory with ticketId for the tribe held by TribeCenter.
     */
    public static void openTerritoryByTicket(Context context,String ticketId,ApiCallback<HttpResponse<BuyTicketResult>> callback){
        new ApiExecutor<HttpResponse<BuyTicketResult>>(context).enqueue(tribeApi.openTerritoryByTicket(TribeCenter
                .shareInstance().getTribeId(),ticketId,AccountCenter.NewInstance().getUserId(),AccountCenter
                .NewInstance().getToken()),callback);
    }

    /**
     * Blacklists several users in one call, unlike the single-id addBlacklist.
     */
    public static void addBlackList(Context context,List<Long> userIds,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.addBlackList(AccountCenter.NewInstance().getUserId(),
                userIds,AccountCenter.NewInstance().getToken()),callback);
    }

    /**
     * Blocking group detail fetch. It returns null on failure.
     */
    public static GroupChat getGroupDetail(String groupId){
        try {
            Response<HttpResponse<GroupChat>> response =
                    mainApi.loadGroupDetail(AccountCenter.NewInstance().getUserId(), groupId, AccountCenter.NewInstance()
                            .getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Blocking honor fetch for targetId. Guests use VisitorCenter credentials, and the method
     * returns null on failure.
     */
    public static HonorResult getUserHonor(long targetId) {
        try {
            long userId =  LocalDataCache.getInstance().isNotLoggedInGuest() ? VisitorCenter.newInstance().getUserId() : AccountCenter.NewInstance().getUserId();
            String token =  LocalDataCache.getInstance().isNotLoggedInGuest() ? VisitorCenter.newInstance().getToken() :
                    AccountCenter.NewInstance().getToken();
            Response<HttpResponse<HonorResult>> response =
                    mainApi.loadUserHonor(userId, targetId, token).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Blocking fetch of the whole honor wall without credentials. Any failure gives an empty list.
     */
    public static List<HonorWall> getTotalHonor() {

        try {
            Response<HttpResponse<List<HonorWall>>> response =
                    mainApi.loadTotalHonor().execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Blocking fetch of mini game occupations without credentials. Any failure gives an empty
     * list.
     */
    public static List<Occupation> getMiniGameOccupation() {

        try {
            Response<HttpResponse<List<Occupation>>> response =
                    mainApi.loadMiniGameOccupation().execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Sets whether the honor icon is shown. isShow is sent as a string.
     */
    public static void setShowHonorIcon(Context context,String isShow,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(mainApi.setShowHonorIcon(AccountCenter.NewInstance().getUserId(),isShow,
                AccountCenter.NewInstance().getToken()),callback);
    }

    /**
     * Blocking fetch of emergency settings keyed by name, sent without credentials. It returns
     * null on failure.
     */
    public static Map<String, EmergenciesMechanism> getEmergenciesMechanism() {
        try {
            Response<HttpResponse<Map<String, EmergenciesMechanism>>> response =
                    mainApi.loadAppEmergenciesMechanism().execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Blocking circle feed fetch through ApiExecutor.execute. A null response throws into the
     * catch, so every failure gives an empty list.
     */
    public static List<FriendCircle> getCircle(Context context,long targetId,int start){
        try {
            Response<HttpResponse<List<FriendCircle>>> response =
                    new ApiExecutor<HttpResponse<List<FriendCircle>>> (context).execute(circleApi.loadCircle(AccountCenter.NewInstance()
                    .getUserId(),targetId,start,AccountCenter.NewInstance().getToken()));
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
            return new ArrayList<>();
        }catch (Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Blocking personal circle fetch. The caller's userId and targetId are sent along with the
     * current user's own id and token.
     */
    public static List<FriendCircle> getPersonalCircle(long userId,long targetId,int start){
        try {
            Response<HttpResponse<List<FriendCircle>>> response =
                    circleApi.loadPersonalCircle(userId,targetId,start,AccountCenter.NewInstance().getUserId(),AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
            return new ArrayList<>();
        }catch (Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * The proxy takes targetId before userId, the reverse of this method's parameter order; status
     * is passed through unchanged.
     */
    public static void addCircleGood(Context context,String circleId,long userId,long targetId,int status,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(circleApi.addCircleGood(circleId,targetId,userId,status,AccountCenter.NewInstance()
                .getUserId(),AccountCenter.NewInstance().getToken()),callback);
    }

    /**
     * Deletes circleId, passing userId along with the current credentials.
     */
    public static void deleteCircle(Context context,String circleId,long userId,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(circleApi.deleteCircle(circleId,userId,AccountCenter.NewInstance()
                .getUserId(),AccountCenter.NewInstance().getToken()),callback);
    }

    /**
     * Blocking, paged list of users who liked circleId. Any failure gives an empty list.
     */
    public static List<CircleGoodUser> getCircleGoodUsers(String circleId,int start){
        try {
            Response<HttpResponse<List<CircleGoodUser>>> response =
                    circleApi.loadCircleGoodUser(circleId,start,AccountCenter.NewInstance().getUserId(),AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
            return new ArrayList<>();
        }catch (Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Blocking count of userId's circle posts. Any failure gives 0.
     */
    public static int getCircleNum(long userId){
        try {
            Response<HttpResponse<Integer>> response =
                    circleApi.loadCircleNum(userId,AccountCenter.NewInstance().getUserId(),AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
            return 0;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Blocking count of likes for userId. Any failure gives 0.
     */
    public static int getCircleGoodNum(long userId){
        try {
            Response<HttpResponse<Integer>> response =
                    circleApi.loadCircleGoodNum(userId,AccountCenter.NewInstance().getUserId(),AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                    return response.body().getData();
                }
            }
            return 0;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Publishes a circle post built from DynamicForm.
     */
    public static void addCircle(Context context,DynamicForm dynamic,ApiCallback<HttpResult> callback){
        new ApiExecutor<HttpResult>(context).enqueue(circleApi.addCircle(dynamic,AccountCenter.NewInstance().getUserId(),AccountCenter
                .NewInstance().getToken()),callback);
    }

    /**
     * Every order method below builds the same three-entry map ("userId", "targetId", "productId")
     * and also sends the user id and token as separate arguments.
     */
    public static void createWxOrder(Context context,long targetId,String productId,ApiCallback<HttpResponse<WxOrder>> callback){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",AccountCenter.NewInstance().getUserId());
        params.put("targetId",targetId);
        params.put("productId",productId);

        new ApiExecutor<HttpResponse<WxOrder>>(context).enqueue(mainApi.createWxOrder(params,AccountCenter.NewInstance().getUserId(),AccountCenter
                .NewInstance().getToken()),callback);
    }

    /**
     * Same order payload as createWxOrder, but the callback receives only a plain result.
     */
    public static void createALiOrder(Context context,long targetId,String productId,ApiCallback<HttpResult> callback){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",AccountCenter.NewInstance().getUserId());
        params.put("targetId",targetId);
        params.put("productId",productId);

        new ApiExecutor<HttpResult>(context).enqueue(mainApi.createALiOrder(params,AccountCenter.NewInstance().getUserId(),AccountCenter
                .NewInstance().getToken()),callback);
    }

    /**
     * Same payload, sent to the Swif order endpoint.
     */
    public static void createSwifOrder(Context context,long targetId,String productId,ApiCallback<HttpResult> callback){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",AccountCenter.NewInstance().getUserId());
        params.put("targetId",targetId);
        params.put("productId",productId);

        new ApiExecutor<HttpResult>(context).enqueue(mainApi.createSwifOrder(params,AccountCenter.NewInstance().getUserId(),AccountCenter
                .NewInstance().getToken()),callback);
    }

    /**
     * Same payload. The callback receives a SwifWxCodeOrder.
     */
    public static void createSwifWechatCodeOrder(Context context,long targetId,String productId,ApiCallback<HttpResponse<SwifWxCodeOrder>> callback){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",AccountCenter.NewInstance().getUserId());
        params.put("targetId",targetId);
        params.put("productId",productId);

        new ApiExecutor<HttpResponse<SwifWxCodeOrder>>(context).enqueue(mainApi.createSwifWechatCodeOrder(params,AccountCenter.NewInstance().getUserId(),AccountCenter
                .NewInstance().getToken()),callback);
    }
    /**
     * Same payload. The callback receives a SwifQQPayOrder.
     */
    public static void createSwifQQPayOrder(Context context,long targetId,String productId,ApiCallback<HttpResponse<SwifQQPayOrder>> callback){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",AccountCenter.NewInstance().getUserId());
        params.put("targetId",targetId);
        params.put("productId",productId);

        new ApiExecutor<HttpResponse<SwifQQPayOrder>>(context).enqueue(mainApi.createSwifQQPayOrder(params,AccountCenter.NewInstance().getUserId(),AccountCenter
                .NewInstance().getToken()),callback);
    }

    /**
     * Blocking order status query. It returns the data for any 2xx status without checking the
     * body code, and null otherwise.
     */
    public static SwifOrderResult querySwifOrder(Context context,String orderId,String productId){
        Long userId = AccountCenter.NewInstance().getUserId();
        String token = AccountCenter.NewInstance().getToken();
        Response<HttpResponse<SwifOrderResult>> orderResult = new ApiExecutor<HttpResponse<SwifOrderResult>>(context).execute(mainApi.swifQueryOrder(orderId,productId,
                userId,token));

        if (orderResult.isSuccessful()) {
            return  orderResult.body().getData();
        }

        return null;
    }

    /**
     * Credentials come from AccountCenter when logged in and from VisitorCenter otherwise. The
     * remaining upload count arrives as an Integer.
     */
    public static void getUploadIconTimes(Context context, boolean isMirror, int type, ApiCallback<HttpResponse<Integer>>callback) {
        long userId = AccountCenter.isLogin() ? AccountCenter.NewInstance().getUserId() :
                VisitorCenter.newInstance().getUserId();
        String token = AccountCenter.isLogin() ? AccountCenter.NewInstance().getToken() :
                VisitorCenter.newInstance().getToken();
        new ApiExecutor<HttpResponse<Integer>> (context).enqueue(mainApi.getUploadIconTimes(userId, isMirror, type,token), callback);
    }

    /**
     * Blocking version switch fetch. Any failure falls back to WebDataLoader's local versions.
     */
    public static List<McVersion> getMcVersionSwitch() {
        try {
            Response<HttpResponse<List<McVersion>>> response = mainApi.loadMcVersionSwitch().execute();
            if (response.isSuccessful() && response.code() == 200 && response.body().getCode() == 1 && response.body().getData() != null) {
                return response.body().getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return WebDataLoader.loadLocalMcVersions();
    }


    /**
     * Blocking VIP config fetch without credentials. Any failure falls back to
     * WebDataLoader.loadVipConfig.
     */
    public static VipConfig getVipConfig() {
        try {
            Response<HttpResponse<VipConfig>> response = mainApi.loadVipConfig().execute();
            if (response.isSuccessful() && response.code() == 200 && response.body().getCode() == 1 && response.body().getData() != null) {
                return response.body().getData();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return WebDataLoader.loadVipConfig();
    }

    /**
     * Fetches subscription prices keyed by name.
     */
    public static void getSubscriptionPrice(Context context, ApiCallback<HttpResponse<Map<String, VipPrice>>> callback) {
        try {
            new ApiExecutor<HttpResponse<Map<String, VipPrice>>>(context).enqueue(
                    mainApi.getSubscriptionPrice(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches subscription display prices.
     */
    public static void getSubscriptionPriceDisplay(Context context, ApiCallback<HttpResponse<VipPriceDisplay>> callback) {
        try {
            new ApiExecutor<HttpResponse<VipPriceDisplay>>(context).enqueue(
                    mainApi.getSubscriptionPriceDisplay(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Buys a subscription. Here "free" comes before the user id, unlike buyVip.
     */
    public static void buySubscriptionVip(Context context, BuyVipParam buyVipParam, ApiCallback<HttpResponse<BuyVipType>> callback) {
        try {
            new ApiExecutor<HttpResponse<BuyVipType>>(context).enqueue(
                    mainApi.buySubscriptionVip(buyVipParam, "free",AccountCenter.NewInstance().getUserId(),
                            AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches home banners without credentials.
     */
    public static void getHomeBanner(Context context, ApiCallback<HttpResponse<List<Banner>>> callback) {
        try {
            new ApiExecutor<HttpResponse<List<Banner>>> (context).enqueue(mainApi.getHomeBanner(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking partner lookup. It returns the "partner" entry of the data map, and null on failure
     * or when that entry is missing.
     */
    public static Partner getPartner(long targetId) {
        try {
            Response<HttpResponse<Map<String, Partner>>> response = partnerApi.loadRelationship(AccountCenter.NewInstance()
                    .getUserId(),targetId,com.dramevo.multiplayer.util.GeneralUtils.getLanguage(),
                    AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData().get("partner") != null) {
                    return response.body().getData().get("partner");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The three partner-detail methods take the same arguments and differ only in the endpoint
     * they call.
     */
    public static void getPartnerDetails(Context context,long targetId, ApiCallback<HttpResponse<PartnerDetails>> callback) {
        try {
            new ApiExecutor<HttpResponse<PartnerDetails>> (context).enqueue(partnerApi.loadPartnerDetails(AccountCenter.NewInstance().getUserId(),
                    targetId, AccountCenter.NewInstance().getToken()), callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void getPartnerAllDetails(Context context,long targetId, ApiCallback<HttpResponse<PartnerDetails>> callback) {
        try {
            new ApiExecutor<HttpResponse<PartnerDetails>> (context).enqueue(partnerApi.loadPartnerAllDetails(AccountCenter.NewInstance().getUserId(),
                    targetId, AccountCenter.NewInstance().getToken()), callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void getRankPartnerDetails(Context context,long targetId, ApiCallback<HttpResponse<PartnerDetails>> callback) {
        try {
            new ApiExecutor<HttpResponse<PartnerDetails>> (context).enqueue(partnerApi.loadRankPartnerDetails(AccountCenter.NewInstance().getUserId(),
                    targetId, AccountCenter.NewInstance().getToken()), callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ends the current partnership. The account is read once into a local variable, so the id and
     * the token come from the same instance.
     */
    public static void partnerBreakUp(Context context, ApiCallback<HttpResponse> callback) {
        try {
            AccountCenter accountCenter = AccountCenter.NewInstance();
            new ApiExecutor<HttpResponse>(context).enqueue(partnerApi.partnerBreakUp(accountCenter.getUserId(),
                    com.dramevo.multiplayer.util.GeneralUtils.getLanguage(), accountCenter.getToken()), callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Updates the partner declaration text.
     */
    public static void modifyDeclaration(Context context,String declaration, ApiCallback<HttpResponse> callback) {
        try {
            AccountCenter accountCenter = AccountCenter.NewInstance();
            new ApiExecutor<HttpResponse> (context).enqueue(partnerApi.modifyDeclaration(accountCenter.getUserId(),
                     declaration, accountCenter.getToken()), callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches ring information as a map of names to integers.
     */
    public static void loadRingInfo(Context context, ApiCallback<HttpResponse<Map<String,Integer>>> callback) {
        try {
            AccountCenter accountCenter = AccountCenter.NewInstance();
            new ApiExecutor<HttpResponse<Map<String,Integer>>> (context).enqueue(partnerApi.loadRingInfo(accountCenter.getUserId(),
                    accountCenter.getToken()), callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends a confession to targetId with ringId, localized by language.
     */
    public static void confession(Context context,long targetId,String ringId, ApiCallback<HttpResponse> callback) {
        try {
            AccountCenter accountCenter = AccountCenter.NewInstance();
            new ApiExecutor<HttpResponse> (context).enqueue(partnerApi.confession(accountCenter.getUserId(),targetId,
                    ringId,com.dramevo.multiplayer.util.GeneralUtils.getLanguage(),accountCenter.getToken()), callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Switches to ringId.
     */
    public static void changeRings(Context context,String ringId, ApiCallback<HttpResponse> callback) {
        try {
            AccountCenter accountCenter = AccountCenter.NewInstance();
            new ApiExecutor<HttpResponse> (context).enqueue(partnerApi.changeRings(accountCenter.getUserId(),
                    ringId, accountCenter.getToken()), callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches intimacy data for the current user.
     */
    public static void getIntimacy(Context context, ApiCallback<HttpResponse<IntimacyResponse>> callback) {
        try {
            AccountCenter accountCenter = AccountCenter.NewInstance();
            new ApiExecutor<HttpResponse<IntimacyResponse>> (context).enqueue(partnerApi.getIntimacy(accountCenter.getUserId(),
                    accountCenter.getToken()), callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches partner level-up settings as a list of integers, without credentials.
     */
    public static void loadPartnerLevelUpConfig(Context context, ApiCallback<HttpResponse<List<Integer>>> callback) {
        try {
            new ApiExecutor<HttpResponse<List<Integer>>> (context).enqueue(mainApi.loadPartnerLevelUpConfig(), callback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Blocking token request. The six caller-supplied request attributes are sent as a form map,
     * and the returned string is passed on when the body code is 1. It returns null on failure.
     */
    public static String loadKS3Token(String httpMethod,String contentType,String date,
                                      String contentMd5,String headers,String resource) {
        Map<String, String> params = new HashMap<>();

        params.put("httpMethod",httpMethod);
        params.put("contentType",contentType);
        params.put("contentMd5",contentMd5);
        params.put("headers",headers);
        params.put("date",date);
        params.put("resource",resource);

        try {
            Response<HttpResponse<String>> response =
                    mainApi.loadKS3Token(params).execute();
            if (response.isSuccessful() && response.code() == 200) {
                if (response.body().getCode() == 1 && response.body().getData() != null) {
                   return response.body().getData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Fetches VIP skins without credentials.
     */
    public static void loadVipSkins(Context context, ApiCallback<HttpResponse<List<VipSkins>>> callback) {
        try {
            new ApiExecutor<HttpResponse<List<VipSkins>>>(context).enqueue(mainApi.loadVipSkins(), callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Blocking mini game count fetch. It returns null on failure or when the body code is not 1.
     */
    public static Map<String, Integer> getMiniGameNum() {
        Map<String, Integer> stringIntegerMap = null;
        try {
            Response<HttpResponse<Map<String, Integer>>> response = superPlayerApi.miniGameNum(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200 && response.body().getCode() == 1) {
                stringIntegerMap = response.body().getData();
            }
        } catch (Exception e) {

        }

        return stringIntegerMap;
    }

    /**
     * Sets skinId as the current user's skin.
     */
    public static void modifySkin(Context context,String skinId, ApiCallback<HttpResponse> callback) {
        try {
            new ApiExecutor<HttpResponse>(context).enqueue(mainApi.modifySkin(AccountCenter.NewInstance().getUserId(),
                    skinId, AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
