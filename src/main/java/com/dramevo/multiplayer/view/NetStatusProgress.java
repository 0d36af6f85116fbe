/*
 * Horizontal indicator of three blocks whose backgrounds reflect a delay value. The constructor
 * reads an initial delay from XML, adds three blocks of fixed size, and applies that delay. After
 * that, setDelay recolors the blocks.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class NetStatusProgress extends LinearLayout {
    private int mDelay;
    private int mBlockWidth;
    private int mBlockHeight;

    public NetStatusProgress(Context context) {
        this(context, null);
    }

    public NetStatusProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetStatusProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Index 0 is read as the initial delay; when it is absent the delay is 0, which shows all
        // three blocks green.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NetStatusProgress);
        mDelay = typedArray.getInteger(0, 0);

        mBlockWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.net_block_width);
        mBlockHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.net_block_height);

        initAllBlock(mDelay);
    }

    private void initAllBlock(int delay) {
        for (int i = 0; i < 3; i++) {
            View view = new View(getContext());
            view.setLayoutParams(new LayoutParams(mBlockWidth, mBlockHeight));
            addView(view);
        }
        // Has to come after the children are added, because setDelay recolors only when three
        // blocks exist.
        setDelay(delay);
    }

    public void setDelay(int delay) {
        this.mDelay = delay;
        // The value is stored even when fewer than three children exist; only the coloring is
        // skipped.
        if (getChildCount() >= 3) {
            // Under 200 all three blocks are green; from 200 to 499, for example 350, two are
            // yellow and one is default; at 500 or more one is red and two are default.
            if (delay < 200) {
                getChildAt(0).setBackgroundResource(R.drawable.bg_net_progress_green);
                getChildAt(1).setBackgroundResource(R.drawable.bg_net_progress_green);
                getChildAt(2).setBackgroundResource(R.drawable.bg_net_progress_green);
            } else if (delay < 500) {
                getChildAt(0).setBackgroundResource(R.drawable.bg_net_progress_yellow);
                getChildAt(1).setBackgroundResource(R.drawable.bg_net_progress_yellow);
                getChildAt(2).setBackgroundResource(R.drawable.bg_net_progress_default);
            } else {
                getChildAt(0).setBackgroundResource(R.drawable.bg_net_progress_red);
                getChildAt(1).setBackgroundResource(R.drawable.bg_net_progress_default);
                getChildAt(2).setBackgroundResource(R.drawable.bg_net_progress_default);
            }
        }

    }

    public int getDelay() {
        return mDelay;
    }
}
