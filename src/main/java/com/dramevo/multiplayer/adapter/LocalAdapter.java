/*
 * Lists selectable regions with a colour-coded latency and a check mark on the region stored in
 * the area locator. loadPing starts one thread per region that resolves its host, measures average
 * latency and calls postDate. postDate counts finished threads, clears the loading flag once all
 * have reported, and refreshes the list on the UI thread. Choosing a region either stores it at
 * once or, in dialog mode, asks for confirmation and then finishes the hosting activity with a
 * result. Outside dialog mode, once every ping is in and no region is stored yet, the
 * lowest-latency region is picked automatically.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.interfaces.IMoreDataListener;
import com.dramevo.multiplayer.util.PingUtils;
import com.dramevo.multiplayer.view.CustomDialog;
import com.lanlalin.game.entity.Region;
import teamnet.AreaLocator;
import teamnet.ConnectionChecker;
import com.umeng.analytics.MobclickAgent;

import java.net.InetAddress;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalAdapter extends CommonAdapter<Region> implements IMoreDataListener<Region> {

    /**
     * These constants are the values that initPing returns and convert switches on.
     */
    private final int PING_LOADING = 4;
    private final int PING_UNKNOWN = 3;
    private final int PING_WEAK = 2;
    private final int PING_NORMAL = 1;
    private final int PING_STRONG = 0;
    /**
     * Guards loadPing so that a call made while threads are still running starts none; only
     * postDate clears it.
     */
    private boolean isLoading = false;
    private boolean isShowDialog;
    /**
     * This counts finished pings starting at 0, so the final count equals the list size once every
     * callback is in.
     */
    private int cont = 0;

    public LocalAdapter(Context context, List<Region> data, boolean isShowDialog, int layoutId) {
        super(context, data, layoutId);
        this.isShowDialog = isShowDialog;
        cont = 0;
    }

    public void loadPing() {
        if (!isLoading) {
            isLoading = true;
            // The counter is reset before any thread starts, so postDate compares the list size
            // against this round's results only.
            cont = 0;
            for (Region item : mData) {
                LoadPings loadPings = new LoadPings(item);
                loadPings.start();
            }
        }
    }

    @Override
    public void convert(ViewHolder holder, final Region info) {
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvPing = holder.getView(R.id.tvPing);
        ImageView ivPing = holder.getView(R.id.ivPing);
        ImageView ivLocalSure = holder.getView(R.id.ivLocalSure);
        LinearLayout llSelect = holder.getView(R.id.llSelect);

        tvName.setText(info.getName());
        // A stored region id of 0 means no region has been chosen; every row is then selectable
        // and unchecked.
        long localId = AreaLocator.getInstance(mContext).getRegionId();
        llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog mode defers the choice to showDialog. Otherwise the region id and its
                // Gson form are stored and the list is redrawn so the check mark moves.
                if (isShowDialog) {
                    showDialog(info);
                } else {
                    AreaLocator.getInstance(mContext).setRegionId(info.getId());
                    AreaLocator.getInstance(mContext).setRegionJson(new Gson().toJson(info));
                    MobclickAgent.onEvent(mContext, "LocalDialogFragment", "select " + info.getName());
                    notifyDataSetChanged();
                }

            }
        });

        if (localId != 0) {
            if (info.getId() == localId) {
                ivLocalSure.setVisibility(View.VISIBLE);
                // The current region's row is disabled so it cannot be picked again.
                llSelect.setEnabled(false);
            } else {
                ivLocalSure.setVisibility(View.GONE);
                llSelect.setEnabled(true);
            }
        } else {
            ivLocalSure.setVisibility(View.GONE);
            llSelect.setEnabled(true);
        }

        // Rows show "N/A" for an unparsable ping and a loading text while the ping is still null.
        switch (initPing(info.getPing()))
        {
            case PING_STRONG:
                tvPing.setText(String.format(mContext.getString(R.string.localPing), info.getPing() + "ms"));
                tvPing.setTextColor(ContextCompat.getColor(mContext, R.color.localGreen));
                ivPing.setImageResource(R.drawable.local_green);
                break;
            case PING_NORMAL:
                tvPing.setText(String.format(mContext.getString(R.string.localPing), info.getPing() + "ms"));
                tvPing.setTextColor(ContextCompat.getColor(mContext, R.color.localYellow));
                ivPing.setImageResource(R.drawable.local_yellow);
                break;
            case PING_WEAK:
                tvPing.setText(String.format(mContext.getString(R.string.localPing), info.getPing() + "ms"));
                tvPing.setTextColor(ContextCompat.getColor(mContext, R.color.localRed));
                ivPing.setImageResource(R.drawable.local_red);
                break;
            case PING_UNKNOWN:
                tvPing.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                ivPing.setImageResource(R.drawable.local_red);
                tvPing.setText("N/A");
                break;
            case PING_LOADING:
                tvPing.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                ivPing.setImageResource(R.drawable.local_red);
                tvPing.setText(mContext.getString(R.string.pingLoading));
                break;
        }

    }

    /**
     * Classifies the ping string. Null means still loading, a number below 200 is strong, 200 to
     * 400 is normal, above 400 is weak, and anything unparsable is unknown. Example: "350" parses
     * to 350, fails the first test and passes the second, giving 1.
     */
    private int initPing(String ping) {
        int pingState = 3;
        if (ping == null) {
            pingState = 4;
        } else {
            Long pingMs;
            try {
                pingMs = Long.parseLong(ping);
                if (pingMs < 200) {
                    pingState = 0;
                } else if (pingMs <= 400) {
                    pingState = 1;
                } else if (pingMs > 400) {
                    pingState = 2;
                }
            } catch (Exception e) {
                pingState = 3;
            }
        }
        return pingState;
    }

    class LoadPings extends Thread {
        Region r;


        public LoadPings(Region r) {
            this.r = r;
        }


        @Override
        public void run() {
            super.run();
            // The raw address stays as the fallback if name resolution throws; a resolved name is
            // replaced by its numeric host address.
            String ip = r.getIp();
            try {
                InetAddress address = InetAddress.getByName(r.getIp());
                ip = address.getHostAddress();
            } catch (Exception e) {
            }
            // A null or empty address skips the measurement but still reports, so the finished
            // count can still reach the list size.
            if (ip != null && !ip.isEmpty()) {
                String delay = PingUtils.pingAverageLatency(ip);
                r.setPing(delay);
            }
            // This runs on the worker thread, not the UI thread.
            postDate(r);
        }
    }

    private void showDialog(final Region item) {
        final CustomDialog customDialog = new CustomDialog(mContext, R.layout.dialog_select_local_layout);
        View v = customDialog.getView();
        TextView tvLocalName = (TextView) v.findViewById(R.id.tvLocalName);
        tvLocalName.setText(item.getName());
        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
                MobclickAgent.onEvent(mContext, "LocalFragment", "Cancel");
            }
        });
        v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming stores the region, resets the connection checker, and finishes the
                // hosting activity with result code 520 and an empty intent. The context is cast
                // to Activity, so this adapter must be built with one.
                AreaLocator.getInstance(mContext).setRegionId(item.getId());
                AreaLocator.getInstance(mContext).setRegionJson(new Gson().toJson(item));
                MobclickAgent.onEvent(mContext, "LocalFragment", "select " + item.getName());
                notifyDataSetChanged();
                customDialog.getDialog().dismiss();
                ConnectionChecker.getInstance(mContext).reset();
                Intent intent = new Intent();
                ((Activity) mContext).setResult(520, intent);
                ((Activity) mContext).finish();
            }
        });
        customDialog.getDialog().show();
    }

    @Override
    public synchronized void postDate(Region localItems) {
        cont ++;
        if (mData.size() == cont || mData.size() == 0) {
            isLoading = false;
        }
        // The automatic choice runs only outside dialog mode, and only for the call that completes
        // a non-empty round.
        if (!isShowDialog && mData.size() != 0 && mData.size() == cont) {
            dfSelect();
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Picks the region with the smallest ping, treating null or unparsable values as 9999, and
     * stores it only when no region id has been set yet. Example: pings "80", "N/A" and "150"
     * compare as 80, 9999 and 150, so the first region is chosen.
     */
    private void dfSelect() {
        Comparator<Region> descOrderComparator = new Comparator<Region>() {
            public int compare(Region r1, Region r2) {
                return parseInt(r1.getPing()) - parseInt(r2.getPing());
            }
        };
        if (mData.size() != 0 && AreaLocator.getInstance(mContext).getRegionId() == 0) {
            //最小值
            Region item = Collections.min(mData, descOrderComparator);
            AreaLocator.getInstance(mContext).setRegionId(item.getId());
            AreaLocator.getInstance(mContext).setRegionJson(new Gson().toJson(item));
            MobclickAgent.onEvent(mContext, "LocalFragment", "selectDf" + item.getName());
        }
    }

    private int parseInt(String ping) {
        int pingValue = 9999;
        try {
            pingValue = Integer.parseInt(ping);
        } catch (Exception e) {
        }

        return pingValue;
    }
}
