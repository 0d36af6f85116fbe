/*
 * Shows a draggable icon in its own window over other apps and restores its last saved spot when
 * built. The touch listener moves the window by the finger's raw screen deltas while dragging. On
 * release it treats a short movement as a click, passes it to the caller's listener, and saves the
 * spot as an offset from a reference point. show, hide and dismiss add or remove the window, and
 * the attached flag keeps each call from adding or removing it twice.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mcfloat.DensityUtil;
import com.dramevo.minecraft.mcfloat.entity.Position;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.umeng.analytics.MobclickAgent;

public class FloatIcon {
	
	/**
	 * Kept so show and hide can check it for null; it is also passed when reporting drag errors.
	 */
	private Context context = null;
	
	/**
	 * The gravity is CENTER, so x and y are pixel offsets from the middle of the screen, not from
	 * a corner.
	 */
	private WindowManager.LayoutParams layoutParams = null;
	private ImageView iconView = null;
	private WindowManager windowManager = null;
	
	/**
	 * True only between a successful addView and the next removeView; the touch and click handlers
	 * do nothing while it is false.
	 */
	private boolean attached = false;
	
	/**
	 * Reference point for saved positions: the screen's horizontal middle, and its vertical middle
	 * raised by 56dp, matching the starting y offset.
	 */
	private int screenCenterX;
	private int screenCenterY;
	private float lastX;
	private float lastY;
	
	/**
	 * Touch slop is 9dp; a release within that distance of the press on both axes counts as a
	 * click. Returning true consumes every event while attached.
	 */
	@SuppressLint("ClickableViewAccessibility") 
	private OnTouchListener touchListener = new OnTouchListener() {
		int touchSlop = (int)(9 * DensityUtil.getDensity());
		float downX, downY, lastRawX = 0, lastRawY = 0;
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			float currentRawX = event.getRawX();
			float currentRawY = event.getRawY();
			if (!attached) {
				return false;
			}
			switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            downX = currentRawX;
	            downY = currentRawY;
	            lastRawX = currentRawX;
	            lastRawY = currentRawY;
	            break;
            case MotionEvent.ACTION_MOVE:
            	try {
	            	// Each move adds only the change since the previous event, so the icon keeps
	            	// the same offset from the finger wherever it was grabbed.
	            	layoutParams.x += currentRawX - lastRawX;
	            	layoutParams.y += currentRawY - lastRawY;
	 	            windowManager.updateViewLayout(iconView, layoutParams);
	 	            // The last point is updated only if the window update succeeds, so a failed
	 	            // move is folded into the next delta.
	 	            lastRawX = currentRawX;
	 	            lastRawY = currentRawY;
            	} catch (Exception ex) {
            		MobclickAgent.reportError(context, "FloatIcon " + ex.getMessage());
            	}
	            break;
			case MotionEvent.ACTION_UP:
	            if (Math.abs(currentRawX - downX) <= touchSlop &&  
	                Math.abs(currentRawY - downY) <= touchSlop) {  
	            	clickListener.onClick(iconView);
	            }
	            // Example at 1080x1920 and density 2: the reference point is (540, 848); a release
	            // at raw (700, 900) saves (160, 52).
	            savePosition(currentRawX - screenCenterX, currentRawY - screenCenterY);
	            lastX = currentRawX;
	            lastY = currentRawY;
	            break;
			}
			return true;
		}
	};
	
	private OnClickListener clickListener = null;
	
	/**
	 * Set as the view's click listener; it forwards to the caller only while attached.
	 */
	public OnClickListener forwardClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (attached)
				clickListener.onClick(iconView);
		}
	};
	
	public FloatIcon(Context context, OnClickListener listener) {
		this.context = context;
		clickListener = listener;
		
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		iconView = new ImageView(this.context);
		iconView.setTag("LOGO");
		iconView.setOnTouchListener(touchListener);
		iconView.setBackgroundResource(R.drawable.float_icon);
		iconView.setOnClickListener(forwardClickListener);
		
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.width = (int) (30 * DensityUtil.getDensity());;
		layoutParams.height = (int) (30 * DensityUtil.getDensity());;
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.flags =
		        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
		        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		
		Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        screenCenterX = point.x / 2;
        // The 56dp lift here and in the starting y offset cancel out, so a restored position puts
        // the icon's centre at the saved release point.
        screenCenterY = (point.y / 2) - (int)(56 * DensityUtil.getDensity());
        layoutParams.x = 0;
        layoutParams.y = - (int)(56 * DensityUtil.getDensity());
        
        restorePosition();
	}
	
	/**
	 * Adds the saved offset to the starting offsets. The constructor's example restores x = 0 +
	 * 160 = 160 and y = -112 + 52 = -60, which is 60px above the centre at the finger's spot.
	 * Calling it again adds the offset a second time.
	 */
	public void restorePosition() {
		Position pos = FloatPrefs.getFloatIconPosition();
		if (pos != null) {
			layoutParams.x += pos.getX();
	        layoutParams.y += pos.getY();
		}
	}
	
	public void savePosition(float x, float y) {
		FloatPrefs.saveFloatIconPosition(x, y);
	}
	
	public boolean isAttached() {
		return attached;
	}
	
	/**
	 * Requires a non-null context; the attached check stops addView from being called twice for
	 * the same view.
	 */
	public void show() {
		if (context != null && !attached) {
			windowManager.addView(iconView, layoutParams);
			attached = true;
		}
	}
	
	public void hide() {
		if (context != null && attached) {
			windowManager.removeView(iconView);
			attached = false;
		}
	}
	
	/**
	 * Unlike hide, this removes the window without checking the context.
	 */
	public void dismiss() {
		if (attached) {
			windowManager.removeView(iconView);
			attached = false;
		}
	}
	
	/**
	 * Swaps the background between the message and plain drawables; the icon keeps its size, so
	 * only the image changes.
	 */
	public void setUnreadIcon(boolean unread) {
		if (unread) {
			iconView.setBackgroundResource(R.drawable.float_icon_msg);
		} else {
			iconView.setBackgroundResource(R.drawable.float_icon);
		}
		
	}

	public float getLastX() {
		return lastX;
	}

	public float getLastY() {
		return lastY;
	}
	
}
