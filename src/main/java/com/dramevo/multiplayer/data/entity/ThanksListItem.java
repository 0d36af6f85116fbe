/*
 * Read-only entry of a thanks list: a user id, nick name, picture and URL.
 */
package com.dramevo.multiplayer.data.entity;

public class ThanksListItem {
    /**
     * A boxed Long, unlike the primitive long ids elsewhere, so it can be null.
     */
    private Long userId;
    private String nickName;
    private String pic;
    private String url;

    public Long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
