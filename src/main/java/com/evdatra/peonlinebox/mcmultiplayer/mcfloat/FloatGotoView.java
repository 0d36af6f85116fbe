/*
 * Floating-window tab panel tied to goto_layout in the shared main view, with an empty initView.
 */
package com.evdatra.peonlinebox.mcmultiplayer.mcfloat;

import android.content.Context;
import android.view.View;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class FloatGotoView extends FloatViewBase {

	public FloatGotoView(Context context, View mainview) {
		super(context, mainview, R.id.goto_layout);
	}

	@Override
	public void initView() {
	}

}
