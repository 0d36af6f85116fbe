/*
 * Describes one room as a short id, display name, description, IPv4 address and port. It converts
 * the address and port from the text it is given into numbers. Only read accessors follow.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.util.IpUtils;

public class RoomInfo {
    //房间ID
    private short mID = 0;
    //房间显示名字
    private String mRoomName = null;
    //房间描述
    private String mRoomDetail = null;
    //房间IP
    private long mRoomIP = 0;
    //房间端口
    private short mRoomPort = 0;
    //基数
    static short mIDBase = 1;

    //构造函数
    public RoomInfo(String roomName, String roomDetail, short id, String ip, String port) {
        mID = id;
        mRoomName = roomName;
        mRoomDetail = roomDetail;
        // Keeps the address as the long that IpUtils.ipToInt returns for the dotted text.
        mRoomIP = IpUtils.ipToInt(ip);
        // Parses the port as an int and narrows it to short, so values above 32767 wrap to
        // negative numbers: "40000" becomes 40000 − 65536 = −25536. Text that is not a number
        // throws NumberFormatException.
        mRoomPort = (short) Integer.parseInt(port);
    }

    //获取房间ID
    public int GetID() {
        // Widens the stored short id to int.
        return mID;
    }

    //获取房间名字
    public String GetName() {
        return mRoomName;
    }

    //获取房间描述
    public String GetDetail() {
        return mRoomDetail;
    }

    //获取房间IP
    public long GetIP() {
        return mRoomIP;
    }

    //获取房间端口
    public short GetPort() {
        return mRoomPort;
    }
}
