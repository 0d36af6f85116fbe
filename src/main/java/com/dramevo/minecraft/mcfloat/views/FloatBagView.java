/*
 * Shows the user's bag items from WorldMapHelper in a grid and lets the user select items and
 * delete them. show reloads the list every time the panel opens. initView connects the select-all
 * button, the delete button and grid taps. selectMode records whether any selection is active, and
 * it switches the select-all button's label between select all and cancel. allSelected records a
 * select-all press. Deleting removes each selected item through WorldMapHelper and then reloads
 * the grid from it.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.adapter.BagItemListAdapter;
import com.dramevo.minecraft.mcfloat.entity.BagItem;

public class FloatBagView extends RightPanel {
    private BagItemListAdapter bagAdapter;
    private GridView gridView;
    private Button deleteAllButton, selectAllButton;

    /**
     * Set when the select-all button selects everything and cleared when that button cancels.
     * Together with selectMode it decides what the next press of that button does.
     */
    private boolean allSelected = false;
    private boolean selectMode = false;

    public FloatBagView(Context context, View root) {
        super(context, root, R.id.my_bag_layout);
    }

    @Override
    public void show() {
        // Reloads the grid from WorldMapHelper each time the panel opens, so it depends on
        // initView having already created bagAdapter.
        super.show();
        bagAdapter.resetItems(WorldMapHelper.getBagItemList());
    }

    @Override
    public void initView() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_select_all_bagitem:
                        // Any active selection, whether from taps or from select-all, turns this
                        // button into cancel. Only with nothing selected does a press select every
                        // item.
                        if (selectMode || allSelected) {
                            cancelSelection();
                            allSelected = false;
                        } else {
                            selectAll();
                            allSelected = true;
                        }
                        break;
                    case R.id.btn_delete_all_bagitem:
                        deleteSelectedItems();
                        break;
                }
            }
        };


        deleteAllButton = (Button) getViewById(R.id.btn_delete_all_bagitem);
        deleteAllButton.setOnClickListener(clickListener);

        selectAllButton = (Button) getViewById(R.id.btn_select_all_bagitem);
        selectAllButton.setOnClickListener(clickListener);

        gridView = (GridView) getViewById(R.id.grid_view_my_bag);
        bagAdapter = new BagItemListAdapter(mContext);
        gridView.setAdapter(bagAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelected(position);
            }
        });
    }

    private void enterSelectMode() {
        selectMode = true;
        selectAllButton.setText(mContext.getString(R.string.btn_cancel));
    }

    private void exitSelectMode() {
        selectMode = false;
        selectAllButton.setText(mContext.getString(R.string.btn_select_all));
    }

    private void deleteSelectedItems() {
        // With nothing selected, a toast asks the user to pick items and nothing is removed.
        if (!selectMode) {
            Toast.makeText(mContext, mContext.getString(R.string.please_select_bagitem), Toast.LENGTH_SHORT).show();
        } else {
            for (BagItem bagItem : bagAdapter.getSelectedItems().values()) {
                WorldMapHelper.removeBagItem(bagItem);
            }
            // The grid is rebuilt from WorldMapHelper's list instead of being edited in place.
            // Then selection mode ends and the button label goes back to select all.
            bagAdapter.resetItems(WorldMapHelper.getBagItemList());
            exitSelectMode();
        }
    }

    private void cancelSelection() {
        bagAdapter.clearSelectedItem();
        exitSelectMode();
    }

    private void selectAll() {
        bagAdapter.selectAllItems();
        enterSelectMode();
    }

    private void onItemSelected(int selected) {
        // The selected count after the adapter has handled the tap decides the mode. One or more
        // items enters select mode, only if it is not already on, and zero leaves it.
        bagAdapter.addSelectedItem(selected);
        if (bagAdapter.getSelectedItems().size() > 0) {
            if (!selectMode) {
                enterSelectMode();
            }
        } else {
            exitSelectMode();
        }
    }
}
