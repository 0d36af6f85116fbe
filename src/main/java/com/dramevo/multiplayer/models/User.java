/*
 * Adds only a result code to the fields it inherits from AccountCenter. The code is read through
 * getCode, and nothing here sets it.
 */
package com.dramevo.multiplayer.models;

import com.dramevo.multiplayer.data.account.AccountCenter;

/**
 * The server's user reply to a login, a register or a profile save: the result code and every
 * account field of the reply (platform, email, phone, VIP, diamonds...), which the login paths hand
 * on as JSON to AccountCenter.
 */
public class User extends AccountCenter {
    private int code;

    public int getCode() {
        return code;
    }
}
