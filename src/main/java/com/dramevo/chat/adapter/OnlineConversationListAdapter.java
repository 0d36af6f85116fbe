/*
 * Adapter for the chat conversation list that puts a fixed header row at position 0, ahead of the
 * conversations held by the base adapter. Every positional method shifts by one: getCount adds
 * one, getConversationAt maps index 0 to a built-in header conversation and index n to base item
 * n-1, and remove drops the offset. Row 0 inflates a gift-and-notice layout. Its two panels are
 * kept in fields, filled from LocalDataCache by refreshNewGift and refreshNewNotice, and routed to
 * onClick. Other rows are bound by the provider that RongContext registers for the conversation
 * type, with a left, right or no portrait as its provider tag says. Portrait taps go to an
 * optional PortraitItemListener.
 */
package com.dramevo.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.chat.AcceptGiftMessage;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.fragment.NewFriendFragment;
import com.dramevo.multiplayer.fragment.NewGiftFragment;
import com.dramevo.multiplayer.interfaces.UriDeserializer;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.view.ConversationListView;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.lang.reflect.Type;
import java.util.Date;

public class OnlineConversationListAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = "ConversationListAdapter";

    Context context;
    LayoutInflater inflater;
    /**
     * Receives portrait click and long-click callbacks; it may be null, and each handler checks
     * before calling it.
     */
    private PortraitItemListener listener;

    /**
     * Conversation object returned for position 0 so the header row has data like any other row.
     */
    private UIConversation headerConversation;

    /**
     * Set when the header row view is created in newView; both refresh methods do nothing while
     * these are still null.
     */
    private LinearLayout newGiftLayout;
    private LinearLayout newNoticeLayout;
    private ConversationListView conversationListView;

    @Override
    protected void bindView(View v, int position, Object data) {
        bindConversationView(v, position, (UIConversation) data);
    }

    public Object getItem(int position) {
        return getConversationAt(position);
    }

    @Override
    public long getItemId(int i) {
        // Ids come from the conversation's hashCode, with 0 for a missing item; position 0 yields
        // the header object's hash.
        UIConversation uiConversation = getConversationAt(i);
        return uiConversation == null ? 0 : uiConversation.hashCode();
    }

    /**
     * The header is a PRIVATE conversation with empty title, ids, message and icon Uri, the
     * largest possible time, pinned to the top and with no unread reminder. Code reading fields of
     * getConversationAt(0) therefore finds non-null values.
     */
    private void initHeaderConversation() {
        headerConversation = new UIConversation();
        headerConversation.setUIConversationTitle("");
        headerConversation.setIconUrl(Uri.parse(""));
        headerConversation.setConversationType(Conversation.ConversationType.PRIVATE);
        headerConversation.setUIConversationTime(Long.MAX_VALUE);
        headerConversation.setTop(true);
        headerConversation.setUnreadType(UIConversation.UnreadRemindType.NO_REMIND);
        headerConversation.setMessageContent(new TextMessage(""));
        headerConversation.setConversationSenderId("");
        headerConversation.setConversationTargetId("");
    }

    public OnlineConversationListAdapter(Context context, ConversationListView conversationListView) {
        super();
        this.context = context;
        this.conversationListView = conversationListView;
        this.inflater = LayoutInflater.from(this.context);

        // The header must exist before getCount or getConversationAt is called, because both treat
        // position 0 as the header.
        initHeaderConversation();
    }

    /**
     * Returns -1 unless conversations of this type are gathered; then it scans from the last
     * position down and returns the highest index whose type matches. Example: with a count of 5
     * (header plus four), it checks 4, 3, 2, 1 and 0. The header at 0 is PRIVATE, so a gathered
     * PRIVATE search with no real match returns 0.
     */
    public int findPositionByType(Conversation.ConversationType type) {

        int index = getCount();

        boolean isGathered = RongContext.getInstance().getConversationGatherState(type.getName());
        if (isGathered) {
            while (index-- > 0) {
                if (getConversationAt(index).getConversationType().equals(type)) {
                    return index;
                }
            }
        }

        return -1;

    }

    /**
     * When the type is gathered the target id is not compared, and the result equals
     * findPositionByType. Otherwise both type and target id must match, scanning from the end; the
     * header matches only a PRIVATE search with an empty target id.
     */
    public int findPositionByTypeAndTarget(Conversation.ConversationType type, String targetId) {

        int index = getCount();

        boolean isGathered = RongContext.getInstance().getConversationGatherState(type.getName());
        if (isGathered) {
            while (index-- > 0) {
                if (getConversationAt(index).getConversationType().equals(type)) {
                    return index;
                }
            }
        } else {
            while (index-- > 0) {
                if (getConversationAt(index).getConversationType().equals(type)
                        && getConversationAt(index).getConversationTargetId().equals(targetId)) {
                    return index;
                }
            }
        }

        return -1;

    }

    @Override
    public int getCount() {
        // One extra row for the header, so an empty base list still reports a count of 1.
        return super.getCount() + 1;
    }

    public UIConversation getConversationAt(int index) {
        if (index == 0)
            return this.headerConversation;

        // Shift past the header: adapter position 3 reads base item 2.
        index -= 1;
        return (UIConversation) super.getItem(index);
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types let ListView recycle header and conversation rows separately, so a
        // convertView passed to getView has the layout for its type.
        return (position == 0) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View v;
        if (convertView == null) {
            // newView runs only when there is no recycled view; bindView then runs for new and
            // recycled views alike.
            v = newView(this.context, position, viewGroup);
        } else {
            v = convertView;
        }

        bindView(v, position, getConversationAt(position));

        return v;
    }

    /**
     * Child views of one conversation row, stored as the row's tag. The left group is used for
     * portrait position 1 and the right group for position 2. The header row also gets a holder,
     * but it stays empty.
     */
    class ViewHolder2 {

        View itemLeft;
        AsyncImageView leftAvatar;
        AsyncImageView leftIconBg;
        TextView leftUnreadText;
        ImageView leftUnreadIcon;

        View itemRight;
        AsyncImageView rightAvatar;
        TextView rightUnreadText;
        ImageView rightUnreadIcon;

        ProviderContainerView content;
        ImageView managerIcon;
    }


    @Override
    protected View newView(Context context, int position, ViewGroup group) {

        ViewHolder2 holder = new ViewHolder2();
        View localView;

        switch (getItemViewType(position)) {
            case 0:
                // The header panels go into adapter fields rather than the holder, so if more than
                // one header view is created the fields refer to the latest one.
                localView = this.inflater.inflate(R.layout.list_item_message_new_gift_and_notice, null);
                newGiftLayout = (LinearLayout) findViewById(localView, R.id.ll_new_gift);
                newNoticeLayout = (LinearLayout) findViewById(localView, R.id.ll_new_notice);

                localView.setTag(holder);
                break;
            default:
                localView = this.inflater.inflate(R.layout.rc_item_conversation, null);

                holder.itemLeft = findViewById(localView, R.id.rc_item1);
                holder.leftIconBg = (AsyncImageView) findViewById(localView, R.id.ivLeftIconBg);
                holder.itemRight = findViewById(localView, R.id.rc_item2);
                holder.leftAvatar = (AsyncImageView) findViewById(localView, R.id.rc_left);
                holder.rightAvatar = (AsyncImageView) findViewById(localView, R.id.rc_right);
                holder.content = (ProviderContainerView) findViewById(localView, R.id.rc_content);
                holder.leftUnreadText = (TextView) findViewById(localView, R.id.rc_unread_message);
                holder.rightUnreadText = (TextView) findViewById(localView, R.id.rc_unread_message_right);
                holder.leftUnreadIcon = (ImageView) findViewById(localView, R.id.rc_unread_message_icon);
                holder.rightUnreadIcon = (ImageView) findViewById(localView, R.id.rc_unread_message_icon_right);
                holder.managerIcon = (ImageView) findViewById(localView, R.id.ivManager);

                localView.setTag(holder);
                break;
        }

        return localView;
    }

    /**
     * Position 0 wires up the header panels and refreshes both from the cache. Other positions let
     * the type's provider fill the content area, then set the portrait, border, manager badge and
     * unread badge on the side picked by providerTag.portraitPosition(): 1 is left, 2 is right and
     * 3 is neither. Any other value throws IllegalArgumentException, and a null data item leaves
     * the row unbound.
     */
    protected void bindConversationView(View v, int position, final UIConversation data) {

        // Default avatar drawable; it is replaced for the current tribe's group and for
        // discussions before the avatar is set.
        int defDrawable = R.drawable.head_df;

        if (position != 0) {
            ViewHolder2 holder = (ViewHolder2) v.getTag();
            if (data != null) {
                IContainerItemProvider.ConversationProvider provider = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());

                // With no provider the row is only logged and keeps whatever its views last
                // showed.
                if (provider == null) {
                    RLog.e(TAG, "provider is null");
                } else {
                    provider.bindView(holder.content.inflate(provider), position, data);
                    ConversationProviderTag providerTag = RongContext.getInstance().getConversationProviderTag(data.getConversationType().getName());

                    if (providerTag.portraitPosition() == 1) {
                        holder.itemLeft.setVisibility(View.VISIBLE);
                        holder.managerIcon.setVisibility(View.GONE);
                        if (data.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                            Tribe tribe = TribeCenter.shareInstance().getTribe();

                            // The group whose id matches the user's tribe gets the tribe default
                            // image and border; other groups get the generic group border with the
                            // default head drawable.
                            if (tribe != null && data.getConversationTargetId().equals(tribe.getGroupId())) {
                                defDrawable = R.drawable.ic_tribe_icon_default;
                                holder.leftIconBg.setImageResource(R.drawable.ic_tribe_border_df);
                            } else {
                                holder.leftIconBg.setImageResource(R.drawable.ic_group_head_border_default);
                            }
                        } else if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                            defDrawable = R.drawable.rc_default_discussion_portrait;
                        } else {
                            holder.leftIconBg.setImageResource(R.drawable.ic_chat_head_border_default);

                            // Long.valueOf throws NumberFormatException if a non-group target id
                            // is not numeric. When the friend is not cached, managerIcon stays
                            // hidden.
                            if (FriendCacheManager.getInstance().getFriendById(Long.valueOf(data.getConversationTargetId())) != null) {
                                // A cached friend whose getIsManager() returns 1 shows the manager
                                // badge; any other value hides it.
                                if (FriendCacheManager.getInstance().getFriendById(Long.valueOf(data.getConversationTargetId())).getIsManager() == 1) {
                                    holder.managerIcon.setVisibility(View.VISIBLE);
                                } else {
                                    holder.managerIcon.setVisibility(View.GONE);
                                }
                            }
                        }

                        // Listeners are set again on every bind, so a recycled row reports the
                        // conversation it now shows, captured as the final data.
                        holder.itemLeft.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (OnlineConversationListAdapter.this.listener != null)
                                    OnlineConversationListAdapter.this.listener.onPortraitItemClick(data);
                            }
                        });
                        holder.itemLeft.setOnLongClickListener(new View.OnLongClickListener() {
                            public boolean onLongClick(View v) {
                                if (OnlineConversationListAdapter.this.listener != null)
                                    OnlineConversationListAdapter.this.listener.onPortraitItemLongClick(data);
                                // Returning true consumes the long click whatever the listener
                                // returns, so no normal click follows it.
                                return true;
                            }
                        });

                        // Gathered entries use the default drawable with no URL; others load the
                        // icon URL when one is present.
                        if (data.getConversationGatherState()) {
                            holder.leftAvatar.setAvatar((String) null, defDrawable);
                        } else if (data.getIconUrl() != null) {
                            holder.leftAvatar.setAvatar(data.getIconUrl().toString(), defDrawable);
                        } else {
                            holder.leftAvatar.setAvatar((String) null, defDrawable);
                        }

                        // In counting mode the badge shows the number up to 99 and a fixed string
                        // resource above that; for example 7 shows "7" and 120 shows the resource
                        // text. Other modes show only the reminder icon with no text.
                        if (data.getUnReadMessageCount() > 0) {
                            holder.leftUnreadIcon.setVisibility(View.VISIBLE);

                            if (data.getUnReadType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {
                                if (data.getUnReadMessageCount() > 99) {
                                    holder.leftUnreadText.setText(context.getResources().getString(R.string.rc_message_unread_count));
                                } else {
                                    holder.leftUnreadText.setText(Integer.toString(data.getUnReadMessageCount()));
                                }

                                holder.leftUnreadText.setVisibility(View.VISIBLE);
                                holder.leftUnreadIcon.setImageResource(R.drawable.rc_unread_count_bg);
                            } else {
                                holder.leftUnreadText.setVisibility(View.GONE);
                                holder.leftUnreadIcon.setImageResource(R.drawable.rc_unread_remind_list_count);
                            }
                        } else {
                            holder.leftUnreadIcon.setVisibility(View.GONE);
                            holder.leftUnreadText.setVisibility(View.GONE);
                        }

                        // Hides the other side, so a recycled row that last used the right
                        // portrait does not show both.
                        holder.itemRight.setVisibility(View.GONE);
                    } else if (providerTag.portraitPosition() == 2) {
                        holder.itemRight.setVisibility(View.VISIBLE);

                        holder.itemRight.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (OnlineConversationListAdapter.this.listener != null)
                                    OnlineConversationListAdapter.this.listener.onPortraitItemClick(data);
                            }
                        });
                        holder.itemRight.setOnLongClickListener(new View.OnLongClickListener() {
                            public boolean onLongClick(View v) {
                                if (OnlineConversationListAdapter.this.listener != null) {
                                    OnlineConversationListAdapter.this.listener.onPortraitItemLongClick(data);
                                }
                                return true;
                            }

                        });
                        if (!data.getConversationType().equals(Conversation.ConversationType.GROUP)
                                && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                            defDrawable = R.drawable.rc_default_discussion_portrait;
                        }


                        if (data.getConversationGatherState()) {
                            holder.rightAvatar.setAvatar((String) null, defDrawable);
                        } else if (data.getIconUrl() != null) {
                            holder.rightAvatar.setAvatar(data.getIconUrl().toString(), defDrawable);
                        } else {
                            holder.rightAvatar.setAvatar((String) null, defDrawable);
                        }

                        if (data.getUnReadMessageCount() > 0) {
                            holder.rightUnreadIcon.setVisibility(View.VISIBLE);

                            if (data.getUnReadType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {
                                holder.rightUnreadText.setVisibility(View.VISIBLE);

                                if (data.getUnReadMessageCount() > 99) {
                                    holder.rightUnreadText.setText(context.getResources().getString(R.string.rc_message_unread_count));
                                } else {
                                    holder.rightUnreadText.setText(Integer.toString(data.getUnReadMessageCount()));
                                }

                                holder.rightUnreadIcon.setImageResource(R.drawable.rc_unread_count_bg);
                            } else {
                                holder.rightUnreadText.setVisibility(View.GONE);
                                holder.rightUnreadIcon.setImageResource(R.drawable.rc_unread_remind_without_count);
                            }
                        } else {
                            holder.rightUnreadIcon.setVisibility(View.GONE);
                            holder.rightUnreadText.setVisibility(View.GONE);
                        }

                        holder.itemLeft.setVisibility(View.GONE);
                    } else if (providerTag.portraitPosition() == 3) {
                        // Position 3 hides both portrait areas, leaving only the provider's
                        // content.
                        holder.itemRight.setVisibility(View.GONE);
                        holder.itemLeft.setVisibility(View.GONE);
                    } else {
                        throw new IllegalArgumentException("the portrait position is wrong!");
                    }
                }
            }
        } else { // 新礼物，新通知
            // The adapter handles both panel clicks in onClick; refreshing with update true only
            // reflects the stored counts and does not increase them.
            newGiftLayout.setOnClickListener(this);
            newNoticeLayout.setOnClickListener(this);

            refreshNewGift(true);
            refreshNewNotice(true);
        }

    }

    /**
     * Replaces any earlier listener; passing null turns portrait callbacks off.
     */
    public void setPortraitItemListener(PortraitItemListener l) {
        this.listener = l;
    }

    public void reset() {
    }

    /**
     * Each panel opens its screen through TemplateUtils, resets its stored count to 0, hides its
     * dot and broadcasts a new-friend count of 0. Clicks from any other id are ignored.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_new_gift:
                TemplateUtils.startTemplate(context, NewGiftFragment.class, context.getString(io.rong.imkit.R.string.new_gift), R.drawable.btn_ashcan);
                LocalDataCache.getInstance().setDefaultInteger("new.gift.message.count", 0);
                newGiftLayout.findViewById(R.id.ivGiftPoint).setVisibility(View.GONE);
                clearNewFriendRequestCount();
                break;
            case R.id.ll_new_notice:
                TemplateUtils.startTemplate(context, NewFriendFragment.class, context.getString(io.rong.imkit.R.string.new_notice), R.drawable.btn_ashcan);
                LocalDataCache.getInstance().setDefaultInteger("new.notice.message.count", 0);
                newNoticeLayout.findViewById(R.id.ivMessagePoint).setVisibility(View.GONE);
                clearNewFriendRequestCount();
                break;
        }
    }

    /**
     * 清除新的朋友的消息数量
     */
    private void clearNewFriendRequestCount() {

        // Any receiver registered for the action new.friend.request.message gets new_message_count
        // set to 0.
        Intent newFriendMessageCountIntent = new Intent();
        newFriendMessageCountIntent.setAction("new.friend.request.message");
        newFriendMessageCountIntent.putExtra("new_message_count", 0);
        context.sendBroadcast(newFriendMessageCountIntent);
    }

    /**
     * Reads the cached gift message JSON and, when it parses to a message with user info, shows a
     * formatted hint and the cached time. With update true the dot shows only if the stored count
     * is positive. With update false one new gift is counted, for example a stored 2 becomes 3,
     * and the dot is shown. Without a usable message the dot is hidden and the text cleared.
     */
    public void refreshNewGift(boolean update) {
        if (newGiftLayout != null) {
            // UriDeserializer is registered for Uri, so any Uri-typed value in the parsed message
            // is read through it.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter((Type) Uri.class, new UriDeserializer())
                    .create();
            // An empty cache string makes Gson return null, which takes the else branch below.
            AcceptGiftMessage message = gson.fromJson(LocalDataCache.getInstance().getDefaultStringOrEmpty("giftMessageCache"), AcceptGiftMessage.class);

            newGiftLayout.setVisibility(View.VISIBLE);
            TextView content = (TextView) newGiftLayout.findViewById(R.id.tv_new_gift_content);
            TextView time = (TextView) newGiftLayout.findViewById(R.id.tv_new_gift_time);
            ImageView point = (ImageView) newGiftLayout.findViewById(R.id.ivGiftPoint);

            if (message != null && message.getUserInfo() != null) {
                content.setText(String.format(RongContext.getInstance().getResources().getString(io.rong.imkit.R.string.new_gift_hint), message.getUserInfo().getName(), message.getMsgContext()));
                // Uses the current time when no cache time has been stored.
                time.setText(RongDateUtils.getConversationListFormatDate(new Date(LocalDataCache.getInstance().getDefaultLong("giftMessageCacheTime", System.currentTimeMillis()))));

                int count = LocalDataCache.getInstance().getDefaultIntOr("new.gift.message.count", 0);

                if (update) {
                    if (count > 0) {
                        point.setVisibility(View.VISIBLE);
                    } else {
                        point.setVisibility(View.GONE);
                    }
                } else {
                    count++;
                    point.setVisibility(View.VISIBLE);
                    LocalDataCache.getInstance().setDefaultInteger("new.gift.message.count", count);
                }
            } else {
                point.setVisibility(View.GONE);
                content.setText("");
            }
        }
    }

    /**
     * Uses the same count and dot rules as refreshNewGift, keyed by new.notice.message.count, but
     * shows the raw cached notice text; empty text hides the dot and clears the label. Unlike the
     * gift panel, it neither makes the layout visible nor shows a time.
     */
    public void refreshNewNotice(boolean update) {
        if (newNoticeLayout != null) {
            String text = LocalDataCache.getInstance().getDefaultStringOrEmpty("newNoticeCache");

            TextView content = (TextView) newNoticeLayout.findViewById(R.id.tv_new_friend_content);
            ImageView point = (ImageView) newNoticeLayout.findViewById(R.id.ivMessagePoint);

            if (!"".equals(text)) {
                content.setText(text);
                int count = LocalDataCache.getInstance().getDefaultIntOr("new.notice.message.count", 0);

                if (update) {
                    if (count > 0) {
                        point.setVisibility(View.VISIBLE);
                    } else {
                        point.setVisibility(View.GONE);
                    }
                } else {
                    count++;
                    point.setVisibility(View.VISIBLE);
                    LocalDataCache.getInstance().setDefaultInteger("new.notice.message.count", count);
                }
            } else {
                point.setVisibility(View.GONE);
                content.setText("");
            }
        }
    }

    /**
     * Positions are offset by the header, so index 1 removes base item 0; the header at index 0
     * and negative indexes are ignored.
     */
    public void remove(int index) {
        if (index >= 1) {
            super.remove(index - 1);
        }
    }

    /**
     * Callbacks for taps on a row's portrait area; the long-click result is not used, because the
     * adapter consumes the event itself.
     */
    public static abstract interface PortraitItemListener {
        public abstract void onPortraitItemClick(UIConversation conversation);

        public abstract boolean onPortraitItemLongClick(UIConversation conversation);
    }
}
