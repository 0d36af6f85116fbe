/*
 * Adds a card button to the chat input's extension panel, using its icon and title from resources.
 * Tapping it opens FriendOperationFragment through TemplateUtils with the current conversation's
 * target id, an operation type and a group flag.
 */
package com.dramevo.multiplayer.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.fragment.FriendOperationFragment;
import com.dramevo.multiplayer.template.TemplateUtils;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

public class VisitingCardProvider extends InputProvider.ExtendProvider {
    public VisitingCardProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_visiting_card);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.card);
    }

    @Override
    public void onPluginClick(View view) {
        Bundle bundle = new Bundle();
        // The target id and type are read from the conversation open when the button is tapped.
        bundle.putString("targetId", getCurrentConversation().getTargetId());
        bundle.putInt("operationTypeKey", 1);
        // Any conversation type other than PRIVATE sets isGroup to true, not only GROUP.
        bundle.putBoolean("isGroup", getCurrentConversation().getConversationType() != Conversation.ConversationType.PRIVATE);

        // The fragment is opened inside the template host with the "friend" string as its title.
        TemplateUtils.startTemplate(view.getContext(), FriendOperationFragment.class, view.getContext().getString(R.string.friend), bundle);
    }
}
