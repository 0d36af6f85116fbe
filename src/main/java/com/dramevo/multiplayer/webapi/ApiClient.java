package com.dramevo.multiplayer.webapi;

import com.dramevo.multiplayer.webapi.api.ErrorHandlingCallAdapter;

import converter.ConverterFactory;
import restclient.RestClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiClient {
    public static final String MAPS_URL = "http://ols.gameportal.example/mctools/maps";
    public static final String PLUGINS_URL = "http://ols.gameportal.example/mctools/plugins";
    public static final String SKINS_URL = "http://ols.gameportal.example/mctools/skins";
    public static final String DOWNTIMES_URL = "http://ols.gameportal.example/mctools/downtimes";
    public static final String LOGO_URL = "http://cdn.gameportal.example/logo/new_ic_launcher.png";
    public static final String UPLOAD_PIC_TOKEN_URL = buildBaseUrl("9000") + "/timeline/getuploadpictoken";
    public static final String THANKS_LIST_URL = "https://s3.amazonaws.com/gameportal-region/001/thanksList.json?";
    public static final String KS3_HOST = "ks3-cn-shanghai.ksyun.com";
    public static final String SHARE_ROOM_ID_URL = "http://ols.gameportal.example/v2/share/roomId";

    private static final String BASE_HOST = "http://ols.gameportal.example";
    private static final long CONNECT_TIMEOUT_SECONDS = 5L;
    private static final long READ_TIMEOUT_SECONDS = 10L;
    private static final boolean IS_ENV_TEST = "googleX86".toLowerCase().contains("envtest");
    private static final boolean IS_CHINA = "googleX86".toLowerCase().contains("china");

    private static RestClient retrofit9000 = null;
    private static RestClient retrofit8945 = null;
    private static RestClient retrofit8956 = null;
    private static RestClient retrofit8957 = null;
    private static RestClient retrofit8946 = null;
    private static RestClient retrofit8947 = null;
    private static RestClient retrofit8948 = null;
    private static RestClient retrofit8943 = null;
    private static RestClient retrofit8944 = null;

    public static <T> T createService9000(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .a(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .b(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();


        if (retrofit9000 == null) {
            synchronized (ApiClient.class) {
                if (retrofit9000 == null) {
                    retrofit9000 = new RestClient.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("9000"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(ConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit9000.create(serviceClass);
    }


    public static <T> T createService8945(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .a(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .b(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        if (retrofit8945 == null) {
            synchronized (ApiClient.class) {
                if (retrofit8945 == null) {
                    retrofit8945 = new RestClient.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("8945"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(ConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit8945.create(serviceClass);
    }


    public static <T> T createService8943(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .a(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .b(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();


        if (retrofit8943 == null) {
            synchronized (ApiClient.class) {
                if (retrofit8943 == null) {
                    retrofit8943 = new RestClient.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("8943"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(ConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit8943.create(serviceClass);
    }

    public static <T> T createService8944(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .a(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .b(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();


        if (retrofit8944 == null) {
            synchronized (ApiClient.class) {
                if (retrofit8944 == null) {
                    retrofit8944 = new RestClient.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("8944"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(ConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit8944.create(serviceClass);
    }

    public static <T> T createService8956(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .a(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .b(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();


        if (retrofit8956 == null) {
            synchronized (ApiClient.class) {
                if (retrofit8956 == null) {
                    retrofit8956 = new RestClient.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("8956"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(ConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit8956.create(serviceClass);
    }


    public static <T> T createService8957(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .a(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .b(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();


        if (retrofit8957 == null) {
            synchronized (ApiClient.class) {
                if (retrofit8957 == null) {
                    retrofit8957 = new RestClient.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("8957"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(ConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit8957.create(serviceClass);
    }

    public static <T> T createService8946(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .a(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .b(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();


        if (retrofit8946 == null) {
            synchronized (ApiClient.class) {
                if (retrofit8946 == null) {
                    retrofit8946 = new RestClient.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("8946"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(ConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit8946.create(serviceClass);
    }

    public static <T> T createService8947(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .a(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .b(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();


        if (retrofit8947 == null) {
            synchronized (ApiClient.class) {
                if (retrofit8947 == null) {
                    retrofit8947 = new RestClient.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("8947"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(ConverterFactory.create())
                            .build();
                }
            }
        }

        return retrofit8947.create(serviceClass);
    }

    public static <T> T createService8948(Class<T> serviceClass) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .a(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .b(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();


        if (retrofit8948 == null) {
            synchronized (ApiClient.class) {
                if (retrofit8948 == null) {
                    retrofit8948 = new RestClient.Builder()
                            .client(okHttpClient)
                            .baseUrl(buildBaseUrl("8948"))
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.Factory())
                            .addConverterFactory(ConverterFactory.create())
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

        if (IS_ENV_TEST) {
            return "http://dev.gameportal.example:" + port;
        } else if (IS_CHINA) {
            return "http://" + env + "." + domain + ":" + port;
        } else {
            return BASE_HOST;
        }
    }


}
