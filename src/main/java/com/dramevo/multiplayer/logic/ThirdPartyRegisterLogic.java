/*
 * Registers an account from a third-party login's uid, token and nickname, retrying with generated
 * names when needed. The constructor shortens the nickname, startResigter checks it against a rule
 * of 3 to 20 letters or digits and swaps in a random "Steve" name if it fails, and updateInfo
 * sends the RegisterForm. On success the returned user is saved and the app started before
 * OnSuccess; a "nikeName exist" error loops back through changeFormName with a new random suffix,
 * each attempt making another request.
 */
package com.dramevo.multiplayer.logic;

import android.content.Context;

import com.google.gson.Gson;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.DataUtils;
import com.dramevo.multiplayer.util.NetworkUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class ThirdPartyRegisterLogic {

    private String uid;
    private String token;
    private String nickName = "";
    private int sex = 2;
    private String picUrl = "";
    private String introduce = "";
    /**
     * Birth date defaults to the value GeneralUtils.getCurrentDate returns when this object is created.
     */
    private String dateOfBirth = GeneralUtils.getCurrentDate();
    private RegisterForm form;
    private ThirdPartyRegisterCallBack callBack;
    private final String defaultName = "Steve";

    public ThirdPartyRegisterLogic(String uid, String token, String nickName) {

        this.uid = uid;
        this.token = token;
        this.nickName = formateUserName(nickName);
    }

    public void startResigter(ThirdPartyRegisterCallBack callBack) {
        if (callBack != null) {
            // A null argument keeps whatever callback an earlier call stored.
            this.callBack = callBack;
        }
        // Spaces become underscores in formateUserName, and underscores fail the rule, so "John
        // Smith" becomes "John_Smith" and registers under a random Steve name.
        if (!checkUsername(nickName)) {//检验用户名字合法性
            changeDefaultFormName();
        } else {
            form = new RegisterForm(sex, picUrl, introduce, dateOfBirth, nickName);//如果合法就用第三方的名字注册账号
            updateInfo();
        }

    }

    /**
     * 改名字注册账号
     */
    private void changeFormName() {
        String nikeName;
        if ("".equals(nickName)) {
            // The suffix runs from 1000 up to 100000998; a draw of 0.5 gives 49999999 + 1000, so
            // an empty nickname becomes "Steve50000999".
            nikeName = defaultName + String.valueOf((int) (Math.random() * 99999999) + 1000);
        } else {
            nikeName = nickName + String.valueOf((int) (Math.random() * 99999999) + 1000);
        }
        form = new RegisterForm(sex, picUrl, introduce, dateOfBirth, nikeName);
        updateInfo();
    }

    /**
     * 改名字注册账号
     */
    private void changeDefaultFormName() {
        String nikeName = defaultName + String.valueOf((int) (Math.random() * 99999999) + 1000);
        form = new RegisterForm(sex, picUrl, introduce, dateOfBirth, nikeName);
        updateInfo();
    }

    /**
     * 剪切名字防止过长
     * @param name 名字
     * @return 返回的名字
     */
    private String formateUserName(String name) {

        try {
            // Null becomes "", which checkUsername then rejects because it needs at least 3
            // characters.
            if (name == null || name.length() == 0)
                name = "";
            else if (name.length() > 20) {
                name = name.substring(0, 20);
                // Only truncated names are trimmed, so a shorter name keeps its outer spaces, and
                // the next step turns them into underscores.
                name = name.trim();
            }
            name = name.replace(" ", "_");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 检验字符串是否可以用来做用户昵称
     * @param username 起的昵称
     * @return 返回布尔值
     */
    public static boolean checkUsername(String username) {
        String regex = "([a-zA-Z0-9]{3,20})";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(username);
        return m.matches();
    }

    private void updateInfo() {
        final Context mContext = App.getContext();
        final long startTime = System.currentTimeMillis();

        // The second argument, 3, is passed to WebApiClient.registerOrSaveProfile as given.
        WebApiClient.registerOrSaveProfile(mContext, 3, uid, token, form, new ApiCallback<User>() {
            @Override
            public void onSuccess(User user) {
                // A null user calls neither callback method.
                if (user != null) {
                    NetworkUtil.reportTimingToGA("Web Server", "register", "success", startTime);
                    try {
                        // The user goes through Gson to JSON for DataUtils.infoParse; only a
                        // result of 0 counts as saved and starts the app.
                        if (DataUtils.infoParse(mContext, new Gson().toJson(user)) == 0) {//请求后立刻保存当前shard
                            WebApiClient.startApp(mContext);
                            callBack.OnSuccess();
                        } else {
                            callBack.OnFailure();
                        }
                    } catch (Exception e) {
                        callBack.OnFailure();
                        MobclickAgent.reportError(mContext, e);
                    }
                }
            }

            @Override
            public void onError(String error) {
                // A duplicate name retries instead of failing, so callBack hears only the outcome
                // of the last attempt.
                if (error != null && error.contains("nikeName exist")) {
                    //如果有重复就尝试再用一个随机名字注册下
                    changeFormName();
                } else {
                    callBack.OnFailure();
                }

            }
        });
    }

    public interface ThirdPartyRegisterCallBack {
        void OnSuccess();

        void OnFailure();
    }

}
