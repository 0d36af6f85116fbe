/*
 * Lists game regions with their measured ping and lets the user choose one, stored through
 * AreaLocator as an id plus the region serialized to JSON. startPingTests launches one PingThread
 * per region; each thread resolves and pings the region's address, writes the result into the
 * Region and reports to the synchronized onPingFinished, which counts reports and refreshes the
 * list on the UI thread. In single-select mode a choice goes through a confirm dialog that also
 * switches the web client's region and closes the hosting Activity. Otherwise a tap stores the
 * choice at once, and when every region has reported, the lowest-ping region is stored if none is
 * chosen yet.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.PingUtils;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.NetStatusProgress;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.game.entity.Region;
import com.umeng.analytics.MobclickAgent;
import teamnet.AreaLocator;
import teamnet.ConnectionChecker;

import java.net.InetAddress;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalServerAdapter extends BaseItemAdapter<Region> implements DataPoster {
    private final int LEVEL_FOUR = 4;
    private final int LEVEL_THREE = 3;
    private final int LEVEL_TWO = 2;
    private final int LEVEL_ONE = 1;
    private final int LEVEL_ZERO = 0;
    /**
     * Chooses between the confirm-dialog flow and direct selection; it also decides whether a
     * finished ping pass may auto-select a region.
     */
    private boolean singleSelect;
    /**
     * Blocks a second ping pass while one is running; cleared once the report count reaches the
     * data size.
     */
    private boolean pinging = false;
    /**
     * Number of regions that have reported in the current pass; ping threads change it through the
     * synchronized onPingFinished.
     */
    private int completedPings = 0;

    public LocalServerAdapter(Context context, List<Region> data, boolean singleSelect,
                              int layout) {
        super(context, data, layout);

        this.singleSelect = singleSelect;

        // The counter starts at 0, so the pass is treated as complete once every region has
        // reported a finished ping.
        completedPings = 0;
    }

    /**
     * A call while no pass is running resets the count and starts one thread per region; a call
     * during a pass does nothing. Results arrive in any order on background threads.
     */
    public void startPingTests() {
        if (!pinging) {
            pinging = true;
            completedPings = 0;
            for (Region region : mData) {
                new PingThread(region).start();
            }
        }
    }

    public void bindRegion(ViewHolder2 viewHolder, final Region region) {
        TextView tvName = (TextView) viewHolder.getView(R.id.tvName);
        NetStatusProgress nspNetStatus = (NetStatusProgress) viewHolder.getView(R.id.nspNetStatus);
        final TextView tvPing = (TextView) viewHolder.getView(R.id.tvPing);
        ImageView ivLocalSure = (ImageView) viewHolder.getView(R.id.ivLocalSure);
        LinearLayout llSelect = (LinearLayout) viewHolder.getView(R.id.llSelect);

        tvName.setText(region.getName());

        // A stored id of 0 means no region has been chosen yet.
        long regionId = AreaLocator.getInstance(App.getAppContext()).getRegionId();

        llSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleSelect) {
                    showSwitchDialog(region);
                } else {
                    AreaLocator.getInstance(App.getAppContext()).setRegionId(region.getId());
                    AreaLocator.getInstance(App.getAppContext()).setRegionJson(new Gson().toJson(region));
                    MobclickAgent.onEvent(mContext, "LocalDialogFragment", "select " + region.getName());
                    notifyDataSetChanged();
                }
            }
        });

        // With no stored choice every row is selectable; otherwise the chosen row shows the
        // pressed icon and is disabled so it cannot be chosen again.
        if (regionId == 0) {
            ivLocalSure.setImageResource(R.drawable.ic_new_choose_nor);
            llSelect.setEnabled(true);
        } else {
            if (region.getId() == regionId) {
                ivLocalSure.setImageResource(R.drawable.ic_new_choose_pre);
                llSelect.setEnabled(false);
            } else {
                ivLocalSure.setImageResource(R.drawable.ic_new_choose_nor);
                llSelect.setEnabled(true);
            }
        }

        // A region not yet pinged has a null ping and shows 0; the same value feeds the bar, the
        // text and its color.
        nspNetStatus.setDelay(region.getPing() != null ? Integer.parseInt(region.getPing()) : 0);
        tvPing.setText(String.format(mContext.getString(R.string.ping), String.valueOf(region.getPing() != null ? Integer.parseInt(region.getPing()) : 0)));
        ViewHelper.setPingColor(mContext, tvPing, region.getPing() != null ? Integer.parseInt(region.getPing()) : 0L);
    }

    private void showSwitchDialog(final Region region) {
        // The confirm path casts mContext to Activity, so in single-select mode the adapter must
        // be built with an Activity.
        final AppDialog instance = new AppDialog(mContext, R.layout.dialog_app_title_text_yes_no);
        View view = instance.getContentView();

        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);

        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setText(region.getName());

        tvDialogTitle.setText(mContext.getString(R.string.switchLocal));

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.dismiss();

                MobclickAgent.onEvent(mContext, "LocalFragment", "Cancel");
            }
        });
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaLocator.getInstance(App.getAppContext()).setRegionId(region.getId());
                AreaLocator.getInstance(App.getAppContext()).setRegionJson(new Gson().toJson(region));
                MobclickAgent.onEvent(mContext, "LocalFragment", "select " + region.getName());
                notifyDataSetChanged();

                instance.dismiss();

                // After the new region is stored, the connection checker is reset and the web
                // client switches region before the Activity finishes with result code 520 for its
                // caller.
                ConnectionChecker.getInstance(App.getAppContext()).reset();
                WebApiClient.changeRegion(mContext);
                Intent intent = new Intent();
                ((Activity) mContext).setResult(520, intent);
                ((Activity) mContext).finish();
            }
        });
        instance.show();
    }

    public synchronized void onPingFinished(Region region) {
        // Runs on ping threads, hence synchronized: two threads incrementing at once could
        // otherwise lose a count and the pass would never end.
        completedPings++;

        if (mData.size() == completedPings || mData.size() == 0) {
            pinging = false;
        }

        // Auto-selection happens only in multi-select mode and only when the last region of a
        // non-empty list has reported, so every ping is known.
        if (!singleSelect && mData.size() != 0 && mData.size() == completedPings) {
            selectLowestPing();
        }
        // Resets the counter to 0 when the pass ends, as startPingTests also does.
        if (completedPings >= this.mData.size()) {
            completedPings = 0;
            pinging = false;
        }

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    private void selectLowestPing() {
        // Orders regions by parsed ping: "35" against "120" gives 35 - 120 = -85, so the 35 ms
        // region is smaller; a failed "-1" becomes 9999 and sorts after any real reading.
        Comparator<Region> comparator = new Comparator<Region>() {

            @Override
            public int compare(Region o1, Region o2) {

                return comparePing(o1, o2);
            }

            public int comparePing(Region o1, Region o2) {
                return parsePing(o1.getPing()) - parsePing(o2.getPing());
            }
        };

        if (mData.size() != 0) {
            Region region;
            // An existing choice is kept; only a stored id of 0 lets the fastest region be
            // written.
            if (AreaLocator.getInstance(App.getAppContext()).getRegionId() == 0) {
                region = Collections.min(mData, comparator);
                AreaLocator.getInstance(App.getAppContext()).setRegionId(region.getId());
                AreaLocator.getInstance(App.getAppContext()).setRegionJson(new Gson().toJson(region));
                MobclickAgent.onEvent(mContext, "LocalFragment", "selectDf" + region.getName());
            }
        }
    }

    /**
     * Returns 9999 for null or non-numeric text. A negative value such as "-1" from a failed
     * lookup also returns 9999, so it counts as the highest ping.
     */
    private int parsePing(String value) {
        // unparsable pings sort last
        int ping = 9999;
        try {
            // Text that is not a number throws NumberFormatException, caught below, leaving 9999.
            ping = Integer.parseInt(value);
        } catch (Exception e) {
        }
        if (ping < 0) {
            ping = 9999;
        }
        return ping;
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Region item) {
        bindRegion(viewHolder, item);
    }

    class PingThread extends Thread {
        Region region;

        public PingThread(Region region) {
            this.region = region;
        }

        @Override
        public void run() {
            super.run();

            // The raw address stays as the fallback when name resolution fails.
            String ipAddress = region.getIp();
            try {
                ipAddress = InetAddress.getByName(region.getIp()).getHostAddress();
            } catch (Exception e) {
            }

            // A null or empty address records "-1", which parsePing ranks as the highest ping.
            if (ipAddress != null && !ipAddress.isEmpty()) {
                String pingStr = PingUtils.pingAverageLatency(ipAddress);
                region.setPing(pingStr);
            } else {
                region.setPing("-1");
            }
            // Reports even after a failed lookup, so the pass count still reaches the list size.
            onPingFinished(region);
        }
    }

    @Override
    public void postData(Object data) {
        // Lets other components report a finished region into the same count; data must be a
        // Region.
        Region region = (Region) data;
        onPingFinished(region);
    }
}
