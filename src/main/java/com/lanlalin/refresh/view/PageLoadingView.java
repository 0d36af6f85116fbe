/*
 * Covers a page area with either a looping loading animation or a failure panel that holds a
 * message and an optional refresh button. The constructor reads three XML attributes: the button
 * text, whether the button may appear and a background color. It then inflates the layout and
 * enters the loading state. start() goes back to loading, stop() and the failed and setFailedHint
 * methods switch to the failure panel, and success() hides the whole view. A tap on the button
 * goes to the registered OnRefreshClickListener, which is how a caller retries.
 */
package com.lanlalin.refresh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import res.R;

public class PageLoadingView extends FrameLayout implements View.OnClickListener{

    private ImageView ivLoading;
    private RelativeLayout rlLoadFailed;
    private RelativeLayout rlBg;
    private TextView tvLoadFailed;
    private Button btnRefresh;
    private AnimationDrawable mLoadingAnim;
    private OnRefreshClickListener mOnRefreshClickListener;

    /**
     * Decides whether stop() may show the refresh button. It starts from the show_refresh_button
     * attribute, which defaults to true, and once hideButton() clears it nothing here sets it
     * back.
     */
    private boolean mShowButton;
    private int mBgColor;

    public PageLoadingView(@NonNull Context context) {
        this(context, null);
    }


    public PageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PageLoadingView);
        String hint = array.getString(R.styleable.PageLoadingView_refresh_button_text);
        mShowButton = array.getBoolean(R.styleable.PageLoadingView_show_refresh_button, true);
        mBgColor = array.getColor(R.styleable.PageLoadingView_background_color, Color.parseColor("#CEBF9E"));

        // If the refresh_button_text attribute is missing or empty, the button text falls back to
        // Refresh.
        initView(TextUtils.isEmpty(hint) ? "Refresh" : hint, mShowButton);
        array.recycle();
    }

    private void initView(String hint, boolean showButton) {
        inflate(getContext(), R.layout.layout_page_loading, this);
        ivLoading = findViewById(R.id.ivLoading);
        rlLoadFailed = findViewById(R.id.rlLoadFailed);
        rlBg = findViewById(R.id.rlBg);
        tvLoadFailed = findViewById(R.id.tvLoadFailed);
        btnRefresh = findViewById(R.id.btnRefresh);
        mLoadingAnim = (AnimationDrawable) ivLoading.getBackground();

        btnRefresh.setOnClickListener(this);
        btnRefresh.setVisibility(showButton ? View.VISIBLE : View.GONE);
        btnRefresh.setText(hint);
        rlBg.setBackgroundColor(mBgColor);
        // The view begins in the loading state, so the button is hidden until stop() runs.
        start(true);
    }


    private void start(boolean isInit) {
        // During construction the view's own visibility is left as the layout attributes set it;
        // later calls make the view visible again, for example after success() has hidden it.
        if (!isInit)
            this.setVisibility(View.VISIBLE);
        if (!mLoadingAnim.isRunning()) {
            mLoadingAnim.start();
        }
        ivLoading.setVisibility(View.VISIBLE);
        rlLoadFailed.setVisibility(View.GONE);
        tvLoadFailed.setVisibility(View.GONE);
        btnRefresh.setVisibility(GONE);
    }


    public void start() {
        start(false);
    }

    public void stop() {
        if (mLoadingAnim.isRunning()) {
            mLoadingAnim.stop();
        }
        ivLoading.setVisibility(View.GONE);
        rlLoadFailed.setVisibility(View.VISIBLE);
        tvLoadFailed.setVisibility(View.VISIBLE);
        // The button comes back only while mShowButton is true; start() always hides it again.
        if (mShowButton) {
            btnRefresh.setVisibility(View.VISIBLE);
        }
    }



    public void setFailedHint() {
        setFailedHint("No data");
    }

    public void setFailedHint(String text) {
        tvLoadFailed.setText(text);
        stop();
    }

    public void setFailedHint(String content, String buttonText) {
        tvLoadFailed.setText(content);
        btnRefresh.setText(buttonText);
        stop();
    }

    public void success() {
        if (mLoadingAnim.isRunning()) {
            mLoadingAnim.stop();
        }
        setVisibility(View.GONE);
    }

    public void failed() {
        failed("No data");
    }

    public void failed(final int text_id) {
        // text_id must be a string resource id; getString throws Resources.NotFoundException for
        // an id it doesn't know.
        failed(getContext().getResources().getString(text_id));
    }

    public void failed(String content) {
        // stop() and setFailedHint never change this view's own visibility, so failed() makes the
        // view visible first, which matters after success() has hidden it.
        setVisibility(View.VISIBLE);
        setFailedHint(content);
    }

    public void failed(String content, String buttonText) {
        setVisibility(View.VISIBLE);
        setFailedHint(content, buttonText);
    }

    public void hideButton() {
        mShowButton = false;
        btnRefresh.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnRefresh){
            // If no listener is set, the tap does nothing.
            if (mOnRefreshClickListener != null) {
                mOnRefreshClickListener.onRefreshClick();
            }
        }
    }

    public OnRefreshClickListener getOnRefreshClickListener() {
        return mOnRefreshClickListener;
    }

    public void setOnRefreshClickListener(OnRefreshClickListener listener) {
        this.mOnRefreshClickListener = listener;
    }

    public interface OnRefreshClickListener {
        void onRefreshClick();
    }
}
