/*
 * Fetches one advert over HTTP off the UI thread and hands it to an AdvertListener. getRequestUrl
 * gathers carrier code, language, local IPv4, device id, advertising id, app version code and OS
 * version into query parameters. getAdvert sends the request with a token header, a User-Agent
 * from getCurrentUserAgent and a gzip Accept-Encoding. unCompress inflates the gzip body, and Gson
 * maps the first element of the returned JSON array to Advert. An IOException, a status other than
 * 200 or a JSON error ends in a null advert, which onPostExecute still passes on.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.interfaces.AdvertListener;
import com.dramevo.multiplayer.models.Advert;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebAdvertLoader extends AsyncTask<Void, Void, Advert> {

    private Context context;
    private AdvertListener loadAdvertListener;
    /**
     * Sent as the token header on each advert request.
     */
    private String ADVERT_TOKEN = "YOUR_ADVERT_TOKEN";
    /**
     * Sent as the placement_id query parameter.
     */
    private String PLACEMENT_ID = "YOUR_PLACEMENT_ID";

    public WebAdvertLoader(Context context, AdvertListener loadAdvertListener) {
        this.context = context;
        this.loadAdvertListener = loadAdvertListener;
    }

    private String getCategory() {
        String[] categoryArray = {"tools", "shopping", "game_action", "game_adventure", "game_arcade", "game_card", "game_casual", "game_music", "game_racing", "game_sports", "game_trivia", "game_word", "tools", "comics", "tools", "tools", "tools"};
        int index = (int) (Math.random() * categoryArray.length);
        return categoryArray[index];
    }

    /**
     * get current-user-agent
     */
    private synchronized String getCurrentUserAgent() {

        // 获取当前的Locale，并得到用户的语言和国家
        Locale locale = context.getResources().getConfiguration().locale;

        // eg: 5.1.1; en-us
        StringBuffer aLanguage = new StringBuffer();
        // The device section is built as release; language-country; model Build/id. For example, a
        // release build with an en_US locale gives 9; en-us; X1 Build/AB12.
        String version = Build.VERSION.RELEASE;
        if (version.length() > 0) {
            aLanguage.append(version);
        } else {
            aLanguage.append("1.0");
        }
        aLanguage.append("; ");
        String language = locale.getLanguage();

        if (language != null) {
            aLanguage.append(language.toLowerCase());
            String country = locale.getCountry();
            if (country != null) {
                aLanguage.append("-");
                aLanguage.append(country.toLowerCase());
            }
        } else {
            aLanguage.append("en");
        }
        // 加上移动设备的型号和Build版本
        if ("REL".equals(Build.VERSION.CODENAME)) {
            final String model = Build.MODEL;
            if (model.length() > 0) {
                aLanguage.append("; ");
                aLanguage.append(model);
            }
        }
        String id = Build.ID;
        if (id.length() > 0) {
            aLanguage.append(" Build/");
            aLanguage.append(id);
        }

        // ****** 获取TargetContent部分
        String TagetContent = context.getResources()//
                .getText(R.string.web_user_agent_target_content)//
                .toString();

        // ****** 获取userAgent的模板，并把TargetContent填充进去
        String userAgent_f = context.getResources().getText(//
                R.string.web_user_agent).toString();

        // ****** 进行平台的填充
        String userAgent = null;

        try {
            // The template resource takes the device section and the target content as its two
            // format arguments; if formatting throws, a fixed user agent string is returned
            // instead.
            userAgent = String.format(userAgent_f, aLanguage, TagetContent);
        } catch (Exception e) {
            userAgent = "Mozilla/5.0 (Linux; U; Android 5.1.1; en-us; Mi-4c Build/LMY47V) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
        }
        return userAgent;
    }

    private String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the phone-state permission; without it the call throws and null is returned.
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    private String getLanguage() {
        // Sends only the language code, without the country that the User-Agent includes.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language == null) language = "en";
        return language;
    }

    private String getMccMncCode() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Uses the first five digits of the subscriber id as the MCC and MNC; a missing or short
        // id, or one that cannot be read, falls back to a fixed code.
        try {
            if (manager.getSubscriberId() == null || manager.getSubscriberId().length() < 5) {
                return "46002";
            }
            return manager.getSubscriberId().substring(0, 5);
        } catch (SecurityException e) {
            return "46002";
        }
    }


    private PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when the lookup throws, after printing the stack trace.
        return pi;
    }

    private String getRequestUrl() {
        // Values are appended without URL encoding. A null from getPhoneIp, getDeviceId or
        // getAdvertId is written as the text null, because StringBuffer.append prints a null
        // String that way.
        StringBuffer urlBuffer = new StringBuffer("https://rtc.webeyemob.com/adserver/v1/rtc/customized/adfetch?");
        urlBuffer.append("m=");
        urlBuffer.append(getMccMncCode()).append("&");
        urlBuffer.append("placement_id=");
        urlBuffer.append(PLACEMENT_ID).append("&");
        urlBuffer.append("limit=");
        // One advert is requested, and getAdvert reads only element 0 of the reply.
        urlBuffer.append("1").append("&");
        urlBuffer.append("l=");
        urlBuffer.append(getLanguage()).append("&");
        urlBuffer.append("ip=");
        urlBuffer.append(getPhoneIp()).append("&");
        urlBuffer.append("cid=");
        urlBuffer.append(getDeviceId()).append("&");
        urlBuffer.append("adid=");
        urlBuffer.append(getAdvertId()).append("&");
        urlBuffer.append("client_version=");
        urlBuffer.append(getPackageInfo().versionCode).append("&");
        urlBuffer.append("os_version=");
        urlBuffer.append(Build.VERSION.RELEASE);
        return urlBuffer.toString();
    }

    @Override
    protected Advert doInBackground(Void... params) {
        // getAdvert blocks on the network, so it runs in this background step; called on the main
        // thread it would hit Android's main-thread network restriction.
        return getAdvert();
    }

    public Advert getAdvert() {
        // Each call creates a new OkHttpClient, so adverts share no connection pool or cache.
        OkHttpClient client = new OkHttpClient();
        Advert advert = null;
        try {
            Request request = new Request.Builder().url(getRequestUrl())
                    .addHeader("token", ADVERT_TOKEN)
                    .addHeader("User-Agent", getCurrentUserAgent())
                    .addHeader("Accept-Encoding", "gzip")
                    .build();
            Response response = client.newCall(request).execute();
            // Only status 200 proceeds; any other code, including other 2xx codes such as 204,
            // leaves advert null.
            if (response.isSuccessful() && response.code() == 200) {
                try {
                    // OkHttp inflates gzip by itself only when it added Accept-Encoding on its
                    // own. Because the header is set by hand here, the raw gzip body reaches
                    // unCompress. An empty string from unCompress or an empty array makes this
                    // step throw JSONException, which is caught and leaves advert null.
                    JSONArray array = new JSONArray(unCompress(response));
                    JSONObject object = (JSONObject) array.get(0);
                    Gson gson = new Gson();
                    advert = gson.fromJson(object.toString(), Advert.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return advert;
    }


    /**
     * Asks Google Play services for the advertising id; returns null when the lookup throws, after
     * printing the stack trace.
     */
    public String getAdvertId() {
        String adID = null;
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException e) {
            // Unrecoverable error connecting to Google Play services (e.g.,
            // the old version of the service doesn't support getting AdvertisingId).
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            // Google Play services is not available entirely.
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
        if (adInfo != null) {
            adID = adInfo.getId();
        }
        return adID;
    }

    /**
     * Walks interfaces and their addresses in enumeration order; returns null when no non-loopback
     * IPv4 address exists or when enumeration throws.
     */
    public String getPhoneIp() {
        String hostIp = null;
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    InetAddress ia = ias.nextElement();
                    // 过滤掉回环地址，只取第一个IPv4地址
                    if (!ia.isLoopbackAddress() && ia instanceof Inet4Address) {
                        return ia.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception e) {
            hostIp = null;
        }
        return hostIp;
    }

    @Override
    protected void onPostExecute(Advert advert) {
        super.onPostExecute(advert);
        // The listener is called even when advert is null, so it must handle a missing advert.
        if (loadAdvertListener != null) {
            loadAdvertListener.onAdvertLoaded(advert);
        }
    }

    /**
     * 解压缩
     */
    public String unCompress(final Response response) {
        InputStream is = null;
        BufferedReader bf = null;
        StringBuilder sb = new StringBuilder();
        // Reads the whole inflated body line by line and adds a newline after each line, so CRLF
        // endings become LF and a trailing newline appears. Any exception makes the method return
        // an empty string instead.
        try {
            is = new GZIPInputStream(response.body().byteStream());
            bf = new BufferedReader(new InputStreamReader(is));
            String tempStr = "";
            while ((tempStr = bf.readLine()) != null) {
                sb.append(tempStr);
                sb.append("\n");
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

}
