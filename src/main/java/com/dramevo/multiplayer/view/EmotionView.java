/*
 * Shows a paged emoticon picker. initEmotion loads the emotion list, splits it into pages of 23
 * and fills a ViewPager plus a row of dot indicators. The page listener keeps mSelectedPage in
 * step with the pager, and onEmotionClick uses that page to map a cell back to an emotion. The
 * resulting text, either the emotion's characters or "/DEL", goes to the registered
 * OnEmotionClickListener. The constructor only inflates the layout, so initEmotion must be called
 * before anything appears.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.EmoticonPagerAdapter;
import com.dramevo.multiplayer.data.entity.Emotion;
import com.dramevo.multiplayer.util.EmotionManager;

import java.util.List;

public class EmotionView extends LinearLayout implements EmoticonPagerAdapter.EmotionClickListener {

    private ViewPager vpEmoticon;

    // 小圆点组件
    private LinearLayout llPoints;

    private Context mContext;

    // 上一次选中的页码（用于修改小圆点状态）
    private int mSelectedPage;

    // 表情控件的页数
    private int mPageCount;

    public EmotionView(Context context) {
        this(context, null);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        initView();

    }

    /**
     * 初始化布局和控件
     */
    private void initView() {
        View.inflate(mContext, R.layout.layout_emotion, this);
        vpEmoticon = (ViewPager) findViewById(R.id.vpEmoticon);
        llPoints = (LinearLayout) findViewById(R.id.llPoints);
    }

    public void initEmotion() {
        // 计算表情控件滑动页数
        EmotionManager.loadEmotions(mContext);

        // Rounds up so a partial last page still gets its own page: 50 emotions give 50 / 23.0 =
        // 2.17, so 3 pages, and an empty list gives 0 pages and no dots.
        mPageCount = (int) Math.ceil(EmotionManager.getEmotions().size() / 23.0f);

        vpEmoticon.setAdapter(new EmoticonPagerAdapter(mContext, mPageCount, this));

        vpEmoticon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // The new page is stored only after the dots are updated, because onIndicatorChanged
            // needs the previous value to reset the old dot.
            @Override
            public void onPageSelected(int page) {
                // 修改小圆点
                onIndicatorChanged(mSelectedPage, page);
                // 记录当前页
                mSelectedPage = page;
            }
        });

        // 滑动到第一页
        vpEmoticon.setCurrentItem(0);

        // 初始化小圆点
        initIndicator(mPageCount, llPoints);
    }

    /**
     * 初始化小圆点指示器
     */
    private void initIndicator(int pageCount, LinearLayout llPoints) {
        // One 16x16 pixel dot per page, each with a 20 pixel right margin, all starting in the
        // unselected drawable.
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(mContext);

            LinearLayout.LayoutParams layoutParams = new LayoutParams(16, 16);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(0, 0, 20, 0);
            imageView.setLayoutParams(layoutParams);

            imageView.setImageResource(R.drawable.rc_indicator);

            llPoints.addView(imageView);
        }

        // 初始化当前选定状态指示器
        onIndicatorChanged(-1, 0);
    }

    /**
     * A negative index skips that side, so the first call (-1, 0) only highlights page 0; an index
     * at or past the dot count, or having no dots at all, makes the call do nothing.
     */
    private void onIndicatorChanged(int oldPage, int newPage) {
        final int childCount = llPoints.getChildCount();
        if (childCount > 0 && oldPage < childCount && newPage < childCount) {

            if (oldPage >= 0) {
                ImageView unselectedImg = (ImageView) llPoints.getChildAt(oldPage);
                unselectedImg.setImageResource(R.drawable.rc_indicator);
            }

            if (newPage >= 0) {
                ImageView selectedImg = (ImageView) llPoints.getChildAt(newPage);
                selectedImg.setImageResource(R.drawable.rc_indicator_hover);
            }
        }
    }

    @Override
    public void onEmotionClick(View emotionView, int position) {
        String text = null;
        // Turns the page-relative cell into an index into the full list: on page 1, cell 5 gives 1
        // * 23 + 5 = 28.
        int pos = mSelectedPage * 23 + position;
        // Cell 23 on every page is the delete key, so no emotion is looked up for it.
        if (position == 23) {
            text = "/DEL";
        } else {
            List<Emotion> emotions = EmotionManager.getEmotions();
            // Cells past the end of the list send "/DEL" only on the last page; on any other page
            // text stays null and the listener receives null.
            if (pos >= emotions.size()) {
                if (mSelectedPage == mPageCount - 1) {
                    text = "/DEL";
                }
            } else {
                // The code is a Unicode code point; toChars returns one char, or a surrogate pair
                // for a code point above U+FFFF, and every char is appended to the string.
                char[] chars = Character.toChars(emotions.get(pos).getCode());
                text = Character.toString(chars[0]);
                for (int i = 1; i < chars.length; i++) {
                    text += Character.toString(chars[i]);
                }

            }
        }
        if (mOnEmotionClickListener != null) {
            mOnEmotionClickListener.onEmotionClick(text);
        }
    }

    private OnEmotionClickListener mOnEmotionClickListener;

    public void setOnEmotionClickListener(OnEmotionClickListener listener) {
        mOnEmotionClickListener = listener;
    }

    public interface OnEmotionClickListener {
        void onEmotionClick(String fileName);
    }
}
