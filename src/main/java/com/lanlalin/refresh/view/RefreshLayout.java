/*
 * Touch events and the setRefreshing/setLoadingMore calls drive one status value, and the pull
 * distance in mOffset decides where layoutChildren puts the target, header and footer for the
 * chosen style. A drag goes first through onInterceptTouchEvent and startSwipe, which claim it
 * only when the target cannot scroll further that way. onTouchEvent then maps finger travel to
 * mOffset, and release hands over to animateOffsetTo, whose end Runnable moves the status on to
 * startRefresh, startLoadMore or reset. Header and footer heights come from onMeasure and act as
 * the default trigger offsets.
 */
package com.lanlalin.refresh.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshCallback;
import app.refresh.listener.RefreshHeader;
import app.refresh.listener.RefreshListener;
import res.R;

/**
 * Pull-to-refresh and pull-up-to-load-more container. It holds one scrollable target (the child
 * with id swipe_target, else the first other child), an optional refresh header and an optional
 * load-more footer. Pulling the target down past its top shows the header; released past the
 * trigger offset the header settles, RefreshListener.onRefresh runs, and setRefreshing(false)
 * closes it again. Pulling up past its end does the same with the footer and onLoadMore.
 * The header gets RefreshCallback (and RefreshHeader.onRefresh) calls, the footer the
 * LoadMoreFooterLayout calls, with the offset in pixels (positive for the header, negative for the
 * footer).
 */
public class RefreshLayout extends ViewGroup {

    /** Header and footer move with the content. */
    public static final int STYLE_CLASSIC = 0;
    /** Header and footer slide in over the content, which stays. */
    public static final int STYLE_ABOVE = 1;
    /** Header and footer stay put behind the content, which slides away. */
    public static final int STYLE_BLEW = 2;
    /** The content slides; header and footer stay centred in the uncovered gap. */
    public static final int STYLE_SCALE = 3;

    /**
     * Load-more states are negative, refresh states positive and 0 is idle; reset() relies on this
     * sign to choose between footer and header. Each side runs swiping, release, loading or
     * refreshing, then returning, and the returning states make animation steps report isComplete
     * as true.
     */
    private static final int STATUS_LOAD_MORE_RETURNING = -4;
    private static final int STATUS_LOADING_MORE = -3;
    private static final int STATUS_RELEASE_TO_LOAD_MORE = -2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = -1;
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_RELEASE_TO_REFRESH = 2;
    private static final int STATUS_REFRESHING = 3;
    private static final int STATUS_REFRESH_RETURNING = 4;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;

    private RefreshListener mRefreshListener;
    private OnRefreshListener mLoadMoreListener;

    private boolean mRefreshEnabled;
    private boolean mLoadMoreEnabled;
    private int mStyle;
    /**
     * Multiplies finger travel into offset: with the default 0.5, a 200 px drag moves the content
     * 100 px.
     */
    private float mDragRatio;
    private int mRefreshTriggerOffset;
    private int mLoadMoreTriggerOffset;
    private int mRefreshFinalDragOffset;
    private int mLoadMoreFinalDragOffset;
    /**
     * Animation lengths in milliseconds, each named after the status change it covers; the two
     * delay values are waits with the header or footer held open before the closing animation, not
     * animation lengths.
     */
    private int mSwipingToRefreshToDefaultDuration;
    private int mReleaseToRefreshingDuration;
    private int mRefreshCompleteDelayDuration;
    private int mRefreshCompleteToDefaultDuration;
    private int mDefaultToRefreshingDuration;
    private int mSwipingToLoadMoreToDefaultDuration;
    private int mReleaseToLoadingMoreDuration;
    private int mLoadMoreCompleteDelayDuration;
    private int mLoadMoreCompleteToDefaultDuration;
    private int mDefaultToLoadingMoreDuration;

    /**
     * Filled in by onMeasure; they stay 0 until the first measure, and so does any trigger offset
     * that falls back to them.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    /**
     * Minimum finger travel in pixels, scaled for the screen by ViewConfiguration, before
     * startSwipe turns a drag into a pull.
     */
    private final int mTouchSlop;

