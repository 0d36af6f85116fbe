/*
 * Binds each game version row to one state button. A downloaded version shows as in use when its
 * id equals the version stored in SharedUtil; otherwise a click stores its id and file path and
 * reports the version through the string listener. A version not yet downloaded either shows
 * progress views handed to the update listener or, on click, flags its row in SharedUtil and
 * starts a DownloadTask on the thread pool. Each click ends with notifyDataSetChanged, so the row
 * rebinds in its new state.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.loader.DownloadTask;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.interfaces.IAdapterDataListener;
import com.dramevo.multiplayer.interfaces.IUpdateUiListener;
import com.dramevo.multiplayer.util.SharedUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class SwitchVersionAdapter extends CommonAdapter<McVersion> {

    /**
     * Receives the progress text and bar of each row flagged as downloading, along with that row's
     * position.
     */
    private IUpdateUiListener<TextView, ProgressBar> listener;
    /**
     * Receives the version string after a switch.
     */
    private IAdapterDataListener<String> strListener;

    public SwitchVersionAdapter(Context context, List<McVersion> mDatas,
                                int layoutId, IUpdateUiListener<TextView, ProgressBar> listener,
                                IAdapterDataListener<String> strListener) {
        super(context, mDatas, layoutId);
        this.listener = listener;
        this.strListener = strListener;
    }

    @Override
    public void convert(final ViewHolder holder, final McVersion info) {
        TextView tvTitle = holder.getView(R.id.tvTitle);
        final TextView tvState = holder.getView(R.id.tvState);
        TextView tvProgressSize = holder.getView(R.id.tvProgressSize);
        ProgressBar pbDownloadValue = holder.getView(R.id.pbDownloadValue);
        tvTitle.setText(info.getName());
        // Views are reset to the idle layout first because rows are recycled; the branches below
        // then show what applies.
        tvState.setVisibility(View.VISIBLE);
        tvProgressSize.setVisibility(View.GONE);
        pbDownloadValue.setVisibility(View.GONE);


        if (info.getIsDownLoad()) {
            // Compared as a long against the stored version, which the switch click writes.
            if (info.getId().longValue() == SharedUtil.NewInstance(mContext).getMcVersion()) {
                tvState.setText(mContext.getString(R.string.useEd));
                tvState.setEnabled(false);
            } else {
                tvState.setEnabled(true);
                tvState.setText(mContext.getString(R.string.switchNow));
                tvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext, "SwitchVersionFragment", "FragmentSwitch" + info.getVersion());
                        SharedUtil.NewInstance(mContext).
                                putMcVersion(Integer.parseInt("" + info.getId()));
                        SharedUtil.NewInstance(mContext).
                                putString("versionPath", info.getFilePath());
                        strListener.postData(info.getVersion());
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            // The downloading flag is keyed by row position, for example switch2 for the third
            // row, so it belongs to the position rather than to a version.
            if (SharedUtil.NewInstance(mContext).getBoolean("switch" + holder.getPosition(), false)) {
                tvState.setVisibility(View.GONE);
                tvProgressSize.setVisibility(View.VISIBLE);
                pbDownloadValue.setVisibility(View.VISIBLE);
                listener.updateUi(tvProgressSize, pbDownloadValue, holder.getPosition());
                // Disabled with no click action while the download runs, so a second task cannot
                // be started from this row.
                tvState.setEnabled(false);
                tvState.setOnClickListener(null);
            } else {
                tvState.setEnabled(true);
                // Writes false explicitly, clearing the flag for this position.
                SharedUtil.NewInstance(mContext).putBoolean("switch" + holder.getPosition(), false);
                tvState.setText(mContext.getString(R.string.switchNow));
                tvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedUtil.NewInstance(mContext).
                                putBoolean("switch" + holder.getPosition(), true);

                        MobclickAgent.onEvent(mContext, "SwitchVersionFragment", "FragmentSwitch" + info.getVersion());
                        // The zip goes to LanlaLin/Download/<fileName>.zip under external storage.
                        // The URL is passed both to the constructor and as the task parameter.
                        DownloadTask downloadTask = new DownloadTask(mContext, info.getUrl(), holder.getPosition(),
                                new File(Environment.getExternalStorageDirectory(),
                                        "LanlaLin/Download/" + info.getFileName() + ".zip").getPath());
                        // The thread pool executor lets several version downloads run at once
                        // instead of one after another.
                        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, info.getUrl());

                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
