/*
 * Backs a list of server locations. On construction it starts one background thread per entry;
 * each thread measures that entry's average ping latency through PingUtils and stores the result
 * on the entry. When auto-select is on, the thread also checks the first entry whose ping
 * completes with a strong signal. Each thread then posts a refresh to the main looper, and getView
 * redraws every row from the entry's checked flag, ping text and signal level. The entry list is
 * shared by those threads and the UI, and it is used as the lock for their writes.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.LocationListItem;
import com.dramevo.multiplayer.util.PingUtils;

import java.util.List;

public class LocationAdapter extends BaseAdapter {

    /**
     * Entries are changed in place by the ping threads, and this same list object is the monitor
     * those threads lock.
     */
    private List<LocationListItem> mLocList;
    private LayoutInflater mInflater;
    private Context mContext;
    private boolean mIsSel; // 自动选择之后不再自动选择其他位置
    /**
     * When false, pinging still runs but no entry is ever checked automatically.
     */
    private boolean mAutoSelect;

    public LocationAdapter(Context context, List<LocationListItem> locList,
                           boolean autoSelect) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mLocList = locList;
        mAutoSelect = autoSelect;

        // Pinging starts as soon as the adapter exists, so rows first show whatever ping and
        // signal the entries already hold and fill in as each thread finishes.
        loadPing();
    }

    private void loadPing() {
        for (final LocationListItem item : mLocList) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Measured off the main thread, one thread per entry, so entries finish
                    // independently and in any order.
                    String ping = PingUtils.pingAverageLatency(item.getIp());
                    // Storing the ping and running the auto-select check under one lock keeps two
                    // threads from both seeing mIsSel false and checking different entries.
                    synchronized (mLocList) {
                        item.setPing(ping);
                        if (mAutoSelect) {
                            selDefaultLoc(item);
                        }
                    }
                    // Adapter change notifications must run on the UI thread, hence the post to
                    // the main looper; one refresh is posted per finished entry.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Runs only under the list lock. The first entry to arrive here reading STRONG wins: every
     * entry is unchecked, that one is checked, and mIsSel makes later calls return at once.
     * Example: if B finishes WEAK, then C STRONG, then A STRONG, only C ends up checked.
     */
    private void selDefaultLoc(LocationListItem item) {
        if (mIsSel)
            return;
        if (item.getSignal() == LocationListItem.signal.STRONG) {
            mIsSel = true;
            for (LocationListItem item1 : mLocList) {
                item1.setChecked(false);
            }
            item.setChecked(true);
        }
    }

    @Override
    public int getCount() {
        return mLocList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationListItem object = mLocList.get(position);
        ViewHolder holder;
        // A row is inflated once and its child views are cached in a ViewHolder stored as the
        // view's tag; recycled rows reuse that tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.loc_list_item, null);
            holder = new ViewHolder();
            holder.tvLocation = (TextView) convertView
                    .findViewById(R.id.tvLocation);
            holder.ivSignal = (ImageView) convertView
                    .findViewById(R.id.ivSignal);
            holder.tvPing = (TextView) convertView.findViewById(R.id.tvPing);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvLocation.setText(object.getName());
        // updateItemUI reads the holder back from the row's tag, so it relies on the tag having
        // been set above.
        updateItemUI(object, convertView);
        return convertView;
    }

    static class ViewHolder {
        TextView tvLocation;
        TextView tvPing;
        ImageView ivSignal;
        ImageView ivCheck;
    }

    /**
     * The checked flag picks both the background shape and whether the tick shows. Ping text
     * defaults to the ping plus " ms" (for example "35 ms") and is overwritten for UNKNOWN and
     * LOADING. The signal level picks the icon and text colour, and UNKNOWN and LOADING reuse the
     * weak icon.
     */
    private void updateItemUI(LocationListItem item, View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (item.getChecked()) {
            view.setBackgroundResource(R.drawable.shape_item_checked);
            holder.ivCheck.setVisibility(View.VISIBLE);
        } else {
            view.setBackgroundResource(R.drawable.shape_item_nor);
            holder.ivCheck.setVisibility(View.GONE);
        }

        holder.tvPing.setText(item.getPing() + " " + "ms");

        switch (item.getSignal()) {
            case STRONG:
                holder.ivSignal.setImageResource(R.drawable.strong_signal);
                holder.tvPing.setTextColor(ContextCompat.getColor(App.getContext(), R.color.green));
                break;

            case NORMAL:
                holder.ivSignal.setImageResource(R.drawable.normal_signal);
                holder.tvPing.setTextColor(ContextCompat.getColor(App.getContext(), R.color.yellow));
                break;

            case WEAK:
                holder.ivSignal.setImageResource(R.drawable.weak_signal);
                holder.tvPing.setTextColor(ContextCompat.getColor(App.getContext(), R.color.red));
                break;

            case UNKNOWN:
                holder.ivSignal.setImageResource(R.drawable.weak_signal);
                holder.tvPing.setText("N/A");
                holder.tvPing.setTextColor(ContextCompat.getColor(App.getContext(), R.color.white));
                break;

            case LOADING:
                holder.ivSignal.setImageResource(R.drawable.weak_signal);
                holder.tvPing.setText(App.getContext().getString(R.string.ping_loading));
                holder.tvPing.setTextColor(ContextCompat.getColor(App.getContext(), R.color.white));
                break;
        }
    }
}
