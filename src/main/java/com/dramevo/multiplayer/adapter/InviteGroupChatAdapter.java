/*
 * Lists group chats, each row with an invite button that broadcasts an invite naming the current
 * game and the group. A click disables the button, records it in a map keyed by group id, and
 * posts a task that runs 5 seconds later, re-enables the button stored in the map and removes the
 * entry. Binding reads the same map, so a row rebound within those 5 seconds keeps its button
 * disabled. The controller is picked once from the static controller type and supplies the game id
 * when the button is clicked.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.router.CloudController;
import com.dramevo.multiplayer.router.Controller;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.GeneralUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group list whose invite buttons broadcast a group invite and are disabled for 5 seconds after
 * sending.
 */
public class InviteGroupChatAdapter extends BaseItemAdapter {

    /**
     * Group ids with an invite sent in the last 5 seconds. Used to keep the button disabled across
     * rebinds.
     */
    private Map<String, Button> inviteButtons = new HashMap<>();
    /**
     * Set once in the constructor; the game id is read from it at click time, not at bind time.
     */
    protected Controller controller;

    public InviteGroupChatAdapter(Context context, List dataSource, int layoutId) {
        super(context, dataSource, layoutId);
        // Any other controller type leaves controller null, and a click then throws in getGameId.
        switch (Controller.mControllerType) {
            case ONLINE:
                controller = McController.getObject();
                break;
            case CLOUD:
                controller = CloudController.getMe();
                break;
        }
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        // The data list must hold GroupChat objects, or this cast throws.
        bindGroupChat(holder, (GroupChat) item);
    }

    public void bindGroupChat(ViewHolder2 holder, final GroupChat groupChat) {
        final Button btnInvite = (Button) holder.getView(R.id.btnInvite);
        TextView tvState = (TextView) holder.getView(R.id.tvState);
        TextView tvName = (TextView) holder.getView(R.id.tvName);

        // Both views are set on every bind, so a recycled row always starts with the button shown
        // and the state label hidden.
        btnInvite.setVisibility(View.VISIBLE);
        tvState.setVisibility(View.GONE);
        tvName.setText(groupChat.getGroupName());

        // Disabled while a recent invite to this group is pending.
        btnInvite.setEnabled(inviteButtons.get(groupChat.getGroupId()) == null);

        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralUtils.showToast(mContext, mContext.getString(R.string.float_invite_send));
                btnInvite.setEnabled(false);
                // Both the enabled check in bindGroupChat and the delayed re-enable read this
                // entry.
                inviteButtons.put(groupChat.getGroupId(), btnInvite);
                // The extras carry the controller's game id, the group id as text, and isGroup set
                // to true, which marks the target as a group.
                mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.float.invite.online")
                        .putExtra("gameId", controller.getGameId())
                        .putExtra("targetId", groupChat.getGroupId() + "")
                        .putExtra("isGroup", true));
                // re-enable the invite button after 5 seconds
                new Handler().postDelayed(new Runnable() {
                    // The Handler is created inside the click callback on the UI thread, so this
                    // runs on that thread after 5000 ms.
                    @Override
                    public void run() {
                        // The map holds the last button registered for the group. After recycling,
                        // that button may now be showing another row.
                        if (inviteButtons.get(groupChat.getGroupId()) != null) {
                            inviteButtons.get(groupChat.getGroupId()).setEnabled(true);
                            inviteButtons.remove(groupChat.getGroupId());
                        }
                    }
                }, 5000);
            }
        });
    }
}
