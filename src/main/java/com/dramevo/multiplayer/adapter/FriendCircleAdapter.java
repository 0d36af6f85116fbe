/*
 * Binds each FriendCircle post into a feed row that shows the author's avatar and name, the
 * content view, a formatted time, a like toggle with its count, a delete link on the user's own
 * posts and a comma-joined list of likers. Liking changes the item locally at once while the
 * request runs. Deletion waits for the server and removes the row only on result code 1. When
 * sendBroadcasts is true, both changes are also broadcast with the item attached, so other screens
 * holding the same post can follow.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.CircleGoodUser;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.fragment.CircleGoodUserFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.circle.CircleContentView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import io.rong.imkit.utils.RongDateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 朋友圈adapter
 */

public class FriendCircleAdapter extends MultiTypeAdapter<FriendCircle> {

    /**
     * Set once at construction; the three-argument constructor leaves it false.
     */
    private boolean sendBroadcasts;

    public FriendCircleAdapter(Context context, List<FriendCircle> items, @android.support.annotation.NonNull MultiItemTypeSupport<FriendCircle> multiItemTypeSupport) {
        this(context, items, multiItemTypeSupport, false);
    }

    public FriendCircleAdapter(Context context, List<FriendCircle> items, @android.support.annotation.NonNull MultiItemTypeSupport<FriendCircle> multiItemTypeSupport, boolean sendBroadcasts) {
        super(context, items, multiItemTypeSupport);
        this.sendBroadcasts = sendBroadcasts;
    }

