/*
 * Gson maps the server's short JSON keys (rid, rname, id, name, vst, vip, pic) onto these public
 * fields of one user record.
 */
package com.dramevo.multiplayer.router;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName(value = "rid")
    public long RID;

    @SerializedName(value = "rname")
    public String RoleName;

    @SerializedName(value = "id")
    public long ID;

    @SerializedName(value = "name")
    public String NickName;

    @SerializedName(value = "vst")
    public int IsVisitor;

    @SerializedName(value = "vip")
    public int LevVIP;

    @SerializedName(value = "pic")
    public String PicURL;
}
