/*
 * A serializable record of one multiplayer server listing (address, type, description, player
 * counts, image and detail links, sharing account) that also carries the network calls for it. The
 * upload, update, delete and list methods build form parameters from their arguments rather than
 * from the object's fields, then hand them to RequestUtils with an endpoint from OnlineConfig;
 * results come back only through the supplied NetCallBack. Upload and update stamp the current
 * account's UID from AccountCenter as sharePlayer, while delete sends the account token instead. A
 * lazily created shared instance gives callers one object for these calls.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.defines;

import com.loopj.android.http.RequestParams;
import com.evdatra.peonlinebox.mcmultiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.data.config.OnlineConfig;
import com.evdatra.peonlinebox.mcmultiplayer.util.NetCallBack;
import com.evdatra.peonlinebox.mcmultiplayer.util.RequestUtils;

import java.io.Serializable;

public class PMOnlineInfo implements Serializable {
    private boolean isOnline;         //只是做本地管理使用，不是接口中的部分
    private int onlineFlag;
    private String serverVersion;
    private long id;
    private String serverAuthor;
    private String serverName;
    private String serverIp;
    private String serverPort;
    private String serverType;
    private String serverDetail;
    private int onlinePlayer;
    private int maxPlayer;
    private String picUrl;
    private String detailUrl2;
    private String detailUrl3;
    private String sharePlayer;

    private long historyTime;  //历史记录中的时间

    /**
     * Shared instance returned by NewInstance; it starts null and is created on first request.
     */
    private static PMOnlineInfo object = null;

    /**
     * Creates the shared instance with the no-argument constructor on the first call, then returns
     * that same object on every later call. There is no locking around the null check.
     */
    public static PMOnlineInfo NewInstance() {
        if (object == null) {
            object = new PMOnlineInfo();
        }
        return object;
    }

    /**
     * Fills every field but historyTime, which stays 0. isOnline is derived from the flag:
     * onlineFlag 1 gives true, and any other value, such as 0 or 2, gives false, while the raw
     * flag is kept as passed.
     */
    public PMOnlineInfo(long mId, int onlineFlag, String version, String author, String serName, String serIp, String serPort, String serType, String serDetail, int onlinePlay, int maxPlay, String picUrl, String detailUrl2, String detailUrl3, String sharePlayer) {
        id = mId;
        isOnline = (onlineFlag == 1);
        this.onlineFlag = onlineFlag;
        serverVersion = version;
        serverAuthor = author;
        serverName = serName;
        serverIp = serIp;
        serverPort = serPort;
        serverType = serType;
        serverDetail = serDetail;
        onlinePlayer = onlinePlay;
        maxPlayer = maxPlay;
        this.picUrl = picUrl;
        this.detailUrl2 = detailUrl2;
        this.detailUrl3 = detailUrl3;
        this.sharePlayer = sharePlayer;
    }

    /**
     * Same as the fifteen-argument constructor but also records historyTime. The Long argument is
     * unboxed into the primitive field, so passing null throws a NullPointerException.
     */
    public PMOnlineInfo(long mId, int onlineFlag, String version, String author, String serName, String serIp, String serPort, String serType, String serDetail, int onlinePlay, int maxPlay, String picUrl, String detailUrl2, String detailUrl3, String sharePlayer, Long historyTime) {
        id = mId;
        isOnline = (onlineFlag == 1);
        this.onlineFlag = onlineFlag;
        serverVersion = version;
        serverAuthor = author;
        serverName = serName;
        serverIp = serIp;
        serverPort = serPort;
        serverType = serType;
        serverDetail = serDetail;
        onlinePlayer = onlinePlay;
        maxPlayer = maxPlay;
        this.picUrl = picUrl;
        this.detailUrl2 = detailUrl2;
        this.detailUrl3 = detailUrl3;
        this.sharePlayer = sharePlayer;
        this.historyTime = historyTime;
    }

    /**
     * Builds a local entry from the descriptive fields only: id, onlineFlag and both player counts
     * stay 0, and isOnline stays false. sharePlayer is read from the account's UID once, at
     * construction time, so a later account change does not update it.
     */
    public PMOnlineInfo(String version, String author, String serName, String serIp, String serPort, String serType, String serDetail, String picUrl, String detailUrl2, String detailUrl3) {
        serverVersion = version;
        serverAuthor = author;
        serverName = serName;
        serverIp = serIp;
        serverPort = serPort;
        serverType = serType;
        serverDetail = serDetail;
        this.picUrl = picUrl;
        this.detailUrl2 = detailUrl2;
        this.detailUrl3 = detailUrl3;
        sharePlayer = AccountCenter.NewInstance().getmUID();
    }

    public PMOnlineInfo() {

    }

    /**
     * Sends a new listing. No field of this object is read or changed; every value comes from the
     * arguments, plus the account UID read at call time, and the request goes out as a POST.
     */
    public void UploadPmServerInfo(String version, String author, String serName, String serIp, String serPort, String serType, String serDetail, String picUrl, String detailUrl2, String detailUrl3, NetCallBack callBack) {
        RequestParams p = new RequestParams();
        p.add("serverVersion", version);
        p.add("serverAuthor", author);
        p.add("serverName", serName);
        p.add("serverIp", serIp);
        p.add("serverPort", serPort);
        p.add("serverType", serType);
        p.add("serverDetail", serDetail);
        p.add("picUrl", picUrl);
        p.add("detailUrl2", detailUrl2);
        p.add("detailUrl3", detailUrl3);
        p.add("sharePlayer", AccountCenter.NewInstance().getmUID());
        RequestUtils.clientPost(OnlineConfig.getmUploadPmServerInfo(), p, callBack);
    }

    /**
     * Like UploadPmServerInfo but with an id first, to name the listing being changed. The id is
     * turned into text by string concatenation, so id 42 is sent as "42" and a null id is sent as
     * the text "null".
     */
    public void UpdatePmServerInfo(Long id, String version, String author, String serName, String serIp, String serPort, String serType, String serDetail, String picUrl, String detailUrl2, String detailUrl3, NetCallBack callBack) {
        RequestParams p = new RequestParams();
        p.add("id", "" + id);
        p.add("serverVersion", version);
        p.add("serverAuthor", author);
        p.add("serverName", serName);
        p.add("serverIp", serIp);
        p.add("serverPort", serPort);
        p.add("serverType", serType);
        p.add("serverDetail", serDetail);
        p.add("picUrl", picUrl);
        p.add("detailUrl2", detailUrl2);
        p.add("detailUrl3", detailUrl3);
        p.add("sharePlayer", AccountCenter.NewInstance().getmUID());
        RequestUtils.clientPost(OnlineConfig.getmUpdatePmServerInfo(), p, callBack);
    }

    /**
     * Sends only the listing id and the account token. This differs from upload and update, which
     * send the UID and no token.
     */
    public void DeletePmServerInfo(Long id, NetCallBack callBack) {
        RequestParams p = new RequestParams();
        p.add("id", "" + id);
        p.add("token", AccountCenter.NewInstance().getmToken());
        RequestUtils.clientPost(OnlineConfig.getmDeletePmServerInfo(), p, callBack);
    }

    /**
     * Fetches all listings with a GET that carries no parameters; parsing the reply is left to the
     * callback.
     */
    public void GetPmServerAllInfo(NetCallBack callBack) {
        RequestUtils.clientGet(OnlineConfig.getmPmServerAllInfo(), callBack);
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * Changes only the local flag: onlineFlag is left as it was, so the two can disagree after
     * this call.
     */
    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public int getOnlineFlag() {
        return onlineFlag;
    }

    /**
     * Stores the raw flag only; isOnline is derived from the flag in the constructors alone, so it
     * is not recomputed here.
     */
    public void setOnlineFlag(int onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getServerAuthor() {
        return serverAuthor;
    }

    public void setServerAuthor(String serverAuthor) {
        this.serverAuthor = serverAuthor;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public String getServerDetail() {
        return serverDetail;
    }

    public void setServerDetail(String serverDetail) {
        this.serverDetail = serverDetail;
    }

    public int getOnlinePlayer() {
        return onlinePlayer;
    }

    public void setOnlinePlayer(int onlinePlayer) {
        this.onlinePlayer = onlinePlayer;
    }

    public int getMaxPlayer() {
        return maxPlayer;
    }

    public void setMaxPlayer(int maxPlayer) {
        this.maxPlayer = maxPlayer;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDetailUrl2() {
        return detailUrl2;
    }

    public void setDetailUrl2(String detailUrl2) {
        this.detailUrl2 = detailUrl2;
    }

    public String getDetailUrl3() {
        return detailUrl3;
    }

    public void setDetailUrl3(String detailUrl3) {
        this.detailUrl3 = detailUrl3;
    }

    public String getSharePlayer() {
        return sharePlayer;
    }

    public void setSharePlayer(String sharePlayer) {
        this.sharePlayer = sharePlayer;
    }

    public long getHistoryTime() {
        return historyTime;
    }

    /**
     * Only the two constructors with a history time argument and this setter write historyTime;
     * every other path leaves it 0.
     */
    public void setHistoryTime(long historyTime) {
        this.historyTime = historyTime;
    }
}
