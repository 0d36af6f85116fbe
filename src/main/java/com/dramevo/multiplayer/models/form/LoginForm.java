/*
 * Holds a uid and a password. Both are set once by the constructor and only read afterwards, since
 * there are no setters.
 */
package com.dramevo.multiplayer.models.form;

public class LoginForm {
    private String uid;
    private String password;

    public LoginForm(String uid, String password) {
        this.uid = uid;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getPassword() {
        return password;
    }
}
