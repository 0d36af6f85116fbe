/*
 * A LinearLayout panel that lists ranking choices and fades in and out over 150 ms. initView must
 * be called to inflate and fill it. The click listener should be set before initView so that the
 * first entry is reported straight away. Picking an entry reports it to the listener and hides the
 * panel. mShowing tracks the last show or dismiss call, not the animation state.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import android.animation.ObjectAnimator;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.RankingTextAdapter;
import com.dramevo.multiplayer.data.entity.RankingText;

import java.util.List;

public class SwitchRankingSubTitleView extends LinearLayout {
    private Context mContext;

    private ListView lv;

    private OnItemClickListener onItemClickListener;

    private boolean mShowing = false;

    public SwitchRankingSubTitleView(Context context) {
        this(context, null);
    }

    public SwitchRankingSubTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchRankingSubTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * The list must not be empty, because list.get(0) throws on an empty list. The first item's
     * sub title is passed to the adapter.
     */
    public void initView(List<RankingText> list) {
        View.inflate(mContext, R.layout.switch_realms_ranking_layout, this);
        lv = (ListView) findViewById(R.id.lv);
        final RankingTextAdapter rankingTextAdapter = new RankingTextAdapter(mContext, list, R.layout.list_item_ranking_type_item, list.get(0).getSubTitle());
        lv.setAdapter(rankingTextAdapter);

        rankingTextAdapter.setOnRankingClickListener(new RankingTextAdapter.RankingClickListener() {
            @Override
            public void onRankingClick(RankingText item) {
                // The panel is dismissed only when a listener is set. Without one, a tap leaves
                // the panel open.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(item);
                    dismiss();
                }
            }
        });

        // The first entry is reported as chosen at init time, but only if setOnItemClickListener
        // was called first. Otherwise nothing is reported.
        if (onItemClickListener != null) {
            onItemClickListener.onClick(list.get(0));
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.0F, 1.0F});
        anim.setDuration(150).start();
        // mShowing becomes true at once, while the fade-in is still running.
        mShowing = true;
    }

    public void dismiss() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0F, 0.0F});
        anim.setDuration(150).start();
        // The delay matches the 150 ms fade, so the view becomes GONE just as it turns fully
        // transparent. mShowing turns false straight away, even while the panel is still fading.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 150);
        mShowing = false;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public interface OnItemClickListener {
        void onClick(RankingText item);
    }
}
