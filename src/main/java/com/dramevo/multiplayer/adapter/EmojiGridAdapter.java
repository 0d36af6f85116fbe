/*
 * Fills one page of an emoji grid. Each page starts at startIndex in the shared EmotionManager
 * list and shows at most 24 cells, the last of which is a delete icon. getView reuses or inflates
 * a cell, then shows the delete icon for slot 23 or for the cell just past the last emotion, and
 * the emotion's drawable otherwise.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.util.EmotionManager;

public class EmojiGridAdapter extends BaseAdapter {

    /**
     * Position of the 24th cell, which is reserved for the delete icon on a full page.
     */
    private static final int DELETE_INDEX = 23;
    private Context context;
    private int startIndex;

    public EmojiGridAdapter(Context context, int startIndex) {
        this.context = context;
        this.startIndex = startIndex;
    }

    /**
     * Counts the remaining emotions plus one delete cell, capped at 24. With 30 emotions and
     * startIndex 0 this gives min(31, 24) = 24; with startIndex 23 it gives 30 - 23 + 1 = 8, and
     * the eighth cell (index 30, equal to size) is the delete cell.
     */
    @Override
    public int getCount() {
        // 添加删除图标所以再加1
        return Math.min((EmotionManager.getEmotions().size() - startIndex + 1), 24);
    }

    @Override
    public Object getItem(int position) {
        return EmotionManager.getEmotions().get(startIndex + position).getRes();
    }

    @Override
    public long getItemId(int position) {
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated with a null parent; a recycled cell is reused as it is.
        if (convertView == null) {
            // 加载布局
            convertView = LayoutInflater.from(context).inflate(R.layout.rc_emoji_item, null);
        }
        // 获取根据Id获取ImageView
        ImageView emojiImageView = (ImageView) convertView.findViewById(R.id.rc_emoji_item);
        int size = EmotionManager.getEmotions().size();
        int index = startIndex + position;

        // 如果item是第24个或者index等于表情总数,则设置为删除图片
        if (position == DELETE_INDEX || index == size) {
            emojiImageView.setImageResource(R.drawable.rc_ic_delete);
        } else {
            // 设置图片
            if (index < size) {
                emojiImageView.setImageResource(EmotionManager.getEmotions().get(index).getRes());
            }
        }
        return convertView;
    }
}
