/*
 * Draws chat items for EmotionMessage as a single image. The message carries a resource name,
 * which ArmsLoader resolves to a drawable id for bindView. The summary shows that name in brackets
 * with the "blockman_" text removed. Taps and long taps do nothing.
 */
package com.dramevo.multiplayer.chat;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.arms.ArmsLoader;

import com.evdatra.peonlinebox.mcmultiplayer.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 表情</p>
 */
@ProviderTag(messageContent = EmotionMessage.class)
public class EmotionSendProvider extends IContainerItemProvider.MessageProvider<EmotionMessage> {

    /**
     * Set by each newView call and used by bindView to resolve icon ids, so newView must run
     * before any bind.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.chat_emotion_layout, null);
        ViewHolder holder = new ViewHolder();
        holder.ivEmotion = (ImageView) view.findViewById(R.id.ivEmotion);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, EmotionMessage message, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The name is turned into an id with the context kept from newView, while the drawable
        // itself is loaded with the view's own context.
        holder.ivEmotion.setImageDrawable(ContextCompat.getDrawable(view.getContext(), ArmsLoader.getIconResId(mContext, message.getEmotionRes())));
    }

    @Override
    public Spannable getContentSummary(EmotionMessage messageContent) {
        // For example, a name of "blockman_smile" gives the summary "[smile]"; replace removes
        // every occurrence, not only a prefix.
        return new SpannableString("[" + messageContent.getEmotionRes().replace("blockman_", "") + "]");
    }

    @Override
    public void onItemClick(View view, int i, EmotionMessage mitMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, EmotionMessage messageContent, UIMessage uiMessage) {

    }

    class ViewHolder {
        ImageView ivEmotion;
    }
}
