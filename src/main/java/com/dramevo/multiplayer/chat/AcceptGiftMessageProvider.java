/*
 * Draws chat items for AcceptGiftMessage, which the ProviderTag binds to this provider. newView
 * inflates the gift layout and caches its views in a holder, and bindView loads the gift image
 * from its URL and fills the gift text from the message content. The same text serves as the
 * conversation summary. Tapping a received message that carries user info opens the gift-giving
 * dialog for that sender's id.
 */
package com.dramevo.multiplayer.chat;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.fragment.GiftGivingDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 接受礼物消息</p>
 */
@ProviderTag(messageContent = AcceptGiftMessage.class)
public class AcceptGiftMessageProvider extends IContainerItemProvider.MessageProvider<AcceptGiftMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // The holder is stored as the view's tag so that bindView can reach the child views of a
        // reused item without looking them up again.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_gift_giving_layout, null);
        ViewHolder holder = new ViewHolder();
        holder.ivGift = (ImageView) view.findViewById(R.id.ivGift);
        holder.tvGiftMsg = (TextView) view.findViewById(R.id.tvGiftMsg);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, AcceptGiftMessage message, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Universal Image Loader loads the image asynchronously, so the picture may appear after
        // the text.
        ImageLoader.getInstance().displayImage(message.getGiftUrl(), holder.ivGift);
        holder.tvGiftMsg.setText(view.getContext().getString(R.string.giving_what_gift, message.getMsgContext()));
    }

    @Override
    public Spannable getContentSummary(AcceptGiftMessage messageContent) {
        // The summary has no view, so the text is built from the application context.
        return new SpannableString(App.getContext().getString(R.string.giving_what_gift, messageContent.getMsgContext()));
    }

    @Override
    public void onItemClick(View view, int i, AcceptGiftMessage mitMessage, UIMessage uiMessage) {
        // Only messages from others react to taps, and only when user info is present, because the
        // dialog needs the sender's id.
        if (uiMessage.getMessageDirection() != Message.MessageDirection.SEND && mitMessage.getUserInfo() != null) {
            // This cast requires the item to be hosted directly by an AppCompatActivity, since its
            // fragment manager shows the dialog.
            AppCompatActivity activity = (AppCompatActivity) view.getContext();
            GiftGivingDialogFragment.newInstance(true, mitMessage.getUserInfo().getUserId()).show(activity.getSupportFragmentManager(), "gameVersionFragment");
        }
    }

    @Override
    public void onItemLongClick(View view, int i, AcceptGiftMessage messageContent, UIMessage uiMessage) {

    }

    class ViewHolder {
        ImageView ivGift;
        TextView tvGiftMsg;
    }
}
