/*
 * Lays the children out on a ring turned by a single angle, mAngle. checkChildView takes the
 * current children as the items. placeChildren turns mAngle into each item's sideways offset,
 * scale and alpha, and sorts a back-to-front drawing order that getChildDrawingOrder reads. Drags
 * change mAngle directly, while setSelectItem, touch release and the auto-rotate runnable all go
 * through animateAngle, which moves mAngle over 300 ms and places the children on every frame.
 * Everything runs on the main thread through mHandler, and pending rotations and animations are
 * dropped on detach.
 */
package com.dramevo.multiplayer.view.loopview.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A 3D carousel: the child views stand on a ring of radius R seen from the front. The selected one
 * is in front, full size; the others are smaller and dimmer the further back they are. A sideways
 * drag turns the ring and it settles on the nearest item; setSelectItem turns it to an item, and
 * auto rotation steps it on every few seconds.
 */
public class LoopRotarySwitchView extends FrameLayout {

    public enum AutoScrollDirection {
        left, right
    }

    /**
     * Ring items in ring order. Only checkChildView fills it, so views added later are not on the
     * ring until it is called again.
     */
    private final List<View> mViews = new ArrayList<View>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Ring radius in pixels. It sets how far items move sideways and how many degrees a drag turns
     * the ring.
     */
    private float mRadius = 200f;
    /** Ring angle in degrees; item i stands at angle + i * 360 / count, 0 being the front. */
    private float mAngle;
    private boolean mAutoRotation;
    private long mAutoRotationTime = 3000L;
    private AutoScrollDirection mDirection = AutoScrollDirection.left;
    private ValueAnimator mAnimator;
    private float mLastX;
    /**
     * Indexes into mViews, sorted back to front. It stays empty until the children are placed.
     */
    private Integer[] mDrawOrder = new Integer[0];

    private final Runnable mAutoRotate = new Runnable() {
        @Override
        public void run() {
            // Left steps to the next index and right to the previous one. With fewer than two
            // items the chain stops and is not reposted.
            if (mAutoRotation && mViews.size() > 1) {
                setSelectItem(getSelectItem() + (mDirection == AutoScrollDirection.left ? 1 : -1));
                // Reposts itself, so the pause comes after each step. A new mAutoRotationTime
                // takes effect from the next post.
                mHandler.postDelayed(this, mAutoRotationTime);
            }
        }
    };

    public LoopRotarySwitchView(Context context) {
        this(context, null);
    }

