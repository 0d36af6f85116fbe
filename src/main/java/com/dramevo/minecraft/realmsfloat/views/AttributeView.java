/*
 * Fills a right-hand panel with the player's talents and current level when the panel builds its
 * views. The attribute map from TalentUtil is used twice: once with the controller's talents to
 * build the list, and again inside the TalentAdapter that renders each row.
 */
package com.dramevo.minecraft.realmsfloat.views;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.realmsfloat.adapter.TalentAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Talent;
import com.dramevo.multiplayer.router.RealmsController;
import com.dramevo.multiplayer.util.TalentUtil;

import java.util.List;
import java.util.Map;

public class AttributeView extends RightPanel {

    public AttributeView(Context context, View parentView, @IdRes int rightViewId) {
        super(context, parentView, rightViewId);
    }

    @Override
    protected void initView() {
        ListView listView = getViewById(R.id.lvTalentList);
        Map<String, Map<String, Integer>> talentMap = TalentUtil.getAttributeMap();

        // The cast assumes this panel's controller is a RealmsController; any other controller
        // type throws ClassCastException here.
        List<Talent> talentList = TalentUtil.buildTalentList(((RealmsController) mController).getTalents(), talentMap);

        listView.setAdapter(new TalentAdapter(mContext, talentList, R.layout.float_attribute_item, talentMap));

        // The level stays 0 when no cultivate info is cached, so the label is still filled in
        // rather than failing on a null.
        int currentLevel = 0;
        if (AccountCenter.NewInstance().getCultivateInfo() != null)
            currentLevel = AccountCenter.NewInstance().getCultivateInfo().getLevel();

        TextView levelText = getViewById(R.id.tvLevel);
        levelText.setText(mContext.getString(R.string.float_attribute_level, currentLevel));
    }
}
