/*
 * Shows a visiting-card chat message in the Rong IM message list and opens the card owner's
 * profile when a received card is tapped. newView inflates the card layout and caches its child
 * views in a ViewHolder stored as the view's tag. bindView later reads that tag and fills the
 * views from the message content. newView also saves its Context in mContext, which onItemClick
 * uses to start the profile activity, so a click relies on newView having run first.
 */
package com.dramevo.multiplayer.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * The tag ties this provider to VisitingCardMessage content, so the kit uses it to draw every
 * message of that type.
 */
@ProviderTag(messageContent = VisitingCardMessage.class)
public class VisitingCardMessageProvider extends IContainerItemProvider.MessageProvider<VisitingCardMessage>{
    /**
     * Holds the Context from the most recent newView call. Each inflate overwrites it, and
     * onItemClick starts activities with it.
     */
    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // The layout is inflated with a null parent, so the inflater does not apply the root
        // element's layout_ parameters from the XML.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_send_visiting_card, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // Storing the holder as the tag lets bindView reuse the looked-up children when the list
        // recycles this view, without calling findViewById again.
        view.setTag(viewHolder);
        mContext = context;
        return view;
    }

    @Override
    public void bindView(View v, int position, VisitingCardMessage content, UIMessage message) {
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        boolean isSend = message.getMessageDirection() == Message.MessageDirection.SEND;
        // Cards this user sent get the right-hand bubble background and received cards get the
        // left-hand one; recycled views are reset on every bind.
        viewHolder.llContainer.setBackgroundResource(isSend?R.drawable.rc_ic_invite_right_bg: R.drawable.rc_ic_invite_left_bg);
        viewHolder.tvUserName.setText(content.getUserName());
        // A user id of 1024, for example, is shown as "ID: 1024".
        viewHolder.tvUserId.setText(String.format("ID: %s", content.getUserId()));

        // Charm and honor each get only a ": " prefix; a charm of 5 shows as ": 5".
        viewHolder.tvCharm.setText(String.format(": %s", content.getCharm()));
        viewHolder.tvHonor.setText(String.format(": %s", content.getHonorNum()));

        // Only null details are replaced by the fallback string, so an empty string stays empty.
        // The result is put into the personal_card_information format and parsed as HTML, so
        // markup in that resource is rendered.
        viewHolder.tvDetails.setText(Html.fromHtml(String.format(v.getResources().getString(R.string.personal_card_information),
                content.getDetails() != null ? content.getDetails() : v.getResources().getString(R.string.visiting_card_message_no_details))));

        // The helper receives both the level and the picture URL and sets the icon and its
        // background image.
        UserIconHelper.setIcon(v.getContext(), content.getLv(), content.getPicUrl(), viewHolder.ivIcon, viewHolder.ivIconBg);
    }

    @Override
    public Spannable getContentSummary(VisitingCardMessage visitingCardMessage) {
        // Every card gives the same preview text whatever its content. The application context is
        // used because no view is passed in.
        return new SpannableString(App.getAppContext().getString(R.string.receive_a_business_card));
    }

    @Override
    public void onItemClick(View view, int i, VisitingCardMessage visitingCardMessage, UIMessage uiMessage) {
        // Only received cards react. Tapping a card you sent does nothing.
        if(uiMessage.getMessageDirection() != Message.MessageDirection.SEND) {
            try {
                Bundle bundle = new Bundle();
                // Both ids are turned into strings by concatenating them with an empty string.
                bundle.putString("userId", "" + AccountCenter.NewInstance().getUserId());
                bundle.putString("targetId", "" + visitingCardMessage.getUserId());
                // The ids go in one Bundle nested under UserInfoActivity.PARAMS, not as separate
                // extras.
                mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS,
                        bundle));
                // Logs an analytics event with the label "chat" once the activity has been
                // started.
                MobclickAgent.onEvent(view.getContext(), "lookAtUserInfo", "chat");
            } catch (Exception e) {
                // Any exception while building or starting the intent is printed and swallowed, so
                // a failed click shows no error to the user.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int i, VisitingCardMessage visitingCardMessage, UIMessage uiMessage) {

    }

    /**
     * Holds the child views found once in newView, so later bindView calls can use them straight
     * away.
     */
    private class ViewHolder {
        RoundImageView ivIcon;
        RoundImageView ivIconBg;
        TextView tvUserName;
        TextView tvUserId;
        TextView tvCharm;
        TextView tvHonor;
        TextView tvDetails;
        LinearLayout llContainer;

        public ViewHolder(View view) {
            tvUserId = (TextView) view.findViewById(R.id.tvUserId);
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            ivIcon = (RoundImageView) view.findViewById(R.id.ivIcon);
            ivIconBg = (RoundImageView) view.findViewById(R.id.ivIconBg);
            tvCharm = (TextView) view.findViewById(R.id.tvCharm);
            tvHonor = (TextView) view.findViewById(R.id.tvHonor);
            tvDetails = (TextView) view.findViewById(R.id.tvDetails);
            llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
        }
    }
}
