/*
 * Carries a profile, optionally with login credentials. The short constructor sets only the
 * profile, so uid and password stay null. The long one delegates to it first and then adds the two
 * credentials.
 */
package com.dramevo.multiplayer.models.form;

/**
 * The profile sent to register an account or update it.
 */
public class RegisterForm {
    private String uid;
    private String password;
    private int sex;
    private String nickName;
    private String picUrl;
    private String details;
    private String birthday;

    /**
     * Parameter order differs from field order: nickName comes last. Because four of the arguments
     * are Strings, swapping two of them still compiles, so callers must keep the order.
     */
    public RegisterForm(int sex, String picUrl, String details, String birthday, String nickName) {
        this.sex = sex;
        this.picUrl = picUrl;
        this.details = details;
        this.birthday = birthday;
        this.nickName = nickName;
    }

    /**
     * Registration with an account: uid and password identify the login, the rest is the profile.
     */
    public RegisterForm(int sex, String uid, String picUrl, String details, String birthday, String nickName, String password) {
        // The profile constructor runs first, as Java requires for this(...), and only then are
        // uid and password assigned.
        this(sex, picUrl, details, birthday, nickName);
        this.uid = uid;
        this.password = password;
    }

    public int getSex() {
        return sex;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getDetails() {
        return details;
    }

    public String getBirthday() {
        return birthday;
    }
}
