/*
 * Footer for a load-more layout that shows a prompt text, a spinner and a done icon, switching
 * between them as the base layout reports the drag, load and finish phases. onMove picks the
 * prompt by comparing the drag distance with a fixed footer height, onLoadMore shows the spinner,
 * onComplete swaps it for the done icon, and onPrepare and onReset hide that icon again. The child
 * views are looked up in onFinishInflate, so the footer must be built from an inflated layout
 * containing those ids before any callback runs.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlalin.refresh.view.LoadMoreFooterLayout;

import io.rong.imkit.R;

public class ClassicLoadMoreFooterView extends LoadMoreFooterLayout {

    private TextView tvLoadMore; // 加载更多
    private ImageView ivSuccess; // 完成
    private ProgressBar progressBar; // 正在加载

    /**
     * Pixel distance the upward drag must reach before the prompt changes to the release text;
     * read once from a dimension resource in the constructor.
     */
    private int mFooterHeight;

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLoadMore = (TextView) findViewById(R.id.tvLoadMore);
        // The text id comes from the imported R class, while these two ids come from the app's own
        // R class.
        ivSuccess = (ImageView) findViewById(com.evdatra.peonlinebox.mcmultiplayer.R.id.ivSuccess);
        progressBar = (ProgressBar) findViewById(com.evdatra.peonlinebox.mcmultiplayer.R.id.progressbar);
    }


    @Override
    public void onPrepare() {
        ivSuccess.setVisibility(GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Once loading has completed, moves leave the done text and icon alone.
        if (!isComplete) {
            ivSuccess.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            // y is negative for an upward pull, so it is negated: with a 100px footer height, y =
            // -120 gives 120 >= 100 and shows the release prompt, while y = -60 keeps the plain
            // load-more text.
            if ((-y) >= mFooterHeight) {
                tvLoadMore.setText(getContext().getString(R.string.toReleaseLoadMore));
            } else {
                tvLoadMore.setText(getContext().getString(R.string.other_loadMore));
            }
        }
    }

    @Override
    public void onLoadMore() {
        tvLoadMore.setText(getContext().getString(R.string.other_loading));
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(GONE);
        ivSuccess.setVisibility(VISIBLE);
        tvLoadMore.setText(getContext().getString(R.string.other_load_done));
    }

    @Override
    public void onReset() {
        ivSuccess.setVisibility(GONE);
    }

}
