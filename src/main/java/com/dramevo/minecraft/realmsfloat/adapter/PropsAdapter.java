/*
 * Shows props as image-and-quantity tiles and tracks one selected prop by its id. A static
 * instance is shared per context: createInstance builds or reuses it, and getInstance hands it to
 * other code. setSelectedProp stores the id and redraws every row. bindProp highlights the row
 * whose id matches, and getSelectedProp looks the item back up in the current list.
 */
package com.dramevo.minecraft.realmsfloat.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.BaseItemAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PropsAdapter  extends BaseItemAdapter {

    private static PropsAdapter instance;
    /**
     * Stays empty when the adapter starts with no props, so no row matches and getSelectedProp
     * returns null until setSelectedProp is called.
     */
    private String selectedPropsId = "";

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindProp(holder, (PropsItem) item);
    }

    private PropsAdapter(Context context, List<PropsItem> mData, int mLayoutId) {
        super(context, mData, mLayoutId);
        // With a non-empty list, the first prop starts selected.
        if (mData.size() != 0)
            selectedPropsId = mData.get(0).getPropsId() ;
    }

    /**
     * Only the first call of a game builds the adapter; later calls with that game's context
     * return it and ignore their list. A new game (context) gets a new adapter.
     */
    public static PropsAdapter createInstance(Context context, List<PropsItem> mData, int mLayoutId) {
        if (instance == null || instance.mContext != context)
            instance = new PropsAdapter(context, mData, mLayoutId);
        return instance;
    }


    /**
     * Returns null until createInstance has run.
     */
    public static PropsAdapter getInstance(){
        return  instance;
    }

    public void bindProp(ViewHolder2 holder, PropsItem propsItem){
        ImageView ivRealmsPropImage = holder.getView(R.id.ivRealmsPropImage);
        TextView tvRealmsPropNum = holder.getView(R.id.tvRealmsPropNum);
    	RelativeLayout rlPropBg = holder.getView(R.id.rlPropBg);

        ImageLoader.getInstance().displayImage(propsItem.getPropsUrl(), ivRealmsPropImage);
        tvRealmsPropNum.setText(String.valueOf(propsItem.getQty()));

    	if (propsItem.getPropsId().equals(selectedPropsId))
			rlPropBg.setBackgroundColor(mContext.getResources().getColor(R.color.float_prop_selected_bg));
		else
			rlPropBg.setBackgroundColor(mContext.getResources().getColor(R.color.float_prop_normal_bg));
    }

    /**
     * Searches the current list linearly by id and returns null if the selected id is no longer in
     * it.
     */
    public PropsItem getSelectedProp(){
        for (PropsItem i : (List<PropsItem>) mData) {
            if (i.getPropsId().equals(selectedPropsId))
                return i;
        }
        return null;

    }

    public void setSelectedProp(PropsItem propsItem){
        selectedPropsId = propsItem.getPropsId();
        notifyDataSetChanged();
    }

}
