/*
 * Floating-window tab panel bound through its base class to config_layout in the shared main view;
 * initView looks up its day and night text views.
 */
package com.evdatra.peonlinebox.mcmultiplayer.mcfloat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class FloatConfigView extends FloatViewBase {

	private TextView txt_day;
	private TextView txt_night;

	public FloatConfigView(Context context, View mainview) {
		super(context, mainview, R.id.config_layout);
	}

	@Override
	public void initView() {
		txt_day = (TextView) mainView.findViewById(R.id.txt_day);
		txt_night = (TextView) mainView.findViewById(R.id.txt_night);
	}

}
