/*
 * Holds the server's base addresses and fixed resource URLs, and builds typed API clients from one
 * lazily created Retrofit instance. Every createApi call shares that instance, so all clients get
 * its versioned base URL, its timeouts, the error-handling call adapter and Gson JSON conversion.
 */
package com.dramevo.multiplayer.webapi;

import com.dramevo.multiplayer.webapi.api.ErrorHandlingCallAdapter;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {
    private static final String BASE_URL = "http://api.server.example:9800/api/v1/";
    private static final String BASE_URL_NOT_VERSION = "http://api.server.example:9800/";

    public static final String latestVersionUrl = "https://s3.amazonaws.com/example-region/001/latest-version.json?";
    public static final String remoteSettingUrl = "https://s3.amazonaws.com/example-region/001/remote-setting.json";
    public static final String logoUrl = "http://cdn.server.example/logo/new_ic_launcher.png";
    public static final String thanksList="https://s3.amazonaws.com/example-region/001/thanksList.json?";


    /**
     * These full URLs are built on the unversioned base, so they skip the api/v1 prefix that
     * Retrofit clients resolve their relative paths against.
     */
    public static final String updateDownTimes = BASE_URL_NOT_VERSION + "mctools/downtimes";

    public static final String uploadQiNiuPicToken = BASE_URL_NOT_VERSION + "timeline/getuploadpictoken";

    public static final String loadWebMapItem = BASE_URL_NOT_VERSION + "mctools/maps";
    public static final String loadWebPluginsItem = BASE_URL_NOT_VERSION + "mctools/plugins";
    public static final String loadWebSkinItem = BASE_URL_NOT_VERSION + "mctools/skins";

    public static final String mInviteUrlHeader="http://www.invite.example:8099/WebRoot/index.jsp?info=";

    public static final String mShareUrl=BASE_URL_NOT_VERSION + "v2/share/roomId";


    /**
     * Created on the first createApi call and shared by every later one.
     */
    private static Retrofit singleton = null;

    /**
     * 创建ApiClass实例
     */
    public static <T> T createApi(Class<T> api) {
        // A new client is built on every call, but only the first call's client reaches the
        // Retrofit instance; later ones are discarded.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if(singleton==null) {
            synchronized (RetrofitUtils.class) {
                if (singleton == null) {
                    singleton = new Retrofit.Builder()
                            .client(client)
                            .baseUrl(BASE_URL)
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.ErrorHandlingCallAdapterFactory())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }

        }
        return singleton.create(api);
    }


}
