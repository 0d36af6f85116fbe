/*
 * Wires the RongIM chat SDK to local account, friend, tribe and group-chat data. The SDK gets its
 * setup first: initialization, input extensions, custom message types and their templates. Then
 * lookup callbacks for user, group and group-member info are set. These resolve an id first
 * against the current tribe from TribeCenter, then against FriendCacheManager or
 * GroupChatCacheManage. Refresh methods push the same data into the SDK's caches ahead of time,
 * using the same display rules: alias over nickname, and tribe names suffixed with the tribe
 * label. connectRongIM and startGroupConversation are the entry points for logging in and opening
 * a group chat screen.
 */
package app.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.chat.AcceptGiftMessage;
import com.dramevo.multiplayer.chat.AcceptGiftMessageProvider;
import com.dramevo.multiplayer.chat.EmotionMessage;
import com.dramevo.multiplayer.chat.EmotionProvider;
import com.dramevo.multiplayer.chat.EmotionSendProvider;
import com.dramevo.multiplayer.chat.GiftGivingProvider;
import com.dramevo.multiplayer.chat.GroupGiftMessage;
import com.dramevo.multiplayer.chat.GroupGiftMessageProvider;
import com.dramevo.multiplayer.chat.InviteOnlineMessage;
import com.dramevo.multiplayer.chat.InviteOnlineMessageProvider;
import com.dramevo.multiplayer.chat.InviteTeamMessage;
import com.dramevo.multiplayer.chat.InviteTeamMessageProvider;
import com.dramevo.multiplayer.chat.VisitingCardMessage;
import com.dramevo.multiplayer.chat.VisitingCardMessageProvider;
import com.dramevo.multiplayer.chat.VisitingCardProvider;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.data.sqlite.manage.TribeMemberManage;
import com.dramevo.multiplayer.listener.MessageReceiverListener;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.AlbumBitmapCacheHelper;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class ChatHelper {
    public static void initRongIM() {
        try {
            // The receive listener is set in every process, but the rest of the setup runs only in
            // the main process or the io.rong.push process.
            RongIM.setOnReceiveMessageListener(new MessageReceiverListener());

            if (App.getApp().getApplicationInfo().packageName.equals(
                    App.getCurrentProcessName(App.getApp().getApplicationContext())) || "io.rong.push".equals(App.getCurrentProcessName(App.getApp().getApplicationContext()))) {

                // Init comes before registerInputProviders, which reads RongContext.getInstance().
                RongIM.init(App.getApp());
                AlbumBitmapCacheHelper.init(App.getContext());
                registerInputProviders();

                /**
                 * register MessageType
                 */
                RongIM.registerMessageType(GroupGiftMessage.class);
                RongIM.registerMessageType(AcceptGiftMessage.class);
                RongIM.registerMessageType(InviteTeamMessage.class);
                RongIM.registerMessageType(InviteOnlineMessage.class);
                RongIM.registerMessageType(VisitingCardMessage.class);
                RongIM.registerMessageType(EmotionMessage.class);


                RongIM.registerMessageTemplate(new VisitingCardMessageProvider());
                RongIM.registerMessageTemplate(new GroupGiftMessageProvider());
                RongIM.registerMessageTemplate(new AcceptGiftMessageProvider());
                RongIM.registerMessageTemplate(new InviteTeamMessageProvider());
                RongIM.registerMessageTemplate(new InviteOnlineMessageProvider());
                RongIM.registerMessageTemplate(new EmotionSendProvider());
            }
        } catch (VerifyError | Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerInputProviders() {
        // A single array, with the same provider instances, is installed for both private and
        // group conversations.
        InputProvider.ExtendProvider[] providers = {
                new GiftGivingProvider(RongContext.getInstance()),
                new ImageInputProvider(RongContext.getInstance()),
                new CameraInputProvider(RongContext.getInstance()),
                new VisitingCardProvider(RongContext.getInstance()),
                new EmotionProvider(RongContext.getInstance())
        };

        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providers);
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.GROUP, providers);
    }

    /**
     * 初始化融云聊天相关的Provider
     */
    public static void setInfoProviders() {


        // Each callback delegates to a static find method below. Those methods return null when
        // nothing matches or a lookup fails.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userid) {
                return findUserInfo(userid);
            }

        }, true);

        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupid) {
                return findGroupInfo(groupid);
            }
        }, true);

        RongIM.setGroupUserInfoProvider(new RongIM.GroupUserInfoProvider() {
            @Override
            public GroupUserInfo getGroupUserInfo(String groupid, String userid) {
                return findGroupUserInfo(groupid, userid);
            }
        }, true);
    }

    /**
     * Ids containing "-" are never resolved and give null. Otherwise a cached friend with a
     * non-null picture URL wins, for example "123" gives UserInfo("123", nickname, picture).
     * Without one, and only while a tribe is set, the tribe member with that id is used if it has
     * a non-empty picture. A missing member, a non-numeric id or a null id throws inside the try
     * and ends as null.
     */
    public static UserInfo findUserInfo(String userid) {
        UserInfo userInfo = null;
        Friend friend = null;
        TribeMember tribeMember = null;

        try {
            if (!userid.contains("-")) {
                friend = FriendCacheManager.getInstance().getFriendById(Long.valueOf(userid));
                if (friend != null && friend.getPicUrl() != null) {
                    userInfo = new UserInfo(friend.getUserId() + "", friend.getNickName(), Uri.parse(friend.getPicUrl()));
                } else if (TribeCenter.shareInstance().getTribe() != null) {
                    tribeMember = TribeMemberManage.newInstance().findMemberById(Long.valueOf(userid));

                    if (TextUtils.equals(String.valueOf(tribeMember.getUserId()), userid) && !TextUtils.isEmpty(tribeMember.getPicUrl())) {
                        userInfo = new UserInfo(userid, tribeMember.getNickName(), Uri.parse(tribeMember.getPicUrl()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (userInfo);
    }

    public static Group findGroupInfo(String groupid) {
        Group group = null;
        GroupChat groupChat = null;

        try {
            // The tribe group is checked first. A cached group chat with the same id is consulted
            // only when the id is not the tribe's group.
            if ((group = getTribeGroupInfo(groupid)) == null) {
                groupChat = GroupChatCacheManage.newInstance().findItem(groupid);
                if (groupChat != null) {
                    // The portrait comes from the owner's picture. When the owner is not among the
                    // members, it becomes Uri.parse of an empty string.
                    group = new Group(groupChat.getGroupId(), groupChat.getGroupName(), Uri.parse(getGroupPicUrl(groupChat)));
                }
            }
        } catch (Exception e) {
            group = null;
            e.printStackTrace();
        }

        return group;
    }

    /**
     * Returns the picture URL of the first member whose id matches the owner id. It returns an
     * empty string when no member matches, and whatever getPicUrl returns, null included, when one
     * does.
     */
    public static String getGroupPicUrl(GroupChat groupChat) {
        for (Friend friend : groupChat.getGroupMember()) {
            if (friend.getUserId() == groupChat.getGroupOwnerId()) {
                // 默认使用群主的头像作为群组的默认头像
                return friend.getPicUrl();
            }
        }
        return "";
    }

    /**
     * Matches only the current tribe's group id. The name reads "<tribe name> (<tribe label>)",
     * and a null tribe picture gives a null portrait URI.
     */
    public static Group getTribeGroupInfo(String groupId) {
        Group group = null;
        if (TribeCenter.shareInstance().getTribe() != null
                && TextUtils.equals(TribeCenter.shareInstance().getTribe().getGroupId(), groupId)) {
            Tribe mTribe = TribeCenter.shareInstance().getTribe();
            group = new Group(mTribe.getGroupId(), String.format("%s (%s)", mTribe.getName(), App.getApp().getString(R.string.tribe)),
                    mTribe.getPic() == null ? null : Uri.parse(mTribe.getPic()));
        }
        return group;
    }

    /**
     * Unlike the other lookups this method has no try block. Exceptions from the cache or the
     * member list reach the caller, and a null userid throws once a cached group is scanned.
     */
    public static GroupUserInfo findGroupUserInfo(String groupid, String userid) {
        GroupUserInfo groupUserInfo = null;
        GroupChat groupChat = null;

        if ((groupUserInfo = getTribeGroupUserInfo(groupid, userid)) == null) {
            groupChat = GroupChatCacheManage.newInstance().findItem(groupid);

            if (groupChat != null) {
                for (Friend f : groupChat.getGroupMember()) {
                    if (userid.equals(String.valueOf(f.getUserId()))) {

                        // An empty or null alias falls back to the nickname, the same rule
                        // refreshAllGroupUserInfoCache applies.
                        String name = TextUtils.isEmpty(f.getAlias()) ? f.getNickName() : f.getAlias();
                        groupUserInfo = new GroupUserInfo(groupid, userid, name);
                        return groupUserInfo;
                    }
                }
            }
        }

        return groupUserInfo;
    }

    public static GroupUserInfo getTribeGroupUserInfo(String groupId, String userid) {
        GroupUserInfo groupUserInfo = null;
        TribeMember tribeMember = null;

        if (TribeCenter.shareInstance().getTribe() != null
                && TextUtils.equals(TribeCenter.shareInstance().getTribe().getGroupId(), groupId)) {
            try {
                // A non-numeric id or a null member throws here, is ignored and leaves null.
                // findGroupUserInfo then falls back to the group chat cache.
                tribeMember = TribeMemberManage.newInstance().findMemberById(Long.valueOf(userid));
                groupUserInfo = new GroupUserInfo(groupId, userid, tribeMember.getNickName());
            } catch (Exception ignored) {

            }
        }

        return groupUserInfo;
    }

    /**
     * Friends are refreshed first, then the signed-in account's own entry, built from
     * AccountCenter.
     */
    public static void refreshAllUserInfoCache() {
        try {
            if (RongIM.getInstance() != null) {
                List<Friend> friends = FriendCacheManager.getInstance().getAllFriends();

                for (Friend friend : friends) {
                    refreshFriendInfoCache(friend);
                }
                if (AccountCenter.NewInstance().getPicUrl() == null) {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(AccountCenter.NewInstance().getUserId() + "", AccountCenter.NewInstance().getNickName(),
                            Uri.parse("android.resource://"
                                    + App.getContext().getResources().getResourcePackageName(R.drawable.head_df))));

                } else {

                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(AccountCenter.NewInstance().getUserId() + "", AccountCenter.NewInstance().getNickName(),
                            Uri.parse(AccountCenter.NewInstance().getPicUrl())));

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void refreshFriendInfoCache(Friend friend) {
        try {
            if (RongIM.getInstance() != null) {
                // A picture URL shorter than 4 characters counts as absent. For example, "" or
                // "abc" takes the resource-package fallback below.
                if (friend.getPicUrl() != null && friend.getPicUrl().length() >= 4) {
                    RongIM.getInstance().refreshUserInfoCache(
                            new UserInfo(friend.getUserId() + "",
                                    (friend.getAlias() != null && (friend.getAlias().length() != 0))
                                            ? friend.getAlias() : friend.getNickName(),
                                    Uri.parse(friend.getPicUrl())));
                } else {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(friend.getUserId() + "",
                            (friend.getAlias() != null && (friend.getAlias().length() != 0))
                                    ? friend.getAlias() : friend.getNickName(),
                            Uri.parse("android.resource://"
                                    + App.getContext().getResources().getResourcePackageName(R.drawable.head_df))));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method has no try block, so an exception from the cache or from showGroupChatList
     * reaches the caller. Each group is refreshed through refreshGroupChatInfoCache, which catches
     * its own failures.
     */
    public static void refreshAllGroupInfoCache() {
        if (RongIM.getInstance() != null) {
            List<GroupChat> groupChats = GroupChatCacheManage.newInstance().showGroupChatList();

            for (GroupChat groupChat : groupChats) {
                refreshGroupChatInfoCache(groupChat);
            }
        }
    }

    /**
     * Pushes one group-member entry per member of each cached group, named by alias if non-empty,
     * else nickname. Exceptions from the cache listing reach the caller.
     */
    public static void refreshAllGroupUserInfoCache() {
        if (RongIM.getInstance() != null) {
            List<GroupChat> groupChats = GroupChatCacheManage.newInstance().showGroupChatList();

            for (GroupChat groupChat : groupChats) {
                for (Friend friend : groupChat.getGroupMember()) {
                    String alias;

                    if (TextUtils.isEmpty(friend.getAlias())) {
                        alias = friend.getNickName();
                    } else {
                        alias = friend.getAlias();
                    }
                    refreshGroupMemberInfoCache(groupChat.getGroupId(), String.valueOf(friend.getUserId()), alias);
                }
            }
        }
    }


    public static void refreshTribeGroupInfoCache() {
        try {
            Tribe tribe = TribeCenter.shareInstance().getTribe();
            // A null or empty tribe group id skips the refresh. The name format must match
            // getTribeGroupInfo so that lookups and refreshes agree.
            if (tribe != null && tribe.getGroupId() != null && !tribe.getGroupId().isEmpty()) {
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().refreshGroupInfoCache(new Group(tribe.getGroupId(),
                            String.format("%s (%s)", tribe.getName(), App.getApp().getString(R.string.tribe)),
                            tribe.getPic() == null ? null : Uri.parse(tribe.getPic())));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void refreshGroupChatInfoCache(GroupChat groupChat) {
        try {
            // RongIM.getInstance() is not checked here. A missing instance throws inside the try
            // and is only printed.
            RongIM.getInstance().refreshGroupInfoCache(
                    new Group(groupChat.getGroupId(), groupChat.getGroupName(), Uri.parse(getGroupPicUrl(groupChat)))
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void refreshGroupMemberInfoCache(String groupId, String userId, String username) {
        try {
            RongIM.getInstance().refreshGroupUserInfoCache(new GroupUserInfo(groupId, userId, username));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setGroupNotification(String groupId, boolean isChecked) {
        try {
            if (RongIM.getInstance() != null) {
                // A checked switch means mute: DO_NOT_DISTURB. Unchecked restores NOTIFY. No
                // result callback is passed.
                if (isChecked) {
                    RongIM.getInstance().setConversationNotificationStatus(
                            Conversation.ConversationType.GROUP,
                            groupId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                            null);
                } else {
                    RongIM.getInstance().setConversationNotificationStatus(
                            Conversation.ConversationType.GROUP,
                            groupId, Conversation.ConversationNotificationStatus.NOTIFY,
                            null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void connectRongIM(String authToken, RongIMClient.ConnectCallback connectCallback) {
        if (RongIM.getInstance() == null) {
            RongIM.init(App.getContext());
        }

        // If init still leaves no instance, an analytics event is logged and the method returns.
        // connectCallback is then never called, so callers must not wait on it alone.
        if (RongIM.getInstance() == null) {
            MobclickAgent.onEvent(App.getApp(), "onError", "init RongIM failure");
            return;
        }

        RongIM.connect(authToken, connectCallback);
    }

    public static void startGroupConversation(Context context, String targetId, String title) {
        // A null context or an empty targetId returns silently.
        if (context == null || TextUtils.isEmpty(targetId)) return;
        if (RongContext.getInstance() != null) {
            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
                    .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
            ((Activity) context).startActivityForResult(new Intent("android.intent.action.VIEW", uri), 1098);
        } else {
            Log.e("RongIMLogic", "RongContext is no init!");
        }
    }
}
