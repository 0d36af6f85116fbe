/*
 * Holds one saved room: name, detail, IP as a long and port as a short. Its ID is either passed in
 * or drawn from a shared counter.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.defines;

import com.evdatra.peonlinebox.mcmultiplayer.util.ipUtil;

public class RoomInfo {

    /**
     * Shared by all instances; the string constructor takes the current value and then increments
     * it, so rooms get IDs 1, 2, 3 in creation order.
     */
    static short mIDBase = 1;

    private short mID = 0;
    private String mRoomName = null;
    private String mRoomDetail = null;
    private long mRoomIP = 0;
    private short mRoomPort = 0;
    private Long mRoomSaveTime = 0L;

    public RoomInfo(String RoomName, String RoomDetail, Long mIp, int mPort, int id, long time) {
        mRoomName = RoomName;
        mRoomDetail = RoomDetail;
        mRoomIP = mIp;
        // The cast keeps the low 16 bits, so port 40000 is stored as -25536.
        mRoomPort = (short) mPort;
        mID = (short) id;
        mRoomSaveTime = time;

    }

    public RoomInfo(String RoomName, String RoomDetail, String mIP, String mPort) {
        mID = mIDBase++;
        mRoomName = RoomName;
        mRoomDetail = RoomDetail;
        mRoomIP = ipUtil.Ip2Int(mIP);
        // parseInt throws NumberFormatException for non-numeric text; the save time stays 0.
        mRoomPort = (short) Integer.parseInt(mPort);

    }

    public int GetID() {
        return mID;
    }

    public String GetName() {
        return mRoomName;
    }

    public String GetDetail() {
        return mRoomDetail;
    }

    public long GetIP() {
        return mRoomIP;
    }

    public short GetPort() {
        return mRoomPort;
    }

    public long GetSaveTime() {
        return mRoomSaveTime;
    }
}
