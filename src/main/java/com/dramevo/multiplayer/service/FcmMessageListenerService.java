/*
 * Receives Firebase Cloud Messaging pushes and routes each one by its "messageType" data field,
 * turning it into a system notification, an app-wide broadcast or a cached hint string.
 * onMessageReceived picks the route from the sender: topic messages carry notices or localized
 * notifications, while direct messages carry invites, tribe events and friend or partner events.
 * The helpers share no fields. They meet through LocalDataCache, which holds notices, the last
 * message-count time and the "newNoticeCache" hint text, and through broadcast intents. Parse
 * steps sit inside try blocks, so a bad payload is logged and dropped instead of leaving the
 * service.
 */
package com.dramevo.multiplayer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.cd.minecraft.evdatra.StartActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Broadcast;
import com.dramevo.multiplayer.data.entity.FcmNotification;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.TribeMsg;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class FcmMessageListenerService extends FirebaseMessagingService {

	private static final String LOG_TAG = "googleFcm";
	/**
	 * Data key whose value selects the handling branch; a message without this key is ignored
	 * entirely.
	 */
	private static final String MESSAGE_TYPE_KEY = "messageType";

	@Override
	public void onMessageReceived(RemoteMessage message) {

		try {
			String from = message.getFrom();

			Map<String, String> data = message.getData();
			String messageType = data.get(MESSAGE_TYPE_KEY);
			if (messageType != null) {
				// A localized notification payload is handled here before the sender is examined.
				// Its "data" value is a JSON object keyed by locale name, e.g. {"en_US": {...},
				// "zh_CN": {...}}.
				if (messageType.equals("msg_type_fcm_notification")) {
					try {
						Map<String, FcmNotification> notificationMap =
								new Gson().fromJson(data.get("data").toString(),
										new TypeToken<Map<String, FcmNotification>>() {
										}.getType());

						if (notificationMap != null) {
							// The device's locale name is tried first, then "en_US"; if neither
							// key exists, nothing is shown.
							FcmNotification notification = notificationMap.get(GeneralUtils.getLocaleName());
							if (notification == null) {
								notification = notificationMap.get("en_US");
							}

							if (notification != null) {
								showFcmNotification(notification);
							}
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// getFrom() returns "/topics/<name>" for topic messages, so this prefix separates
				// topic broadcasts from messages addressed to this device.
				if (from.startsWith("/topics/")) {
					// message received from some topic.
					if (from.startsWith("/topics/global")) {
						// Notices are not displayed here. The push is first counted as an
						// analytics event, then the notice is stored in LocalDataCache.
						if (messageType.equals("msg_type_notice")) {
							MobclickAgent.onEvent(App.getContext(), "PushNotification", "notice");
							try {
								Notice notice = new Gson().fromJson(data.get("data"), Notice.class);
								LocalDataCache.getInstance().saveNotice(notice);

							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else if (messageType.equals("msg_type_fcm_notification")) {
							try {
								Map<String, FcmNotification> notificationMap =
										new Gson().fromJson(data.get("data").toString(),
												new TypeToken<Map<String, FcmNotification>>() {
												}.getType());

								if (notificationMap != null) {
									FcmNotification notification = notificationMap.get(GeneralUtils.getLocaleName());
									if (notification == null) {
										notification = notificationMap.get("en_US");
									}

									if (notification != null) {
										showFcmNotification(notification);
									}
								}

							} catch (Exception ex) {
								ex.printStackTrace();
							}
						} else {
							try {
								handleBroadcast(new Gson().fromJson(data.get("data"), Broadcast.class));
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					} else {
						// Topics whose name does not start with "global" always take this path,
						// whatever their messageType.
						try {
							handleBroadcast(new Gson().fromJson((JsonElement) (Object) data.get("data"), Broadcast.class));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				} else {

					// Direct messages dispatch on messageType; any type not listed passes through
					// the switch with no effect.
					switch (messageType) {
						case "invite_enter_game": {
							// The raw "data" JSON is forwarded unparsed; showInviteDialog parses
							// it only to check it.
							showInviteDialog(data.get("data"));
						}
						break;

						case "clan_msg":
							// This parse has no try of its own, so a malformed tribe message
							// reaches the outer catch and only the generic error is logged.
							TribeMsg tribeMsg = GeneralUtils.fromJson(data.get("data"), TribeMsg.class);
							// Every tribe message first sends the tribe notice broadcast, so
							// listeners hear of it even for type codes not listed below.
							App.getContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.tribe.notice"));
							// Codes 0 to 2 put the sender's nickname into the text, and codes 3 to
							// 8 use fixed strings. Notifications appear only when
							// ScreenUtils.canShowNotification allows it, but the broadcasts are
							// sent either way.
							switch (tribeMsg.getType()) {
								case 0: {
									App.getContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.tribe.notice"));
									if (ScreenUtils.canShowNotification(App.getApp())) {
										showNotification(getString(R.string.fcm_request_tribe, tribeMsg.getNickName()));
									}
								}
								break;
								case 1: {
									App.getContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.tribe.notice"));
									if (ScreenUtils.canShowNotification(App.getApp())) {
										showNotification(getString(R.string.fcm_invite_join_tribe, tribeMsg.getNickName()));
									}
								}
								break;
								case 2: {
									App.getContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.join.tribe"));
									App.getContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.tribe.notice"));
									if (ScreenUtils.canShowNotification(App.getApp())) {
										showNotification(getString(R.string.fcm_through_request_tribe, tribeMsg.getNickName()));
									}
								}
								break;
								case 3: {
									App.getContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.tribe.info.refresh"));
									if (ScreenUtils.canShowNotification(App.getApp())) {
										showNotification(getString(R.string.tribe_up_role_to_elder));
									}
								}
								break;
								case 4: {
									App.getContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.tribe.info.refresh"));
									if (ScreenUtils.canShowNotification(App.getApp())) {
										showNotification(getString(R.string.tribe_down_role_elder));
									}
								}
								break;
								case 5: {
									App.getContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.tribe.info.refresh"));
									if (ScreenUtils.canShowNotification(App.getApp())) {
										showNotification(getString(R.string.tribe_up_role_builder));
									}
								}
								break;
								case 6: {
									App.getContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.tribe.info.refresh"));
									if (ScreenUtils.canShowNotification(App.getApp())) {
										showNotification(getString(R.string.tribe_down_role_builder));
									}
								}
								break;
								case 7: {
									App.getContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.tribe.info.refresh"));
									if (ScreenUtils.canShowNotification(App.getApp())) {
										showNotification(getString(R.string.tribe_up_role_chief));
									}
								}
								break;
								case 8: {
									App.getContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.exit.tribe"));
									if (ScreenUtils.canShowNotification(App.getApp())) {
										showNotification(getString(R.string.tribe_remove_you));
									}
								}
								break;
							}
							break;
						case "friend_request": {
							// friend_request and add_partner_request share one handler; the
							// message type only decides which hint text is cached.
							handleFriendRequest(messageType, data.get("data"));
						}
						break;

						case "msg_type_inbox": {
							// Inbox payloads are only logged, at error level, with no other
							// effect.
							Log.e(LOG_TAG, data.get("data"));
						}
						break;
						case "new_follower": {
							notifyNewFollower();
						}
						break;
						case "add_partner_request": {
							handleFriendRequest(messageType, data.get("data"));
						}
						break;
						case "friend_accept": {
							// friend_accept and add_partner_accept share handleFriendAccept, which
							// caches a hint and asks listeners to reset it, without posting a
							// notification.
							handleFriendAccept(messageType, data.get("data"));
						}
						break;
						case "add_partner_accept": {
							handleFriendAccept(messageType, data.get("data"));
						}
						break;
					}
				}
			}

		} catch (Exception ex) {
			// Catches anything the inner handlers let through, so a bad push never leaves
			// onMessageReceived as an exception.
			Log.e(LOG_TAG, "receive notification exception");
		}


	}

	public void handleBroadcast(Broadcast broadcast) {

	}

	private void showInviteDialog(String inviteInfo) {

		try {
			// Parsed only as a check; the broadcast carries the original string, not the parsed
			// object.
			Search entity = new Gson().fromJson(inviteInfo,
					Search.class);
			if (entity != null) {
				// 启动浮窗广播
				Intent intent = new Intent();
				intent.setAction("com.evdatra.peonlinebox.mcmultiplayer.floatInviteShowDialog");
				// Receivers of this action get the raw invite JSON under the "inviteInfo" extra.
				intent.putExtra("inviteInfo", inviteInfo);
				this.sendBroadcast(intent);
			}

		} catch (Exception e) {
			// Parse failures are reported to analytics with the exception message rather than
			// rethrown.
			MobclickAgent.reportError(getApplicationContext(), e.getMessage());
		}

	}


	/**
	 * The second parameter receives the whole "data" payload from onMessageReceived and is
	 * formatted into the hint text. The work runs on its own thread so the network call does not
	 * block the caller.
	 */
	private void handleFriendRequest(final String messageType, final String nickName) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					long userId = AccountCenter.NewInstance().getUserId();

					// The last query time is kept per user, e.g. under key
					// "lastTimeNewMessageCount42" for user 42. It defaults to 0 on first use, so
					// that query starts from time zero.
					long lastTimeNewMessageCount = LocalDataCache.getInstance().getDefaultLong("lastTimeNewMessageCount" + userId, 0);
					final int newMessageCount = WebApiClient.getNewMessageCount(lastTimeNewMessageCount);
					// The current time is saved right after the query, even when the count is 0,
					// so the next push asks only about messages after this one.
					LocalDataCache.getInstance().saveDefaultLong("lastTimeNewMessageCount" + userId, System.currentTimeMillis());
					// The count broadcast and the cached hint happen only when the server reports
					// something new; a null payload still sends the count but skips the hint.
					if (newMessageCount > 0) {
						Intent intent = new Intent();
						intent.setAction("new.friend.request.message");
						intent.putExtra("new_message_count", newMessageCount);
						sendBroadcast(intent);

						if (nickName != null) {
							if ("friend_request".equals(messageType)) {
								LocalDataCache.getInstance().saveDefaultString("newNoticeCache", String.format(App.getContext().getString(io.rong.imkit.R.string.new_friend_hint), nickName));
							} else if ("add_partner_request".equals(messageType)) {
								LocalDataCache.getInstance().saveDefaultString("newNoticeCache", String.format(App.getContext().getString(io.rong.imkit.R.string.new_partner_hint), nickName));
							}

							sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.reset.new.notice.hint"));
						}
					}

					// This notification is posted outside the if, so it appears even when the
					// count is 0, and without the canShowNotification check used for tribe
					// messages.
					FcmMessageListenerService.this.showNotification(FcmMessageListenerService.this.getString(R.string.notification_newAddFriendRequest));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}).start();
	}


	private void handleFriendAccept(String messageType, String nickName) {
		// Runs on the caller's thread because it only writes the cache and sends a broadcast; a
		// null payload skips both.
		if (nickName != null) {
			if ("friend_accept".equals(messageType)) {
				LocalDataCache.getInstance().saveDefaultString("newNoticeCache", String.format(App.getContext().getString(io.rong.imkit.R.string.new_friend_accept_hint), nickName));
			} else if ("add_partner_accept".equals(messageType)) {
				LocalDataCache.getInstance().saveDefaultString("newNoticeCache", String.format(App.getContext().getString(io.rong.imkit.R.string.new_partner_accept_hint), nickName));
			}

			FcmMessageListenerService.this.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.reset.new.notice.hint"));
		}
	}

	private void notifyNewFollower() {
		App.getContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.new.follower"));
	}

	// Shows a notification with the app name as title and the given text
	private void showNotification(String content) {

		// A tap opens StartActivity with openPage 2; CLEAR_TOP reuses an existing instance and
		// finishes the activities above it.
		Intent intent = new Intent(this, StartActivity.class);
		intent.putExtra("openPage", 2);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_ONE_SHOT lets this PendingIntent be sent only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
				PendingIntent.FLAG_ONE_SHOT);

		Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setLargeIcon(icon)
				.setContentTitle(getString(R.string.appName))
				.setContentText(content)
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setContentIntent(pendingIntent);

		NotificationManager notificationManager =
				(NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		// The fixed id 100 makes each notification from this method replace the previous one
		// instead of stacking.
		notificationManager.notify(100, notificationBuilder.build());
	}

	private void showFcmNotification(FcmNotification fcmNotification) {
		// The notification is shown when the screen state allows it. It is also shown regardless
		// of that when the payload's version code is above the reference value in
		// isVersionOutdated.
		boolean canShow = false;
		if (ScreenUtils.canShowNotification(App.getApp())) {
			canShow = true;
		} else if (isVersionOutdated(fcmNotification.getVersionCode())) {
			canShow = true;
		}

		if (canShow) {
			Intent intent = new Intent(this, StartActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
					PendingIntent.FLAG_ONE_SHOT);

			Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.mipmap.ic_launcher)
					.setLargeIcon(icon)
					.setTicker(fcmNotification.getSubtitle())
					.setContentTitle(fcmNotification.getTitle())
					.setContentText(fcmNotification.getSubtitle())
					.setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_ALL)
					.setContentIntent(pendingIntent);


			NotificationManager notificationManager =
					(NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

			// The payload's own id becomes the notification id, so a later push with the same id
			// replaces the earlier notification.
			notificationManager.notify(fcmNotification.getId(), notificationBuilder.build());
		}
	}

	/**
	 * 判断是否达到版本号
	 */
	private boolean isVersionOutdated(int versionCode) {
		// Starts true, so versionCode 600 against 582 returns true and 500 returns false; any
		// exception returns false.
		boolean outDated = true;
		try {
			String currentVersionCodeStr = String.valueOf(582);
			// Only values longer than three digits lose their first digit, e.g. "1582" becomes
			// "582"; "582" itself is kept whole.
			if (currentVersionCodeStr.length() > 3) {
				currentVersionCodeStr = currentVersionCodeStr.substring(1, currentVersionCodeStr.length());
			}
			int currentVersionCode = Integer.valueOf(currentVersionCodeStr);
			if (currentVersionCode >= versionCode) {
				outDated = false;
			}
		} catch (Exception ex) {
			outDated = false;
			ex.printStackTrace();
		}
		return outDated;
	}
}
