/*
 * An item adapter that shows arms as image buttons, with exactly one marked as current by its id.
 * The constructor picks the first item and posts it to the listener. Clicking another button makes
 * that arm current, refreshes the list so the button states change, and posts it.
 */
package com.dramevo.minecraft.mcfloat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mcfloat.entity.Arms;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.adapter.BaseItemAdapter;
import com.dramevo.multiplayer.interfaces.DataPoster;

import java.util.List;

public class FloatEmbedMagicArmsAdapter extends BaseItemAdapter<Arms> {

    /**
     * Id of the current arm; if the list is empty, it keeps its default value of 0.
     */
    private int mSelect;
    private DataPoster<Arms> magicArmIMoreDataListener;

    public FloatEmbedMagicArmsAdapter(Context mContext, List<Arms> mData, int mLayoutId, DataPoster<Arms> magicArmIMoreDataListener) {
        super(mContext, mData, mLayoutId);
        this.magicArmIMoreDataListener = magicArmIMoreDataListener;
        if (this.mData.size() != 0) {
            mSelect = this.mData.get(0).getId();
            if (magicArmIMoreDataListener != null) {
                magicArmIMoreDataListener.postData(this.mData.get(0));
            }
        }
    }

    @Override
    public void convert(ViewHolder2 holder, final Arms info) {

        ImageButton image = (ImageButton) holder.getView(R.id.ibEmbedMagicArm);
        // The current arm's button is disabled, so clicking the arm that is already chosen posts
        // nothing again; any item with the same id is disabled as well.
        image.setEnabled(info.getId() != mSelect);
        image.setImageResource(info.getIconRes());


        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelect = info.getId();
                notifyDataSetChanged();
                if (magicArmIMoreDataListener != null) {
                    magicArmIMoreDataListener.postData(info);
                }
            }
        });
    }


}