    public LoopRotarySwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopRotarySwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChildrenDrawingOrderEnabled(true);
    }

    public LoopRotarySwitchView setR(float radius) {
        mRadius = radius;
        // Places the children again at once, so a new radius shows without waiting for a move.
        placeChildren();
        return this;
    }

    public LoopRotarySwitchView setAutoRotation(boolean autoRotation) {
        mAutoRotation = autoRotation;
        // Clears any pending step first, so calling this twice does not start two chains.
        mHandler.removeCallbacks(mAutoRotate);
        if (autoRotation) {
            mHandler.postDelayed(mAutoRotate, mAutoRotationTime);
        }
        return this;
    }

    public LoopRotarySwitchView setAutoScrollDirection(AutoScrollDirection direction) {
        mDirection = direction;
        return this;
    }

    public LoopRotarySwitchView setAutoRotationTime(long time) {
        mAutoRotationTime = time;
        return this;
    }

    /**
     * Takes the current children as the ring's items (call after adding or removing views).
     */
    public void checkChildView() {
        mViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every item stands in the middle; the ring position is its translation.
            ((LayoutParams) child.getLayoutParams()).gravity = android.view.Gravity.CENTER;
            mViews.add(child);
        }
        requestLayout();
        placeChildren();
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // The drawing order is emptied along with the items, so getChildDrawingOrder falls back to
        // the plain order.
        mViews.clear();
        mDrawOrder = new Integer[0];
    }

    /**
     * The index of the item in front (0 with no items).
     */
    public int getSelectItem() {
        int count = mViews.size();
        if (count == 0) {
            return 0;
        }
        // With 4 items the step is 90 degrees. An angle of -180 gives round(2) % 4 = 2, and an
        // angle of 90 gives -1, which wraps to 3.
        float step = 360f / count;
        int index = Math.round(-mAngle / step) % count;
        return index < 0 ? index + count : index;
    }

    /**
     * Turns the ring the short way round to the item; indexes wrap around, so -1 is the last item.
     */
    public void setSelectItem(int index) {
        int count = mViews.size();
        if (count == 0) {
            return;
        }
        float step = 360f / count;
        int current = getSelectItem();
        // Wraps any integer into 0..count-1, so -1 becomes the last item and count + 1 becomes 1.
        int target = ((index % count) + count) % count;
        int diff = target - current;
        // Takes the short way round: with 5 items, going from 4 to 0 turns the raw difference -4
        // into +1. With an even count, a difference of exactly half is kept as it is.
        if (diff > count / 2) {
            diff -= count;
        } else if (diff < -count / 2) {
            diff += count;
        }
        float from = mAngle;
        // Counts from the nearest whole step, so a ring left between two items still ends exactly
        // on a step, with the target at the front.
        float to = -(Math.round(-mAngle / step) + diff) * step;
        animateAngle(from, to);
    }

    private void animateAngle(float from, float to) {
        if (mAnimator != null) {
            // Cancels a running turn so two animators never write mAngle at once. The new turn
            // starts from wherever the old one stopped.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAngle = (Float) animation.getAnimatedValue();
                placeChildren();
            }
        });
        mAnimator.start();
    }

    private void placeChildren() {
        int count = mViews.size();
        if (count == 0) {
            return;
        }
        final float[] depth = new float[count];
        float step = 360f / count;
        for (int i = 0; i < count; i++) {
            double radians = Math.toRadians(mAngle + i * step);
            // The sine gives the sideways offset, from -R to R. The cosine is the depth: 1 at the
            // front and -1 at the back.
            float x = (float) (mRadius * Math.sin(radians));
            float z = (float) Math.cos(radians);
            // Front (z = 1) is full size; the back of the ring (z = -1) is half size.
            float scale = 0.75f + 0.25f * z;
            View child = mViews.get(i);
            child.setTranslationX(x);
            child.setScaleX(scale);
            child.setScaleY(scale);
            // Alpha runs from 1 at the front to 0.5 at the back, and is 0.75 at the side (z = 0).
            child.setAlpha(0.5f + 0.5f * (z + 1f) / 2f);
            depth[i] = z;
        }
        Integer[] order = new Integer[count];
        for (int i = 0; i < count; i++) {
            order[i] = i;
        }
        // Sorts by depth in ascending order, so the deepest item comes first and the front item is
        // drawn last, on top.
        Arrays.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Float.compare(depth[a], depth[b]);
            }
        });
        mDrawOrder = order;
        // Redraws so the new drawing order is used even when no translation changed.
        invalidate();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Uses the sorted order only while its length matches the child count; otherwise the
        // default order is kept.
        if (mDrawOrder.length == childCount && i < childCount) {
            // Children that are ring items are drawn back to front.
            return indexOfChild(mViews.get(mDrawOrder[i]));
        }
        return i;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mLastX) > 10) {
            mHandler.removeCallbacks(mAutoRotate);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mHandler.removeCallbacks(mAutoRotate);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mRadius > 0) {
                    // Turns the drag distance into an arc angle: 20 pixels on a 200-pixel radius
                    // is 0.1 radian, about 5.7 degrees. A zero radius leaves the angle unchanged.
                    mAngle += (float) Math.toDegrees((ev.getX() - mLastX) / mRadius);
                }
                mLastX = ev.getX();
                placeChildren();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles on whichever item is nearest the front after the drag, then restarts the
                // auto-rotate pause from this moment.
                setSelectItem(getSelectItem());
                mHandler.removeCallbacks(mAutoRotate);
                if (mAutoRotation) {
                    mHandler.postDelayed(mAutoRotate, mAutoRotationTime);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The handler uses the main looper and outlives the view, so pending steps are removed
        // here.
        mHandler.removeCallbacks(mAutoRotate);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
