/*
 * Lists VIP skins with a preview image and a use button, passing clicks to the host through
 * OnSkinClickListener. A skin whose ID matches the account's current skin ID shows a disabled
 * "used" button. Other skins get an enabled button that reports the skin's ID and level. Tapping
 * the preview area reports the skin's detail URL.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.VipSkins;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VipSkinAdapter extends BaseItemAdapter {

    /**
     * May be null, in which case clicks are ignored.
     */
    private OnSkinClickListener listener;

    public VipSkinAdapter(Context context, List<VipSkins> list, int layoutId, OnSkinClickListener listener) {
        super(context, list, layoutId);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Object object) {
        bindVipSkin(viewHolder, (VipSkins) object);
    }

    public void bindVipSkin(ViewHolder2 viewHolder2, final VipSkins skin) {
        ImageView imageView = viewHolder2.getView(R.id.ivVipSkin);
        RelativeLayout rlVipSkin = viewHolder2.getView(R.id.rlVipSkin);
        final Button button = viewHolder2.getView(R.id.btnUse);
        ImageLoader.getInstance().displayImage(skin.getSkinUrl(), imageView);

        if (skin.getSkinId().equals(AccountCenter.NewInstance().getSkinId())) {
            button.setText(mContext.getString(R.string.useEd));
            button.setEnabled(false);
            // Cleared so a recycled row does not keep the click handler of another skin.
            button.setOnClickListener(null);
        } else {
            button.setText(mContext.getString(R.string.props_use));
            button.setEnabled(true);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onButtonClick(button, skin.getSkinId(), skin.getSkinLevel());
                    }
                }
            });
        }

        rlVipSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(skin.getSkinDetailUrl());
                }
            }
        });
    }


    public interface OnSkinClickListener {
        void onButtonClick(Button button, String skinId, int skinLevel);

        void onImageClick(String detailUrl);
    }
}
