/*
 * Shows a transparent popup holding one image button near the bottom-right of the current
 * MainActivity window. Pressing the button swaps its image and calls SDKManager.makePlayerJumping,
 * and releasing it swaps the image back. show and dismiss both hand their work to the activity's
 * UI thread through MainActivity.currentMainActivity, and do nothing when that yields null. The
 * showing flag is set at the end of show's runnable and cleared in dismiss's. show reads it to
 * skip a second popup, and dismissIfShowing reads it to skip a needless dismiss.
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

public class FloatButtonPopup {

    /**
     * Written only inside the UI-thread runnables, so it becomes true once show's posted work has
     * run, not when show returns.
     */
    private boolean showing = false;
    private ImageView floatButton = null;
    private PopupWindow popupWindow = null;
    private Context context = null;

    public FloatButtonPopup() {
    }

    public FloatButtonPopup(Context context) {
        this.context = context;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if(!showing){}
        MainActivity activity = MainActivity.currentMainActivity.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // popupWindow is null before the first show and after a dismiss, so a
                        // repeated dismiss only clears the flag.
                        if(popupWindow!=null){
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        showing = false;
                    } catch (Throwable ignored) {
                    }

                }
            });
        }
    }

    public void dismissIfShowing() {
        if(showing)dismiss();
    }

    public void show() {
        if (showing) {
            return;
        }

        MainActivity activity = MainActivity.currentMainActivity.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    final float ICON_SIZE = 50f;

                    // Density comes from the context passed to the constructor. The no-argument
                    // constructor leaves it null, so the activity is used then.
                    float density = (context != null ? context : activity).getResources().getDisplayMetrics().density;
                    // Pixel size of the square popup, also used as its offset from the corner:
                    // with density 2.0 it is 50 * 2.0 = 100 px.
                    final int imageSize = (int) (ICON_SIZE * density);

                    popupWindow = new PopupWindow(activity);

                    floatButton = new ImageView(activity);
                    floatButton.setBackgroundResource(R.drawable.float_right_button_normal);

                    // OnTouchListener
                    @SuppressLint("ClickableViewAccessibility") View.OnTouchListener touch = new View.OnTouchListener() {

                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    floatButton.setBackgroundResource(R.drawable.float_right_button_press);
                                    SDKManager.makePlayerJumping();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    floatButton.setBackgroundResource(R.drawable.float_right_button_normal);
                                    break;
                            }
                            // Consuming every event keeps the ACTION_UP coming to this view, so
                            // the normal image is restored; the jump fires once per press, on
                            // ACTION_DOWN, and other actions change nothing.
                            return true;
                        }
                    };
                    floatButton.setOnTouchListener(touch);

                    LinearLayout layout = new LinearLayout(activity);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.addView(floatButton);
                    layout.setBackgroundColor(Color.TRANSPARENT);
                    popupWindow.setContentView(layout);
                    popupWindow.setHeight(imageSize);
                    popupWindow.setWidth(imageSize);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // With BOTTOM | RIGHT gravity the x and y offsets count in from the right edge
                    // and up from the bottom, so the button sits one button size away from each
                    // edge.
                    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, imageSize, imageSize);

                    showing = true;
                }
            });
        }
    }
}
