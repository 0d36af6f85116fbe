/*
 * Binds talent rows using a table of attributes keyed by talent id, passed in at construction.
 * Each row shows the attribute icon, the bonus percent, the flat amount that percent gives, and
 * the talent level against the player's realm level.
 */
package com.dramevo.minecraft.realmsfloat.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.BaseItemAdapter;
import com.dramevo.multiplayer.adapter.ViewHolder2;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Talent;

import java.util.List;
import java.util.Map;

public class TalentAdapter extends BaseItemAdapter {
    /**
     * Keyed by talent id. For every talent shown, the inner map must hold "icon" (a drawable
     * resource id) and "inc", or the unboxing in bindTalent throws a NullPointerException.
     */
    private Map<String,Map<String,Integer>> attributeMap;
    public TalentAdapter(Context context, List<Talent> mData,int mLayoutId,Map<String,Map<String,Integer>> attributeMap) {
        super(context, mData, mLayoutId);
        this.attributeMap = attributeMap;
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindTalent(holder,(Talent)item);
    }

    public void bindTalent(ViewHolder2 holder, Talent talent){
        // With no cultivate info, the realm level shown is 0.
        int realmLevel = AccountCenter.NewInstance().getCultivateInfo()==null?0: AccountCenter.NewInstance().getCultivateInfo().getLevel();

        ImageView ivAttributeImage = holder.getView(R.id.ivRealmsAttributeImage);
        TextView tvPercent = holder.getView(R.id.tvPercent);
        TextView tvNum = holder.getView(R.id.tvNum);

        ivAttributeImage.setImageResource(attributeMap.get(talent.getTid()).get("icon"));
        tvPercent.setText(String.format(mContext.getString(R.string.float_attribute_add_percent), String.valueOf(talent.getBonus())));
        // Multiplies inc by the bonus percent and truncates with the int cast: inc 55 with bonus
        // 10 gives 5.5, shown as 5.
        tvNum.setText(String.format(mContext.getString(R.string.float_attribute_add_num),
                String.valueOf((int)(attributeMap.get(talent.getTid()).get("inc") * talent.getBonus() * 0.01))));

        TextView tvLevel = holder.getView(R.id.tvMyTalentLevelAndMaxLevel);
        // Level 3 with realm level 5 shows as LV3/5.
        tvLevel.setText(String.format("LV%s/%s", talent.getLevel(), realmLevel));

    }

}
