/*
 * Immutable carrier of one pushed custom message: the constructor fixes both values, they are only
 * read afterwards, and the type value is never checked.
 */
package com.dramevo.multiplayer.router;

/**
 * A custom message pushed by the room server: type 1 asks for confirmation, type 3 offers friendship.
 */
public class CustomMsgResult {
    private int type;
    private String msg;

    public CustomMsgResult(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
