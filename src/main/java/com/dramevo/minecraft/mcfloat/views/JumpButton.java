/*
 * Shows a small transparent popup button near the bottom-right corner of the current MainActivity
 * that makes the player jump when pressed. Both show and hide post their work to that activity's
 * UI thread, where they build or dismiss the PopupWindow and update mIsShow. recycle hides only
 * when mIsShow is set. The touch listener swaps between the normal and pressed drawables and calls
 * SDKManager.makePlayerJumping once per press.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.launcher.mcsdk.SDKManager;
import com.mojang.minecraftpe.MainActivity;

public class JumpButton {

    /**
     * Set and cleared inside the UI-thread runnables, so it lags behind a pending show or hide.
     */
    private boolean mIsShow = false;

    private ImageView btnImage = null;
    private PopupWindow btnView = null;

    /**
     * Must be supplied through the Context constructor before show, since the runnable reads its
     * display density.
     */
    private Context mContext = null;

    public JumpButton() {
        super();
    }

    public JumpButton(Context context) {
        mContext = context;
    }

    public boolean getShow() {
        return mIsShow;
    }

    /**
     * Builds a new popup on the UI thread of the current MainActivity unless one is already shown.
     * Nothing happens if no activity is available. mIsShow becomes true only once the runnable has run.
     */
    public void show() {
        if (mIsShow) {
            return;
        }

        final MainActivity mainActivity = MainActivity.currentMainActivity.get();
        if (mainActivity != null) {
            mainActivity.runOnUiThread(new Runnable() {
                @SuppressWarnings("deprecation")
                @Override
                public void run() {
                    // The size is 50 dp in pixels: at density 2.0, 50 * 2.0 gives 100 px, used
                    // both for the square window and for its offset.
                    float scale = mContext.getResources().getDisplayMetrics().density;
                    final int size = (int) (50.0f * scale);
                    btnView = new PopupWindow(mainActivity);
                    btnImage = new ImageView(mainActivity);
                    btnImage.setBackgroundResource(R.drawable.float_right_button_normal);
                    btnImage.setOnTouchListener(mEntryTouchListener);
                    LinearLayout layout = new LinearLayout(mainActivity);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.addView(btnImage);
                    layout.setBackgroundColor(Color.TRANSPARENT);
                    btnView.setContentView(layout);
                    btnView.setHeight(size);
                    btnView.setWidth(size);
                    btnView.setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));
                    // With BOTTOM | RIGHT gravity, the x and y offsets place the button size
                    // pixels in from the right and bottom edges.
                    btnView.showAtLocation(mainActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, size, size);
                    mIsShow = true;
                }
            });
        }
    }

    public void hide() {
        if (!mIsShow) {
        }

        final MainActivity mainActivity = MainActivity.currentMainActivity.get();
        if (mainActivity != null) {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Clearing btnView makes the next show build a fresh popup; if dismiss
                        // throws, the error is swallowed and mIsShow keeps its value.
                        if (btnView != null) {
                            btnView.dismiss();
                            btnView = null;
                        }
                        mIsShow = false;
                    } catch (Throwable e) {
                    }
                }
            });
        }
    }

    /**
     * Hides the button only when it is marked as shown; otherwise it does nothing.
     */
    public void recycle() {
        if (mIsShow) {
            hide();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener mEntryTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    btnImage.setBackgroundResource(R.drawable.float_right_button_press);
                    SDKManager.makePlayerJumping();
                    break;

                case MotionEvent.ACTION_UP:
                    btnImage.setBackgroundResource(R.drawable.float_right_button_normal);
                    break;

                default:
                    break;
            }
            return true;
        }
    };

}
