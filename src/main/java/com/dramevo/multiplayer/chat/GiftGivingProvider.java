/*
 * Adds a gift-giving entry to the chat input's extension panel and opens GiftGivingDialogFragment
 * for the current conversation when clicked.
 */
package com.dramevo.multiplayer.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dramevo.multiplayer.fragment.GiftGivingDialogFragment;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

/**
 * 发送礼物
 */

public class GiftGivingProvider extends InputProvider.ExtendProvider {

    public GiftGivingProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        // R here is imkit's resource class, as imported, so the icon comes from that library while
        // the title uses the app's class written out in full.
        return context.getResources().getDrawable(R.drawable.icon_gift_giving);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(com.evdatra.peonlinebox.mcmultiplayer.R.string.chat_give_flowers);
    }

    @Override
    public void onPluginClick(View view) {
        // The first argument is true only when the conversation type's value is 1; the target id
        // and the type itself are passed along as well.
        GiftGivingDialogFragment.newInstance(getCurrentConversation().getConversationType().getValue() == 1, getCurrentConversation().getTargetId(), getCurrentConversation().getConversationType()).show(getCurrentFragment().getChildFragmentManager(), "gameVersionFragment");
    }
}
