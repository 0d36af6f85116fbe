/*
 * Binds Emotion items into rows of the generic BaseItemAdapter. convert casts each item to
 * Emotion, and bindEmotion sets the ivEmotion image from the emotion's drawable resource id.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.Emotion;

import java.util.List;

public class EmotionAdapter extends BaseItemAdapter {

    public EmotionAdapter(Context context, List dataSource, int layoutId) {
        super(context, dataSource, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        // The data list must hold only Emotion objects, because any other type fails this cast.
        bindEmotion(holder, (Emotion) item);
    }

    public void bindEmotion(ViewHolder2 holder, final Emotion emotion) {
        ImageView ivEmotion = (ImageView) holder.getView(R.id.ivEmotion);

        ivEmotion.setImageDrawable(ContextCompat.getDrawable(mContext, emotion.getRes()));

    }

}
