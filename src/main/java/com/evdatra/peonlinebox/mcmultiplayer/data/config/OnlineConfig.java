/*
 * Holds every request URL the app uses. The CDN entries point to JSON files and end in '?', so a
 * query suffix can be appended, as AccountCenter does for mBaiduYun. The REST entries are joined
 * from mLegacyHost and port 8099 once, when the class initializes. All URL fields are public,
 * static and non-final, so other code can reassign them at runtime, and each getter returns the
 * current value.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.config;

public class OnlineConfig {
	public static String mJoinTimeConfig="http://cdn.box.example/json/mcOnlineConfig.json?";
	public static String mBaiduYun="http://cdn.box.example/json/baiduyun.json?";
	public static String mMobileOnlineRoom="http://cdn.box.example/json/moblileRoom.json?";
	public static String mAdvertising="http://cdn.box.example/json/homeAdvertising.json?";
	public static String mMobileServerDesc="http://cdn.box.example/json/serverDesc.json?";
	
	/** Host of the legacy REST server (port 8099) and test room; system property "legacy.server.host", read once. */
	public static final String mLegacyHost=System.getProperty("legacy.server.host", "203.0.113.10");
	
	/**
	 * This join runs once at class initialization, so the host is fixed in these strings from then
	 * on.
	 */
	public static String mRegisterUrl="http://"+mLegacyHost+":8099/rest/account/register";
	public static String mLoginUrl="http://"+mLegacyHost+":8099/rest/account/login";
	public static String mCheckUserInfoUrl="http://"+mLegacyHost+":8099/rest/account/getuserinfo";
	public static String mUpdataUserPasswordUrl="http://"+mLegacyHost+":8099/rest/account/updatepassword";
	public static String mUpdataUserNickNameUrl="http://"+mLegacyHost+":8099/rest/account/updatenickname";
	public static String mUpdataUserPicUrl="http://"+mLegacyHost+":8099/rest/account/updatepic";
	public static String mLoginWithQQUrl="http://"+mLegacyHost+":8099/rest/account/qqlogin";
	public static String mUpdatePmServerInfo="http://"+mLegacyHost+":8099/rest/pmserver/updateinfo";
	public static String mPmServerAllInfo="http://"+mLegacyHost+":8099/rest/pmserver/getallinfo";
	public static String mDeletePmServerInfo="http://"+mLegacyHost+":8099/rest/pmserver/deleteinfo";
	public static String mUploadPmServerInfo="http://"+mLegacyHost+":8099/rest/pmserver/uploadinfo";
	/**
	 * The two timeline token endpoints are the ones AccountCenter requests when it fetches Qiniu
	 * upload tokens.
	 */
	public static String mUploadQiniuPicToken="http://"+mLegacyHost+":8099/rest/timeline/getuploadpictoken";
	public static String mUploadQiniuServerPicToken="http://"+mLegacyHost+":8099/rest/timeline/getuploadserverpictoken";
	public static String mRooServerListUrl="";
	public static String getRegisterUrl() {
		return mRegisterUrl;
	}
	public static String getmLoginUrl() {
		return mLoginUrl;
	}
	public static String getmRooServerListUrl() {
		return mRooServerListUrl;
	}
	public static String getCheckUserInfoUrl() {
		return mCheckUserInfoUrl;
	}
	public static String getmUpdataUserPasswordUrl() {
		return mUpdataUserPasswordUrl;
	}
	/**
	 * The getter's name differs from its field; it returns the nickname update endpoint that
	 * AccountCenter.UpdateUserInfo posts to.
	 */
	public static String getmUpdataUserNackNameUrl() {
		return mUpdataUserNickNameUrl;
	}
	public static String getmUpdataUserPicUrl() {
		return mUpdataUserPicUrl;
	}
	public static String getmLoginWithQQUrl() {
		return mLoginWithQQUrl;
	}
	public static String getmUploadQiniuPicToken() {
		return mUploadQiniuPicToken;
	}
	public static String getmUploadQiniuServerPicToken() {
		return mUploadQiniuServerPicToken;
	}
	public static String getmUploadPmServerInfo() {
		return mUploadPmServerInfo;
	}
	public static String getmUpdatePmServerInfo() {
		return mUpdatePmServerInfo;
	}
	public static String getmDeletePmServerInfo() {
		return mDeletePmServerInfo;
	}
	public static String getmPmServerAllInfo() {
		return mPmServerAllInfo;
	}
	public static String getmBaiduYun() {
		return mBaiduYun;
	}
	/**
	 * These two base URLs have no getters and are read directly from the fields.
	 */
	public static String mUserPicUrl="http://pic.box.example/";
	public static String mPmServerPicUrl="http://cdn.box.example/";
	public static String getmMobileOnlineRoom() {
		return mMobileOnlineRoom;
	}
	public static String getmAdvertising() {
		return mAdvertising;
	}
	public static String getMobileServerDesc(){
		return mMobileServerDesc;
	}
	public static String getJoinTimeConfig() {
		return mJoinTimeConfig;
	}
	
}
