/*
 * Carries platform sign-in results and a registration failure back to the login screen.
 */
package com.dramevo.multiplayer.interfaces;

/**
 * The login screen: told of a sign-in made with another platform's account.
 */
public interface LoginListener {
    /**
     * Signed in with a platform account (facebook, twitter, google): log in to the app with it.
     */
    void thirdPartyLogin(String account, String id, String token, String type);

    /**
     * Like thirdPartyLogin, but it also carries the account's avatar.
     */
    void loginWithPlatform(String account, String id, String avatar, String token, String type);

    void showRegisterFailure();
}
