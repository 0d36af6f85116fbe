/*
 * Fills a text view with a formatted intimacy experience gain, then plays a slide-in animation
 * that hides the view after a delay.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.util.ViewAnimations;

public class IntimacyView {

	private View rootView;
	private Activity activity;
	private TextView intimacyText;
	
	public IntimacyView(View rootView, Activity context, long intimacyValue) {

		activity = context;
		this.rootView = rootView;
		intimacyText = (TextView) rootView.findViewById(R.id.tvIntimacy);
		setIntimacyExp(intimacyValue);

	}
	
	private void setIntimacyExp(long intimacyValue) {
		// If the layout has no tvIntimacy view, nothing is shown and no animation runs.
		if (intimacyText != null) {
			intimacyText.setText(activity.getString(R.string.float_add_intimacy_exp, String.valueOf(intimacyValue)));
			ViewAnimations.slideInAndHideDelayed(rootView);
		}

	}

}
