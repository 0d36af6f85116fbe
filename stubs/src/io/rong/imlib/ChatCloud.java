// Stand-in for the chat cloud (Rong IM servers), in memory and shared by everything in this process: the
// tokens it has issued, each user's stored conversations and messages, the users taking part in each group
// and chat room, and the messages waiting for users who are not connected. Nothing here leaves the process.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessageTag;

final class ChatCloud {
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private static final Map<String, Map<String, List<Message>>> messages = new HashMap<>();
    private static final Map<String, Set<String>> members = new HashMap<>();
    private static final Map<String, List<Message>> offline = new HashMap<>();
    private static int lastMessageId;

    private ChatCloud() {
    }

    static synchronized void issueToken(String token, String userId) {
        tokens.put(token, userId);
    }

    /** The user a token was issued for; a token the cloud did not issue stands for the user id itself. */
    static synchronized String userOf(String token) {
        String userId = tokens.get(token);
        return userId != null ? userId : token;
    }

    static synchronized void register(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        types.put(tag.value(), type);
    }

    /** The object name of a registered content type, or null. */
    static synchronized String objectName(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag != null && types.get(tag.value()) == content.getClass() ? tag.value() : null;
    }

    /** What arrives at a receiver: the content as the sender encoded it, decoded again by its type. */
    static synchronized MessageContent transfer(String objectName, MessageContent content) {
        return MessageContent.decode(types.get(objectName), content.encode());
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    /**
     * Stores a message in the owner's copy of a conversation when its type is persisted, and counts it as unread
     * when it is received and counted. Returns the message as the owner holds it.
     */
    static synchronized Message store(String owner, Conversation.ConversationType type, String targetId,
                                      String senderId, String objectName, MessageContent content,
                                      Message.MessageDirection direction, long time, boolean countUnread) {
        Message m = new Message();
        m.setMessageId(++lastMessageId);
        m.setConversationType(type);
        m.setTargetId(targetId);
        m.setSenderUserId(senderId);
        m.setObjectName(objectName);
        m.setContent(content);
        m.setMessageDirection(direction);
        m.setSentTime(time);
        int flag = content.getClass().getAnnotation(MessageTag.class).flag();
        if ((flag & MessageTag.ISPERSISTED) != 0) {
            list(owner, type, targetId).add(m);
            Conversation c = conversation(owner, type, targetId, true);
            c.setLatestMessage(content);
            c.setSenderUserId(senderId);
            c.setSentTime(time);
            if (countUnread && direction == Message.MessageDirection.RECEIVE && (flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) {
                c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
            }
        }
        return m;
    }

    static synchronized Conversation conversation(String owner, Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, Conversation> map = conversations.get(owner);
        if (map == null) {
            if (!create) return null;
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        Conversation c = map.get(key(type, targetId));
        if (c == null && create) {
            c = new Conversation();
            c.setConversationType(type);
            c.setTargetId(targetId);
            map.put(key(type, targetId), c);
        }
        return c;
    }

    static synchronized List<Conversation> conversations(String owner) {
        List<Conversation> list = new ArrayList<>();
        Map<String, Conversation> map = conversations.get(owner);
        if (map != null) {
            for (Conversation c : map.values()) list.add(c.copy());
        }
        return list;
    }

    static synchronized List<Message> list(String owner, Conversation.ConversationType type, String targetId) {
        Map<String, List<Message>> map = messages.get(owner);
        if (map == null) {
            map = new HashMap<>();
            messages.put(owner, map);
        }
        List<Message> list = map.get(key(type, targetId));
        if (list == null) {
            list = new ArrayList<>();
            map.put(key(type, targetId), list);
        }
        return list;
    }

    static synchronized void clear(String owner, Conversation.ConversationType type, String targetId) {
        list(owner, type, targetId).clear();
        Conversation c = conversation(owner, type, targetId, false);
        if (c != null) {
            c.setLatestMessage(null);
            c.setUnreadMessageCount(0);
        }
    }

    static synchronized boolean remove(String owner, Conversation.ConversationType type, String targetId) {
        Map<String, Conversation> map = conversations.get(owner);
        return map != null && map.remove(key(type, targetId)) != null;
    }

    /** The users taking part in a group, discussion or chat room. */
    static synchronized Set<String> members(Conversation.ConversationType type, String targetId) {
        Set<String> set = members.get(key(type, targetId));
        if (set == null) {
            set = new LinkedHashSet<>();
            members.put(key(type, targetId), set);
        }
        return set;
    }

    static synchronized void queue(String userId, Message m) {
        List<Message> list = offline.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            offline.put(userId, list);
        }
        list.add(m);
    }

    static synchronized List<Message> takeQueued(String userId) {
        List<Message> list = offline.remove(userId);
        return list != null ? list : new ArrayList<Message>();
    }
}
