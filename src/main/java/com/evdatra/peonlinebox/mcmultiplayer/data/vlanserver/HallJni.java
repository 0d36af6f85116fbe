/*
 * Bridges the native hall client: it loads hoClient, exposes room and host commands such as
 * entering a room and applying for, joining or deleting hosts, and receives native callbacks. Host
 * list changes update Room directly on the calling thread before a CB_NotifyHostListUI or
 * CB_CreateHost message is queued. Other callbacks only queue a Bundle whose keys
 * JniCBUIDispatcher's handler reads back before calling Room.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver;

import android.os.Bundle;

import com.evdatra.peonlinebox.mcmultiplayer.data.defines.VLanHostInfo;

public class HallJni {

    public native static void JoinHost(int hostID);
    public native static void LeaveHost();
    public native static void EnterRoom(long virip, short RoomServerPort, String hallServerIP, String userName, int userPermission );
    public native static void LeaveRoom();
    public native static void HostEnterGame();
    public native static void DeleteHost(int hostID);
    public native static void ApplyHost(String HostName, String pwd, String HostOwner, short gameTypeId, short maxplayers, int userPermission, long crc, long mapsize);

    static {
        // The shared runtime is loaded ahead of the client library, in the same order GameJni uses
        // for hoGame.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("hoClient");
    }

    public static void AddHostCallBack( String name, String userName,
                                        String mapPath, String gameVersion, long id, short gameType,
                                        short addhostRes, short playerCount, short playerMaxCount, long mapsize, long mapchecksum, long gameServerIP, short UdpPort, long HostVirIp) {

        VLanHostInfo tVLanHostInfo = new VLanHostInfo( id, gameType, name, addhostRes, mapPath, userName, "test", playerCount, playerMaxCount, gameVersion, mapsize, mapchecksum, gameServerIP, UdpPort, HostVirIp );

        // A non-zero virtual IP marks the host as the one this client created: Room stores it as
        // the successful host and the dispatcher then reports creation success. A zero value means
        // an ordinary entry, which is added to the host list and followed by a list refresh.
        if( tVLanHostInfo.GetHostVirIP() != 0 ) {
            Room.newInstance().SetCreateSucHost( tVLanHostInfo );
            Bundle tBundle = new Bundle();
            tBundle.putString( "CMD", JniCBUIDispatcher.emCB_CreateHost );
            JniCBUIDispatcher.NewInstance().SendNativeMsg(tBundle);
        }
        else {
            Room.newInstance().OnAddHost( tVLanHostInfo );
            Bundle tBundle = new Bundle();
            tBundle.putString( "CMD", JniCBUIDispatcher.emCB_NotifyHostListUI );
            JniCBUIDispatcher.NewInstance().SendNativeMsg(tBundle);
        }
    }

    public static void DeleteHostByIdCallBack(int hostId) {
        Bundle tBundle = new Bundle();
        tBundle.putString( "CMD", JniCBUIDispatcher.emCB_DeleteHost );
        tBundle.putInt("id", hostId);
        JniCBUIDispatcher.NewInstance().SendNativeMsg(tBundle);
    }

    public static void JoinHostCallBack(long hostVirip, long myvirIp ) {
        Bundle tBundle = new Bundle();
        tBundle.putString( "CMD", JniCBUIDispatcher.emCB_JoinHost );
        // These key names must match the getLong calls in the dispatcher; a missing key would read
        // back as 0.
        tBundle.putLong( "myvirip", myvirIp );
        tBundle.putLong("hostvirip", hostVirip);
        JniCBUIDispatcher.NewInstance().SendNativeMsg(tBundle);
    }

    public static void EnterRoomCallBack(int enterResult, String errMsg ) {
        Bundle tBundle = new Bundle();
        tBundle.putString( "CMD", JniCBUIDispatcher.emCB_EnterRoom );
        tBundle.putInt( "res",enterResult );
        tBundle.putString( "resMsg", errMsg );
        JniCBUIDispatcher.NewInstance().SendNativeMsg(tBundle);
    }

    public static void PlayersActionForHost(String playername, int action) {
        Bundle tBundle = new Bundle();
        tBundle.putString( "CMD", JniCBUIDispatcher.emCB_PlayerAction );
        tBundle.putInt("action", action);
        tBundle.putString("player", playername);
        JniCBUIDispatcher.NewInstance().SendNativeMsg(tBundle);
    }

    public static void ChangeHostPlayers(int hostid, int players){
        // The player count is updated in Room at once, so it is already current when the queued
        // refresh runs.
        Room.newInstance().OnChangePlayers( hostid, players );

        Bundle tBundle = new Bundle();
        tBundle.putString( "CMD", JniCBUIDispatcher.emCB_NotifyHostListUI );
        JniCBUIDispatcher.NewInstance().SendNativeMsg(tBundle);
    }

    public static void SendHostListOver() {
        Bundle tBundle = new Bundle();
        tBundle.putString( "CMD", JniCBUIDispatcher.emCB_HostListOver );
        JniCBUIDispatcher.NewInstance().SendNativeMsg(tBundle);
    }

    public static void OnDropFromHallServer() {
        // Losing the hall connection also leaves any game; calling GameJni here initialises that
        // class, loading hoGame, if nothing has used it yet.
        GameJni.LeaveGame();
    }
}
