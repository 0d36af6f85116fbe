/*
 * Shows a list of locations with name, ping and a signal icon, and pings every location as soon as
 * the adapter is built. One background thread per item measures the latency and stores it on the
 * item while holding the item list's lock. When auto-selection is on, the same thread checks the
 * first item found to have a strong signal. Each thread then posts a list refresh to the main
 * looper, where getView and updateItemView draw the checked background, ping text and signal color
 * of each row.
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

/**
 * Location list adapter
 */

public class LocationListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<LocationListItem> items;
    /**
     * When true, the first item whose stored ping leaves it with a strong signal becomes the
     * checked one.
     */
    private boolean autoSelect;
    /**
     * Set once an item has been auto-checked, so later strong results do not move the check.
     */
    private boolean autoSelected;

    public LocationListAdapter(Context context, List<LocationListItem> items,
                               boolean autoSelect) {

        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.autoSelect = autoSelect;

        // Pinging starts here, so rows begin updating right after construction with no further
        // call.
        startPingAll();
    }

    private void startPingAll() {

        for (final LocationListItem item : items) {

            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    // A blocking network call, which is why it runs off the main thread.
                    final String ping = PingUtils.pingAverageLatency(item.getIp());

                    // The lock makes storing the ping and the auto-select test one step across all
                    // ping threads, so two strong results cannot both pass the autoSelected check.
                    synchronized (items) {
                        item.setPing(ping);
                        if (autoSelect) {
                            selectStrongSignal(item);
                        }
                    }

                    // notifyDataSetChanged must run on the main thread, so the refresh is posted
                    // through a Handler on the main looper.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            notifyDataSetChanged();
                        }
                    });
                }
            });
            thread.start();
        }

    }

    private void selectStrongSignal(LocationListItem item) {

        if (autoSelected) {
            return;
        }

        // Signal strength is read from the item after its ping was stored.
        if (item.getSignal() == LocationListItem.signal.STRONG) {

            autoSelected = true;

            // All checks are cleared first so exactly one item ends up checked.
            for (LocationListItem _item : items) {
                _item.setChecked(false);
            }

            item.setChecked(true);
        }

    }

    static class LocationViewHolder {

        TextView nameView;
        ImageView signalView;
        TextView pingView;
        ImageView checkView;

    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final LocationListItem item = items.get(position);
        LocationViewHolder holder;

        // A row is inflated and its views cached in a holder tag only when no recycled row is
        // passed in; a recycled row reuses its tag.
        if (view == null) {

            view = inflater.inflate(R.layout.loc_list_item, null);

            holder = new LocationViewHolder();

            holder.nameView = (TextView) view.findViewById(R.id.tvLocation);
            holder.signalView = (ImageView) view.findViewById(R.id.ivSignal);
            holder.pingView = (TextView) view.findViewById(R.id.tvPing);
            holder.checkView = (ImageView) view.findViewById(R.id.ivCheck);

            view.setTag(holder);

        } else {

            holder = (LocationViewHolder) view.getTag();
        }

        holder.nameView.setText(item.getName());

        updateItemView(item, view);

        return view;
    }

    /**
     * 更新单个列表项视图
     *
     * @param item list item
     * @param item_view 列表项视图
     */
    private void updateItemView(LocationListItem item, View item_view) {

        LocationViewHolder holder = (LocationViewHolder) item_view.getTag();

        // checked
        if (item.getChecked()) {
            item_view.setBackgroundResource(R.drawable.shape_item_checked);
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            item_view.setBackgroundResource(R.drawable.shape_item_nor);
            holder.checkView.setVisibility(View.GONE);
        }

        // Default text such as "42 ms", replaced below for UNKNOWN and LOADING.
        holder.pingView.setText(item.getPing() + " ms");

        switch (item.getSignal()) {
            case STRONG:
                holder.signalView.setImageResource(R.drawable.strong_signal);
                holder.pingView.setTextColor(ContextCompat.getColor(App.getApp(),
                        R.color.green));
                break;
            case NORMAL:
                holder.signalView.setImageResource(R.drawable.normal_signal);
                holder.pingView.setTextColor(ContextCompat.getColor(App.getApp(),
                        R.color.yellow));
                break;
            case WEAK:
                holder.signalView.setImageResource(R.drawable.weak_signal);
                holder.pingView.setTextColor(ContextCompat.getColor(App.getApp(),
                        R.color.red));
                break;
            case UNKNOWN:
                // Unknown and loading rows share the weak icon with white text, showing "N/A" or
                // the loading string instead of a number.
                holder.signalView.setImageResource(R.drawable.weak_signal);
                holder.pingView.setText("N/A");
                holder.pingView.setTextColor(ContextCompat.getColor(App.getApp(),
                        R.color.white));
                break;
            case LOADING:
                holder.signalView.setImageResource(R.drawable.weak_signal);
                holder.pingView.setText(App.getApp().getString(R.string.ping_loading));
                holder.pingView.setTextColor(ContextCompat.getColor(App.getApp(),
                        R.color.white));
                break;
            default:
                break;
        }

    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