    private int mStatus = STATUS_DEFAULT;
    /** Current pull in pixels: positive shows the header, negative the footer. */
    private int mOffset;
    /**
     * Y of the last ACTION_DOWN; startSwipe shifts it by the touch slop so the pull is measured
     * from the point where it was claimed.
     */
    private float mInitDownY;
    /**
     * The one running offset animation, or null; animateOffsetTo replaces it and its end listener
     * clears it.
     */
    private ValueAnimator mAnimator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every attribute has a default, so a layout that sets none of them still works; the
        // TypedArray is recycled once all values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RefreshLayout, defStyleAttr, 0);
        mRefreshEnabled = a.getBoolean(R.styleable.RefreshLayout_refresh_enabled, true);
        mLoadMoreEnabled = a.getBoolean(R.styleable.RefreshLayout_load_more_enabled, true);
        mStyle = a.getInt(R.styleable.RefreshLayout_swipe_style, STYLE_CLASSIC);
        mDragRatio = a.getFloat(R.styleable.RefreshLayout_drag_ratio, 0.5f);
        // A trigger offset of 0 means the header's (footer's) own height.
        mRefreshTriggerOffset = a.getDimensionPixelOffset(R.styleable.RefreshLayout_refresh_trigger_offset, 0);
        mLoadMoreTriggerOffset = a.getDimensionPixelOffset(R.styleable.RefreshLayout_load_more_trigger_offset, 0);
        // A final drag offset below the trigger offset means the pull is not limited.
        mRefreshFinalDragOffset = a.getDimensionPixelOffset(R.styleable.RefreshLayout_refresh_final_drag_offset, 0);
        mLoadMoreFinalDragOffset = a.getDimensionPixelOffset(R.styleable.RefreshLayout_load_more_final_drag_offset, 0);
        mSwipingToRefreshToDefaultDuration = a.getInt(R.styleable.RefreshLayout_swiping_to_refresh_to_default_scrolling_duration, 200);
        mReleaseToRefreshingDuration = a.getInt(R.styleable.RefreshLayout_release_to_refreshing_scrolling_duration, 200);
        mRefreshCompleteDelayDuration = a.getInt(R.styleable.RefreshLayout_refresh_complete_delay_duration, 300);
        mRefreshCompleteToDefaultDuration = a.getInt(R.styleable.RefreshLayout_refresh_complete_to_default_scrolling_duration, 300);
        mDefaultToRefreshingDuration = a.getInt(R.styleable.RefreshLayout_default_to_refreshing_scrolling_duration, 500);
        mSwipingToLoadMoreToDefaultDuration = a.getInt(R.styleable.RefreshLayout_swiping_to_load_more_to_default_scrolling_duration, 200);
        mReleaseToLoadingMoreDuration = a.getInt(R.styleable.RefreshLayout_release_to_loading_more_scrolling_duration, 200);
        mLoadMoreCompleteDelayDuration = a.getInt(R.styleable.RefreshLayout_load_more_complete_delay_duration, 300);
        mLoadMoreCompleteToDefaultDuration = a.getInt(R.styleable.RefreshLayout_load_more_complete_to_default_scrolling_duration, 300);
        mDefaultToLoadingMoreDuration = a.getInt(R.styleable.RefreshLayout_default_to_loading_more_scrolling_duration, 300);
        a.recycle();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById also matches deeper descendants, not only direct children.
        mHeaderView = findViewById(R.id.swipe_refresh_header);
        mTargetView = findViewById(R.id.swipe_target);
        mFooterView = findViewById(R.id.swipe_load_more_footer);
        // Without a swipe_target id, the first child that is neither header nor footer becomes the
        // target; with no such child it stays null, so canTargetScroll answers false and measuring
        // and layout skip it.
        if (mTargetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView && child != mFooterView) {
                    mTargetView = child;
                    break;
                }
            }
        }
        // Runs after all three views are known, because the drawing order it sets depends on them.
        applyStyleOrder();
    }

    public void setOnRefreshListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * Takes an OnRefreshListener or an OnLoadMoreListener (which is one); its onLoadMore runs when a
     * load starts.
     */
    public void setOnLoadMoreListener(OnRefreshListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshHeaderView(View view) {
        // Null or the current header is ignored; a different one replaces the old header in the
        // hierarchy and, if it has no layout params, gets the defaults from
        // generateDefaultLayoutParams.
        if (view == null || view == mHeaderView) {
            return;
        }
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = view;
        addView(view);
        applyStyleOrder();
    }

    /**
     * Same rules as setRefreshHeaderView, for the footer.
     */
    public void setLoadMoreFooterView(View view) {
        if (view == null || view == mFooterView) {
            return;
        }
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = view;
        addView(view);
        applyStyleOrder();
    }

    /**
     * Any int is accepted; values other than the four styles fall through to the classic positions
     * in layoutChildren and to the target-on-top order in applyStyleOrder.
     */
    public void setSwipeStyle(int style) {
        mStyle = style;
        applyStyleOrder();
        requestLayout();
    }

    /**
     * Checked only when a pull or a programmatic refresh starts, so turning it off does not stop
     * one that is already under way.
     */
    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /**
     * Shows the given text in the footer's tvLoadMore, e.g. "no more" after the last page.
     */
    public void setNotMoreText(String text) {
        // Does nothing when there is no footer or the footer has no TextView with id tvLoadMore.
        if (mFooterView != null) {
            View textView = mFooterView.findViewById(R.id.tvLoadMore);
            if (textView instanceof TextView) {
                ((TextView) textView).setText(text);
            }
        }
    }

    /**
     * Turns false as soon as setRefreshing(false) moves to the returning status, before the header
     * has closed.
     */
    public boolean isRefreshing() {
        return mStatus == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return mStatus == STATUS_LOADING_MORE;
    }

    /**
     * true opens the header and starts a refresh (the listener runs once it is open), when no pull
     * is going on; false closes a running refresh. Other calls do nothing.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Only from idle; the status changes before the animation starts, so the touch code no
            // longer treats the layout as idle.
            if (mStatus == STATUS_DEFAULT && canRefresh()) {
                mStatus = STATUS_SWIPING_TO_REFRESH;
                headerCallback().onPrepare();
                // automatic is true, so each onMove tells the header the move is not a finger
                // drag; with no trigger attribute and no measure yet the target is 0, and the
                // header does not open before the refresh starts.
                animateOffsetTo(refreshTriggerOffset(), mDefaultToRefreshingDuration, true, new Runnable() {
                    @Override
                    public void run() {
                        startRefresh();
                    }
                });
            }
        } else if (mStatus == STATUS_REFRESHING) {
            // Setting the returning status first makes isRefreshing false at once and marks every
            // closing step as complete in onMove.
            mStatus = STATUS_REFRESH_RETURNING;
            headerCallback().onComplete();
            // The header stays open for the delay, then animates to 0, and only reset brings the
            // status back to idle; with the defaults that takes 300 ms plus 300 ms, during which
            // no new pull or refresh can start.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateOffsetTo(0, mRefreshCompleteToDefaultDuration, false, new Runnable() {
                        @Override
                        public void run() {
                            reset();
                        }
                    });
                }
            }, mRefreshCompleteDelayDuration);
        }
    }

    /**
     * The load-more counterpart of setRefreshing.
     */
    public void setLoadingMore(boolean loadingMore) {
        // Offsets are negated because the footer side works with negative offsets.
        if (loadingMore) {
            if (mStatus == STATUS_DEFAULT && canLoadMore()) {
                mStatus = STATUS_SWIPING_TO_LOAD_MORE;
                footerCallback().onPrepare();
                animateOffsetTo(-loadMoreTriggerOffset(), mDefaultToLoadingMoreDuration, true, new Runnable() {
                    @Override
                    public void run() {
                        startLoadMore();
                    }
                });
            }
        } else if (mStatus == STATUS_LOADING_MORE) {
            // As with refreshing: isLoadingMore turns false now, and idle returns only after the
            // delay and the closing animation.
            mStatus = STATUS_LOAD_MORE_RETURNING;
            footerCallback().onComplete();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateOffsetTo(0, mLoadMoreCompleteToDefaultDuration, false, new Runnable() {
                        @Override
                        public void run() {
                            reset();
                        }
                    });
                }
            }, mLoadMoreCompleteDelayDuration);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN is never intercepted, so the child still gets it and can scroll or click; a
        // later move is taken over once startSwipe reports a pull, and from then on onTouchEvent
        // receives the events.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startSwipe(ev.getY() - mInitDownY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Returning true keeps the move and up events coming when no child took the down.
            case MotionEvent.ACTION_DOWN:
                mInitDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mInitDownY;
                // From idle, a move that does not start a pull is consumed and changes nothing.
                if (mStatus == STATUS_DEFAULT && !startSwipe(dy)) {
                    return true;
                }
                if (mStatus == STATUS_SWIPING_TO_REFRESH || mStatus == STATUS_RELEASE_TO_REFRESH) {
                    // Example: dy 300 with ratio 0.5 gives 150; with trigger 100 and final offset
                    // 120 it is capped at 120 and the status becomes release-to-refresh. Moving
                    // back above the down point clamps at 0 instead of turning into a load-more
                    // pull.
                    int offset = limit((int) (Math.max(0f, dy) * mDragRatio), refreshTriggerOffset(), mRefreshFinalDragOffset);
                    mStatus = offset >= refreshTriggerOffset() ? STATUS_RELEASE_TO_REFRESH : STATUS_SWIPING_TO_REFRESH;
                    setOffset(offset);
                    headerCallback().onMove(offset, false, false);
                } else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE || mStatus == STATUS_RELEASE_TO_LOAD_MORE) {
                    // Mirror of the refresh case on negated values: dy -240 with ratio 0.5 gives
                    // 120, so the offset is -120, and the status becomes release-to-load-more once
                    // that 120 reaches the footer trigger offset.
                    int offset = -limit((int) (Math.max(0f, -dy) * mDragRatio), loadMoreTriggerOffset(), mLoadMoreFinalDragOffset);
                    mStatus = -offset >= loadMoreTriggerOffset() ? STATUS_RELEASE_TO_LOAD_MORE : STATUS_SWIPING_TO_LOAD_MORE;
                    setOffset(offset);
                    footerCallback().onMove(offset, false, false);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the pull the same way as lifting the finger.
                release();
                return true;
            default:
                return true;
        }
    }

    /**
     * Starts a pull when a drag of dy beyond the touch slop goes past the end the target can scroll
     * to; returns whether a pull is under way.
     */
    private boolean startSwipe(float dy) {
        // Past idle this only reports whether a finger pull is going on, so refreshing, loading
        // and returning states never claim a gesture.
        if (mStatus != STATUS_DEFAULT) {
            return isSwiping();
        }
        // A down-pull starts only when the target is at its top. Shifting mInitDownY by the slop
        // keeps the offset from jumping: with slop 16, a down at 100 and a move to 120 start the
        // pull, and the offset then counts from 116, so the next dy is 4.
        if (dy > mTouchSlop && canRefresh() && !canTargetScroll(-1)) {
            mInitDownY += mTouchSlop;
            mStatus = STATUS_SWIPING_TO_REFRESH;
            headerCallback().onPrepare();
            return true;
        }
        // An up-pull starts only when the target is at its end; the start point shifts the other
        // way by the slop for the same reason.
        if (dy < -mTouchSlop && canLoadMore() && !canTargetScroll(1)) {
            mInitDownY -= mTouchSlop;
            mStatus = STATUS_SWIPING_TO_LOAD_MORE;
            footerCallback().onPrepare();
            return true;
        }
        return false;
    }

    private boolean isSwiping() {
        return mStatus == STATUS_SWIPING_TO_REFRESH || mStatus == STATUS_RELEASE_TO_REFRESH
                || mStatus == STATUS_SWIPING_TO_LOAD_MORE || mStatus == STATUS_RELEASE_TO_LOAD_MORE;
    }

    private void release() {
        // Past the trigger, the header or footer settles at the trigger offset and then starts;
        // short of it, the pull animates back to 0 and resets. Any other status, such as a release
        // during a refresh, changes nothing.
        switch (mStatus) {
            case STATUS_RELEASE_TO_REFRESH:
                headerCallback().onRelease();
                animateOffsetTo(refreshTriggerOffset(), mReleaseToRefreshingDuration, false, new Runnable() {
                    @Override
                    public void run() {
                        startRefresh();
                    }
                });
                break;
            case STATUS_SWIPING_TO_REFRESH:
                animateOffsetTo(0, mSwipingToRefreshToDefaultDuration, false, new Runnable() {
                    @Override
                    public void run() {
                        reset();
                    }
                });
                break;
            case STATUS_RELEASE_TO_LOAD_MORE:
                footerCallback().onRelease();
                animateOffsetTo(-loadMoreTriggerOffset(), mReleaseToLoadingMoreDuration, false, new Runnable() {
                    @Override
                    public void run() {
                        startLoadMore();
                    }
                });
                break;
            case STATUS_SWIPING_TO_LOAD_MORE:
                animateOffsetTo(0, mSwipingToLoadMoreToDefaultDuration, false, new Runnable() {
                    @Override
                    public void run() {
                        reset();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The status changes before the callbacks, so isRefreshing is already true inside onRefresh,
     * and a setRefreshing(false) called from there closes the header.
     */
    private void startRefresh() {
        mStatus = STATUS_REFRESHING;
        if (mHeaderView instanceof RefreshHeader) {
            ((RefreshHeader) mHeaderView).onRefresh();
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        mStatus = STATUS_LOADING_MORE;
        // The footer gets onLoadMore only if it implements OnRefreshListener; the set listener is
        // then called as well.
        if (mFooterView instanceof OnRefreshListener) {
            ((OnRefreshListener) mFooterView).onLoadMore();
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private void reset() {
        // Read before the status is cleared, because after that the sign is gone.
        boolean wasLoadMore = mStatus < STATUS_DEFAULT;
        mStatus = STATUS_DEFAULT;
        // Usually changes nothing after a closing animation, which already ended at 0.
        setOffset(0);
        if (wasLoadMore) {
            footerCallback().onReset();
        } else {
            headerCallback().onReset();
        }
    }

    /**
     * Moves the offset to target over duration ms, reporting each step to the header or footer,
     * then runs end.
     */
    private void animateOffsetTo(int target, int duration, final boolean automatic, final Runnable end) {
        // Listeners come off first because cancel also ends the animator, and the old end Runnable
        // would otherwise run and move the status on.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        // Negative durations taken from attributes become 0.
        mAnimator.setDuration(Math.max(0, duration));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int offset = (Integer) animation.getAnimatedValue();
                setOffset(offset);
                // complete is true only during the closing animation after setRefreshing(false) or
                // setLoadingMore(false).
                boolean complete = mStatus == STATUS_REFRESH_RETURNING || mStatus == STATUS_LOAD_MORE_RETURNING;
                // An offset of 0 is reported to neither view.
                if (offset > 0) {
                    headerCallback().onMove(offset, complete, automatic);
                } else if (offset < 0) {
                    footerCallback().onMove(offset, complete, automatic);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before end runs, so code reached from end sees no running animator.
                mAnimator = null;
                end.run();
            }
        });
        mAnimator.start();
    }

    private void setOffset(int offset) {
        // Moves the children straight through layout() instead of requestLayout, so animation
        // steps need no new measure pass; an unchanged value skips the work.
        if (mOffset != offset) {
            mOffset = offset;
            layoutChildren();
            invalidate();
        }
    }

    /**
     * Caps offset at finalOffset only when finalOffset is above the trigger: trigger 100 with
     * final 120 turns 150 into 120, while a final of 0 or 80 leaves 150 as it is.
     */
    private static int limit(int offset, int trigger, int finalOffset) {
        return finalOffset > trigger ? Math.min(offset, finalOffset) : offset;
    }

    private boolean canRefresh() {
        // The header must implement RefreshCallback as well as be present and enabled.
        return mRefreshEnabled && mHeaderView != null && mHeaderView instanceof RefreshCallback;
    }

    private boolean canLoadMore() {
        return mLoadMoreEnabled && mFooterView != null && mFooterView instanceof RefreshCallback;
    }

    /**
     * Direction -1 asks whether the target can still scroll toward its top, 1 toward its end;
     * without a target both answers are false, so the target never blocks a pull.
     */
    private boolean canTargetScroll(int direction) {
        return mTargetView != null && mTargetView.canScrollVertically(direction);
    }

    private int refreshTriggerOffset() {
        // Example: no trigger attribute and a 120 px header give 120; an attribute of 80 px gives
        // 80 whatever the height.
        return mRefreshTriggerOffset > 0 ? mRefreshTriggerOffset : mHeaderHeight;
    }

    private int loadMoreTriggerOffset() {
        return mLoadMoreTriggerOffset > 0 ? mLoadMoreTriggerOffset : mFooterHeight;
    }

    /**
     * Falls back to NO_CALLBACK so callers need no null or type check.
     */
    private RefreshCallback headerCallback() {
        return mHeaderView instanceof RefreshCallback ? (RefreshCallback) mHeaderView : NO_CALLBACK;
    }

    private RefreshCallback footerCallback() {
        return mFooterView instanceof RefreshCallback ? (RefreshCallback) mFooterView : NO_CALLBACK;
    }

    private static final RefreshCallback NO_CALLBACK = new RefreshCallback() {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onMove(int y, boolean isComplete, boolean automatic) {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onReset() {
        }
    };

    /**
     * In the "above" style header and footer are drawn over the target, otherwise under it.
     */
    private void applyStyleOrder() {
        // bringToFront moves a child to the end of the child list, which is drawn last: in the
        // above style the footer ends up over the header and both over the target; in every other
        // style the target covers them.
        if (mStyle == STYLE_ABOVE) {
            if (mHeaderView != null) {
                mHeaderView.bringToFront();
            }
            if (mFooterView != null) {
                mFooterView.bringToFront();
            }
        } else if (mTargetView != null) {
            mTargetView.bringToFront();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this layout's own size from the incoming specs; the target is then
        // forced to exactly the padded inner area, while header and footer are measured with their
        // margins against the specs this layout received.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTargetView != null) {
            mTargetView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
        if (mHeaderView != null) {
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // These heights feed both the default trigger offsets and the positions in
            // layoutChildren.
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
        if (mFooterView != null) {
            measureChildWithMargins(mFooterView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            mFooterHeight = mFooterView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * Classic example: a 100 px header and offset 60 put the header top at top - 40 and the target
     * at top + 60, so the header's lower 60 px show above the content. In the scale style the same
     * offset gives top + 30 - 50 = top - 20, centring the header in the 60 px gap.
     */
    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        int headerOffset = Math.max(0, mOffset);
        int footerOffset = Math.min(0, mOffset);

        if (mTargetView != null) {
            // Only the above style keeps the target still; every other style moves it by the full
            // offset, upward for negative offsets.
            int targetTop = mStyle == STYLE_ABOVE ? top : top + mOffset;
            mTargetView.layout(left, targetTop, left + mTargetView.getMeasuredWidth(), targetTop + mTargetView.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            int headerTop;
            // The blew style pins header and footer to the inner edges, where the moving target
            // uncovers them.
            if (mStyle == STYLE_BLEW) {
                headerTop = top;
            } else if (mStyle == STYLE_SCALE) {
                headerTop = top + headerOffset / 2 - mHeaderHeight / 2;
            } else {
                headerTop = top + headerOffset - mHeaderHeight;
            }
            mHeaderView.layout(left, headerTop, left + mHeaderView.getMeasuredWidth(), headerTop + mHeaderHeight);
        }
        if (mFooterView != null) {
            int footerTop;
            if (mStyle == STYLE_BLEW) {
                footerTop = bottom - mFooterHeight;
            } else if (mStyle == STYLE_SCALE) {
                footerTop = bottom + footerOffset / 2 - mFooterHeight / 2;
            } else {
                // Offset -60 puts the footer top at bottom - 60, so its upper 60 px show below the
                // content.
                footerTop = bottom + footerOffset;
            }
            mFooterView.layout(left, footerTop, left + mFooterView.getMeasuredWidth(), footerTop + mFooterHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get MarginLayoutParams, which measureChildWithMargins in
        // onMeasure needs.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
