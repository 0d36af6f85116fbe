/*
 * Shows one recommended game passed in the fragment arguments and runs its download and install
 * flow. initData fills the views and calls refreshDownloadState, which picks a button state from
 * per-game flags in LocalDataCache. A click starts DownloadGameTask, and the inner receiver turns
 * progress and finish broadcasts into button text, progress bars and new flags. installApk either
 * hands the APK to the system installer through a FileProvider URI or, when the file is missing,
 * clears the flags so the download button comes back. The receiver is registered in initData and
 * unregistered in onDetach.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.RecommendGamePictureAdapter;
import com.dramevo.multiplayer.data.entity.RecommendGame;
import com.dramevo.multiplayer.data.loader.DownloadGameTask;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.UmengUtil;
import com.evdatra.peonlinebox.mcmultiplayer.util.ToastUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class RecommendGameDetailFragment extends TemplateFragment implements View.OnClickListener {
    private RecommendGame game;
    private ImageView icon;
    private TextView title;
    private TextView subtitle;
    private TextView downloadNum;
    private TextView detail;
    private RecyclerView picList;
    private ProgressBar downloadProgress;
    /**
     * Twin of downloadProgress; every progress update sets both bars to the same value.
     */
    private ProgressBar downloadProgressSmall;
    private TextView downloadButton;
    private TextView downloadButtonSmall;
    /**
     * Created once by registerReceiver and set back to null in onDetach, so null means nothing is
     * registered.
     */
    private RecommendGameDetailReceiver receiver;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_recommend_game_detail);
        icon = (ImageView) getViewById(R.id.ivIcon);
        title = (TextView) getViewById(R.id.tvTitle);
        subtitle = (TextView) getViewById(R.id.tvSubtitle);
        downloadNum = (TextView) getViewById(R.id.tvDownloadNum);
        detail = (TextView) getViewById(R.id.tvDetail);
        picList = (RecyclerView) getViewById(R.id.rvPic);
        downloadProgress = (ProgressBar) getViewById(R.id.pdDownload);
        downloadProgressSmall = (ProgressBar) getViewById(R.id.pdDownloadSmall);
        downloadButton = (TextView) getViewById(R.id.tvDownload);
        downloadButtonSmall = (TextView) getViewById(R.id.tvDownloadSmall);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments, game stays null and none of the views below are filled, but the
        // receiver is still registered.
        if (getArguments() != null)
            game = (RecommendGame) getArguments().getSerializable("recommend.game.details");
        registerReceiver();
        if (game != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            // Pictures scroll sideways in one row built from game.getPicList().
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            picList.setLayoutManager(layoutManager);
            RecommendGamePictureAdapter adapter = new RecommendGamePictureAdapter(mContext, game.getPicList(), R.layout.item_recommend_game_pic);
            picList.setAdapter(adapter);
            ImageLoader.getInstance().displayImage(game.getIconUrl(), icon);
            title.setText(game.getTitle());
            subtitle.setText(game.getSubtitle());
            downloadNum.setText(game.getDownloadNum());
            detail.setText(game.getDetails());
            // Must run after game is set, since every flag key it reads ends with game.getId().
            refreshDownloadState();

        }
    }

    // Shows either the open, the in-progress or the download state of the buttons
    private void refreshDownloadState() {
        // This flag is set by the copy-finish broadcast and is checked before the in-progress
        // flag, so a finished download wins.
        if (LocalDataCache.getInstance().getDefaultBoolean("isGameDownload" + game.getId(), false)) {
            downloadButton.setEnabled(true);
            downloadButtonSmall.setEnabled(true);
            downloadButton.setText(mContext.getString(R.string.map_open));
            downloadButtonSmall.setText(mContext.getString(R.string.map_open));
            // isFirstDown makes the installer open by itself only the first time this state is
            // reached; after that the user must tap Open.
            if (!LocalDataCache.getInstance().getDefaultBoolean("isFirstDown" + game.getId(), false)) {
                LocalDataCache.getInstance().saveDefaultBoolean("isFirstDown" + game.getId(), true);
                installApk(new File(Environment.getExternalStorageDirectory(), "PlayCrate/RecommendGame/" + game.getFileName() + ".apk"));
            }
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    installApk(new File(Environment.getExternalStorageDirectory(), "PlayCrate/RecommendGame/" + game.getFileName() + ".apk"));
                }
            });
            downloadButtonSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    installApk(new File(Environment.getExternalStorageDirectory(), "PlayCrate/RecommendGame/" + game.getFileName() + ".apk"));
                }
            });
        } else if (LocalDataCache.getInstance().getDefaultBoolean("recommend" + game.getId(), false)) {
            // In-progress state: onClick set this flag, so both buttons stay disabled with no
            // listeners until a finish broadcast or a missing file resets it.
            downloadButton.setEnabled(false);
            downloadButtonSmall.setEnabled(false);
            downloadButton.setOnClickListener(null);
            downloadButtonSmall.setOnClickListener(null);
        } else {
            // Download state: the fragment handles both clicks itself; only the large button gets
            // the size text, formatted from game.getApkSize().
            downloadButton.setEnabled(true);
            downloadButtonSmall.setEnabled(true);
            LocalDataCache.getInstance().saveDefaultBoolean("recommend" + game.getId(), false);
            downloadButton.setText(mContext.getString(R.string.recommend_download_game, game.getApkSize()));
            downloadButton.setOnClickListener(this);
            downloadButtonSmall.setOnClickListener(this);
        }
    }

    protected void installApk(File file) {
        // A missing APK clears both flags, so the refresh falls through to the download state; it
        // cannot loop back here because the downloaded branch is no longer taken.
        if (!file.exists()) {
            LocalDataCache.getInstance().saveDefaultBoolean("isGameDownload" + game.getId(), false);
            LocalDataCache.getInstance().saveDefaultBoolean("recommend" + game.getId(), false);
            refreshDownloadState();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".fileprovider", and the installer gets a
            // content URI instead of a raw file path.
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK allows the start from the fragment's context, and READ_URI_PERMISSION lets
            // the installer read the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mContext.startActivity(intent);
        }
    }

    private void registerReceiver() {
        // The guard keeps repeat calls from registering a second receiver.
        if (receiver == null) {
            receiver = new RecommendGameDetailReceiver();
            IntentFilter filter = new IntentFilter();
            // These three action strings are the ones the inner receiver checks in onReceive.
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.DownloadGameProgress");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.RecommendVersionCopyFailed");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.RecommendGameCopyFinish");
            GeneralUtils.registerAppReceiver(mContext, receiver, filter);
        }
    }

    @Override
    public void onClick(View v) {
        GeneralUtils.showToast(mContext, mContext.getString(R.string.downLoading));
        UmengUtil.onEvent("DownloadClick", game.getFileName());
        // Set before the task starts, so any refresh during the download shows the in-progress
        // state.
        LocalDataCache.getInstance().saveDefaultBoolean("recommend" + game.getId(), true);
        downloadButton.setText("0%");
        downloadButtonSmall.setText("0%");
        // The task writes to PlayCrate/Download/<fileName>.apk, and progress and completion come
        // back to this fragment only as broadcasts.
        DownloadGameTask task = new DownloadGameTask(mContext, game.getDownloadUrl(), game.getId(),
                new File(Environment.getExternalStorageDirectory(), "PlayCrate/Download/" + game.getFileName() + ".apk").getPath());
        // Runs on App.executor, with the download URL also passed as the task argument.
        task.executeOnExecutor(App.executor, game.getDownloadUrl());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FragmentInteractionListener; otherwise attaching fails
        // with a RuntimeException.
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Unregisters and resets the field, so a later registerReceiver call builds a fresh
        // receiver.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Handles the three download broadcasts and updates the views only for this fragment's game.
     */
    private class RecommendGameDetailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.DownloadGameProgress")) {
                // The progress extra is keyed by the id itself as a string: for position 7 the
                // value is read from extra "7", defaulting to 0.
                int id = intent.getIntExtra("position", 0);
                int value = intent.getIntExtra(id + "", 0);
                // Broadcasts for positions above 1000 are ignored
                if (id > 1000) return;
                // A value of 0 and broadcasts for other games are skipped; a value of 42 shows
                // "42%" on both buttons and sets both bars to 42.
                if (value != 0 && id == game.getId()) {
                    downloadButton.setText(String.format("%s%%", value));
                    downloadButtonSmall.setText(String.format("%s%%", value));
                    downloadProgress.setProgress(value);
                    downloadProgressSmall.setProgress(value);
                }
            }
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.RecommendVersionCopyFailed")) {
                // The toast only runs while the fragment is attached, since getString needs its
                // activity.
                if (getActivity() != null)
                    ToastUtils.toast(mContext, getString(R.string.download_failure));
            }
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.RecommendGameCopyFinish")) {
                int id = intent.getIntExtra("position", 0);
                if (id > 1000) return;
                if (getActivity() != null) {
                    // The flag is saved under the id from the broadcast, but refreshDownloadState
                    // reads it under game.getId(), so the button turns to Open only when the two
                    // match.
                    LocalDataCache.getInstance().saveDefaultBoolean("isGameDownload" + id, true);
                    ToastUtils.toast(mContext, getString(R.string.download_successful));
                    UmengUtil.onEvent("DownloadSuccess", game.getFileName());
                    refreshDownloadState();
                }
            }
        }
    }
}
