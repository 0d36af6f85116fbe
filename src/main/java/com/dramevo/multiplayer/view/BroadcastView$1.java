package com.dramevo.multiplayer.view;

import android.view.View;

class BroadcastView$1
		implements View.OnClickListener
{
	BroadcastView broadcastView;

	BroadcastView$1(BroadcastView broadcastView) {
		this.broadcastView = broadcastView;
	}

	public void onClick(View v)
	{
		// The overlay is made unclickable first so a second tap cannot open another dialog before
		// it is dismissed.
		broadcastView.overlayView.setClickable(false);
		broadcastView.showFragment();
	}
}
