/*
 * Refreshes the signed-in user's profile from the web API on a background thread and copies it
 * onto the AccountCenter account object. It also adds props, cultivate info and partner data, then
 * saves that object with setObject. onPostExecute runs on the main thread: after a successful load
 * it syncs the push token, signals listeners, starts follow-up fetches and loads super-player
 * data, and in every case connects the RongIM chat client. The deviceToken field carries the
 * server's stored token from the background step to the main-thread step.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.listener.ConversationBehaviorListener;
import com.dramevo.multiplayer.listener.UnreadCountListener;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

import app.logic.ChatHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.entity.RongToken;
import io.rong.imkit.voicefloat.utils.PrefUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Boolean result is true only when a non-zero user id exists and the profile fetch returned a
 * non-null UserInfo; onPostExecute decides everything it does from this value.
 */
@SuppressWarnings("deprecation")
public class LoadMeInfo extends AsyncTask<Void, Void, Boolean> {
	/**
	 * Used for the web calls and broadcasts, and tested in onPostExecute for the mail listener
	 * interface; the task holds this reference until it finishes.
	 */
	private final Context mContext;
	/**
	 * Written in doInBackground and read in registerGcmDeviceToken on the main thread; AsyncTask
	 * makes the background write visible to onPostExecute.
	 */
	private String deviceToken;

	public LoadMeInfo(Context context) 
	{
		mContext = context;
	}
	
	@Override
	protected Boolean doInBackground(Void... params) {
		final Boolean Result;
		// A user id of 0 counts as not signed in, so no network call is made and the task reports
		// failure.
		if (AccountCenter.NewInstance().getUserId() != 0)
		{
			final UserInfo me = WebApiClient.getUserInfo(mContext, AccountCenter.NewInstance().getUserId());
			
			if (me != null) {
				// Fields are copied one by one from the fetched UserInfo onto the account object,
				// so any new profile field must be added here or it will not be saved.
				final AccountCenter current = AccountCenter.NewInstance();
				
				current.setUserId(AccountCenter.NewInstance().getUserId());
				current.setFansCount(me.getFansCount());
				current.setFollowCount(me.getFollowCount());
				current.setFriendCount(me.getFriendCount());
				current.setDetails(me.getDetails());
				current.setPicUrl(me.getPicUrl());
				current.setGrowth(me.getGrowth());
				current.setLevel(me.getLevel());
				current.setNickName(me.getNickName());
				current.setBirthday(me.getBirthday());
				current.setSex(me.getSex());
				current.setEmail(me.getEmail());
				current.setVip(me.isVip());
				current.setDiamonds(me.getDiamonds());
				current.setBigSpeaker(me.getBigSpeaker());
				current.setSmallSpeaker(me.getSmallSpeaker());
				current.setVipExpiredAt(me.getVipExpiredAt());
				current.setVip(me.getVip());
				current.setGold(me.getGold());
				current.setLv(me.getLv());
				current.setCharm(me.getCharm());
				current.setGifts(me.getGifts());
				current.setHonor(me.getHonor());
				current.setSpecial(me.isSpecial());
				current.setCupId(me.getCupId());
				current.setDeviceToken(me.getDeviceToken());
				current.setIsManager(me.getIsManager());
				current.setSkinId(me.getSkinId());
				// Keep the token the server already has, so registerGcmDeviceToken can skip
				// sending an identical one.
				deviceToken = me.getDeviceToken();
				
				// These three blocking web calls run in order on the background thread and must
				// finish before setObject, or the saved account would lack props, cultivate info
				// and partner.
				loadMyProps(current);
				
				loadMyCultivateInfo(current);
				
				loadRelationship(current);

				
				AccountCenter.setObject(current, mContext);
				
				Result = true;
			}
			else
			{
				deviceToken = null;
				Result = false;
			}
		}
		else
		{
			deviceToken = null;
			Result = false;
		}
		
		return Result;
	}
	/**
	 * The partner is looked up by the user id that was just set on the account.
	 */
	private void loadRelationship(AccountCenter current)
	{
		current.setPartner(WebApiClient.getPartner(current.getUserId()));
	}
	private void loadMyCultivateInfo(AccountCenter current)
	{
		current.setCultivateInfo(WebApiClient.getCultivateInfo());
	}
	/**
	 * Builds a map keyed by props id from the locale's props list, dropping entries with no name
	 * and clamping negative quantities to 0 (qty -3 is stored as 0); if two entries share an id,
	 * the later one wins.
	 */
	private void loadMyProps(AccountCenter current)
	{
		final List<PropsItem> Props = WebApiClient.getMyProps(GeneralUtils.getLocaleName());
		final Map<String, PropsItem> PropsMap = new HashMap<String, PropsItem>();
		for (PropsItem prop:Props)
		{
			if (prop.getPropsName() != null)
			{
				prop.setQty(prop.getQty() < 0 ? 0:prop.getQty());
				PropsMap.put(prop.getPropsId(), prop);
			}
		}

		current.putMyPropsAll(PropsMap);
	}
	private void loadMeGiftRanks()
	{
		long lastTime = LocalDataCache.getInstance().getLong("loadMeGiftRanks", 0l);
		if (Math.abs(System.currentTimeMillis() - lastTime) > (1000l * 60l * 60l * 6l))
		{
			WebApiClient.loadMyGiftRanks();
		}
	}
	