    @Override
    public void convert(ViewHolder holder, final FriendCircle friendCircle) {
        RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
        RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
        TextView tvUsername = (TextView) holder.getView(R.id.tvUsername);
        CircleContentView ccvContentView = (CircleContentView) holder.getView(R.id.ccvContentView);
        TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        TextView tvDelete = (TextView) holder.getView(R.id.tvDelete);
        final RadioButton rbAddGood = (RadioButton) holder.getView(R.id.rbAddGood);
        TextView tvGoods = (TextView) holder.getView(R.id.tvGoods);

        UserIconHelper.loadAvatar(mContext, friendCircle.getLv(), friendCircle.getUserUrl(), ivIcon, ivIconBg, String.valueOf(friendCircle.getUserId()));
        tvUsername.setText(friendCircle.getName());
        // The content view gets the holder's current adapter position along with the post.
        ccvContentView.bindView(mContext, friendCircle, holder.getAdapterPosition());
        // getTime is passed to Date(long), which reads it as milliseconds since the epoch.
        tvTime.setText(RongDateUtils.getConversationListFormatDate(new Date(friendCircle.getTime())));

        // isGood is a string; only exactly "1" counts as liked, and null or any other value draws
        // the unliked icon and hint colour.
        rbAddGood.setButtonDrawable(TextUtils.equals(friendCircle.isGood(), "1") ? R.drawable.ic_circle_good_pre : R.drawable.ic_circle_good_nor);
        rbAddGood.setTextColor(TextUtils.equals(friendCircle.isGood(), "1") ?
                mContext.getResources().getColor(R.color.friend_circle_good_color) : mContext.getResources().getColor(R.color.friend_circle_hint_color));
        // A negative count is shown as 0, e.g. -2 displays "0".
        rbAddGood.setText(String.valueOf(Math.max(friendCircle.getGoodNum(), 0)));
        rbAddGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleGood(rbAddGood, friendCircle);
            }
        });

        // The delete link is visible only when the signed-in user id equals the post's author id,
        // but the listener is attached either way.
        tvDelete.setVisibility(AccountCenter.NewInstance().getUserId() == friendCircle.getUserId() ? View.VISIBLE : View.GONE);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCircle(friendCircle);
            }
        });

        List<CircleGoodUser> circleGoodUsers = friendCircle.getUserLi();
        if (circleGoodUsers == null || circleGoodUsers.size() <= 0) {
            tvGoods.setVisibility(View.GONE);
        }
        else {
            String goodUserNames = buildGoodUserNames(circleGoodUsers);
            // The joined names can still be empty when every entry is null, and then the line is
            // hidden.
            tvGoods.setVisibility("".equals(goodUserNames) ? View.GONE : View.VISIBLE);
            tvGoods.setText(goodUserNames);
        }

        tvGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole post is passed as a Serializable under "circle.item" to the likers
                // screen.
                bundle.putSerializable("circle.item", friendCircle);
                TemplateUtils.startTemplate(mContext,
                        CircleGoodUserFragment.class, mContext.getString(R.string.add_good_member), bundle);
            }
        });
    }

    /**
     * 删除朋友圈动态
     * @param friendCircle
     */
    private void deleteCircle(final FriendCircle friendCircle) {

        AppDialog.showYesNoWithListeners(mContext, mContext.getString(R.string.delete_news_hint), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the post's did and time. On code 1 the row is removed and a success toast
                // shown; other codes and errors leave the row in place.
                WebApiClient.deleteCircle(mContext, friendCircle.getDid(), friendCircle.getTime(), new ApiCallback<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        if (result.getCode() == 1) {
                            removeData(friendCircle);
                            showToast(R.string.deleteSuccess);
                            if (sendBroadcasts) {
                                mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.circle.delete.good").putExtra("circle.item", friendCircle));
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        });
    }

    /**
     * 给朋友圈动态点赞
     * @param v
     * @param friendCircle
     */
    private void toggleGood(final View v, final FriendCircle friendCircle) {
        // 禁止点击
        v.setEnabled(false);

        // The request asks for 1 when the post is not yet liked and 0 when it is, computed before
        // the local flip below; the view stays disabled until either callback runs.
        WebApiClient.addCircleGood(mContext, friendCircle.getDid(), friendCircle.getUserId(), friendCircle.getTime(), TextUtils.equals(friendCircle.isGood(), "1") ? 0 : 1, new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                // 解除禁用
                v.setEnabled(true);
            }

            @Override
            public void onError(String error) {
                // 解除禁用
                v.setEnabled(true);
            }
        });
        // Local state flips before the server replies, and goodNum reads the flipped flag: e.g.
        // "0" with 4 becomes "1" with 5, while "1" with 0 becomes "0" with 0 because of the floor.
        friendCircle.setGood(TextUtils.equals(friendCircle.isGood(), "1") ? "0" : "1");
        friendCircle.setGoodNum(TextUtils.equals(friendCircle.isGood(), "1") ? (friendCircle.getGoodNum() + 1) :
                Math.max(friendCircle.getGoodNum() - 1, 0));

        List<CircleGoodUser> circleGoodUsers = friendCircle.getUserLi();
        // A missing liker list is created and stored back on the post, so the add below and later
        // binds see the same list.
        if (circleGoodUsers == null) {
            circleGoodUsers = new ArrayList<>();
            friendCircle.setUserLi(circleGoodUsers);
        }

        // On unlike, the first entry with the current user's id is removed, and the loop breaks
        // right after removal so the iterator is not used again. On like, the user is put first.
        if (!TextUtils.equals(friendCircle.isGood(), "1")) {
            for (CircleGoodUser goodUser : circleGoodUsers) {
                if (goodUser != null && goodUser.getUserId() == AccountCenter.NewInstance().getUserId()) {
                    circleGoodUsers.remove(goodUser);
                    break;
                }
            }
        }
        else {
            circleGoodUsers.add(0, new CircleGoodUser(AccountCenter.NewInstance().getUserId(), AccountCenter.NewInstance().getNickName(), AccountCenter.NewInstance().getPicUrl(),
                    AccountCenter.NewInstance().getLv(), AccountCenter.NewInstance().getVip()));
        }
        changeData(friendCircle);
        if (sendBroadcasts) {
            mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.circle.update.good").putExtra("circle.item", friendCircle));
        }
    }

    /**
     * Prefixes each non-null liker's nickname with a comma, then drops the first comma: e.g. [A,
     * null, B] builds ",A,B" and returns "A,B". If no comma was added, the result is empty.
     */
    private String buildGoodUserNames(List<CircleGoodUser> circleGoodUsers) {
        StringBuilder stringBuilder = new StringBuilder();
        for (CircleGoodUser goodUser : circleGoodUsers) {
            if (goodUser != null) {
                stringBuilder.append(",");
                stringBuilder.append(goodUser.getNickName());
            }
        }
        return stringBuilder.toString().contains(",") ? stringBuilder.toString().replaceFirst(",", "") : "";
    }
}
