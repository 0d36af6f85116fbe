/*
 * Builds Retrofit service proxies for a set of backend ports and wraps a few endpoints in one-line
 * request helpers. Each createService method lazily creates one Retrofit per port, stores it in a
 * static field and returns a new proxy of the requested interface. Every Retrofit uses short
 * timeouts, Gson conversion and ErrorHandlingCallAdapter. buildBaseUrl picks the host from two
 * flags fixed at class load. The helpers read the user id and token from AccountCenter at call
 * time, call a MicmoonApi method on the matching port, and pass the resulting call plus the
 * caller's callback to a new ApiExecutor; the purchase helpers forward to WebApiClient instead.
 */
package com.dramevo.multiplayer.webapi;

import android.content.Context;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyDressResponse;
import com.dramevo.multiplayer.data.entity.BuyVipParam;
import com.dramevo.multiplayer.data.entity.Diamond;
import com.dramevo.multiplayer.data.entity.DressItem;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.RecommendGame;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.dramevo.multiplayer.webapi.api.ApiExecutor;
import com.dramevo.multiplayer.webapi.api.ErrorHandlingCallAdapter;
import com.dramevo.multiplayer.webapi.api.MicmoonApi;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiClient {
    public static final String MAPS_URL = "http://ols.gameportal.example/mctools/maps";
    public static final String PLUGINS_URL = "http://ols.gameportal.example/mctools/plugins";
    public static final String SKINS_URL = "http://ols.gameportal.example/mctools/skins";
    public static final String DOWNTIMES_URL = "http://ols.gameportal.example/mctools/downtimes";
    public static final String LOGO_URL = "http://cdn.gameportal.example/logo/new_ic_launcher.png";
    /**
     * Static fields initialize in textual order, and IS_ENV_TEST and IS_CHINA are not compile-time
     * constants. So when this initializer calls buildBaseUrl, both flags still read false and it
     * returns BASE_HOST, which as a string constant is already set. Moving the flag declarations
     * above this line would let this value follow them.
     */
    public static final String UPLOAD_PIC_TOKEN_URL = buildBaseUrl("9000") + "/timeline/getuploadpictoken";
    public static final String THANKS_LIST_URL = "https://s3.amazonaws.com/gameportal-region/001/thanksList.json?";
    public static final String KS3_HOST = "ks3-cn-shanghai.ksyun.com";
    public static final String SHARE_ROOM_ID_URL = "http://ols.gameportal.example/v2/share/roomId";

    private static final String BASE_HOST = "http://ols.gameportal.example";
    /**
     * Applied to every OkHttpClient built below: 5 seconds to open a connection and 10 seconds per
     * socket read before the call fails.
     */
    private static final long CONNECT_TIMEOUT_SECONDS = 5L;
    private static final long READ_TIMEOUT_SECONDS = 10L;
    /**
     * Both flags are decided once at class load from a fixed literal. Lowercased, it is
     * "googlex86", which contains neither "envtest" nor "china", so both flags are false and
     * buildBaseUrl always takes its final branch.
     */
    private static final boolean IS_ENV_TEST = "googleX86".toLowerCase().contains("envtest");
    private static final boolean IS_CHINA = "googleX86".toLowerCase().contains("china");

    /**
     * One cached Retrofit per port, null until the matching createService method first runs and
     * never reset afterwards; each is written only inside a block synchronized on ApiClient.class.
     */
    private static Retrofit retrofit9000 = null;
    private static Retrofit retrofit8945 = null;
    private static Retrofit retrofit8956 = null;
    private static Retrofit retrofit8957 = null;
    private static Retrofit retrofit8946 = null;
    private static Retrofit retrofit8947 = null;
    private static Retrofit retrofit8948 = null;
    private static Retrofit retrofit8943 = null;
    private static Retrofit retrofit8944 = null;

    /**
     * Returns a new proxy of serviceClass on the port 9000 Retrofit, building that Retrofit on
     * first use. The check, lock, check sequence keeps two threads racing on the first call from
     * building two instances. The lock object ApiClient.class is shared by all createService
     * methods, so first builds on different ports also wait for each other.
     */
    public static <T> T createService9000(Class<T> serviceClass) {

        // Only the first build of retrofit9000 takes this client; later calls keep the Retrofit,
        // and with it the client, from that first build.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();


        if (retrofit9000 == null) {
            synchronized (ApiClient.class) {
                if (retrofit9000 == null) {
                    retrofit9000 = new Retrofit.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("9000"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }

        // Retrofit.create makes a fresh proxy each time; only the Retrofit behind it is shared.
        return retrofit9000.create(serviceClass);
    }


    /**
     * Same lazy build as createService9000, cached in retrofit8945 with the base URL from
     * buildBaseUrl("8945").
     */
    public static <T> T createService8945(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        if (retrofit8945 == null) {
            synchronized (ApiClient.class) {
                if (retrofit8945 == null) {
                    retrofit8945 = new Retrofit.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("8945"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit8945.create(serviceClass);
    }


    /**
     * Same lazy build as createService9000, cached in retrofit8943; the three decoration helpers
     * at the end go through this one.
     */
    public static <T> T createService8943(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();


        if (retrofit8943 == null) {
            synchronized (ApiClient.class) {
                if (retrofit8943 == null) {
                    retrofit8943 = new Retrofit.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("8943"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit8943.create(serviceClass);
    }

    /**
     * Same lazy build as createService9000, cached in retrofit8944 with the base URL from
     * buildBaseUrl("8944").
     */
    public static <T> T createService8944(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();


        if (retrofit8944 == null) {
            synchronized (ApiClient.class) {
                if (retrofit8944 == null) {
                    retrofit8944 = new Retrofit.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("8944"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit8944.create(serviceClass);
    }

    /**
     * Same lazy build as createService9000, cached in retrofit8956 with the base URL from
     * buildBaseUrl("8956").
     */
    public static <T> T createService8956(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();


        if (retrofit8956 == null) {
            synchronized (ApiClient.class) {
                if (retrofit8956 == null) {
                    retrofit8956 = new Retrofit.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("8956"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit8956.create(serviceClass);
    }


    /**
     * Same lazy build as createService9000, cached in retrofit8957 with the base URL from
     * buildBaseUrl("8957").
     */
    public static <T> T createService8957(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();


        if (retrofit8957 == null) {
            synchronized (ApiClient.class) {
                if (retrofit8957 == null) {
                    retrofit8957 = new Retrofit.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("8957"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit8957.create(serviceClass);
    }

    /**
     * Same lazy build as createService9000, cached in retrofit8946 with the base URL from
     * buildBaseUrl("8946").
     */
    public static <T> T createService8946(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();


        if (retrofit8946 == null) {
            synchronized (ApiClient.class) {
                if (retrofit8946 == null) {
                    retrofit8946 = new Retrofit.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("8946"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit8946.create(serviceClass);
    }

    /**
     * Same lazy build as createService9000, cached in retrofit8947 with the base URL from
     * buildBaseUrl("8947").
     */
    public static <T> T createService8947(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();


        if (retrofit8947 == null) {
            synchronized (ApiClient.class) {
                if (retrofit8947 == null) {
                    retrofit8947 = new Retrofit.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("8947"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit8947.create(serviceClass);
    }

    /**
     * Same lazy build as createService9000, cached in retrofit8948 with the base URL from
     * buildBaseUrl("8948").
     */
    public static <T> T createService8948(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();


        if (retrofit8948 == null) {
            synchronized (ApiClient.class) {
                if (retrofit8948 == null) {
                    retrofit8948 = new Retrofit.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("8948"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit8948.create(serviceClass);
    }

    /**
     * 构建baseUrl，测试环境和国内环境包括端口号
     *
     * @param port 端口号
     * @return {@link String}
     */
    private static String buildBaseUrl(String port) {
        String domain = IS_CHINA ? "gameportal-cn.example" : "gameportal.example";
        String env = IS_ENV_TEST ? "dev" : "ols";

        // The test flag wins over the China flag. Only the China branch uses domain, env and port;
        // for example, port "8945" gives env + "." + domain + ":8945" after the scheme. The
        // default branch returns BASE_HOST unchanged, so with both flags false every port yields
        // the same base URL.
        if (IS_ENV_TEST) {
            return "http://dev.gameportal.example:" + port;
        } else if (IS_CHINA) {
            return "http://" + env + "." + domain + ":" + port;
        } else {
            return BASE_HOST;
        }
    }

    /** Google Play diamond purchase, checked and credited by the server. */
    public static void verifyDiamondPurchase(Context context, BuyVipParam param, ApiCallback<HttpResponse<Diamond>> callback) {
        // Only forwards; how the purchase is sent and how context is used lives in
        // WebApiClient.buyDiamond.
        WebApiClient.buyDiamond(context, param, callback);
    }

    /** Google Play super-player purchase, checked and credited by the server. */
    public static void verifySuperPlayerPurchase(Context context, BuyVipParam param, ApiCallback<HttpResponse<SuperPlayer>> callback) {
        // Only forwards to WebApiClient.buySuperPlayer with the same arguments.
        WebApiClient.buySuperPlayer(context, param, callback);
    }

    public static void uploadSoVersion(Context context, String versionCode, ApiCallback<HttpResponse> callback) {
        // The user id and the token are both read from AccountCenter when this line runs, so they
        // reflect the account at call time rather than when the callback fires. The MicmoonApi
        // call is then handed, with the callback, to a new ApiExecutor bound to context.
        new ApiExecutor<HttpResponse>(context).enqueue(createService9000(MicmoonApi.class).uploadSoVersion(
                AccountCenter.NewInstance().getUserId(), versionCode, AccountCenter.NewInstance().getToken()), callback);
    }

    public static void getRecommendGames(Context context, ApiCallback<HttpResponse<List<RecommendGame>>> callback) {
        // Sends only the user id, no token, to the port 9000 service.
        new ApiExecutor<HttpResponse<List<RecommendGame>>>(context).enqueue(createService9000(MicmoonApi.class)
                .getRecommendGames(AccountCenter.NewInstance().getUserId()), callback);
    }

    public static void buyDecorations(Context context, List<Long> ids, ApiCallback<HttpResponse<BuyDressResponse>> callback) {
        // All decoration helpers go to the port 8943 service with user id and token; ids is passed
        // along exactly as given.
        new ApiExecutor<HttpResponse<BuyDressResponse>>(context).enqueue(createService8943(MicmoonApi.class).buyDecorations(
                AccountCenter.NewInstance().getUserId(), ids, AccountCenter.NewInstance().getToken()), callback);
    }

    public static void useDecoration(Context context, long decorationId, ApiCallback<HttpResponse<DressItem>> callback) {
        // Same call shape as buyDecorations with a single decoration id; the response carries a
        // DressItem.
        new ApiExecutor<HttpResponse<DressItem>>(context).enqueue(createService8943(MicmoonApi.class).useDecoration(
                AccountCenter.NewInstance().getUserId(), decorationId, AccountCenter.NewInstance().getToken()), callback);
    }

    public static void removeDecoration(Context context, long decorationId, ApiCallback<HttpResponse> callback) {
        // Same call shape as useDecoration, with an untyped HttpResponse as the result.
        new ApiExecutor<HttpResponse>(context).enqueue(createService8943(MicmoonApi.class).removeDecoration(
                AccountCenter.NewInstance().getUserId(), decorationId, AccountCenter.NewInstance().getToken()), callback);
    }
}
