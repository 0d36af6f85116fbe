/*
 * Shows a chest's reward items in a grid dialog that has a cancel button and a confirm button.
 * Confirming closes the dialog and passes the same chest back to the caller's listener, so the
 * caller can open it again. All views and listeners are set up in the constructor. show and
 * dismiss only forward to the wrapped AppDialog.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.PropsAdapter;
import com.dramevo.multiplayer.data.entity.Chest;
import com.dramevo.multiplayer.data.entity.PropsItem;

import java.util.List;

public class ChestRewardDialog {
    private AppDialog dialog;
    private Chest chest;

    private GridView rewardGrid;

    private OnOpenAgainListener listener;

    public ChestRewardDialog(Context context, Chest chest, List<PropsItem> rewardItems, OnOpenAgainListener listener) {
        dialog = new AppDialog(context, R.layout.dialog_app_chest_reward);
        this.chest = chest;
        this.listener = listener;
        rewardGrid = (GridView) dialog.getDialog().findViewById(R.id.gvRewardItems);

        // The column count follows the item count up to three. For example, 2 items get 2 columns,
        // and 7 items get 3 columns over three rows. An empty list passes 0 columns.
        if (rewardItems.size() < 3) {
            rewardGrid.setNumColumns(rewardItems.size());
        } else {
            rewardGrid.setNumColumns(3);
        }

        rewardGrid.setAdapter(new PropsAdapter(context, rewardItems, R.layout.list_realms_tool_store_item));

        dialog.getDialog().findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog.getDialog().findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs. With a null listener, confirm
                // behaves like cancel.
                dismiss();

                // The chest handed to the listener is the one given at construction, not one of
                // the reward items.
                if (ChestRewardDialog.this.listener != null)
                    ChestRewardDialog.this.listener.onOpenAgain(ChestRewardDialog.this.chest);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnOpenAgainListener {
        void onOpenAgain(Chest chest);
    }
}
