/*
 * Grid of up to nine friend avatars. loadImg copies at most nine friends, and preLoad picks the
 * item layout and column count from that number. A fresh FriendIconAdapter then renders each cell,
 * loading the picture URL through Universal Image Loader or falling back to a default head
 * drawable. The adapter reads mFriends and mLayoutId from the enclosing view, so preLoad has to
 * run before the adapter is set.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.models.Friend;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class NineIconImageView extends LinearLayout {
    private GridView gvIcons;
    private List<Friend> mFriends;
    private FriendIconAdapter mIconAdapter;
    private Context mContext;
    private int mLayoutId;

    public NineIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public NineIconImageView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_nine_icon_image_view, this, true);
        gvIcons = (GridView) view.findViewById(R.id.gvIcons);
    }

    /**
     * Passes the measure specs straight to LinearLayout with no change.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void loadImg(List<Friend> friends) {
        // A new list is made on each call, so later changes to the caller's list do not reach the
        // adapter.
        mFriends = new ArrayList<>();
        // show at most nine icons
        if (friends.size() > 9) {
            // For example, twelve friends keep only indices 0 to 8.
            for (int i = 0; i < 9; i++) {
                mFriends.add(friends.get(i));
            }
        } else {
            mFriends.addAll(friends);
        }
        preLoad();
        mIconAdapter = new FriendIconAdapter();
        gvIcons.setAdapter(mIconAdapter);
    }

    private void preLoad() {
        // One to four icons use the big item layout in two columns, and five to nine use the small
        // one in three columns. With zero friends no case matches and mLayoutId keeps its old
        // value, but getCount returns 0, so getView never inflates it.
        switch (mFriends.size()) {
            case 1:
            case 2:
            case 3:
            case 4:
                mLayoutId = R.layout.grid_item_group_big_icon;
                gvIcons.setNumColumns(2);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                mLayoutId = R.layout.grid_item_group_small_icon;
                gvIcons.setNumColumns(3);
                break;
        }
    }

    private class FriendIconAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mFriends.size();
        }

        @Override
        public Object getItem(int position) {
            return mFriends.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The friend's user id serves as the item id.
            return mFriends.get(position).getUserId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on each call without reusing convertView; the item layout's root
            // must be an ImageView for the cast below to work.
            View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            final ImageView imageView = (ImageView) view;
            // A null or empty URL shows the default head at once, with no network load.
            if (TextUtils.isEmpty(mFriends.get(position).getPicUrl())) {
                imageView.setImageResource(R.drawable.head_df);
            } else {
                ImageLoader.getInstance().displayImage(mFriends.get(position).getPicUrl(), imageView, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // When a load fails or is cancelled, the cell falls back to the default
                        // head instead of keeping whatever it showed.
                        imageView.setImageResource(R.drawable.head_df);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        imageView.setImageResource(R.drawable.head_df);
                    }
                });
            }

            return view;
        }
    }
}
