/*
 * Full-screen floating panel with a tab bar, added as an overlay window. The constructor inflates
 * the frame, builds a panel for each tab and keys it by its radio button id in viewMap, so a tab
 * change shows the matching panel and hides the rest. A back press hides the window and reports
 * the frame view to the listener given at construction. show, hide and recycle manage the window,
 * with mIsFrameShow keeping adds and removes paired.
 */
package com.evdatra.peonlinebox.mcmultiplayer.mcfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.evdatra.peonlinebox.mcmultiplayer.R;

import java.util.HashMap;
import java.util.Map;

public class FloatMainView {

	// 上下文
	private Context mContext = null;

	// 主控件点击监听器
	private OnClickListener mMainClickListener = null;

	// WindowManager
	private WindowManager mWindowManager = null;

	private View mFrameView = null;

	private LayoutParams mFrameParams = null;

	private boolean mIsFrameShow = false;

	private RadioGroup tabGroup = null;

	/**
	 * showSubView walks every entry, so a panel must be registered here to be hidden when another
	 * tab is checked.
	 */
	private Map<Integer, FloatViewBase> viewMap = new HashMap<Integer, FloatViewBase>();

	public FloatMainView(Context context, OnClickListener clickListener) {
		mContext = context;
		mMainClickListener = clickListener;
		mWindowManager = (WindowManager) context.getApplicationContext()
				.getSystemService("window");
		mFrameParams = new LayoutParams();
		mFrameParams.type = LayoutParams.TYPE_PHONE;
		mFrameParams.gravity = Gravity.CENTER;
		mFrameParams.format = PixelFormat.RGBA_8888;
		// Unlike the logo, no FLAG_NOT_FOCUSABLE is set, so this window can take focus and receive
		// the back key.
		mFrameParams.flags = LayoutParams.FLAG_DISMISS_KEYGUARD  
		  		| LayoutParams.FLAG_FULLSCREEN;
		mFrameView = LayoutInflater.from(context).inflate(R.layout.float_window_mian_view, null);
		// FloatManager compares the click source against this id to choose hideMain.
		mFrameView.setId(R.layout.float_window_mian_view);
		mFrameView.setOnKeyListener(mOnMainKeyListener);
		mFrameView.setOnTouchListener(mMainTouchListener);
		// Lets the frame hold focus in touch mode so its key listener gets the back key.
		mFrameView.setFocusableInTouchMode(true);
		mFrameView.setOnKeyListener(backClickListener);
		initSubView();
		initTabs();
	}

	private ViewHolder holder;

	public void initTabs() {
		tabGroup = (RadioGroup) mFrameView.findViewById(R.id.main_tab_group);
		tabGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showSubView(checkedId);
			}
		});
	}

	/**
	 * An id with no entry in the map hides every panel.
	 */
	public void showSubView(int id) {
		for (int _id : viewMap.keySet()) {
			if (_id == id) {
				viewMap.get(_id).show();
			} else {
				viewMap.get(_id).hide();
			}
		}
	}

	/**
	 * The map keys below must match the radio ids in main_tab_group for tab changes to reach these
	 * panels.
	 */
	public void initSubView() {
		holder = new ViewHolder();
		holder.playerListView = new FloatPlayerListView(mContext, mFrameView);
		holder.configView = new FloatConfigView(mContext, mFrameView);
		holder.modifyView = new FloatModifyView(mContext, mFrameView);
		holder.gotoView = new FloatGotoView(mContext, mFrameView);
		holder.goodsView = new FloatGoodsView(mContext, mFrameView);
		holder.screenshotView = new FloatScreenshotView(mContext, mFrameView);
		holder.myBagView = new FloatMyBagView(mContext, mFrameView);

		viewMap.put(R.id.radio_tab_kick, holder.playerListView);
		viewMap.put(R.id.radio_tab_config, holder.configView);
		viewMap.put(R.id.radio_tab_modify, holder.modifyView);
		viewMap.put(R.id.radio_tab_goto, holder.gotoView);
		viewMap.put(R.id.radio_tab_screen, holder.screenshotView);
		viewMap.put(R.id.radio_tab_bag, holder.myBagView);
		viewMap.put(R.id.radio_tab_goods, holder.goodsView);
	}

	public OnKeyListener mOnMainKeyListener = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			return false;

		}
	};

	public OnTouchListener mMainTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	};
	
	public OnKeyListener backClickListener = new OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean is = false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Hiding and notifying run 200 ms later on the view's message queue, not inside
				// the key callback.
				mFrameView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						hide();
						mMainClickListener.onClick(mFrameView);
					}
				},200);
				Log.i("FloatMainView", "float main view back click =============================");
				is = true;
			}
			// Returning true consumes the back key; other keys return false and pass on.
			return is;
		}
	};

	// list of submenus and views
	public class ViewHolder {
		FloatPlayerListView playerListView;
		FloatConfigView configView;
		FloatModifyView modifyView;
		FloatGotoView gotoView;
		FloatGoodsView goodsView;
		FloatScreenshotView screenshotView;
		FloatMyBagView myBagView;
	}

	public void show() {
		if (!mIsFrameShow) {
			mWindowManager.addView(mFrameView, mFrameParams);
			mIsFrameShow = true;
		}
	}

	public void hide() {
		if (mIsFrameShow) {
			mWindowManager.removeView(mFrameView);
			mIsFrameShow = false;
		}
	}

	/**
	 * Removes the window if it is showing, for teardown.
	 */
	public void recycle() {
		if (mIsFrameShow) {
			mWindowManager.removeView(mFrameView);
		}
	}
}
