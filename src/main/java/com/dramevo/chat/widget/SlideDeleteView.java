/*
 * Lets a row slide horizontally to reveal a delete area, by scrolling the whole view group. The
 * content is measured to the row's width and laid out at x=0, and the delete area is laid out just
 * past its right edge. Touch interception decides when a sideways drag starts. onTouchEvent then
 * follows the finger within 0 to the delete width, and on release open or close animates the rest
 * with a Scroller. The open flag makes the listener's onOpen and onClose fire only on a change of
 * state.
 */
package com.dramevo.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row that slides left to show its delete button: the first child is the content (as wide as the row),
 * the second the delete area laid out to its right. Dragging sideways past the touch slop starts a slide; on
 * release it opens when more than half of the delete area shows, else closes. A tap on the content of a closed
 * row is a content click; on an open row it closes the row.
 */
public class SlideDeleteView extends ViewGroup {

    /**
     * Callbacks for content taps, delete taps, open/close changes and the start of a slide.
     */
    public interface OnContentClickListener {
        void onContentClick();

        void onDeleteClick();

        void onOpen();

        void onClose();

        /**
         * Receives this row when a horizontal drag begins.
         */
        void onSlideStart(View view);
    }

    /**
     * Animates open and close; computeScroll advances it each frame.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private View contentView;
    private View deleteView;
    private OnContentClickListener listener;
    /**
     * downX and downY are where the gesture began and drive the slop test. lastX is the previous
     * finger x, used for each move's delta.
     */
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * True after open() and false after close(). It decides whether a content tap closes the row
     * or is reported.
     */
    private boolean open;

    public SlideDeleteView(Context context) {
        this(context, null);
    }

    public SlideDeleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    /** The first child added is the content, the second the delete area (from a layout or in code). */
    @Override
    public void addView(View child, int index, LayoutParams params) {
        // Child references are taken again after every add, so both are correct once the second
        // child arrives. Any third child is neither content nor delete.
        super.addView(child, index, params);
        contentView = getChildAt(0);
        deleteView = getChildCount() > 1 ? getChildAt(1) : null;
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an open row only closes it and never reaches onContentClick.
                if (open) {
                    close(true);
                } else if (listener != null) {
                    listener.onContentClick();
                }
            }
        });
        if (deleteView != null) {
            deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onDeleteClick();
                }
            });
        }
    }

    /**
     * The measured width is the slide range. With no delete area it is 0, so the row cannot slide.
     */
    private int deleteWidth() {
        return deleteView == null ? 0 : deleteView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView == null) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            return;
        }
        // The first pass finds the content's natural height. With an UNSPECIFIED width it also
        // gives the row's width.
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? contentView.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = contentView.getMeasuredHeight();
        // The content is re-measured to exactly the row's width, so it fills the row and the
        // delete area starts just off screen.
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        if (deleteView != null) {
            LayoutParams lp = deleteView.getLayoutParams();
            // The delete area's width comes from its layout params, capped at the row width. Its
            // height matches the content.
            deleteView.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (contentView == null) return;
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        // For example, with a row 1080 wide and a delete area 240 wide, the delete area sits at
        // 1080–1320. A scrollX of 240 brings it fully into view.
        contentView.layout(0, 0, width, height);
        if (deleteView != null) deleteView.layout(width, 0, width + deleteView.getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every new gesture resets the drag state and stops a running animation, so the
                // finger takes over from any slide in progress.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                // The move is taken from the children only once it is a horizontal drag. Taps and
                // vertical moves still reach the content and the list.
                if (startDrag(ev)) return true;
                break;
        }
        return false;
    }

    private boolean startDrag(MotionEvent ev) {
        if (!dragging) {
            float dx = Math.abs(ev.getX() - downX);
            // A drag starts only when the horizontal travel exceeds the touch slop and is larger
            // than the vertical travel.
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                dragging = true;
                // lastX restarts here, so the slop distance is not applied as a jump in scroll.
                lastX = ev.getX();
                // Stops the parent list from intercepting, so it does not scroll vertically during
                // the slide.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onSlideStart(this);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Returning true on down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    // The finger's leftward travel is added to the scroll. For example, scrollX
                    // 100, lastX 500 and a finger at 450 give 150, which is then clamped to 0 to
                    // deleteWidth.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(deleteWidth(), x)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // The row opens past half the delete width. With 240, a scrollX of 121 opens
                    // and 120 closes.
                    if (getScrollX() > deleteWidth() / 2) open(true);
                    else close(true);
                    dragging = false;
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void open(boolean smooth) {
        slideTo(deleteWidth(), smooth);
        // The slide always runs, but onOpen fires only when the row was closed.
        if (!open) {
            open = true;
            if (listener != null) listener.onOpen();
        }
    }

    public void close(boolean smooth) {
        slideTo(0, smooth);
        if (open) {
            open = false;
            if (listener != null) listener.onClose();
        }
    }

    private void slideTo(int x, boolean smooth) {
        if (!scroller.isFinished()) scroller.abortAnimation();
        if (smooth) {
            // Scrolls from the current position to x over 200 ms. The frames are driven by
            // computeScroll.
            scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
            postInvalidateOnAnimation();
        } else {
            scrollTo(x, 0);
        }
    }

    @Override
    public void computeScroll() {
        // Keeps requesting frames until the Scroller reports it has finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
