/*
 * Builds emoji pages for a pager. Each page is a grid whose adapter starts at an offset worked out
 * from the page number, and taps on any grid go to a single click listener.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class EmoticonPagerAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {

    private Context context;
    private int count;
    private EmotionClickListener listener;

    public EmoticonPagerAdapter(Context context, int count, EmotionClickListener listener) {
        this.context = context;
        this.count = count;
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gv = (GridView) LayoutInflater.from(container.getContext()).inflate(R.layout.rc_emoji_gridview, null);
        gv.setOnItemClickListener(this);
        // each page starts 23 emojis after the previous one
        gv.setAdapter(new EmojiGridAdapter(context, position * 23));
        container.addView(gv);
        return gv;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A count of zero still gives one page, so the pager is never empty.
        return count == 0 ? 1 : count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The position is the index inside the tapped page's grid and is not shifted by the
            // page offset.
            listener.onEmotionClick(view, position);
        }
    }

    public interface EmotionClickListener {
        void onEmotionClick(View view, int position);
    }
}
