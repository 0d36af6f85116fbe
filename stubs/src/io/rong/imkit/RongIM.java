// Stand-in for the chat SDK kit's (Rong IM) entry io.rong.imkit.RongIM: init and connect, the message types and
// their row providers, user/group info providers with their caches, sending, conversation removal and
// notification status, unread count and receive listeners, and starting the conversation screen (an ACTION_VIEW
// of rong://<package>/conversation/<type>?targetId=&title=, which the app's ConversationActivity handles).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    /** Taps in the conversation screen; returning true means the app handled it. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** How the kit's own views follow the chat: called on the main thread after any message or change. */
    public interface OnChatChangedListener {
        void onChatChanged();
    }

    private static RongIM instance;
    private static RongIMClient.OnReceiveMessageListener receiveListener;
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static GroupUserInfoProvider groupUserInfoProvider;
    private static boolean cacheUserInfo, cacheGroupInfo, cacheGroupUserInfo;
    private static ConversationBehaviorListener behaviorListener;

    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<String, Group> groupCache = new HashMap<>();
    private final Map<String, GroupUserInfo> groupUserCache = new HashMap<>();
    private final List<OnChatChangedListener> chatListeners = new ArrayList<>();
    private OnReceiveUnreadCountChangedListener unreadListener;
    private Conversation.ConversationType[] unreadTypes;
    private int lastUnread = -1;

    private RongIM() {
    }

    public static void init(Context context) {
        if (instance != null) return;
        RongContext.init(context);
        RongIMClient.init(context);
        instance = new RongIM();
        RongIMClient.addObserver(new RongIMClient.ClientObserver() {
            @Override
            public void onMessage(Message message, boolean received, int left) {
                if (received && receiveListener != null) receiveListener.onReceived(message, left);
                instance.changed();
            }

            @Override
            public void onConversationChanged() {
                instance.changed();
            }
        });
    }

    /** Null until init. */
    public static RongIM getInstance() {
        return instance;
    }

    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
        return instance;
    }

    /** The client while a user is connected, else null. */
    public RongIMClient getRongIMClient() {
        RongIMClient client = RongIMClient.getInstance();
        return client != null && client.getCurrentUserId() != null ? client : null;
    }

    public void disconnect() {
        if (RongIMClient.getInstance() != null) RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        if (RongIMClient.getInstance() != null) RongIMClient.getInstance().logout();
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        RongContext.getInstance().setExtendProviders(type, providers);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        behaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return behaviorListener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
    }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        groupUserInfoProvider = provider;
        cacheGroupUserInfo = isCacheGroupUserInfo;
    }

    /** From the cache, else from the app's provider (kept in the cache when the provider was set to cache). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) userInfoCache.put(userId, info);
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        Group group = groupCache.get(groupId);
        if (group == null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroupInfo) groupCache.put(groupId, group);
        }
        return group;
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        GroupUserInfo info = groupUserCache.get(groupId + "\n" + userId);
        if (info == null && groupUserInfoProvider != null) {
            info = groupUserInfoProvider.getGroupUserInfo(groupId, userId);
            if (info != null && cacheGroupUserInfo) groupUserCache.put(groupId + "\n" + userId, info);
        }
        return info;
    }

    public void refreshUserInfoCache(UserInfo info) {
        userInfoCache.put(info.getUserId(), info);
        changed();
    }

    public void refreshGroupInfoCache(Group group) {
        groupCache.put(group.getId(), group);
        changed();
    }

    public void refreshGroupUserInfoCache(GroupUserInfo info) {
        groupUserCache.put(info.getGroupId() + "\n" + info.getUserId(), info);
        changed();
    }

    /**
     * Sends from the connected user. resultCallback gets the message as stored (or the error); either callback
     * may be null.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final RongIMClient.SendMessageCallback callback,
                            RongIMClient.ResultCallback<Message> resultCallback) {
        RongIMClient client = getRongIMClient();
        if (client == null) {
            if (callback != null) callback.onError(-1, RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            if (resultCallback != null) resultCallback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        final RongIMClient.ErrorCode[] error = new RongIMClient.ErrorCode[1];
        Message sent = client.send(type, targetId, content, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer messageId) {
                if (callback != null) callback.onSuccess(messageId);
            }

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                error[0] = errorCode;
                if (callback != null) callback.onError(messageId, errorCode);
            }
        });
        if (resultCallback != null) {
            if (sent != null) resultCallback.onSuccess(sent);
            else resultCallback.onError(error[0]);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient client = getRongIMClient();
        if (client != null) {
            client.removeConversation(type, targetId, callback);
        } else if (callback != null) {
            callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient client = getRongIMClient();
        if (client != null) {
            client.setConversationNotificationStatus(type, targetId, status, callback);
        } else if (callback != null) {
            callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
        }
    }

    /** The listener is told the unread total of the given types now and whenever it changes. */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        unreadListener = listener;
        unreadTypes = types;
        lastUnread = -1;
        reportUnread();
    }

    private void reportUnread() {
        RongIMClient client = getRongIMClient();
        if (unreadListener == null || client == null) return;
        int count = client.getUnreadCount(unreadTypes);
        if (count != lastUnread) {
            lastUnread = count;
            unreadListener.onMessageIncreased(count);
        }
    }

    public void addOnChatChangedListener(OnChatChangedListener listener) {
        if (!chatListeners.contains(listener)) chatListeners.add(listener);
    }

    public void removeOnChatChangedListener(OnChatChangedListener listener) {
        chatListeners.remove(listener);
    }

    private void changed() {
        reportUnread();
        for (OnChatChangedListener l : new ArrayList<>(chatListeners)) l.onChatChanged();
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).build();
        if (title != null) uri = uri.buildUpon().appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
