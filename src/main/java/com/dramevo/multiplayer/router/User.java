package com.dramevo.multiplayer.router;

import annotation.JsonName;

/**
 * Fields are filled from the JSON keys named in each annotation.
 */
public class User {
    @JsonName(key = "rid")
    public long RID;

    @JsonName(key = "rname")
    public String RoleName;

    @JsonName(key = "id")
    public long ID;

    @JsonName(key = "name")
    public String NickName;

    /**
     * Flag value kept as an int, as delivered.
     */
    @JsonName(key = "vst")
    public int IsVisitor;

    @JsonName(key = "vip")
    public int LevVIP;

    @JsonName(key = "pic")
    public String PicURL;
}
