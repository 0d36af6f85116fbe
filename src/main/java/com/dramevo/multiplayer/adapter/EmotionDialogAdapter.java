/*
 * Splits a list of emotions into pages of eight grid items and sends the tapped emotion as a chat
 * message to the conversation given at construction. Grid views are cached per page while attached
 * and dropped on destroy. The per-page adapters stay cached for the adapter's lifetime, so a
 * recreated page reuses its old adapter. Users who are not VIP get a prompt to open the VIP screen
 * instead of sending.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.chat.Send;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Emotion;
import com.dramevo.multiplayer.view.AppDialog;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class EmotionDialogAdapter extends PagerAdapter {

    private List<Emotion> emotions;
    private Context context;
    private SparseArray<GridView> gridViews;
    private SparseArray<EmotionAdapter> adapters;

    private Conversation.ConversationType conversationType;
    private String targetId;

    public EmotionDialogAdapter(Context context, List<Emotion> emotions, Conversation.ConversationType type, String targetId) {
        this.context = context;
        this.emotions = emotions;
        this.conversationType = type;
        this.targetId = targetId;
        gridViews = new SparseArray<>();
        adapters = new SparseArray<>();
    }

    // eight emotions per page
    @Override
    public int getCount() {
        // Rounds up. For example, 17 emotions give 17 / 8 = 2 full pages plus one for the
        // remainder, so 3 pages; an empty list gives 0.
        return emotions.size() % 8 == 0 ? emotions.size() / 8 : emotions.size() / 8 + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (gridViews.get(position) == null) {
            GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.emotion_info_layout, null, false);
            final List<Emotion> list = new ArrayList<>();
            // Copies this page's slice. For example, page 2 of 17 emotions takes only index 16.
            for (int i = position * 8; i < (position + 1) * 8 && i < emotions.size(); i++) {
                list.add(emotions.get(i));
            }
            // The slice built above feeds a new adapter only when none is cached for this page. A
            // cached adapter keeps its earlier slice, while the click listener below uses the new
            // one.
            if (adapters.get(position) == null) {
                EmotionAdapter adapter = new EmotionAdapter(context, list, R.layout.list_emotion_item);
                adapters.put(position, adapter);
            }
            gridView.setAdapter(adapters.get(position));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A VIP level below 1 stops the send and only offers the VIP screen if the
                    // user confirms.
                    if (AccountCenter.NewInstance().getVip() < 1) {
                        AppDialog.showYesNoWithListeners(context, context.getString(R.string.vip_emotion_not_vip), null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        v.getContext().startActivity(new Intent(context, VipActivity.class));
                                    }
                                });
                        return;
                    }
                    // This position is the tapped item's index within the page and shadows the
                    // page position. It therefore indexes the page slice, not the full emotion
                    // list.
                    Send.sendEmotionMessage(conversationType, targetId, list.get(position).getName());
                }
            });
            gridViews.put(position, gridView);
        }
        container.addView(gridViews.get(position));
        return gridViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Removing the cached grid makes the next instantiateItem for this page inflate a fresh
        // one.
        gridViews.remove(position);
    }
}