	private void loadGroupChat(){
		try {
			List<GroupChat> groupChatList = WebApiClient.getGroupChatList();
			if (groupChatList != null){
				GroupChatCacheManage.newInstance().removeAll();
				for (GroupChat groupChat:groupChatList) {
					GroupChatCacheManage.newInstance().addGroupChatCacheItem(groupChat);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * Runs on the main thread after doInBackground; value is that method's result.
	 */
	@Override
	protected void onPostExecute(Boolean value) {
		if(value) {
			// Push registration uses the deviceToken captured in the background, so it must run
			// after a successful load.
			registerGcmDeviceToken();

			App.getInstance().sendBroadcast(new Intent("updateCultivate"));
			// Mail is fetched only when the context implements the finish listener, because the
			// new task reports back to that same object.
			if (mContext instanceof GetNewMailMessages.OnGetNewMailFinishedListener)
			{
				new GetNewMailMessages((GetNewMailMessages.OnGetNewMailFinishedListener) mContext)
						.executeOnExecutor(App.executorService);
			}

			Log.d("LoadMeInfo" , "加载成功");
			WebApiClient.reportImei(mContext);
			WebApiClient.getNotice(mContext);
			loadSuperPlayerInfo();

		}
		else
		{
			Log.e("LoadMeInfo", "加载失败");
		}
		// The chat connection is attempted whether or not the profile loaded, and any exception
		// from it goes to MobclickAgent instead of crashing the main thread.
		try {
			connectRong();
		} catch (Exception e) {
			MobclickAgent.reportError(mContext, e);
		}
    }

	/**
	 * An empty locally stored push token means none has been received yet. Otherwise it is sent
	 * only when it differs from the server's copy: server null, or "abc" against a local "abd",
	 * both trigger registration. The callback only logs the outcome.
	 */
	private void registerGcmDeviceToken() {
		final String token = LocalDataCache.getInstance().getString("pushDeviceToken", "");
		if (token.isEmpty()) return;

		if (this.deviceToken == null || !this.deviceToken.equals(token)) {
			WebApiClient.registerDeviceToken(mContext, LocalDataCache.getInstance().getValue("pushDeviceToken"), "gcm", new ApiCallback<HttpResult>() {

				@Override
				public void onSuccess(HttpResult data) {
					if (data != null) {
						Log.d("push", "register token success:" + data);
					}
				}

				@Override
				public void onError(String message) {
					if (message != null) {
						Log.e("push", "register token failed:" + message);
					}
				}
			});
		}
	}

	/**
	 * A cached chat token is reused; without one, getRongCloudToken fetches it, caches it, and
	 * then connects.
	 */
	private void connectRong(){
		String token = LocalDataCache.getInstance().getString("rongToken", null);
		if (token != null){
			initRong(token);
		}else{
			getRongCloudToken();
        }
    }
	/**
	 * Initialises RongIM lazily; if the instance is still null after init, the failure is reported
	 * as an event and no connect is tried.
	 */
	private void initRong(String token){
        if (RongIM.getInstance() == null) {
            RongIM.init(App.getInstance());
        }
        if (RongIM.getInstance() == null){
			MobclickAgent.onEvent(mContext,"onError","init RongIM failure");
		}else{
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    getRongCloudToken();
                }

                @Override
                public void onSuccess(String userId) {
                    // After connecting, the info providers are set before the user and group
                    // caches are refreshed. Then the unread-count listener is attached for private
                    // and group conversations, the connected user id is stored, and a broadcast
                    // tells the conversation list to reload.
                    ChatHelper.setInfoProviders();
					ChatHelper.refreshAllUserInfoCache();
					ChatHelper.refreshAllGroupInfoCache();
					ChatHelper.refreshAllGroupUserInfoCache();

                    RongIM.getInstance().setOnReceiveUnreadCountChangedListener(
                            new UnreadCountListener(),
							Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
					RongIM.setConversationBehaviorListener(new ConversationBehaviorListener());
					PrefUtils.NewInstance(App.getInstance()).putString("sendMsgUserId",userId);
					mContext.sendBroadcast(new Intent("action.load.conversion.list"));
						SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
						String    dateString = format.format( new Date()  );
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

	/**
	 * The new token is cached before connecting, so the next connectRong call reuses it instead of
	 * fetching again.
	 */
	private void getRongCloudToken()
	{
		WebApiClient.getRongCloudToken(mContext, (long) 1,new ApiCallback<RongToken>() {
			@Override
			public void onSuccess(RongToken data) {
				if (data!=null) {
					LocalDataCache.getInstance().putString("rongToken",data.getToken());
					initRong(data.getToken());
				}else{
					MobclickAgent.onEvent(mContext,"onError","OnSuccess CloudToken is null");
				}
			}

			@Override
			public void onError(String message) {
				MobclickAgent.onEvent(mContext,"onError","OnError CloudToken is null");
			}
		});

	}

	/**
	 * A response counts as success only when its code is 1 and its data map is non-null; that map
	 * is then merged into the account.
	 */
	private void loadSuperPlayerInfo() {
		WebApiClient.loadSuperPlayerInfo(mContext, new ApiCallback<HttpResponse<Map<String, SuperPlayer>>>(){

			@Override
			public void onSuccess(HttpResponse<Map<String, SuperPlayer>> data) {
				if (data.getCode() == 1 && data.getData() != null) {
					AccountCenter.NewInstance().putSuperPlayerAll(data.getData());
				}
			}

			@Override
			public void onError(String message) {

			}
		});
	}
}
