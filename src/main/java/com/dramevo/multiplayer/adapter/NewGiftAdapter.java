/*
 * Binds gift notifications through a multi-type adapter whose view types come from the supplied
 * MultiItemTypeSupport. Only rows of TYPE_NEW_GIFT are filled in, with sender avatar and level,
 * name, gift text and date; rows of any other type are left as inflated. The Thank button is
 * disabled for gifts already re-sent, and taps go to the ThankClickListener given at construction.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.Gift;
import com.dramevo.multiplayer.util.TimeUtils;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

public class NewGiftAdapter extends MultiTypeAdapter<Gift> {

    public static final int TYPE_NEW_GIFT = 1;

    /**
     * Lets the screen that owns the list decide what thanking a gift does; the adapter only
     * forwards the tapped item.
     */
    public interface ThankClickListener {
        void onThankClick(Gift item);
    }

    private ThankClickListener thankListener;

    public NewGiftAdapter(Context context, List<Gift> list,
                          @android.support.annotation.NonNull MultiItemTypeSupport<Gift> multiItemTypeSupport,
                          ThankClickListener thankListener) {
        super(context, list, multiItemTypeSupport);

        this.thankListener = thankListener;
    }

    @Override
    public void convert(ViewHolder holder, final Gift item) {
        // The view type is looked up from the holder's current position, so it matches what the
        // adapter reported when the row was created.
        int viewType = getItemViewType(holder.getAdapterPosition());

        switch (viewType) {
            case TYPE_NEW_GIFT:
                RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
                RoundImageView ivIconBg = (RoundImageView) holder.getView(R.id.ivIconBg);
                TextView tvName = (TextView) holder.getView(R.id.tvName);
                TextView tvContent = (TextView) holder.getView(R.id.tvContent);
                Button btnThank = (Button) holder.getView(R.id.btnThank);
                TextView tvTime = (TextView) holder.getView(R.id.tvTime);

                // The avatar is drawn from the sender's level and image url, with the user id
                // passed as a string.
                UserIconHelper.loadAvatar(mContext, item.getLv(), item.getUrl(), ivIcon, ivIconBg, true, String.valueOf(item.getUserId()));
                tvName.setText(item.getName());
                tvContent.setText(String.format(mContext.getString(R.string.give_you_gift), item.getGiftName()));
                // The date is rendered day-precise in yyyy-MM-dd form, so the time of day is not
                // shown.
                tvTime.setText(TimeUtils.formatTime(item.getDate(), "yyyy-MM-dd"));
                // Set on both branches because the button is reused across recycled rows and would
                // otherwise keep the previous gift's state.
                if (item.isReSend()) {
                    btnThank.setEnabled(false);
                } else {
                    btnThank.setEnabled(true);
                }
                btnThank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null listener is allowed; the tap is then ignored.
                        if (thankListener != null) {
                            thankListener.onThankClick(item);
                        }
                    }
                });
                break;
        }
    }
}
