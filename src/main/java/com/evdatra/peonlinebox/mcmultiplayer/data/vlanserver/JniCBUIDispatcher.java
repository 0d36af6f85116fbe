/*
 * Moves native callbacks onto one Handler thread and routes them to Room. A single lazily created
 * instance owns a NativeMsgHandler. SendNativeMsg wraps each Bundle in a Message and queues it,
 * and handleMessage later reads the CMD string and the matching extra keys to pick the Room method
 * to call.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class JniCBUIDispatcher {

    /**
     * Senders and the handler both refer to these fields, so each value only has to differ from
     * the others; emCB_InMapStatus, for one, carries text that differs from its name.
     */
    public static String emCB_NotifyHostListUI = "CB_NotifyHostListUI";

    public static String emCB_CreateHost = "CB_CreateHost";
    public static String emCB_DeleteHost = "CB_DeleteHost";
    public static String emCB_JoinHost = "CB_JoinHost";
    public static String emCB_JoinGame = "CB_JoinGame";
    public static String emCB_EnterRoom = "CB_EnterRoom";

    public static String emCB_InMapStatus = "CB_HostGameStatus";
    public static String emCB_PlayerAction = "CB_PlayerAction";
    public static String emCB_HostListOver = "CB_HostListOver";

    private static JniCBUIDispatcher mObject = null;

    private NativeMsgHandler mNativeHandler = null;
    public JniCBUIDispatcher() {
        mNativeHandler = new NativeMsgHandler();
    }
    /**
     * The Handler is built without a Looper argument, so it binds to the Looper of the thread that
     * makes the first call here. That thread must have a Looper, and every Room callback below
     * runs on it.
     */
    public static JniCBUIDispatcher NewInstance() {
        if( mObject == null ) {
            mObject = new JniCBUIDispatcher();
        }
        return mObject;
    }

    public void SendNativeMsg( Bundle args ){
        Message tMsg = new Message();
        tMsg.setData(args);
        mNativeHandler.sendMessage( tMsg );
    }

    class NativeMsgHandler extends Handler {
        public NativeMsgHandler() {

        }
        public NativeMsgHandler( Looper L ) {
            super( L );
        }
        //按CMD把原生回调分发给Room处理
        public void handleMessage( Message nMsg ) {
            super.handleMessage( nMsg );

            Bundle tBundle = nMsg.getData();
            String tCmd = tBundle.getString( "CMD" );

            // Every sender shown puts a CMD string, so tCmd is non-null here.
            if( tCmd.equals( emCB_EnterRoom )) {
                int res = tBundle.getInt("res");
                String resMsg = tBundle.getString("resMsg");
                // Only a result of 1 counts as entering the room; any other value is passed on as
                // failure together with the message.
                Room.newInstance().OnEnterRoomResult( res == 1, resMsg );
            }
            else if( tCmd.equals( emCB_CreateHost )) {
                // Always true, because CB_CreateHost is only queued after a host with a non-zero
                // virtual IP was stored.
                Room.newInstance().OnCreateHostResult( true );
            }
            else if( tCmd.equals( emCB_JoinHost )) {
                long myVirip = tBundle.getLong("myvirip");
                long hostVirIP = tBundle.getLong("hostvirip");
                Room.newInstance().OnJoinHostResult( hostVirIP, myVirip );
            }
            else if( tCmd.equals( emCB_DeleteHost )) {
                int hostID = tBundle.getInt("id");
                Room.newInstance().OnDeleteHostByID( hostID );
            }
            else if( tCmd.equals( emCB_JoinGame )) {
                int resJG = tBundle.getInt("res");
                Room.newInstance().OnJoinGameResult( resJG );
            }else if( tCmd.equals( emCB_InMapStatus )) {
                int status = tBundle.getInt("status");
                Room.newInstance().OnInMapStatusChange( status );
            }
            else if( tCmd.equals( emCB_NotifyHostListUI )) {
                Room.newInstance().NotifyHostListUIRefresh();
            }
            else if( tCmd.equals( emCB_PlayerAction)) {
                int action = tBundle.getInt("action");
                String player = tBundle.getString("player");
                Room.newInstance().OnPlayerToCurHost( player, action );
            }
            else if( tCmd.equals(emCB_HostListOver)) {
                Room.newInstance().OnSendHostListOver();
            }
        }
    }
}
