package com.dramevo.multiplayer.view;

import android.view.View;

class BroadcastView$2
		implements View.OnClickListener
{
	BroadcastView broadcastView;

	BroadcastView$2(BroadcastView broadcastView) {
		this.broadcastView = broadcastView;
	}

	public void onClick(View v)
	{
		// Opens the dialog without changing the overlay's clickability.
		broadcastView.showFragment();
	}
}
