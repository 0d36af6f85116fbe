/*
 * Draws a partner rating as a row of square icons inside one horizontal child layout: level 0
 * shows one gray heart, 1–5 that many hearts, 6–10 level minus 5 diamonds, 11–15 level minus 10
 * crowns, and any other value an empty row. The starting level comes from the first attribute of
 * the PartnerLevelView styleable, defaulting to 0, and setLevel rebuilds the row on every call.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;

/**
 * 队友级别评价等级Bar
 */
public class PartnerLevelView extends LinearLayout {

    private int mLevel;
    private int mIconSize;

    public PartnerLevelView(Context context) {
        this(context, null);
    }

    public PartnerLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartnerLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 0 is the first attribute declared in the styleable; a missing attribute gives
        // level 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PartnerLevelView);
        mLevel = typedArray.getInteger(0, 0);
        mIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.level_icon_size);
        setLevel(mLevel);
    }

    public void setLevel(int level) {
        // Old icons are removed first, so repeated calls never stack rows.
        this.removeAllViews();
        mLevel = level;

        LinearLayout linearLayout = newLineLayout();
        addView(linearLayout);

        if (mLevel == 0) {
            View view = new View(getContext());
            view.setLayoutParams(new LayoutParams(mIconSize, mIconSize));
            view.setBackgroundResource(R.drawable.ic_partner_level_heart_gray);
            linearLayout.addView(view);
        } else if (mLevel <= 5 && mLevel > 0) {
            for (int i=0; i<level; i++) {
                View view = new View(getContext());
                view.setLayoutParams(new LayoutParams(mIconSize, mIconSize));
                view.setBackgroundResource(R.drawable.ic_partner_level_heart);
                linearLayout.addView(view);
            }
        } else if (mLevel <= 10 && mLevel > 5) {
            // Counting starts at 5, so level 8 gives three diamonds; the crown branch starts at
            // 10, so level 13 gives three crowns.
            for (int i=5; i<level; i++) {
                View view = new View(getContext());
                view.setLayoutParams(new LayoutParams(mIconSize, mIconSize));
                view.setBackgroundResource(R.drawable.ic_partner_level_diamonds);
                linearLayout.addView(view);
            }
        } else if (mLevel <= 15 && mLevel > 10) {
            for (int i=10; i<level; i++) {
                View view = new View(getContext());
                view.setLayoutParams(new LayoutParams(mIconSize, mIconSize));
                view.setBackgroundResource(R.drawable.ic_partner_level_crown);
                linearLayout.addView(view);
            }
        }
    }

    /**
     * Wraps its content in both directions, so the row is only as wide as its icons.
     */
    private LinearLayout newLineLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return linearLayout;
    }
}
