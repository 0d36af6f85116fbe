/*
 * Static gateway to the cloud backend. Each method calls one CloudApi endpoint and passes the
 * current account's credentials from AccountCenter. Blocking methods run the call with execute()
 * on the caller's thread and turn failures into empty lists, null or an error code. Async methods
 * hand the call to an ApiExecutor, which reports through an ApiCallback. The blocking methods must
 * not run on the Android main thread, where network calls throw.
 */
package com.dramevo.multiplayer.webapi;

import android.content.Context;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.UploadMapResult;
import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.api.ApiExecutor;
import com.dramevo.multiplayer.webapi.api.CloudApi;
import com.lanlalin.game.entity.CloudUpdateParam;
import com.lanlalin.game.entity.CreateCloudParam;
import com.lanlalin.game.entity.CreateCloudResult;
import com.lanlalin.game.entity.EnterCloudResult;
import com.lanlalin.game.entity.UserData;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import teamnet.AreaLocator;

public class CloudService {

    private final static String logTag = CloudService.class.getSimpleName();

    /**
     * Created once when the class loads and shared by every method, so all requests use the
     * factory's single Retrofit setup.
     */
    private static CloudApi cloudApi = ApiServiceFactory.createService(CloudApi.class);

    public static List<CloudMap> getMyCloudMaps() {
        List<CloudMap> maps;
        try {
            Response<List<CloudMap>> response = cloudApi.getMyCloudMaps(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            // A non-200 response and a thrown exception both produce a new empty list, so callers
            // see failure and an empty result the same way.
            if (response.isSuccessful() && response.code() == 200) {
                maps = response.body();
            } else {
                maps = new ArrayList<>();
            }
        } catch (Exception e) {
            maps = new ArrayList<>();
        }
        return maps;
    }

    /**
     * page and pageSize go to the endpoint exactly as given; failures likewise collapse to an
     * empty list.
     */
    public static List<CloudMap> getOfficialCloudMaps(int page, int pageSize) {
        List<CloudMap> maps;
        try {
            Response<List<CloudMap>> response = cloudApi.getOfficialCloudMaps(page, pageSize, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                maps = response.body();
            } else {
                maps = new ArrayList<>();
            }
        } catch (Exception e) {
            maps = new ArrayList<>();
        }
        return maps;
    }


    /**
     * Returns at once; the token result or error arrives later through callback.
     */
    public static void getUploadWriteToken(Context context, ApiCallback<UploadMapResult> callback) {
        ApiExecutor<UploadMapResult> executor = new ApiExecutor<>(context);
        executor.enqueue(cloudApi.getUploadWriteToken(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    public static void deleteCloudMap(Context context, long id, ApiCallback<HttpResult> callback) {
        ApiExecutor<HttpResult> executor = new ApiExecutor<>(context);
        executor.enqueue(cloudApi.deleteCloudMap(id, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Blocking variant that returns null when the response is not 200 or the call throws; the
     * exception is dropped without logging.
     */
    public static HttpResult createCloud(CreateCloudParam param) {

        Response<HttpResult> response;
        HttpResult createCloudResult = null;
        try {
            response = cloudApi.createCloud(param, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                createCloudResult = response.body();
            }
        } catch (Exception e) {
        }
        return createCloudResult;
    }

    /**
     * Unlike createCloud, this endpoint overload is sent only the token, not the user id;
     * editCloud does the same.
     */
    public static void createCloudAsync(Context context, CreateCloudParam param, ApiCallback<CreateCloudResult> callback) {
        ApiExecutor<CreateCloudResult> executor = new ApiExecutor<>(context);
        executor.enqueue(cloudApi.createCloud(param, AccountCenter.NewInstance().getToken()), callback);
    }

    public static void editCloud(Context context,CloudUpdateParam param, String cloudId, ApiCallback<HttpResult> callback) {
        ApiExecutor<HttpResult> executor = new ApiExecutor<>(context);
        executor.enqueue(cloudApi.editCloud(cloudId, param, AccountCenter.NewInstance().getToken()), callback);
    }

    public static void loadMyClouds(Context context, ApiCallback<List<Cloud>> callback) {
        ApiExecutor<List<Cloud>> executor = new ApiExecutor<>(context);
        executor.enqueue(cloudApi.getMyCloud(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    public static void getCloudInfo(Context context, String cloudId, ApiCallback<Cloud> callback) {
        ApiExecutor<Cloud> executor = new ApiExecutor<>(context);
        executor.enqueue(cloudApi.getCloudInfo(cloudId, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    public static void manageCloud(Context context, String cloudId, int operate, ApiCallback<HttpResult> callback) {
        ApiExecutor<HttpResult> executor = new ApiExecutor<>(context);
        executor.enqueue(cloudApi.cloudManage(cloudId, operate, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * Always returns a non-null result whose code holds the outcome: the HTTP status on a
     * response, or a code derived from the exception.
     */
    public static EnterCloudResult enterCloud(String cloudId, String password) {
        EnterCloudResult result;
        try {
            Response<EnterCloudResult> response = cloudApi.getEnterCloudKey(cloudId, password, AreaLocator.getInstance(App.getContext()).getArea(), AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                result = response.body();
                result.setCode(response.code());
            } else {
                result = new EnterCloudResult();
                result.setCode(response.code());
            }
        } catch (Exception e) {
            // The exception defaults to 404, becomes 1000008 when its text mentions Timeout and
            // 1000009 when it mentions UnknownHost; for example a SocketTimeoutException's text
            // contains Timeout, giving 1000008.
            result = new EnterCloudResult();
            int errcode = 404;
            String err = e.toString();
            if (err.contains("Timeout"))
                errcode = 1000008;
            // This check runs after the Timeout check, so text containing both words ends up as
            // 1000009.
            if (err.contains("UnknownHost"))
                errcode = 1000009;
            result.setCode(errcode);
        }
        return result;
    }

    /**
     * Reads the cached screen type id and the current area on every call; an exception thrown
     * before enqueue returns is only printed, and this method never calls callback itself.
     */
    public static void loadCloudList(Context context, ApiCallback<List<Cloud>> callback) {
        try {
            ApiExecutor<List<Cloud>> executor = new ApiExecutor<>(context);
            executor.enqueue(cloudApi.getCloudList(LocalDataCache.getInstance().getDefaultInteger("cloudScreenTypeId"), AreaLocator.getInstance(App.getContext()).getArea(), AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void searchClouds(Context context, String content, ApiCallback<List<Cloud>> callback) {
        ApiExecutor<List<Cloud>> executor = new ApiExecutor<>(context);
        executor.enqueue(cloudApi.cloudSearch(content, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()), callback);
    }

    /**
     * size is passed before page, in the same order as the endpoint's parameters; failures are
     * logged and yield an empty list.
     */
    public static List<UserData> getPlayers(String cloudId, int size, int page) {
        List<UserData> list;
        try {
            Response<List<UserData>> response = cloudApi.getPlayers(cloudId, size, page, AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                list = response.body();
            } else {
                list = new ArrayList<>();
            }
        } catch (Exception e) {
            Log.e(logTag, e.toString());
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Same fallback as getPlayers: any failure is logged under this class's tag and gives an empty
     * list.
     */
    public static List<Cloud> getFriendClouds() {
        List<Cloud> cloudList;
        try {
            Response<List<Cloud>> response = cloudApi.getFriendCloud(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getToken()).execute();
            if (response.isSuccessful() && response.code() == 200) {
                cloudList = response.body();
            } else {
                cloudList = new ArrayList<>();
            }
        } catch (Exception e) {
            Log.e(logTag, e.toString());
            cloudList = new ArrayList<>();
        }
        return cloudList;
    }
}
