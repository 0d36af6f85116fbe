/*
 * Shows a list of strings as a three-row scroll wheel whose middle row is the choice. setItems
 * adds one blank row at each end, builds a TextView per row, measures one row and sizes the view
 * to three rows. setSelection turns an index into a scroll offset of index times row height. When
 * a touch ends, mScrollCheck polls the scroll position until it stops; snapTo then rounds it to a
 * whole row, scrolls there and reports the choice. onScrollChanged recolours the middle row on
 * every scroll step, and mSelectedIndex always counts the leading blank row.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: three rows are visible, the middle one is the choice. Scrolling ends
 * snapped to a row and the listener gets the choice. Indexes given to setSelection count from the
 * first item; the index reported to the listener counts the one blank row above the first item
 * too, so it is the item's index plus 1.
 */
public class WheelView extends ScrollView {

    /**
     * Number of blank rows added above and below the items. It is also the number of rows shown on
     * each side of the middle one.
     */
    private static final int OFFSET = 1;
    private static final int DISPLAY_COUNT = OFFSET * 2 + 1;
    private static final int SELECTED_COLOR = Color.parseColor("#0288ce");
    private static final int NORMAL_COLOR = Color.parseColor("#bbbbbb");

    private final LinearLayout mContainer;
    private final List<String> mItems = new ArrayList<String>();
    /**
     * Height of one row in pixels. It stays 0 until measured, and while it is 0 the snap and
     * colour work is skipped and scrolling goes to 0.
     */
    private int mItemHeight;
    private int mSelectedIndex = OFFSET;
    private OnWheelViewListener mListener;
    /**
     * Scroll position seen at the last poll, or -1 when no poll is pending.
     */
    private int mLastScrollY = -1;

    private final Runnable mScrollCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != mLastScrollY) {
                // Still moving (a fling): look again shortly.
                mLastScrollY = y;
                // Polls every 50 ms until two readings match, so snapping waits until a fling has
                // ended.
                postDelayed(this, 50);
                return;
            }
            mLastScrollY = -1;
            snapTo(y);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
    }

    public void setItems(List<String> items) {
        mItems.clear();
        // For items [a, b, c] the rows become "", a, b, c, "", five rows in all.
        for (int i = 0; i < OFFSET; i++) {
            mItems.add("");
        }
        mItems.addAll(items);
        for (int i = 0; i < OFFSET; i++) {
            mItems.add("");
        }
        mContainer.removeAllViews();
        for (String item : mItems) {
            mContainer.addView(createItemView(item));
        }
        // The height is measured once, from the first (blank) row with no size limits, so later
        // setItems calls keep that first height.
        if (mItemHeight == 0 && mContainer.getChildCount() > 0) {
            View first = mContainer.getChildAt(0);
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = first.getMeasuredHeight();
        }
        // Sets the height to three rows before scrolling, so the scroll offset computed next
        // matches what is shown.
        setLayoutParamsHeight();
        refreshItemColors(getScrollY());
        // Keeps the current mSelectedIndex, so the wheel returns to the same row position in the
        // new list.
        scrollToSelection();
    }

    /**
     * Selects the item at position (counted from the first item) and scrolls it to the middle.
     */
    public void setSelection(int position) {
        // Does not call the listener; only a snap after a touch does.
        mSelectedIndex = position + OFFSET;
        scrollToSelection();
    }

    public int getSeletedIndex() {
        return mSelectedIndex - OFFSET;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    private TextView createItemView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    private void setLayoutParamsHeight() {
        // Has no effect until the view has layout params and a row has been measured.
        if (getLayoutParams() != null && mItemHeight > 0) {
            getLayoutParams().height = mItemHeight * DISPLAY_COUNT;
            setLayoutParams(getLayoutParams());
        }
    }

    private void scrollToSelection() {
        // Posted so the scroll runs after the pending layout. With 100-pixel rows, setSelection(2)
        // scrolls to y = 200, which puts row 3 (item index 2) in the middle.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, (mSelectedIndex - OFFSET) * mItemHeight);
            }
        });
    }

    private void snapTo(int y) {
        if (mItemHeight == 0) {
            return;
        }
        // With 100-pixel rows, y = 260 gives row 2 with a remainder of 60, which is over half, so
        // the row becomes 3. A remainder of exactly 50 stays on row 2.
        int divided = y / mItemHeight;
        int remainder = y % mItemHeight;
        if (remainder > mItemHeight / 2) {
            divided++;
        }
        // The top row may go no lower than the row count minus three, so the last item can still
        // reach the middle. With five rows the limit is 2, so y = 260 settles at 200.
        int last = Math.max(0, mItems.size() - DISPLAY_COUNT);
        divided = Math.max(0, Math.min(divided, last));
        // Scrolls only when not already aligned, so a scroll that stopped exactly on a row causes
        // no further movement.
        if (divided * mItemHeight != y) {
            smoothScrollTo(0, divided * mItemHeight);
        }
        // The reported index is the middle row, which is the top row plus one. A top row of 2
        // gives row 3, the item at index 2.
        mSelectedIndex = divided + OFFSET;
        if (mListener != null && mSelectedIndex < mItems.size()) {
            mListener.onItemSelected(mSelectedIndex, mItems.get(mSelectedIndex));
        }
    }

    private void refreshItemColors(int scrollY) {
        if (mItemHeight == 0) {
            return;
        }
        // Rounds to the nearest row and adds OFFSET. With 100-pixel rows, scrollY 149 gives (149 +
        // 50) / 100 + 1 = 2, and scrollY 150 gives 3.
        int middle = (scrollY + mItemHeight / 2) / mItemHeight + OFFSET;
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View child = mContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == middle ? SELECTED_COLOR : NORMAL_COLOR);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs on every scroll step, including flings and the smoothScrollTo from snapTo, so the
        // highlight follows the wheel as it moves.
        refreshItemColors(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the end of a touch starts the poll. Removing any pending check first keeps a single
        // poll chain running.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mLastScrollY = getScrollY();
            removeCallbacks(mScrollCheck);
            postDelayed(mScrollCheck, 50);
        }
        // Scrolling itself is left to ScrollView, and its result is returned unchanged.
        return super.onTouchEvent(ev);
    }

    public interface OnWheelViewListener {
        void onItemSelected(int selectedIndex, String item);
    }
}
