/*
 * Draggable floating logo drawn as its own overlay window through the application's WindowManager.
 * The touch listener moves the window with the finger and treats a release near the press point as
 * a tap, which it passes to the listener given at construction. show, hide and recycle add and
 * remove the window, and mIsLogoShow keeps addView and removeView paired.
 */
package com.evdatra.peonlinebox.mcmultiplayer.mcfloat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

import java.util.Timer;
import java.util.TimerTask;

public class FloatLogoView {

	// 上下文
	private Context mContext = null;

	// LOGO点击监听器
	private OnClickListener mLogoClickListener = null;

	private LayoutParams mLogoParams = null;

	private ImageView mLogoView = null;

	private WindowManager mWindowManager = null;

	private boolean mIsLogoShow = false;

	@SuppressLint("ClickableViewAccessibility")
	private OnTouchListener mEntryTouchListener = new OnTouchListener() {
		float fStartX; // 起始X
		float fStartY; // 起始Y
		float fLastX; // 之前X
		float fLastY; // 之前Y

		// Tap radius is 9 times the density factor, e.g. 18 pixels when that factor is 2.
		int minDistance = (int) (9 * FloatUtil.getDensity()); // 最小移动距离

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			float x = event.getRawX();
			float y = event.getRawY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				fStartX = x;
				fStartY = y;
				fLastX = x;
				fLastY = y;
				mLogoView.setBackgroundResource(R.drawable.tab_home_pressed);
				break;
			case MotionEvent.ACTION_MOVE:
				// Adds only the change since the last event; e.g. a move from x 100 to 130 shifts
				// the window 30 pixels right.
				mLogoParams.x = (int) (mLogoParams.x + (x - fLastX)); // 移动的X轴距离
				mLogoParams.y = (int) (mLogoParams.y + (y - fLastY)); // 移动的Y轴距离
				mWindowManager.updateViewLayout(mLogoView, mLogoParams);
				fLastX = x;
				fLastY = y;
				mLogoView.setBackgroundResource(R.drawable.tab_home_normal);
				break;
			case MotionEvent.ACTION_UP:
				// 如果刚才一直都没有滑出minDistance距离，就认为一直都在点击
				if (Math.abs(x - fStartX) <= minDistance
						&& Math.abs(y - fStartY) <= minDistance) {
					mLogoClickListener.onClick(mLogoView);
				} else {
					// Returning true consumes a drag's release so the view's own click handling
					// does not see it.
					return true;
				}
			default:
				break;
			}

			return false;
		}
	};

	public FloatLogoView(Context context, OnClickListener clickListener) {
		mContext = context;
		mLogoClickListener = clickListener;
		mWindowManager = (WindowManager) context.getApplicationContext()
				.getSystemService("window");
		mLogoView = new ImageView(mContext);
		// FloatManager tells click sources apart by view id; this id is not the main view's layout
		// id, so a logo click leads to showMain.
		mLogoView.setId(R.drawable.tab_home_normal);
		mLogoView.setOnTouchListener(mEntryTouchListener);
		mLogoView.setBackgroundResource(R.drawable.tab_home_normal);
		mLogoView.setOnClickListener(onLogoCLickListener);
		mLogoParams = new LayoutParams();
		// TYPE_PHONE draws above other apps; FLAG_NOT_TOUCH_MODAL passes touches outside the logo
		// to windows behind, and FLAG_NOT_FOCUSABLE keeps key input away.
		mLogoParams.type = LayoutParams.TYPE_PHONE;
		mLogoParams.format = PixelFormat.RGBA_8888;
		mLogoParams.width = (int)(50 * FloatUtil.getDensity());   
		mLogoParams.height = (int)(50 * FloatUtil.getDensity());   
		mLogoParams.gravity = Gravity.CENTER;
		mLogoParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
	}

	

	public boolean getShow() {
		return mIsLogoShow;
	}

	public void show() {
		if (!mIsLogoShow) {
			mWindowManager.addView(mLogoView, mLogoParams);
			mIsLogoShow = true;
		}
	}

	public void hide() {
		if (mIsLogoShow) {
			mWindowManager.removeView(mLogoView);
			mIsLogoShow = false;
		}
	}

	public void recycle() {
		if (mIsLogoShow) {
			mWindowManager.removeView(mLogoView);
		}

		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 10);
	}
	
	public View.OnClickListener onLogoCLickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			hide();
			mLogoClickListener.onClick(mLogoView);
		}
	};
}
