/*
 * Keeps the signed-in user's identity in one process-wide instance and wraps the account REST
 * requests. Fields are filled by SetAccountInfo or by the setters, and later requests read them
 * back. The update methods send the stored uid and token, QQ login sends the stored nickname and
 * token, and registration sends the stored picture URL. Each request goes through RequestUtils,
 * and the result goes to the caller's NetCallBack. No method here changes the stored fields from a
 * response.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.account;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.evdatra.peonlinebox.mcmultiplayer.data.config.OnlineConfig;
import com.evdatra.peonlinebox.mcmultiplayer.util.CommonHelper;
import com.evdatra.peonlinebox.mcmultiplayer.util.NetCallBack;
import com.evdatra.peonlinebox.mcmultiplayer.util.RequestUtils;

public class AccountCenter {
	/**
	 * Created lazily by NewInstance. setObject can replace it or set it to null, and getObject
	 * returns whatever is stored, null included.
	 */
	private static AccountCenter object=null;
	private String mUID=null;
	private String mNickName=null;
	private String mPassWord=null;
	private String mUUID=null;
	private String mToken=null;
	private String mPicUrl=null;
	private String mQQLogin=null;
	
	public static AccountCenter getObject() {
		return object;
	}

	public static void setObject(AccountCenter object) {
		AccountCenter.object = object;
	}

	/**
	 * Returns the existing instance when there is one, so all callers share the same account
	 * fields.
	 */
	public static AccountCenter NewInstance() {
		if (object == null) {
			object = new AccountCenter();
		}
		return object;
	}
	
	/**
	 * Being logged in means only that a uid is stored; the token, password and nickname are not
	 * checked.
	 */
	public boolean IsLogin(){
		return mUID!=null ? true : false;
	}
	
	/**
	 * This overload sets only uid, password and nickname; token, picture URL and the QQ value from
	 * an earlier call stay as they were.
	 */
	public void SetAccountInfo(String uid,String password,String nickname){
		mUID=uid;
		mPassWord=password;
		mNickName=nickname;
	}
	
	/**
	 * This overload sets the token fields but leaves any stored password unchanged.
	 */
	public void SetAccountInfo(String uid,String nickname,String token,String picurl,String qqLogin){
		mUID=uid;
		mNickName=nickname;
		mToken=token;
		mPicUrl=picurl;
		mQQLogin=qqLogin;
	}
	
	public void RegisterFromBox(String uid,String password,String nickname,NetCallBack cb){
		RequestParams params=new RequestParams();
		params.add("uid", uid);
		params.add("password", password);
		params.add("nickname", nickname);
		// Sends whatever picture URL is stored at call time, which is null on a fresh instance
		// unless setmPicUrl or the five-argument SetAccountInfo ran first.
		params.add("picurl", getmPicUrl());
		RequestUtils.clientPost(OnlineConfig.getRegisterUrl(), params, cb);
	}
	
	public void LoginByBoxUID(Context context,String uid,String password,NetCallBack cb){
		RequestParams params=new RequestParams();
		params.add("uid", uid);
		params.add("password", password);
		// The device id comes from CommonHelper.getUID and not from the mUUID field.
		params.add("uuid", CommonHelper.getUID(context));
		RequestUtils.clientPost(OnlineConfig.getmLoginUrl(), params, cb);
	}
	
	public void CheckUid(String uid,NetCallBack cb){
		RequestParams params=new RequestParams();
		params.add("uid", uid);
		RequestUtils.clientGet(OnlineConfig.getCheckUserInfoUrl(), params, cb);
	}
	
	public void UpdateUserInfo(String nickName,NetCallBack cb){
		RequestParams params=new RequestParams();
		params.add("nickname", nickName);
		params.add("uid", getmUID());
		// The stored token is passed as an extra argument, so the uid and token must be set before
		// any of the update calls.
		RequestUtils.clientPost(OnlineConfig.getmUpdataUserNackNameUrl(), params, getmToken(), cb);
	}
	
	public void UpdateUserPicUrl(String url,NetCallBack cb){
		RequestParams params=new RequestParams();
		params.add("picurl", url);
		params.add("uid", getmUID());
		RequestUtils.clientPost(OnlineConfig.getmUpdataUserPicUrl(), params, getmToken(), cb);
	}
	
	public void UpdataUserPassword(String oldp,String newp,NetCallBack cb){
		RequestParams params=new RequestParams();
		params.add("oldpassword",oldp);
		params.add("newpassword",newp);
		params.add("uid", getmUID());
		RequestUtils.clientPost(OnlineConfig.getmUpdataUserPasswordUrl(), params, getmToken(), cb);
	}
	
	public void LoginWithQQ(String uuid,String openid,NetCallBack cb){
		RequestParams params=new RequestParams();
		params.add("openid", openid);
		// The key here is camel-case "nickName", unlike the other requests. Its value is the
		// stored nickname, so it must be set beforehand.
		params.add("nickName", getmNickName());
		params.add("uuid", uuid);
		RequestUtils.clientPost(OnlineConfig.getmLoginWithQQUrl(), params, getmToken(), cb);
	}
	
	public void GetUploadQiniuPicToken(NetCallBack cb){
		RequestUtils.clientGet(OnlineConfig.getmUploadQiniuPicToken(), cb);
	}
	
	public void GetUploadQiniuServerPicToken(NetCallBack cb){
		RequestUtils.clientGet(OnlineConfig.getmUploadQiniuServerPicToken(), cb);
	}
	
	public void GetBaiDuYunUrl(NetCallBack cb){
		// Appends five characters from CommonHelper.getRandomString to a base URL that ends in
		// '?', so each call adds its own query suffix.
		RequestUtils.clientGet(OnlineConfig.getmBaiduYun()+CommonHelper.getRandomString(5), cb);
	}
	
	
	public String getmUID() {
		return mUID;
	}

	public String getmNickName() {
		return mNickName;
	}

	public String getmPassWord() {
		return mPassWord;
	}

	public String getmUUID() {
		return mUUID;
	}

	public String getmToken() {
		return mToken;
	}

	public String getmPicUrl() {
		return mPicUrl;
	}

	public void setmPicUrl(String mPicUrl) {
		this.mPicUrl = mPicUrl;
	}

	public void setmUID(String mUID) {
		this.mUID = mUID;
	}


	public void setmNickName(String mNickName) {
		this.mNickName = mNickName;
	}


	public void setmPassWord(String mPassWord) {
		this.mPassWord = mPassWord;
	}


	public void setmUUID(String mUUID) {
		this.mUUID = mUUID;
	}


	public void setmToken(String mToken) {
		this.mToken = mToken;
	}

	public String getmQQLogin() {
		return mQQLogin;
	}

	public void setmQQLogin(String mQQLogin) {
		this.mQQLogin = mQQLogin;
	}
	
}
