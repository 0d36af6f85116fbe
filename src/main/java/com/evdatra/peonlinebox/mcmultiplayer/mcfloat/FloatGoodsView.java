/*
 * Floating-window tab panel tied to goods_layout in the shared main view; its initView binds no
 * views.
 */
package com.evdatra.peonlinebox.mcmultiplayer.mcfloat;

import android.content.Context;
import android.view.View;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class FloatGoodsView extends FloatViewBase {

	public FloatGoodsView(Context context, View mainview) {
		super(context, mainview, R.id.goods_layout);
	}

	@Override
	public void initView() {

	}
}
