/*
 * Holds a dispatch reply parsed by Gson. Short JSON keys such as croomid, gaddr, mname and downurl
 * map to public fields, which readers access directly without getters.
 */
package com.dramevo.multiplayer.data.entity;

import com.google.gson.annotations.SerializedName;

public class Dispatch
{
    @SerializedName("code")
    public int code;
    @SerializedName("croomid")
    public String chatRoomId;
    @SerializedName("gaddr")
    public String gAddr;
    @SerializedName("mname")
    public String mapName;
    @SerializedName("downurl")
    public String mapUrl;
    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("signature")
    public String signature;
    @SerializedName("name")
    public String name;
}
