/*
 * Builds one settings-style row from XML attributes: an icon, a background, a label, and either a
 * marker dot or an arrow. The attributes are read in the constructor and applied once when the
 * layout is inflated, and showPoint or hidePoint swap the dot and the arrow afterwards.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class MeItemView extends FrameLayout {
    private ImageView ivDrawableLeft, ivPoint, ivArrow;
    private TextView tvText;

    private int mDrawableLeft;
    private int mBackground;
    private boolean mPoint;
    private String mText;

    private Context mContext;
    private LinearLayout llItem;

    public MeItemView(Context context) {
        this(context, null);
    }

    public MeItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // If an attribute is missing, the drawable and background fall back to the resources given
        // here, and mText stays null, which leaves the label empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MeItemView);
        mDrawableLeft = a.getResourceId(R.styleable.MeItemView_drawableLeft, R.drawable.ab_bottom_solid_mconline);
        mBackground = a.getResourceId(R.styleable.MeItemView_background, R.drawable.bg_two_grid_75_100_selector);
        mPoint = a.getBoolean(R.styleable.MeItemView_point, false);
        mText = a.getString(R.styleable.MeItemView_text);

        initView();
    }

    private void initView() {
        View.inflate(mContext, R.layout.content_me_item_view, this);
        ivDrawableLeft = (ImageView) findViewById(R.id.ivDrawableLeft);
        ivPoint = (ImageView) findViewById(R.id.ivPoint);
        ivArrow = (ImageView) findViewById(R.id.ivArrow);
        tvText = (TextView) findViewById(R.id.tvText);
        llItem = (LinearLayout) findViewById(R.id.llItem);

        ivDrawableLeft.setImageResource(mDrawableLeft);
        // The background goes on the inner llItem row, not on this frame.
        llItem.setBackground(ContextCompat.getDrawable(mContext, mBackground));
        tvText.setText(mText);
        // Makes the frame clickable, so it consumes taps even before a click listener is attached.
        setClickable(true);
    }

    /**
     * The dot and the arrow are mutually exclusive: showing one hides the other.
     */
    public void showPoint() {
        ivPoint.setVisibility(VISIBLE);
        ivArrow.setVisibility(GONE);
    }

    public void hidePoint() {
        ivPoint.setVisibility(GONE);
        ivArrow.setVisibility(VISIBLE);
    }

}
