/*
 * Draws chat items for GroupGiftMessage with the same gift layout used for accepted gifts. Tapping
 * a received gift sends its code to the server through WebApiClient.receiveGroupGift. A reply code
 * of 1 posts an information notice into the group and shows a success toast. Any other code shows
 * the already-received hint.
 */
package com.dramevo.multiplayer.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.Map;

/**
 * 群礼物消息</p>
 */
@ProviderTag(messageContent = GroupGiftMessage.class)
public class GroupGiftMessageProvider extends IContainerItemProvider.MessageProvider<GroupGiftMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // The same layout and holder fields as the accepted-gift provider, so both gift kinds look
        // alike.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_gift_giving_layout, null);
        ViewHolder holder = new ViewHolder();
        holder.ivGift = (ImageView) view.findViewById(R.id.ivGift);
        holder.tvGiftMsg = (TextView) view.findViewById(R.id.tvGiftMsg);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, GroupGiftMessage message, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        ImageLoader.getInstance().displayImage(message.getGiftUrl(), holder.ivGift);
        holder.tvGiftMsg.setText(view.getContext().getString(R.string.giving_what_gift, message.getMsgContext()));
    }

    @Override
    public Spannable getContentSummary(GroupGiftMessage messageContent) {
        // The summary uses the application context because no view is available here.
        return new SpannableString(App.getContext().getString(R.string.giving_what_gift, messageContent.getMsgContext()));
    }

    @Override
    public void onItemClick(View view, int i, final GroupGiftMessage groupGiftMessage, UIMessage uiMessage) {
        // Only gifts sent by someone else can be claimed by a tap; the user's own sent gifts
        // ignore it.
        if (uiMessage.getMessageDirection() != Message.MessageDirection.SEND) {
            // The message's code names the gift on the server; the view is captured by the
            // callback for its context and toasts.
            WebApiClient.receiveGroupGift(view.getContext(), groupGiftMessage.getCode(), new ApiCallback<HttpResponse<Map<String, Integer>>>() {
                @Override
                public void onSuccess(HttpResponse<Map<String, Integer>> data) {
                    // Only reply code 1 takes the success path. The notice sent to the message's
                    // group id is formatted from group_gift_receive_hint with the current user's
                    // nickname, the gift sender's name taken from the message's user info, and the
                    // message content.
                    if (data.getCode() == 1) {
                        //在群里发送领取群礼物成功的消息
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, groupGiftMessage.getGroupId(),
                                InformationNotificationMessage.obtain(String.format(view.getContext()
                                        .getString(R.string.group_gift_receive_hint), AccountCenter.NewInstance().getNickName(),
                                        groupGiftMessage.getUserInfo().getName(), groupGiftMessage.getMsgContext())),
                                "GroupGiftMessage", "领取群礼物成功", null, null);
                        GeneralUtils.showToastResId(view.getContext(), R.string.receiveSuccessful);
                    } else {
                        // Any reply code other than 1 lands here, including a gift that someone
                        // has already claimed.
                        GeneralUtils.showToastResId(view.getContext(), R.string.this_group_gift_is_received_hint);
                    }
                }

                @Override
                public void onError(String err) {

                }
            });
        }
    }

    @Override
    public void onItemLongClick(View view, int i, GroupGiftMessage messageContent, UIMessage uiMessage) {

    }

    class ViewHolder {
        ImageView ivGift;
        TextView tvGiftMsg;
    }
}
