/*
 * Describes one hosted game on the virtual LAN: listing details, server and host addresses, a
 * password checksum and a list of player names. The long constructor fills a record whose
 * addresses and checksum are already known. createHostForApply and its constructor build a record
 * for the local user with no addresses yet and hash the password into pwcrc. Both paths derive
 * serverPassword from pwcrc being nonzero. Players are added and removed by name, and isHostInGame
 * changes only through its setter.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.defines;

import com.evdatra.peonlinebox.mcmultiplayer.data.account.AccountCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class VLanHostInfo {
	private long id;
	private short gameType;
	private String serverName;
	private short internetType; //网络类型
	private String serverDetail;
	private String serverAuthor;
	private String serverMode;
	private short serverOnlinePlayer;
	private short serverMaxPlayer;
	private String serverVersion;
	private Long mapsSize;
	private boolean serverPassword;
	private long gameServerIP;
	private short gameServerPort;
	private long gameHostVirIP;
	/**
	 * CRC32 of the password bytes, or 0 when no password was given; GetPassWordCRC and getPwcrc
	 * both return it.
	 */
	private long pwcrc ;
	private List<String> mPlayers;
	
	private  boolean isHostInGame;
	
	public VLanHostInfo(){
		mPlayers = new ArrayList<String>();
	}
	
	
	
	/**
	 * isHostInGame starts false here, and the caller passes the checksum rather than the password.
	 */
	public VLanHostInfo(long inid, short gt , String serN , short it , String sd, 
			String sa, String sm, short sop, short smp, String sv, long ms, long crc, long ipAddress, short port,long hostip){
		mPlayers = new ArrayList<String>();
		id = inid;
		gameType = gt;
		serverName = serN;
		internetType = it;
		serverDetail = sd;
		serverAuthor = sa;
		serverMode   = sm;
		serverOnlinePlayer = sop;
		// The stored count is one more than the value passed, so sop 3 is kept as 4.
		serverOnlinePlayer++;
		serverMaxPlayer = smp;
		serverVersion = sv;
		mapsSize = ms;
		serverPassword = serverPassword;
		gameServerIP = ipAddress;
		gameServerPort = port;
		gameHostVirIP = hostip;
		pwcrc = crc;
		// A nonzero checksum marks the host as password protected.
		serverPassword = crc!=0;
		isHostInGame = false;
	}
	
	
	
	/**
	 * Static wrapper over the apply constructor, with the same argument order.
	 */
	public static VLanHostInfo createHostForApply(short gt , short it, String serN ,String sd,
                                                  short smp, String pwd, String sv, long smz){
	  return new VLanHostInfo( gt ,  it,  serN , sd, smp,pwd,  sv,  smz);
		
	}
	
	/**
	 * id and every address start at 0, and the author is the current AccountCenter nickname.
	 */
	public VLanHostInfo(short gt , short it, String serN ,String sd,
                         short smp, String pwd, String sv, long smz){
		mPlayers = new ArrayList<String>();
		id = 0;
		gameType = gt;
		serverName = serN;
		internetType = it;
		serverDetail = sd;
		serverAuthor = AccountCenter.NewInstance().getmNickName();
		serverMode   = "这个干吗的";
		serverOnlinePlayer = 0;
		serverMaxPlayer = smp;
		// Prefixes the version, so "0.11" becomes "v 0.11".
		serverVersion = "v "+sv;
		mapsSize = smz;
		gameServerIP =0;
		gameServerPort = 0;
		gameHostVirIP = 0;
		// A null password yields checksum 0, so the record has no password flag.
		if(pwd == null ){
		  pwcrc = 0;
		}else {
		  pwcrc  = calculateCrc(pwd);
		}
		serverPassword = pwcrc!=0;
		
	}
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public short getGameType() {
		return gameType;
	}
	public void setGameType(short gameType) {
		this.gameType = gameType;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public short getInternetType() {
		return internetType;
	}
	public void setInternetType(short internetType) {
		this.internetType = internetType;
	}
	public String getServerDetail() {
		return serverDetail;
	}
	public void setServerDetail(String serverDetail) {
		this.serverDetail = serverDetail;
	}
	public String getServerAuthor() {
		return serverAuthor;
	}
	public void setServerAuthor(String serverAuthor) {
		this.serverAuthor = serverAuthor;
	}
	public String getServerMode() {
		return serverMode;
	}
	public void setServerMode(String serverMode) {
		this.serverMode = serverMode;
	}
	public short getServerOnlinePlayer() {
		return serverOnlinePlayer;
	}
	public void setServerOnlinePlayer(short serverOnlinePlayer) {
		this.serverOnlinePlayer = serverOnlinePlayer;
	}
	public short getServerMaxPlayer() {
		return serverMaxPlayer;
	}
	public void setServerMaxPlayer(short serverMaxPlayer) {
		this.serverMaxPlayer = serverMaxPlayer;
	}
	public String getServerVersion() {
		return serverVersion;
	}
	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}
	public Long getMapsSize() {
		return mapsSize;
	}
	public void setMapsSize(Long mapsSize) {
		this.mapsSize = mapsSize;
	}
	public boolean isServerPassword() {
		return serverPassword;
	}
	public void setServerPassword(boolean serverPassword) {
		this.serverPassword = serverPassword;
	}
	
	public long GetServerIP() {return  this.gameServerIP;}
	public short GetServerPort() {return this.gameServerPort;}
	public long GetHostVirIP(){return this.gameHostVirIP;}
	public long GetPassWordCRC(){return this.pwcrc;}
	
	public void SetHostInGame(boolean bIn){this.isHostInGame = bIn;}
	public boolean GetIsHostInGame(){return this.isHostInGame;}

	/**
	 * Duplicates are allowed, so the same name can be added twice.
	 */
	public void AddPlayer(String playername){
		mPlayers.add(playername);
	}

	public long getPwcrc() {
		return pwcrc;
	}

    /**
     * Matches names regardless of case, so removing "Host1" also matches "host1".
     */
    public void RemovePlayer(String playername){
        for(int i =0; i< mPlayers.size();i++){
            if(mPlayers.get(i).equalsIgnoreCase(playername)){
                mPlayers.remove(i);
            }
        }
    }
	
	/**
	 * String.getBytes uses the platform default charset, so for non-ASCII passwords the checksum
	 * depends on that charset; CRC32 values lie between 0 and 2^32 - 1.
	 */
	private long calculateCrc(String pwd) {  
        CRC32 c = new CRC32();  
        c.update(pwd.getBytes());  
        return c.getValue();  
    } 
}
