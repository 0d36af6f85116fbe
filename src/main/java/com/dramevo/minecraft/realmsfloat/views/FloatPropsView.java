/*
 * Shows the player's props in a grid, lets one be picked to show its description, and sends a use
 * request for the picked prop. loadProps copies the controller's props into a list that both the
 * adapter and the item-click listener read, so a clicked grid position indexes the same item in
 * both. The use button checks for a selection, stock and the per-prop usage limit, in that order,
 * each failure giving its own toast. On success it calls the controller, counts the use locally
 * and disables itself for one second.
 */
package com.dramevo.minecraft.realmsfloat.views;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.realmsfloat.adapter.PropsAdapter;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.router.RealmsController;
import com.dramevo.multiplayer.util.HandlerUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatPropsView extends RightPanel implements View.OnClickListener {

    private GridView propsGrid;
    private TextView descText;

    private PropsAdapter propsAdapter;
    /**
     * The adapter is built from this list, and a click's grid position is used directly as an
     * index into it.
     */
    private List<PropsItem> props;

    public FloatPropsView(Context context, View parentView, @IdRes int rightViewId) {
        super(context, parentView, rightViewId);
    }

    @Override
    protected void initView() {
        descText = getViewById(R.id.tvPropDesc);
        propsGrid = getViewById(R.id.gvPropsList);
        getViewById(R.id.btnPropUse).setOnClickListener(this);

        loadProps();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPropUse:
                PropsItem propsItem = propsAdapter.getSelectedProp();
                if(propsItem != null){
                    if(propsItem.getQty() > 0){
                        // A use is allowed only while usageCount is below limit: with limit 3 and
                        // usage 2 the request is sent and usage becomes 3, so the next press shows
                        // the "count full" toast.
                        if(propsItem.getUsageCount() < propsItem.getLimit()){
                            mController.useProp(propsItem.getPropsId());
                            //本地更新使用次数
                            propsItem.setUsageCount(propsItem.getUsageCount() + 1);
                            // Disabling the button for 1000 ms blocks a quick second tap from
                            // sending another use request.
                            getViewById(R.id.btnPropUse).setEnabled(false);

                            HandlerUtil.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getViewById(R.id.btnPropUse).setEnabled(true);
                                }
                            }, 1000);
                        }else{
                            showToast(R.string.props_usage_count_full);
                        }
                    }else{
                        showToast(R.string.props_Insufficient_inventory);
                    }
                }else {
                    showToast(R.string.select_use_props);
                }
                break;
        }
    }

    private void loadProps() {
        props = new ArrayList<>();

        props.addAll(((RealmsController) mController).getProps());

        propsAdapter = PropsAdapter.createInstance(mContext, props, R.layout.float_prop_item);
        propsGrid.setAdapter(propsAdapter);
        propsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                propsAdapter.setSelectedProp(props.get(position));
                descText.setText(props.get(position).getPropsDesc());
            }
        });

        // If the adapter already reports a selected prop after setup, its description is shown at
        // once, so the text matches the selection before any click.
        PropsItem propsItem = propsAdapter.getSelectedProp();
        if(propsItem != null){
            descText.setText(propsItem.getPropsDesc());
        }
    }
}
