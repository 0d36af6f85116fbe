package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.loader.DownloadTask;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.interfaces.TwoViewBinder;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * Adapter for displaying and managing Minecraft game versions
 * <p>
 * Handles version information display and version switching functionality
 */
public class VersionAdapter extends BaseItemAdapter {

    private DataCallback<String> callback;  // Callback for version change events
    private TwoViewBinder<TextView, ProgressBar> progressBinder;  // Binder for progress UI

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        McVersion version = (McVersion) item;
        bindVersion(holder, version);
    }

    public VersionAdapter(Context context, List<McVersion> data, int layoutResId,
                          TwoViewBinder<TextView, ProgressBar> progressBinder,
                          DataCallback<String> callback) {
        super(context, data, layoutResId);
        this.progressBinder = progressBinder;
        this.callback = callback;
    }

    /**
     * Binds version data to view holder
     * <p>
     * Handles different states of version (installed, downloading, available)
     * and sets up appropriate UI elements and click listeners
     *
     * @param holder  View holder containing item views
     * @param version Version information to bind
     */
    public void bindVersion(ViewHolder2 holder, final McVersion version) {
        // Initialize UI components
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvState = (TextView) holder.getView(R.id.tvState);
        TextView tvProgressSize = (TextView) holder.getView(R.id.tvProgressSize);
        ProgressBar pbDownloadValue = (ProgressBar) holder.getView(R.id.pbDownloadValue);

        // Set version name
        tvTitle.setText(version.getName());

        // Reset UI state
        tvState.setVisibility(View.VISIBLE);
        // Reset on every bind because recycled rows may still show progress views from a
        // downloading position.
        tvProgressSize.setVisibility(View.GONE);
        pbDownloadValue.setVisibility(View.GONE);

        // Handle downloaded versions
        if (version.getIsDownLoad()) {
            // Check if this is currently active version
            if (version.getId() == LocalDataCache.getInstance().getValidGameVersion()) {
                tvState.setText(mContext.getString(R.string.useEd));
                tvState.setEnabled(false);
            } else {
                // Show switch button for other downloaded versions
                tvState.setEnabled(true);
                tvState.setText(mContext.getString(R.string.switchNow));

                // Setup version switch click listener
                tvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Track version switch event
                        MobclickAgent.onEvent(mContext, "SwitchVersionFragment",
                                "FragmentSwitch" + version.getVersion());

                        // Update cache and callback with new version
                        LocalDataCache.getInstance().saveGameVersion(
                                Integer.parseInt(version.getId() + ""));
                        LocalDataCache.getInstance().saveDefaultString(
                                "versionPath", version.getFilePath());
                        callback.postData(version.getVersion());
                        // Redraws so the newly active row shows as used and the previous one
                        // offers switching again.
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            // Handle non-downloaded versions
            boolean switching = LocalDataCache.getInstance().getDefaultBoolean(
                    "switch" + holder.getPosition(), false);

            if (switching) {
                // Show download progress UI
                tvState.setVisibility(View.GONE);
                tvProgressSize.setVisibility(View.VISIBLE);
                pbDownloadValue.setVisibility(View.VISIBLE);
                // The binder receives the position so progress updates reach this row's views.
                progressBinder.bindViews(tvProgressSize, pbDownloadValue, holder.getPosition());

                // Disable interaction during download
                tvState.setEnabled(false);
                // Removes the listener so a recycled view cannot start a second download.
                tvState.setOnClickListener(null);
            } else {
                // Show download button
                tvState.setEnabled(true);
                // Writes false back even though it was just read as false.
                LocalDataCache.getInstance().saveDefaultBoolean("switch" + holder.getPosition(), false);
                tvState.setText(mContext.getString(R.string.switchNow));

                // Setup download click listener
                tvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mark download as started
                        LocalDataCache.getInstance().saveDefaultBoolean(
                                "switch" + holder.getPosition(), true);

                        // Track download event
                        MobclickAgent.onEvent(mContext, "SwitchVersionFragment",
                                "FragmentSwitch" + version.getVersion());

                        // Start download task
                        DownloadTask task = new DownloadTask(mContext, version.getUrl(),
                                holder.getPosition(), new File(Environment.getExternalStorageDirectory(),
                                "LanlaLin/Download/" + version.getFileName() + ".zip").getPath());
                        // Runs on the shared App executor rather than AsyncTask's default serial
                        // executor.
                        task.executeOnExecutor(App.executorService, version.getUrl());

                        // Update UI
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
