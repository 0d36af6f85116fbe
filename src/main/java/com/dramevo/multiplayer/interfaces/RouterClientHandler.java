/*
 * Turns numbered Handler messages into typed callbacks. handleMessage switches on msg.what, casts
 * msg.obj to the type that callback expects, and calls the matching abstract method, which a
 * subclass implements. Senders must pair the codes and payloads this way: 1 with an Integer, 2 and
 * 3 with a String, 4 with a Long, and 5 with no payload.
 */
package com.dramevo.multiplayer.interfaces;

import android.os.Handler;
import android.os.Message;

public abstract class RouterClientHandler extends Handler {
    public abstract void onError(int pCode);                // 处理服务器错误代码
    public abstract void onAnnounce(String pContent);       // 处理服务器公告
    public abstract void onUserIn(String pUserInfo);        // 用户加入
    public abstract void onUserOut(long pUserMcpeId);       // 用户退出
    public abstract void onNewMCPELinked();                 // 新MCPE接入

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes outside 1 to 5 are ignored silently. A null payload for code 1 or 4 fails on
        // unboxing, and a payload of the wrong type throws ClassCastException.
        switch (msg.what) {
            case 1:
                onError((Integer)msg.obj);
                break;
            case 2:
                onAnnounce((String)msg.obj);
                break;
            case 3:
                onUserIn((String)msg.obj);
                break;
            case 4:
                onUserOut((Long)msg.obj);
                break;
            case 5:
                onNewMCPELinked();
                break;
        }
    }
}
