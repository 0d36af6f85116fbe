// Stand-in for the chat SDK kit's token entity io.rong.imkit.entity.RongToken: the chat token the app's server
// returns (GET /api/v1/user/{userId}/rong-token, read with Gson).
package io.rong.imkit.entity;

public class RongToken {
    private String token;

    public String getToken() {
        return token;
    }
}
