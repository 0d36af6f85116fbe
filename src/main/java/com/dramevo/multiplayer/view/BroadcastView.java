package com.dramevo.multiplayer.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.dramevo.multiplayer.data.entity.Broadcast;
import com.dramevo.multiplayer.fragment.BroadcastFragment;
import com.dramevo.multiplayer.util.UmengUtil;

import java.util.List;

public class BroadcastView extends BroadcastReceiver implements BroadcastFragment.DismissCallback {

	private AppCompatActivity activity;
	private List<Broadcast> broadcasts;
	private BroadcastFragment fragment;
	private boolean showing;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	View overlayView;

	/**
	 * Any failure while building or showing the dialog is printed and swallowed, so the overlay
	 * stays as it was. A tap while a dialog is open does nothing.
	 */
	final void showFragment()
	{
		// A dialog added or being added has a fragment manager; one closed by a touch outside
		// never reaches onDismiss, but once removed it has none, so the next tap builds a new one.
		if (fragment != null && fragment.getFragmentManager() != null) {
			return;
		}
		try {
			UmengUtil.onEvent("ClickHorn");
			fragment = BroadcastFragment.newInstance();
			fragment.setOnDismissListener(this);
			fragment.update(broadcasts);
			fragment.show(activity.getSupportFragmentManager(), null);
		} catch (Exception e) {
			fragment = null;
			e.printStackTrace();
		}
	}

	@Override
	public void onDismiss() {
		if (showing) {
			toggleOverlay();
		}
		toggleOverlay();
	}

	/**
	 * Adds the overlay when it is not showing and removes it when it is; showing must match the
	 * window state, or addView or removeViewImmediate will fail.
	 */
	public void toggleOverlay()
	{
		if (!showing)
		{
			windowManager.addView(overlayView, layoutParams);
			// Dropping the dialog reference once the overlay is back means the next tap builds a
			// new one.
			fragment = null;
			overlayView.setClickable(true);
		}
		else
		{
			windowManager.removeViewImmediate(overlayView);
		}

		showing = !showing;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (intent.getAction())
		{
			case "com.evdatra.peonlinebox.mcmultiplayer.intent.action.speaker":
				break;
		}
	}

	static class OverlayClickListener
			implements View.OnClickListener
	{
		BroadcastView broadcastView;

		OverlayClickListener(BroadcastView broadcastView) {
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

	static class ShowFragmentClickListener
			implements View.OnClickListener
	{
		BroadcastView broadcastView;

		ShowFragmentClickListener(BroadcastView broadcastView) {
			this.broadcastView = broadcastView;
		}

		public void onClick(View v)
		{
			// Opens the dialog without changing the overlay's clickability.
			broadcastView.showFragment();
		}
	}
}
