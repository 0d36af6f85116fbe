// Stand-in for the chat SDK's (Rong IM) client io.rong.imlib.RongIMClient: connect with a token, send and receive
// messages, conversations and their history, unread counts, notification status and chat rooms, all against
// the in-memory ChatCloud. Callbacks run on the calling thread before the call returns. A token maps to a user
// through registerToken (what the chat cloud issued; a run or test fills it), else the token is the user id.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongIMClient {
    public enum ErrorCode {
        UNKNOWN(-1, "Unknown error."),
        NOT_IN_CHATROOM(23408, "Not in the chat room."),
        RC_NET_UNAVAILABLE(30002, "Not connected."),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "Token is incorrect."),
        PARAMETER_ERROR(33003, "Parameter error.");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        /**
         * The numeric code is kept in code, but this stub gives no getValue() to read it, unlike
         * the SDK's ErrorCode, which offers both getValue() and getMessage().
         */
        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    /**
     * Told the connected user's id. Callers override either onSuccess(String) or onSuccess(Object); the
     * String one hands on to the Object one.
     */
    public abstract static class ConnectCallback {
        public void onSuccess(String userId) {
            onSuccess((Object) userId);
        }

        public void onSuccess(Object userId) {
        }

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** @param left how many more messages of the same delivery follow */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT}

        void onChanged(ConnectionStatus status);
    }

    /** How the UI kit (RongIM) follows the client: every message received or sent, and unread changes. */
    public interface ClientObserver {
        void onMessage(Message message, boolean received, int left);

        void onConversationChanged();
    }

    private static RongIMClient instance;
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private static final List<ClientObserver> observers = new ArrayList<>();

    private final Context context;
    private String currentUserId;

    private RongIMClient(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new RongIMClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            ChatCloud.register(TextMessage.class);
            ChatCloud.register(VoiceMessage.class);
            ChatCloud.register(ImageMessage.class);
            ChatCloud.register(InformationNotificationMessage.class);
        }
    }

    /** Null until init. */
    public static RongIMClient getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** The chat cloud's side of login: the token it issued for a user. */
    public static void registerToken(String token, String userId) {
        ChatCloud.issueToken(token, userId);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        // A type without @MessageTag makes ChatCloud.register throw IllegalArgumentException in
        // this stub, where the SDK's registerMessageType declares AnnotationNotFoundException
        // instead.
        ChatCloud.register(type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void addObserver(ClientObserver observer) {
        synchronized (observers) {
            if (!observers.contains(observer)) observers.add(observer);
        }
    }

    /**
     * Connects the user the token stands for; messages that reached this user while not connected are delivered
     * to the receive listener right after onSuccess.
     */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        if (instance == null) {
            if (callback != null) callback.onError(ErrorCode.UNKNOWN);
            return null;
        }
        if (token == null || token.isEmpty()) {
            if (callback != null) callback.onTokenIncorrect();
            return instance;
        }
        // Any non-empty token connects here, so onTokenIncorrect fires only for a null or empty
        // token, unlike the SDK, whose server rejects a token it did not issue and reports it
        // through onTokenIncorrect.
        String userId = ChatCloud.userOf(token);
        instance.currentUserId = userId;
        instance.status(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) callback.onSuccess(userId);
        List<Message> queued = ChatCloud.takeQueued(userId);
        for (int i = 0; i < queued.size(); i++) {
            instance.deliver(queued.get(i), queued.size() - 1 - i);
        }
        return instance;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Stops receiving; messages for this user wait in the cloud until the next connect. */
    public void disconnect() {
        if (currentUserId != null) {
            currentUserId = null;
            status(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /**
     * Only disconnects in this stub, unlike the SDK, where disconnect keeps remote push
     * notifications coming and logout also stops them.
     */
    public void logout() {
        disconnect();
    }

    private void status(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) statusListener.onChanged(status);
    }

    /**
     * pushContent and pushData are ignored in this stub, unlike the SDK, which uses them for the
     * remote push notification shown to a receiver who is not connected.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, SendMessageCallback callback) {
        send(type, targetId, content, callback);
    }

    public void sendMessage(Message message, String pushContent, String pushData, SendMessageCallback callback) {
        send(message.getConversationType(), message.getTargetId(), message.getContent(), callback);
    }

    /**
     * Sends from the connected user and returns the message as the sender keeps it (null on error). A private
     * or system message goes to its target user; a group or discussion message to every other user taking part
     * in it (a user takes part once they send in it). A receiver gets it on their next connect, or at once when
     * it is the connected user itself. Chat room messages reach only members present, and no other user is
     * present in this process.
     */
    public Message send(Conversation.ConversationType type, String targetId, MessageContent content, SendMessageCallback callback) {
        String me = currentUserId;
        ErrorCode error = null;
        String objectName = content == null ? null : ChatCloud.objectName(content);
        if (me == null) {
            error = ErrorCode.RC_NET_UNAVAILABLE;
        } else if (type == null || targetId == null || objectName == null) {
            error = ErrorCode.PARAMETER_ERROR;
        } else if (type == Conversation.ConversationType.CHATROOM && !ChatCloud.members(type, targetId).contains(me)) {
            error = ErrorCode.NOT_IN_CHATROOM;
        }
        if (error != null) {
            if (callback != null) callback.onError(-1, error);
            return null;
        }
        long time = System.currentTimeMillis();
        Message sent = ChatCloud.store(me, type, targetId, me, objectName, content, Message.MessageDirection.SEND, time, false);
        notifyObservers(sent, false, 0);
        boolean toUser = type == Conversation.ConversationType.PRIVATE || type == Conversation.ConversationType.SYSTEM;
        List<String> receivers = new ArrayList<>();
        if (toUser) {
            receivers.add(targetId);
        } else if (type != Conversation.ConversationType.CHATROOM) {
            ChatCloud.members(type, targetId).add(me);
            receivers.addAll(ChatCloud.members(type, targetId));
            receivers.remove(me);
        }
        for (String receiver : receivers) {
            MessageContent copy = ChatCloud.transfer(objectName, content);
            if (receiver.equals(me)) {
                // Sent to oneself: the conversation keeps the sent copy only, and a received copy is delivered.
                Message got = new Message();
                got.setMessageId(sent.getMessageId());
                got.setConversationType(type);
                got.setTargetId(targetId);
                got.setSenderUserId(me);
                got.setObjectName(objectName);
                got.setContent(copy);
                got.setMessageDirection(Message.MessageDirection.RECEIVE);
                got.setSentTime(time);
                deliver(got, 0);
            } else {
                // Only one user is connected in this process, so every other receiver gets it on connect.
                ChatCloud.queue(receiver, ChatCloud.store(receiver, type, toUser ? me : targetId, me, objectName, copy,
                        Message.MessageDirection.RECEIVE, time, true));
            }
        }
        if (callback != null) callback.onSuccess(sent.getMessageId());
        return sent;
    }

    private void deliver(Message message, int left) {
        if (receiveListener != null) receiveListener.onReceived(message, left);
        notifyObservers(message, true, left);
    }

    private void notifyObservers(final Message message, final boolean received, final int left) {
        final List<ClientObserver> list;
        synchronized (observers) {
            list = new ArrayList<>(observers);
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                for (ClientObserver o : list) {
                    if (message != null) o.onMessage(message, received, left);
                    else o.onConversationChanged();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    /** Stores a message in the connected user's conversation without sending it; it is not counted as unread. */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, ResultCallback<Message> callback) {
        String objectName = content == null ? null : ChatCloud.objectName(content);
        if (currentUserId == null || objectName == null) {
            if (callback != null) callback.onError(currentUserId == null ? ErrorCode.RC_NET_UNAVAILABLE : ErrorCode.PARAMETER_ERROR);
            return;
        }
        Message m = ChatCloud.store(currentUserId, type, targetId, senderUserId, objectName, content,
                currentUserId.equals(senderUserId) ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE,
                System.currentTimeMillis(), false);
        notifyObservers(null, false, 0);
        if (callback != null) callback.onSuccess(m);
    }

    /** The connected user's conversations of the given types (all types when none), pinned first, then newest first. */
    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        if (currentUserId == null) return result;
        List<Conversation.ConversationType> wanted = Arrays.asList(types == null ? new Conversation.ConversationType[0] : types);
        for (Conversation c : ChatCloud.conversations(currentUserId)) {
            if (wanted.isEmpty() || wanted.contains(c.getConversationType())) result.add(c);
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) return a.isTop() ? -1 : 1;
                return a.getSentTime() == b.getSentTime() ? 0 : a.getSentTime() > b.getSentTime() ? -1 : 1;
            }
        });
        return result;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        if (currentUserId == null) {
            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        callback.onSuccess(getConversationList(types));
    }

    /** Up to count messages older than oldestMessageId (-1: from the newest), newest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        List<Message> result = new ArrayList<>();
        if (currentUserId == null) return result;
        List<Message> all = ChatCloud.list(currentUserId, type, targetId);
        synchronized (ChatCloud.class) {
            for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) {
                Message m = all.get(i);
                if (oldestMessageId < 0 || m.getMessageId() < oldestMessageId) result.add(m);
            }
        }
        return result;
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        if (currentUserId == null) {
            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        callback.onSuccess(getHistoryMessages(type, targetId, oldestMessageId, count));
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (currentUserId == null) {
            if (callback != null) callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        ChatCloud.clear(currentUserId, type, targetId);
        notifyObservers(null, false, 0);
        if (callback != null) callback.onSuccess(true);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (currentUserId == null) {
            if (callback != null) callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        boolean removed = ChatCloud.remove(currentUserId, type, targetId);
        notifyObservers(null, false, 0);
        if (callback != null) callback.onSuccess(removed);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation c = currentUserId == null ? null : ChatCloud.conversation(currentUserId, type, targetId, false);
        boolean changed = c != null && c.getUnreadMessageCount() != 0;
        if (c != null) c.setUnreadMessageCount(0);
        if (changed) notifyObservers(null, false, 0);
        if (callback != null) callback.onSuccess(c != null);
    }

    /** Unread messages of the connected user over the given types (all types when none). */
    public int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation c : getConversationList(types)) count += c.getUnreadMessageCount();
        return count;
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (currentUserId == null) {
            if (callback != null) callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        ChatCloud.conversation(currentUserId, type, targetId, true).setNotificationStatus(status);
        notifyObservers(null, false, 0);
        if (callback != null) callback.onSuccess(status);
    }

    /** Joins a chat room; defMessageCount is how many earlier messages the SDK would fetch (none are kept here). */
    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        if (currentUserId == null || chatRoomId == null) {
            callback.onError(currentUserId == null ? ErrorCode.RC_NET_UNAVAILABLE : ErrorCode.PARAMETER_ERROR);
            return;
        }
        ChatCloud.members(Conversation.ConversationType.CHATROOM, chatRoomId).add(currentUserId);
        callback.onSuccess();
    }

    /** Leaves a chat room; its messages are dropped from this user's store, as the SDK does. */
    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        if (currentUserId == null) {
            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        ChatCloud.members(Conversation.ConversationType.CHATROOM, chatRoomId).remove(currentUserId);
        ChatCloud.clear(currentUserId, Conversation.ConversationType.CHATROOM, chatRoomId);
        ChatCloud.remove(currentUserId, Conversation.ConversationType.CHATROOM, chatRoomId);
        callback.onSuccess();
    }
}
