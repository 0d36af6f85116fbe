/*
 * Draws game-invite cards whose message content is a game id. Each bind starts a searchRoom lookup
 * for that id. search stores the reply in mMap and, if the holder has not been bound again in the
 * meantime, initUi draws either a full card for an online room or a grey offline card. Tapping a
 * received invite reads the stored reply: an online room is entered through EnterGameUtils, and
 * any other case shows a toast. Each holder has a counter, searchSeq, that keeps late replies from
 * drawing over newer content.
 */
package com.dramevo.multiplayer.chat;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏邀请消息</p>
 */
@ProviderTag(messageContent = InviteOnlineMessage.class)
public class InviteOnlineMessageProvider extends IContainerItemProvider.MessageProvider<InviteOnlineMessage> {

    /**
     * Maps each game id to its latest lookup reply and is shared by all cards from this provider.
     * onItemClick reads it, so a tap before any reply arrives finds nothing and shows the offline
     * toast. Later replies overwrite earlier ones.
     */
    private Map<String, Search> mMap = new HashMap<>();

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_invite_online_layout, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, InviteOnlineMessage message, UIMessage uiMessage) {
        // Without user info nothing is rebound, so a reused view keeps whatever an earlier bind
        // drew.
        if (uiMessage != null && uiMessage.getUserInfo() != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            // Every bind starts a new room lookup; a reply that arrives after the holder has been
            // bound again is not drawn.
            search(view.getContext(), message.getMsgContext(), holder);
            // The right-side background is used for sent messages and the left-side one for
            // received messages.
            holder.rlContainer.setBackgroundResource(uiMessage
                    .getMessageDirection() == Message.MessageDirection.SEND ? R.drawable.rc_ic_invite_right_bg : R.drawable.rc_ic_invite_left_bg);
        }
    }

    @Override
    public Spannable getContentSummary(InviteOnlineMessage messageContent) {
        // The summary is the same fixed text for every invite, whatever room it names.
        return new SpannableString(App.getContext().getString(R.string.chat_invite_online_join_room));
    }

    @Override
    public void onItemClick(View view, int i, InviteOnlineMessage inviteOnlineMessage, UIMessage uiMessage) {
        // The sender's own invites do nothing when tapped.
        if (uiMessage.getMessageDirection() != Message.MessageDirection.SEND) {
            // No new lookup happens on tap; the decision rests on the last reply stored for this
            // id.
            Search searchItem = mMap.get(inviteOnlineMessage.getMsgContext());
            if (searchItem != null && searchItem.isOnline()) {
                // The numeric game id is turned into a string by appending "" before it is passed
                // to enterGame.
                EnterGameUtils.newInstance(view.getContext())
                        .enterGame(searchItem.getAreaId(), searchItem.getVersion(), searchItem.getGameId() + "", searchItem.getIsPrivate());
            } else {
                GeneralUtils.showToast(view.getContext(), view.getContext().getString(R.string.chat_invite_online_room_offline_or_not_exist));
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int i, InviteOnlineMessage messageContent, UIMessage uiMessage) {

    }

    private void search(Context context, String gameId, ViewHolder holder) {
        // Trace: the first bind for game A sets seq to 1. Rebinding the holder for game B sets the
        // counter to 2. When A's reply arrives it carries 1, which is not 2, so it is stored but
        // not drawn.
        final int seq = ++holder.searchSeq;
        WebApiClient.searchRoom(context, gameId, new ApiCallback<Search>() {
            @Override
            public void onSuccess(Search data) {
                // The reply is stored before the staleness check, so even a discarded reply can
                // still serve later taps; a null reply is stored as null and treated as offline on
                // tap.
                mMap.put(gameId, data);
                if (seq != holder.searchSeq) {
                    return;
                }
                initUi(context, data, holder);
            }

            @Override
            public void onError(String err) {
                // Failures are not stored in mMap, so an earlier reply for the same id stays in
                // place.
                if (seq != holder.searchSeq) {
                    return;
                }
                // The offline look hides the lock, shows the offline overlay and greys the title
                // card.
                holder.ivRock.setVisibility(View.GONE);
                holder.vOffline.setVisibility(View.VISIBLE);
                holder.ivTitleImage.setImageBitmap(ViewHelper.toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.rc_bg_invite_card)));
            }
        });
    }

    private void initUi(Context context, Search gameInfo, ViewHolder holder) {
        // Only a non-null reply reporting the room online gets the full-colour card; a null or
        // offline reply goes to the grey branch.
        if (gameInfo != null && gameInfo.isOnline()) {
            holder.vOffline.setVisibility(View.GONE);
            holder.ivTitleImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.rc_bg_invite_card));
            holder.tvId.setText(String.format(context.getString(R.string.userId), gameInfo.getUserId()));
            holder.tvVersion.setText(gameInfo.getVersion());
            ViewHelper.setGameTypeIcon(context, holder.ivGameType, gameInfo.getGameType());
            // Any non-zero isPrivate value shows the lock icon.
            if (gameInfo.getIsPrivate() != 0) {
                holder.ivRock.setVisibility(View.VISIBLE);
            } else {
                holder.ivRock.setVisibility(View.GONE);
            }
            holder.tvInviteContent.setText(gameInfo.getGameName());
            holder.tvMapSize.setText(FileUtil.formatSize(context, Long.valueOf(gameInfo.getSize())));
            holder.tvGameMode.setText(GameType.TypeToString(gameInfo.getGameType()));
        } else {
            // With a null reply only the shared grey visuals below are applied, and the id and
            // name texts keep what they held before.
            if (gameInfo != null) {
                holder.tvId.setTextColor(Color.parseColor("#D9D9D9"));
                holder.tvId.setText(String.format(context.getString(R.string.userId), gameInfo.getUserId()));
                holder.tvInviteContent.setTextColor(Color.parseColor("#D9D9D9"));
                // A null or empty game name falls back to the generic invite text.
                holder.tvInviteContent.setText(gameInfo.getGameName() != null && gameInfo.getGameName().length() != 0 ? gameInfo.getGameName() : context.getString(R.string.chat_invite_online_msg));
            }
            holder.ivRock.setVisibility(View.GONE);
            holder.vOffline.setVisibility(View.VISIBLE);
            holder.ivTitleImage.setImageBitmap(ViewHelper.toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.rc_bg_invite_card)));
            // The icons in the grey branch are fixed drawables, greyed the same way for every game
            // type.
            holder.ivGameType.setImageBitmap(ViewHelper.toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.type_survival_nor)));
            holder.ivVersion.setImageBitmap(ViewHelper.toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.version_nor)));
            holder.ivMap.setImageBitmap(ViewHelper.toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_server_map_size_green)));
        }
    }

    protected class ViewHolder {
        RelativeLayout rlContainer;
        ImageView ivTitleImage;
        TextView tvId;
        ImageView ivRock;
        TextView tvInviteContent;
        ImageView ivGameType;
        ImageView ivVersion;
        ImageView ivMap;
        TextView tvGameMode;
        TextView tvVersion;
        TextView tvMapSize;
        View vOffline;
        /**
         * Counts the lookups started for this holder, beginning at 0. A reply is drawn only if the
         * value it captured still equals this counter.
         */
        int searchSeq;

        public ViewHolder(View view) {
            tvId = (TextView) view.findViewById(R.id.tvId);
            rlContainer = (RelativeLayout) view.findViewById(R.id.rlContainer);
            tvInviteContent = (TextView) view.findViewById(R.id.tvInviteContent);
            ivGameType = (ImageView) view.findViewById(R.id.ivGameType);
            ivVersion = (ImageView) view.findViewById(R.id.ivVersion);
            ivMap = (ImageView) view.findViewById(R.id.ivMap);
            tvGameMode = (TextView) view.findViewById(R.id.tvGameMode);
            tvVersion = (TextView) view.findViewById(R.id.tvVersion);
            tvMapSize = (TextView) view.findViewById(R.id.tvMapSize);
            ivRock = (ImageView) view.findViewById(R.id.ivRock);
            vOffline = view.findViewById(R.id.vOffline);
            ivTitleImage = (ImageView) view.findViewById(R.id.ivTitleImage);
        }
    }
}
