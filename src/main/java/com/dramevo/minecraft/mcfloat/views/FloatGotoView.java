/*
 * Drives the location tab of the floating menu. initView looks up the tab's buttons and labels
 * inside the shared menu layout held by the base class, and wires the spawn and suicide buttons to
 * McPatch native calls. show() refreshes the three saved-location labels from WorldMapHelper
 * preferences each time the tab is shown.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.multiplayer.router.McController;
import com.lanlalin.mctool.natives.McPatch;

public class FloatGotoView extends FloatViewBase {

    /**
     * These are resolved in initView. show() dereferences the txt_pos fields, so it relies on
     * initView having already run.
     */
    private Button btnSetDelivery, btnKillMyself, btnBackToRebirth;
    private Button btn_goto_pos1, btn_set_pos1;
    private Button btn_goto_pos2, btn_set_pos2;
    private Button btn_goto_pos3, btn_set_pos3;
    private TextView txt_pos1, txt_pos2, txt_pos3;

    public FloatGotoView(Context context, View frameView) {
        super(context, frameView, R.id.goto_layout);
    }

    @Override
    public void initView() {
        // One listener serves every wired button and dispatches on the view id. An id without a
        // case falls to default and does nothing.
        View.OnClickListener btnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnSetDelivery:
                        McPatch.setSpawnLoc();
                        break;
                    case R.id.btnKillMyself:
                        McPatch.Suicide();
                        break;
                    default:
                        break;
                }
            }
        };
        btnSetDelivery = (Button) floatMenu.findViewById(R.id.btnSetDelivery);
        btnKillMyself = (Button) floatMenu.findViewById(R.id.btnKillMyself);
        btnBackToRebirth = (Button) floatMenu.findViewById(R.id.btnBackToRebirth);
        txt_pos1 = (TextView) floatMenu.findViewById(R.id.txt_pos1);
        txt_pos2 = (TextView) floatMenu.findViewById(R.id.txt_pos2);
        txt_pos3 = (TextView) floatMenu.findViewById(R.id.txt_pos3);

        btnSetDelivery.setOnClickListener(btnClickListener);
        btnKillMyself.setOnClickListener(btnClickListener);
        btnBackToRebirth.setOnClickListener(btnClickListener);

        // Only the host sees the set-spawn button. The role is checked once, during initView.
        if (McController.NewInstance(mContext).isHost()) {
            btnSetDelivery.setVisibility(View.VISIBLE);
        } else {
            btnSetDelivery.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        // The base show runs first. The labels are then re-read so they reflect locations saved
        // since the tab was last opened.
        super.show();
        String pos1 = WorldMapHelper.getPrefLocaiton("LOCATION_1");
        String pos2 = WorldMapHelper.getPrefLocaiton("LOCATION_2");
        String pos3 = WorldMapHelper.getPrefLocaiton("LOCATION_3");
        // A null preference leaves the label's previous text or layout default in place rather
        // than clearing it.
        if (pos1 != null) {
            txt_pos1.setText(pos1);
        }
        if (pos2 != null) {
            txt_pos2.setText(pos2);
        }
        if (pos3 != null) {
            txt_pos3.setText(pos3);
        }
    }
}
