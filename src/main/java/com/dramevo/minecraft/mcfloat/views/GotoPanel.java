/*
 * Panel with three saved-position slots and buttons to store the player's current position in a
 * slot, teleport to a stored slot, set the spawn point and kill the player. One shared listener
 * sends each button to a switch on its view id, using McPatch to read and write the position. When
 * shown, the slot labels are filled from saved text in WorldMapHelper, but the coordinate arrays
 * are filled only by the set buttons.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.lanlalin.mctool.natives.McPatch;

public class GotoPanel extends RightPanel {
	
	private Button btnSetPos1;
	private Button btnSetPos2;
	private Button btnSetPos3;
	private Button btnGotoPos1;
	private Button btnGotoPos2;
	private Button btnGotoPos3;

	private TextView txtPos1;
	private TextView txtPos2;
	private TextView txtPos3;
	
	private Button btnSetDelivery;
	private Button btnKillMyself;
	private Button btnBackToRebirth;
	
	/**
	 * Each array holds x, y and z. It starts as all zeros, which the go-to buttons treat as "not
	 * set".
	 */
	private float[] pos1 = new float[3];
	private float[] pos2 = new float[3];
	private float[] pos3 = new float[3];
	
	public GotoPanel(Context context, View root) {
		super(context, root, R.id.goto_layout);
	}
	
	@Override
	public void initView() {
		
		OnClickListener btnListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_set_pos1:
					// Replaces the array with the one McPatch returns, and shows its values in the
					// slot's label.
					pos1 = McPatch.getPos();
					txtPos1.setText("x=" + pos1[0] + "  y=" + pos1[1] + "  z=" + pos1[2]);
					break;
				case R.id.btn_set_pos2:
					pos2 = McPatch.getPos();
					txtPos2.setText("x=" + pos2[0] + "  y=" + pos2[1] + "  z=" + pos2[2]);
					break;
				case R.id.btn_set_pos3:
					pos3 = McPatch.getPos();
					txtPos3.setText("x=" + pos3[0] + "  y=" + pos3[1] + "  z=" + pos3[2]);
					break;
				case R.id.btnSetDelivery:
					McPatch.setSpawnLoc();
					break;
				case R.id.btn_goto_pos1:
					
					// Teleports only if all three coordinates are nonzero. A stored position with
					// any coordinate exactly 0, such as x = 0, shows the "not set" toast instead.
					if (pos1[0] != 0 && pos1[1] != 0 && pos1[2] != 0) {
						McPatch.setPos(pos1);
					} else {
						Toast.makeText(mContext, R.string.float_grid_not_set, Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.btn_goto_pos2:
					
					if (pos2[0] != 0 && pos2[1] != 0 && pos2[2] != 0) {
						McPatch.setPos(pos2);
					} else {
						Toast.makeText(mContext, R.string.float_grid_not_set, Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.btn_goto_pos3:
					if (pos3[0] != 0 && pos3[1] != 0 && pos3[2] != 0) {
						McPatch.setPos(pos3);
					} else {
						Toast.makeText(mContext, R.string.float_grid_not_set, Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.btnKillMyself:
					McPatch.Suicide();
					break;
				default:
					break;
				}
			}
		};
		
		btnSetPos1 = (Button) getViewById(R.id.btn_set_pos1);
		btnSetPos1.setOnClickListener(btnListener);
		
		btnSetPos2 = (Button) getViewById(R.id.btn_set_pos2);
		btnSetPos2.setOnClickListener(btnListener);
		
		btnSetPos3 = (Button) getViewById(R.id.btn_set_pos3);
		btnSetPos3.setOnClickListener(btnListener);
		
		btnGotoPos1 = (Button) getViewById(R.id.btn_goto_pos1);
		btnGotoPos1.setOnClickListener(btnListener);
		
		btnGotoPos2 = (Button) getViewById(R.id.btn_goto_pos2);
		btnGotoPos2.setOnClickListener(btnListener);
		
		btnGotoPos3 = (Button) getViewById(R.id.btn_goto_pos3);
		btnGotoPos3.setOnClickListener(btnListener);
		
		txtPos1 = (TextView) getViewById(R.id.txt_pos1);
		txtPos2 = (TextView) getViewById(R.id.txt_pos2);
		txtPos3 = (TextView) getViewById(R.id.txt_pos3);
		
		btnSetDelivery = (Button) getViewById(R.id.btnSetDelivery);
		btnKillMyself = (Button) getViewById(R.id.btnKillMyself);
		btnBackToRebirth = (Button) getViewById(R.id.btnBackToRebirth);

		btnSetDelivery.setOnClickListener(btnListener);
		btnKillMyself.setOnClickListener(btnListener);
		// This button shares the listener, but its id has no case in the switch, so the default
		// branch does nothing.
		btnBackToRebirth.setOnClickListener(btnListener);
				
		//设置出生点按钮只对房主显示
		if (mController.isHost()) {
			btnSetDelivery.setVisibility(View.VISIBLE);
		} else {
			btnSetDelivery.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The base class shows the panel first; then any saved label text replaces the current text,
	 * and a slot with no saved text keeps its label.
	 */
	@Override
	public void show() {
		super.show();
		
		String pos1Pref = WorldMapHelper.getPrefLocaiton("LOCATION_1");
		String pos2Pref = WorldMapHelper.getPrefLocaiton("LOCATION_2");
		String pos3Pref = WorldMapHelper.getPrefLocaiton("LOCATION_3");
		
		if (pos1Pref != null) {
			txtPos1.setText(pos1Pref);
		}
		if (pos2Pref != null) {
			txtPos2.setText(pos2Pref);
		}
		if (pos3Pref != null) {
			txtPos3.setText(pos3Pref);
		}
	}
	
}
