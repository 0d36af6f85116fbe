/*
 * Binds recommended-game rows, and drives each row's button through three states read from
 * LocalDataCache flags keyed by row position: downloaded (opens the installer), downloading
 * (progress drawn by the ProgressUpdater) and idle (starts a download). startDownload sets the
 * downloading flag before it starts a DownloadGameTask on App.executor and records the task in
 * mTasks, so release can cancel whatever has not finished. Because the flags and the task use the
 * position and not a game id, a flag applies to whichever game is bound at that position.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.RecommendGame;
import com.dramevo.multiplayer.data.loader.DownloadGameTask;
import com.dramevo.multiplayer.interfaces.ProgressUpdater;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of recommended games: icon, title, subtitle, download count and a download button. The
 * button downloads the game's apk (keyed by the row position, as the download broadcasts are),
 * shows the progress through the ProgressUpdater while it runs, and opens the installer once the
 * game is downloaded. Tapping the row opens the game's details.
 */
public class RecommendGameListAdapter extends BaseItemAdapter<RecommendGame> {

    /**
     * Receives the tapped row's game; the adapter may be given null, and then row taps do nothing.
     */
    public interface RecommendGameItemListener {
        void onItemClick(RecommendGame game);
    }

    private final RecommendGameItemListener mListener;
    private final ProgressUpdater<TextView, ProgressBar> mProgressUpdater;
    /**
     * Every task this adapter has started, finished or not, until release clears the list.
     */
    private final List<DownloadGameTask> mTasks = new ArrayList<DownloadGameTask>();

    public RecommendGameListAdapter(Context context, List<RecommendGame> games, int layoutId,
                                    RecommendGameItemListener listener, ProgressUpdater<TextView, ProgressBar> progressUpdater) {
        super(context, games, layoutId);
        mListener = listener;
        mProgressUpdater = progressUpdater;
    }

    @Override
    public void convert(ViewHolder2 holder, final RecommendGame game) {
        // The holder's position keys both cache flags and the download task for this row.
        final int position = holder.getPosition();
        ImageView icon = holder.getView(R.id.ivIcon);
        TextView title = holder.getView(R.id.tvTitle);
        TextView subtitle = holder.getView(R.id.tvSubtitle);
        TextView downloadNum = holder.getView(R.id.tvDownloadNum);
        final TextView downloadButton = holder.getView(R.id.tvDownload);
        ProgressBar progress = holder.getView(R.id.pdDownload);

        ImageLoader.getInstance().displayImage(game.getIconUrl(), icon);
        title.setText(game.getTitle());
        subtitle.setText(game.getSubtitle());
        downloadNum.setText(game.getDownloadNum());

        // The downloaded flag is checked first, so a position flagged both downloaded and
        // downloading shows the Open state; this adapter reads "isGameDownload" flags but does not
        // write them.
        if (LocalDataCache.getInstance().getDefaultBoolean("isGameDownload" + position, false)) {
            downloadButton.setEnabled(true);
            downloadButton.setText(mContext.getString(R.string.map_open));
            // A downloaded game shows a full bar.
            progress.setProgress(100);
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // installApk does nothing when the file is not there.
                    installApk(new File(Environment.getExternalStorageDirectory(), "PlayCrate/RecommendGame/" + game.getFileName() + ".apk"));
                }
            });
        } else if (LocalDataCache.getInstance().getDefaultBoolean("recommend" + position, false)) {
            // Downloading: the button shows the progress and does nothing.
            downloadButton.setEnabled(false);
            // The listener is cleared because a recycled row may still carry the click listener
            // from another state.
            downloadButton.setOnClickListener(null);
            // The updater fills the text and bar for this position while the task runs.
            mProgressUpdater.updateUi(downloadButton, progress, position);
        } else {
            downloadButton.setEnabled(true);
            downloadButton.setText(mContext.getString(R.string.recommend_download_game, game.getApkSize()));
            // The bar is reset, since a recycled row may show another row's progress.
            progress.setProgress(0);
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startDownload saves the downloading flag, so notifyDataSetChanged rebinds
                    // this row into the disabled branch; "0%" is the text until that rebind.
                    startDownload(game, position);
                    downloadButton.setText("0%");
                    notifyDataSetChanged();
                }
            });
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on any part of the row that has no listener of its own goes to the item
                // listener, if there is one.
                if (mListener != null) {
                    mListener.onItemClick(game);
                }
            }
        });
    }

    private void startDownload(RecommendGame game, int position) {
        // Saved before the task starts, so any rebind during the download already shows the
        // disabled button.
        LocalDataCache.getInstance().saveDefaultBoolean("recommend" + position, true);
        // The task receives the URL, the row position and the destination under external storage,
        // named after the game's file name; the URL is passed again to executeOnExecutor.
        DownloadGameTask task = new DownloadGameTask(mContext, game.getDownloadUrl(), position,
                new File(Environment.getExternalStorageDirectory(), "PlayCrate/Download/" + game.getFileName() + ".apk").getPath());
        mTasks.add(task);
        task.executeOnExecutor(App.executor, game.getDownloadUrl());
    }

    private void installApk(File file) {
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // getUriForFile needs a FileProvider declared with the authority package name plus
            // ".fileprovider", and throws IllegalArgumentException otherwise; the content URI is
            // what lets the installer open the file.
            intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
            // NEW_TASK lets a context that is not an Activity start the installer; the read grant
            // lets the installer open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(intent);
        }
    }

    /**
     * Stops the downloads this list started (when its screen goes away).
     */
    public void release() {
        for (DownloadGameTask task : mTasks) {
            // Only unfinished tasks are cancelled; cancel(true) also interrupts a task that is
            // already running.
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }
        // The list is emptied so the same tasks are not cancelled again on a later release.
        mTasks.clear();
    }
}
