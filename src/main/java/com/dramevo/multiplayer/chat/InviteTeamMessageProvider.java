/*
 * Draws team-invite cards that show the sender's name, the game name and a level, with the
 * background chosen by message direction. Tapping a received invite looks up the Realms entry for
 * the message's game type through PropsManage. If one is found, the tap starts
 * RealmsDetailActivity with that entry, an invite flag and the captain id, then sets result 1098
 * on the current activity and finishes it. If none is found, the tap does nothing.
 */
package com.dramevo.multiplayer.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.RealmsDetailActivity;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 游戏邀请消息</p>
 */
@ProviderTag(messageContent = InviteTeamMessage.class)
public class InviteTeamMessageProvider extends IContainerItemProvider.MessageProvider<InviteTeamMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_invite_team_layout, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, InviteTeamMessage message, UIMessage uiMessage) {
        // The holder is read before the check, but without user info no field is written and a
        // reused view keeps its old text.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (uiMessage != null && uiMessage.getUserInfo() != null) {
            holder.tvName.setText(uiMessage.getUserInfo().getName());
            // A null game name shows as empty text rather than the word "null".
            holder.tvGameName.setText(message.getGameName() == null ? "" : message.getGameName());
            // The level is inserted into the me_fragment_lv format string.
            holder.tvLv.setText(view.getContext().getString(R.string.me_fragment_lv, message.getLv()));
            holder.rlContainer.setBackgroundResource(uiMessage
                    .getMessageDirection() == Message.MessageDirection.SEND ? R.drawable.rc_ic_invite_right_bg : R.drawable.rc_ic_invite_left_bg);
        }
    }

    @Override
    public Spannable getContentSummary(InviteTeamMessage messageContent) {
        // The summary is a fixed invite text that does not depend on the message fields.
        return new SpannableString(App.getContext().getString(R.string.invite_join_team));
    }

    @Override
    public void onItemClick(View view, int i, InviteTeamMessage inviteTeamMessage, UIMessage uiMessage) {
        // The sender's own invites do nothing when tapped.
        if (uiMessage.getMessageDirection() != Message.MessageDirection.SEND) {
            // A null result means no realms entry matches this game type, and the tap is ignored.
            Realms realms = PropsManage.newInstance().findRealmsByType(inviteTeamMessage.getGameType());
            if (realms != null) {
                // Realms must be Serializable or Parcelable for this putExtra call to compile. The
                // view's context is then cast to Activity to set result 1098 and finish it after
                // the launch, which requires the item to be hosted directly by an Activity.
                view.getContext().startActivity(new Intent(view.getContext(), RealmsDetailActivity.class).putExtra("realmsObject", realms).putExtra("isInviteTeam", true).putExtra("captainId", inviteTeamMessage.getCaptainId()));
                ((Activity) view.getContext()).setResult(1098);
                ((Activity) view.getContext()).finish();
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int i, InviteTeamMessage messageContent, UIMessage uiMessage) {

    }

    /**
     * Caches the card's child views once per inflated layout so that each bind only writes to
     * them.
     */
    private class ViewHolder {
        RelativeLayout rlContainer;
        TextView tvName;
        TextView tvInviteContent;
        TextView tvGameName;
        TextView tvLv;
        TextView tvOffLine;

        public ViewHolder(View view) {
            rlContainer = (RelativeLayout) view.findViewById(R.id.rlContainer);
            tvLv = (TextView) view.findViewById(R.id.tvLv);
            tvOffLine = (TextView) view.findViewById(R.id.tvOffLine);
            tvGameName = (TextView) view.findViewById(R.id.tvGameName);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvInviteContent = (TextView) view.findViewById(R.id.tvInviteContent);
        }
    }
}
