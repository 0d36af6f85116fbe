/*
 * Shows one value per create-info row and picks what to display from a type fixed at construction.
 * The value is a count formatted into the days resource, the bare count, or a map name.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.CreateInfo;

import java.util.List;

/**
 * <p>创建信息的适配器</><br>
 */
public class CreateInfoAdapter extends BaseItemAdapter {

    private int type = 0;

    public CreateInfoAdapter(Context context, List<CreateInfo> mData, int type, int list_item_create_info) {
        super(context, mData, list_item_create_info);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        bindInfo(holder, (CreateInfo) item);
    }

    public void bindInfo(ViewHolder holder, CreateInfo myCreateInfo) {
        TextView tv = (TextView) holder.getView(R.id.tvTitle);
        // Types other than 0, 1 and 4 leave the title text as it already was.
        switch (type) {
            case 0:
                // For example, a num of 3 is passed as the format argument of the days string.
                tv.setText(mContext.getString(R.string.days, myCreateInfo.getNum()));
                break;
            case 1:
                tv.setText(String.valueOf(myCreateInfo.getNum()));
                break;
            case 4:
                tv.setText(String.valueOf(myCreateInfo.getMapName()));
                break;
            default:
                break;
        }
    }
}
