/*
 * One read-only comment on a tribe bulletin: the writer's nick name, the text and a long time
 * value.
 */
package com.dramevo.multiplayer.data.entity;

public class TribeBulletinsComment {
    private String nickName;
    private String content;
    private long time;

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
