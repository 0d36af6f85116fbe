/*
 * A single eagerly created instance asks AccountCenter for the user's id on every call, so it
 * follows logins and logouts without holding state.
 */
package com.dramevo.multiplayer.util;

import com.dramevo.multiplayer.data.account.AccountCenter;

/**
 * The signed-in user as the login screen sees it.
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in user's id as text, "" when nobody is signed in.
     */
    public String getUid() {
        return AccountCenter.isLogin() ? String.valueOf(AccountCenter.NewInstance().getUserId()) : "";
    }
}
