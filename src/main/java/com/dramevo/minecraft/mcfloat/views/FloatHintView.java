/*
 * Shows short text hints in a full-width overlay window pinned to the top-left of the screen. The
 * constructor inflates the hint layout, adds it to the WindowManager while hidden, and finds the
 * LinearLayout that holds the hint rows. Each showHint call makes the overlay visible and appends
 * one TextView row. Three seconds later that row plays a fade-out animation and is removed when
 * the animation ends. Several hints can stack in the container at once, each on its own timer.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

@Deprecated
public class FloatHintView {

    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View hintView;
    private LayoutInflater inflater;
    private LinearLayout hintContainer;

    public FloatHintView(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        inflater = LayoutInflater.from(context);
        hintView = inflater.inflate(R.layout.float_setting_hint_view, null);
        layoutParams = new WindowManager.LayoutParams();
        // Not touch-modal and not focusable, so touches outside the overlay and key input still
        // reach the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        hintView.setVisibility(View.GONE);
        // The overlay is attached as soon as an instance is built. It stays GONE until the first
        // showHint call.
        windowManager.addView(hintView, layoutParams);
        initContainer();
    }

    private void initContainer() {
        hintContainer = (LinearLayout) hintView.findViewById(R.id.llAllHintLayout);
    }

    public void showHint(String hint) {
        hintView.setVisibility(View.VISIBLE);
        // Each call inflates a new row, so repeated hints appear as separate lines rather than
        // replacing one another.
        final TextView item = (TextView) inflater.inflate(R.layout.item_setting_hint_float, null);
        item.setText(hint);
        hintContainer.addView(item);
        item.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.float_setting_hint_out);
                item.startAnimation(animation);
                // The listener removes only the row captured by this call, so other hints still
                // counting down stay in the container.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        hintContainer.removeView(item);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } , 3000L);
    }
}
