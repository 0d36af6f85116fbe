/*
 * A TranslateAnimation that moves a view vertically by its own height over 300 ms, and ties the
 * view's visibility to the start or end of the animation depending on the mode.
 */
package animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a panel in from below its place (SHOW, the panel becomes visible) or out below it (HIDE,
 * the panel is gone at the end).
 */
public class SlideAnimation extends TranslateAnimation {

    public static final int SHOW = 1;
    public static final int HIDE = 2;

    private static final long DURATION = 300;

    public SlideAnimation(final View view, final int mode) {
        // Offsets are fractions of the view's own height. SHOW goes from 1 (one height below) to
        // 0, and any other mode goes from 0 to 1. A mode other than SHOW or HIDE therefore slides
        // out like HIDE but leaves visibility alone.
        super(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, mode == SHOW ? 1f : 0f,
                Animation.RELATIVE_TO_SELF, mode == SHOW ? 0f : 1f);
        setDuration(DURATION);
        setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mode == SHOW) {
                    // The view is made visible at the start, not the end, so it is drawn while it
                    // slides in.
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mode == HIDE) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
