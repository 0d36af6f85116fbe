/*
 * Fills one cell of a thanks grid with an avatar, a nickname and a caption, and makes the whole
 * cell clickable. Entries without a URL are treated as users: the caption shows their tribe ID and
 * a click opens UserInfoActivity for them. Entries with a URL show a view caption and open it in a
 * browser.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.ThanksListItem;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Package-private; ThanksListAdapter creates one for each section's nested grid.
 */
class ThanksItemAdapter extends BaseItemAdapter {

    public ThanksItemAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Object object) {
        bindThanksListItem(viewHolder, (ThanksListItem) object);
    }

    public void bindThanksListItem(ViewHolder2 viewHolder2, final ThanksListItem item) {
        ImageView iv = viewHolder2.getView(R.id.ivIcon);
        TextView tv = viewHolder2.getView(R.id.tvView);
        TextView tv2 = viewHolder2.getView(R.id.tvUserName);
        ImageLoader.getInstance().displayImage(item.getPic(), iv);
        tv2.setText(item.getNickName());
        tv.setText(item.getUrl() == null ? mContext.getString(R.string.tribe_id, item.getUserId() + "") : mContext.getString(R.string.thanks_list_view));
        // Both branches set a listener so a recycled cell never keeps the previous entry's
        // handler; an entry with neither URL nor user ID falls to the browser branch.
        if (item.getUrl() == null && item.getUserId() != null) {
            viewHolder2.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The viewer's own account ID and the tapped user's ID are both passed as
                    // strings inside the PARAMS bundle.
                    bundle.putString("userId", AccountCenter.NewInstance().getUserId() + "");
                    bundle.putString("targetId", item.getUserId() + "");
                    mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
                }
            });
        } else {
            viewHolder2.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GeneralUtils.openUriInBrowser(item.getUrl(), mContext);
                }
            });

        }
    }
}
