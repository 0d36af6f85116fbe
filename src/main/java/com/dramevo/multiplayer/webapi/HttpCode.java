/*
 * Holds integer result codes for server responses. The 1000 range covers authentication, users,
 * profiles and access tokens, and the 4000 range covers failed or invalid requests.
 */
package com.dramevo.multiplayer.webapi;

public class HttpCode {
    public static final int AUTH_FAILED = 1000;

    public static final int AUTH_PASSWORD_WRONG = 1001;

    public static final int USER_NOT_EXIST = 1002;

    public static final int USER_EXIST = 1003;

    public static final int PROFILE_NOT_EXIST = 1004;

    public static final int PROFILE_EXIST = 1005;

    public static final int ACCESS_TOKEN_GENERATE_FAILD = 1006;

    public static final int ACCESS_TOKEN_NOT_EXIST = 1007;

    public static final int ACCESS_TOKEN_REQUIRED = 1008;

    /**
     * Generic request failure; 4001 narrows it to invalid parameters.
     */
    public static final int REQUEST_FAILED = 4000;
    //parameter not valid
    public static final int REQUEST_PARAM_NOT_VALID = 4001;
}
