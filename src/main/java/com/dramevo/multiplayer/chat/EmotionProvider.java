/*
 * Adds an emotion entry to the chat input's extension panel, using an icon and a title from app
 * resources. A click opens the emotion dialog for the conversation that is open at that moment.
 */
package com.dramevo.multiplayer.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.fragment.EmotionDialogFragment;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

public class EmotionProvider extends InputProvider.ExtendProvider {

    public EmotionProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_emotion);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.emotion);
    }

    @Override
    public void onPluginClick(View view) {
        // The target id and conversation type come from the current conversation, and the dialog
        // is added to the current fragment's child fragment manager.
        EmotionDialogFragment.newInstance(getCurrentConversation().getTargetId(), getCurrentConversation().getConversationType()).show(getCurrentFragment().getChildFragmentManager(), "EmotionDialogFragment");
    }
}
