/*
 * Describes one multiplayer room on a virtual LAN: its mode, name, owner, player counts, version,
 * map size, addresses, port, ping and password data. Two factories fill different subsets.
 * initForAddServer builds an entry for an existing room with its id, addresses, owner details and
 * ping. initForApply builds a room request from the user's settings and password. Fields a factory
 * does not set keep Java defaults, 0 or null, and can be filled later through the setters.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.util.CrcUtils;

public class VLanHostInfo {
    private long id;
    private short gameMode;//游戏模式
    private String serverName;//房间名称
    private short netType;//联机方式
    private String serverDetail;//房间备注
    private String serverAuthor;//房主名
    private String serverAuthorPic;    //房主头像
    private short serverOnlinePlayer;//在线人数
    private short serverMaxPlayer;//玩家上限
    private String serverVersion;//版本号
    private long mapSize;//地图大小
    private long pwCrc;//房间密码的校验值
    private long serverIP;//服务器的IP
    private long hostVirtualIp;
    /**
     * A short spans -32768 to 32767, so a port above 32767 is held as a negative value. For
     * example, 50000 is stored as -15536, and serverPort & 0xFFFF gives back 50000.
     */
    private short serverPort;//服务器的端口
    private short authorLevel;//房主等级
    /**
     * No factory sets this; it stays 0 unless setServerPublicType is called.
     */
    private short serverPublicType;//服务器是否公开
    private short ping;
    /**
     * Only initForApply fills this; entries from initForAddServer carry only the CRC and leave the
     * password null.
     */
    private String serverPassword;//服务器密码

    /**
     * 添加服务器
     */
    public static VLanHostInfo initForAddServer(long id, short gameMode, String serverName, short netType, String serverDetail, String serverAuthor, String serverAuthorPic, short serverOnlinePlayer, short serverMaxPlayer, String serverVersion, long mapSize, long pwCrc, long serverIP, short serverPort, long hostVirtualIp, short ping, int authorLevel) {
        // Fills every field except serverPublicType and serverPassword; here the password exists
        // only as the CRC the caller passes in.
        VLanHostInfo vLanHostInfo = new VLanHostInfo();
        vLanHostInfo.setId(id);
        vLanHostInfo.setGameMode(gameMode);
        vLanHostInfo.setServerName(serverName);
        vLanHostInfo.setNetType(netType);
        vLanHostInfo.setServerDetail(serverDetail);
        vLanHostInfo.setServerAuthor(serverAuthor);
        vLanHostInfo.setServerAuthorPic(serverAuthorPic);
        vLanHostInfo.setServerOnlinePlayer(serverOnlinePlayer);
        vLanHostInfo.setServerMaxPlayer(serverMaxPlayer);
        vLanHostInfo.setServerVersion(serverVersion);
        vLanHostInfo.setMapSize(mapSize);
        vLanHostInfo.setPwCrc(pwCrc);
        vLanHostInfo.setServerIP(serverIP);
        vLanHostInfo.setServerPort(serverPort);
        vLanHostInfo.setHostVirtualIp(hostVirtualIp);
        vLanHostInfo.setPing(ping);
        // The int is narrowed to short by dropping its high bits, so values above 32767 wrap:
        // 40000 becomes -25536.
        vLanHostInfo.setAuthorLevel((short) authorLevel);
        return vLanHostInfo;
    }

    /**
     * 申请房间接口
     */
    public static VLanHostInfo initForApply(short gameMode, short netType, String serverName, String serverDetail, short serverMaxPlayer, String password, String serverVersion, long mapSize) {
        // Leaves id, owner name and picture, online count, addresses, port, ping and author level
        // at 0 or null.
        VLanHostInfo vLanHostInfo = new VLanHostInfo();
        vLanHostInfo.setGameMode(gameMode);
        vLanHostInfo.setNetType(netType);
        vLanHostInfo.setServerName(serverName);
        vLanHostInfo.setServerDetail(serverDetail);
        vLanHostInfo.setServerMaxPlayer(serverMaxPlayer);
        // The CRC comes from the same password that is stored on the next line, so the two match
        // when built here. setPwCrc and setServerPassword are independent, so a later change to
        // one does not update the other.
        vLanHostInfo.setPwCrc(CrcUtils.crc(password));
        vLanHostInfo.setServerPassword(password);
        vLanHostInfo.setServerVersion(serverVersion);
        vLanHostInfo.setMapSize(mapSize);
        return vLanHostInfo;
    }

    public short getAuthorLevel() {
        return authorLevel;
    }

    public short getGameMode() {
        return gameMode;
    }

    public long getHostVirtualIp() {
        return hostVirtualIp;
    }

    public long getId() {
        return id;
    }

    public long getMapSize() {
        return mapSize;
    }

    public short getNetType() {
        return netType;
    }

    public short getPing() {
        return ping;
    }

    public long getPwCrc() {
        return pwCrc;
    }

    public String getServerAuthor() {
        return serverAuthor;
    }

    public String getServerAuthorPic() {
        return serverAuthorPic;
    }

    public String getServerDetail() {
        return serverDetail;
    }

    public long getServerIP() {
        return serverIP;
    }

    public short getServerMaxPlayer() {
        return serverMaxPlayer;
    }

    public String getServerName() {
        return serverName;
    }

    public short getServerOnlinePlayer() {
        return serverOnlinePlayer;
    }

    public String getServerPassword() {
        return serverPassword;
    }

    public short getServerPort() {
        return serverPort;
    }

    public short getServerPublicType() {
        return serverPublicType;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setAuthorLevel(short authorLevel) {
        this.authorLevel = authorLevel;
    }

    public void setGameMode(short gameMode) {
        this.gameMode = gameMode;
    }

    public void setHostVirtualIp(long hostVirtualIp) {
        this.hostVirtualIp = hostVirtualIp;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMapSize(long mapSize) {
        this.mapSize = mapSize;
    }

    public void setNetType(short netType) {
        this.netType = netType;
    }

    public void setPing(short ping) {
        this.ping = ping;
    }

    public void setPwCrc(long pwCrc) {
        this.pwCrc = pwCrc;
    }

    public void setServerAuthor(String serverAuthor) {
        this.serverAuthor = serverAuthor;
    }

    public void setServerAuthorPic(String serverAuthorPic) {
        this.serverAuthorPic = serverAuthorPic;
    }

    public void setServerDetail(String serverDetail) {
        this.serverDetail = serverDetail;
    }

    public void setServerIP(long serverIP) {
        this.serverIP = serverIP;
    }

    public void setServerMaxPlayer(short serverMaxPlayer) {
        this.serverMaxPlayer = serverMaxPlayer;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerOnlinePlayer(short serverOnlinePlayer) {
        this.serverOnlinePlayer = serverOnlinePlayer;
    }

    public void setServerPassword(String serverPassword) {
        this.serverPassword = serverPassword;
    }

    public void setServerPort(short serverPort) {
        this.serverPort = serverPort;
    }

    public void setServerPublicType(short serverPublicType) {
        this.serverPublicType = serverPublicType;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }
}
