/*
 * Bridges the native game library: it loads hoGame, exposes calls to leave, create or join a game
 * host, and repackages native game callbacks as Bundles keyed by CMD, which JniCBUIDispatcher
 * posts to its handler so Room receives them on that handler's thread.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver;

import android.content.Context;
import android.os.Bundle;

public class GameJni {
    static {
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("hoGame");
    }

    public native static void LeaveGame();
    public native static void CreateGameHost(  long ClientVIP,  short HostID,  long HostServerIP );
    public native static void JoinGameHost(long hostvip, short hostId, long hostServerIP, long ClientVIP);


    public static Context mContext;

    public static void Init(Context context){
        mContext = context;
    }

    /**
     * The result travels under "res" and is handed unchanged to Room.OnJoinGameResult.
     */
    public static void JoinGameResCallBack(int res) {
        Bundle tBundle = new Bundle();
        tBundle.putString( "CMD", JniCBUIDispatcher.emCB_JoinGame );
        tBundle.putInt("res", res);
        JniCBUIDispatcher.NewInstance().SendNativeMsg(tBundle);
    }

    public static void InMapStatusChangeCallBack(int status) {
        Bundle tBundle = new Bundle();
        tBundle.putString( "CMD", JniCBUIDispatcher.emCB_InMapStatus );
        tBundle.putInt("status", status);
        JniCBUIDispatcher.NewInstance().SendNativeMsg(tBundle);
    }
}
