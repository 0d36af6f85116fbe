/*
 * Registers a visitor account through WebApiClient.registerOrSaveProfile and reports the outcome
 * through RegisterCallback. register picks the nickname path: a sanitized valid name is sent as
 * is, and otherwise a random "Steve" name is sent. A "nikeName exist" error makes the response
 * handler retry with a numeric suffix. On success the returned user is parsed into account info,
 * and the app is started before onRegistered fires. A callback set by an earlier call is kept when
 * register gets null, and if none was ever set, the failure and success paths throw when they call
 * it.
 */
package app.logic;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.RegionDataUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

/*******************************************************
 * Registers a visitor account, falling back to a
 * generated nickname when the given one is unusable
 * or already taken.
 *******************************************************/
public class VisitorRegister {
    private String userId;
    private String password;
    private String nickname = "";
    private String contact = "";
    private String extra = "";
    /**
     * Fixed at construction from GeneralUtils.getCurrentDate() and reused for every retry of this
     * instance.
     */
    private String deviceId = GeneralUtils.getCurrentDate();
    private int accountType = 2;
    private RegisterForm registerForm;
    private final String defaultName = "Steve";
    private Context context;
    private RegisterCallback callback;

    public VisitorRegister(String userId, String password, String nickname, String contact, Context context) {
        this.userId = userId;
        this.password = password;
        // The name is sanitized once here. Later retries derive their names from this stored
        // value, not from the name last sent.
        this.nickname = sanitizeName(nickname);
        this.context = context;
        this.contact = contact;
    }

    public void register(RegisterCallback registerCallback) {
        if (registerCallback != null) {
            callback = registerCallback;
        }

        // An empty name fails validation, because the pattern needs at least one character.
        if (!isValidName(nickname)) {
            registerWithRandomName();
        } else {
            registerForm = new RegisterForm(accountType, contact, extra, deviceId, nickname);
            sendRegisterRequest();
        }
    }

    private void registerWithSuffix() {
        String name = "";

        if ("".equals(nickname)) {
            // The suffix is (int)(Math.random() * 99999999 + 1000), ranging from 1000 to
            // 100000998. For example, 0.5 gives 50000999.5, so the name is Steve50000999.
            name = defaultName + String.valueOf((int) (Math.random() * 99999999 + 1000));
        } else {
            // The stored nickname is used even when it failed validation, since this path is also
            // reached after a random-name attempt hit the exists error.
            name = nickname + String.valueOf((int) (Math.random() * 99999999 + 1000));
        }

        registerForm = new RegisterForm(accountType, contact, extra, deviceId, name);
        sendRegisterRequest();
    }

    private void registerWithRandomName() {
        String name = defaultName + String.valueOf((int) (Math.random() * 99999999 + 1000));

        registerForm = new RegisterForm(accountType, contact, extra, deviceId, name);
        sendRegisterRequest();
    }

    private String sanitizeName(String str) {
        try {
            if (str == null) {
                return "";
            } else {
                // Names over 20 characters are cut to 20 and trimmed; shorter names are not
                // trimmed. Spaces then become underscores, so "John Smith" becomes "John_Smith".
                if (str.length() > 20) {
                    str = str.substring(0, 20);
                    str = str.trim();
                }
                str = str.replace(" ", "_");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    public static boolean isValidName(String username) {
        String regExp = "[A-Za-z0-9_]+";
        // Allows only ASCII letters, digits and underscore; null gives false.
        return username != null ? Pattern.compile(regExp).matcher(username).matches() : false;
    }

    /**
     * 发送注册用户名请求
     */
    private void sendRegisterRequest() {
        // Start time for the success timing event sent in handleRegisterResult.
        final long startTime = System.currentTimeMillis();
        WebApiClient.registerOrSaveProfile(context,
                3, userId, password,
                registerForm,
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleRegisterResult((User) result);
                    }

                    @Override
                    public void onError(String error) {
                        // Every taken-name error triggers another attempt with a fresh random
                        // suffix. Any other error, including a null one, reports failure.
                        if (error != null && error.contains("nikeName exist")) {
                            registerWithSuffix();
                        } else
                            callback.onRegisterFailed();
                    }

                    private void handleRegisterResult(User user) {
                        // A null user returns without calling either callback method.
                        if (user == null) return;

                        ThirdPartySdkManager.getInstance().onStringLongEvent("Web Server",
                                "register", "success", startTime);

                        try {
                            int result = RegionDataUtils.parseAccountInfo(context, new Gson().toJson(user));
                            // onRegistered is called only when parseAccountInfo returns 0, and
                            // only after WebApiClient.startApp. Any other result, or an exception,
                            // reports failure, and an exception is also sent to MobclickAgent.
                            if (result == 0) {
                                WebApiClient.startApp(context);
                                Log.w("VisitorActivity", "updateInfo:id:" + userId
                                        + ",name:" + registerForm.getNickName());
                                callback.onRegistered();
                            } else {
                                callback.onRegisterFailed();
                            }
                        } catch (Exception e) {
                            callback.onRegisterFailed();
                            MobclickAgent.reportError(context, e);
                        }
                    }
                });
    }

    public interface RegisterCallback {
        void onRegistered();

        void onRegisterFailed();
    }
}
