/*
 * Swaps the floating logo and the main panel on screen. Both windows report clicks to
 * mOnClickListener, which reads the clicked view's id: the main frame's layout id calls hideMain,
 * and any other id calls showMain. _isMainShow records which one showMain or hideMain last raised
 * and drives toggleLogoView.
 */
package com.evdatra.peonlinebox.mcmultiplayer.mcfloat;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class FloatManager {

	// 上下文
	private Context mContext = null;

	// logoView
	private FloatLogoView logoView = null;

	private FloatMainView mainView = null;

	private boolean _isMainShow = false;

	public FloatManager(Context context) {
		mContext = context;
		logoView = new FloatLogoView(context, mOnClickListener);
		mainView = new FloatMainView(context, mOnClickListener);
		// 默认是显示logoview
		logoView.show();
		// The main view was never added, so this hide does nothing.
		mainView.hide();
	}

	public void toggleLogoView() {
		if (isMainShow()) {
			hideMain();
		} else {
			showMain();
		}
	}

	public void showMain() {
		// 隐藏logoview
		logoView.hide();
		// 显示frameview
		mainView.show();
		_isMainShow = true;
	}

	public void hideMain() {
		// 显示logoview;
		logoView.show();
		// 隐藏frameview；
		mainView.hide();
		_isMainShow = false;
	}

	public boolean isMainShow() {
		return _isMainShow;
	}

	public void hideLogo() {
		logoView.hide();
	}


	// LOG或者SHOWVIEW点击相应的处理
	public OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// E.g. a back press in the main panel passes the frame view, whose id is this layout
			// id, so hideMain runs.
			if (v.getId() == R.layout.float_window_mian_view) {
				hideMain();
			} else {
				showMain();
			}
		}
	};

	public void recycle() {
		logoView.recycle();
		mainView.recycle();
	}
}
