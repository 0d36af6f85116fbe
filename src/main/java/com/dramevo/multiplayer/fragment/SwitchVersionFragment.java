/*
 * Shows the downloadable game versions in a pull-to-refresh list with per-row download progress,
 * and lets the user go back to the locally installed game. In onActivityCreated a background
 * LoadMcVersion run starts, and its list comes back through postData into setVersions. That first
 * delivery calls onRefresh, which starts a second load only when a network is present and no
 * download is under way. A broadcast receiver registered in onCreate writes per-position
 * percentages into downloadProgress, and the adapter reads them back through bindViews when it
 * draws a row. The local-version row is visible only when the game package is installed, and its
 * button state follows whether the cached game version is 0.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.VersionAdapter;
import com.dramevo.multiplayer.data.loader.LoadMcVersion;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.interfaces.TwoViewBinder;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.McVersionUtil;
import com.dramevo.multiplayer.util.CheckNetType;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SwitchVersionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SwitchVersionFragment extends Fragment implements DataCallback, DataPoster,
        TwoViewBinder<TextView, ProgressBar>, RefreshListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments bundle in onCreate.
     */
    private String firstArg;
    private String secondArg;
    /**
     * Set in onAttach and cleared in onDetach, so notifyFragmentInteraction forwards nothing while
     * the fragment is detached.
     */
    private FragmentInteractionListener listener;

    private ListView versionListView;
    private TextView myVersionText;
    private TextView localVersionText;
    private TextView localVersionStateText;
    private LinearLayout localVersionLayout;
    private RefreshLayout refreshLayout;
    private VersionAdapter versionAdapter;

    /**
     * Shared by reference with versionAdapter; it is created once in onCreate and refilled in
     * place by setVersions, so the adapter always sees the current rows.
     */
    private List<McVersion> versions;
    /**
     * Makes only the first list delivery trigger onRefresh; later deliveries, including the
     * refresh result, just replace the rows.
     */
    private boolean hasLoaded = false;

    private VersionReceiver versionReceiver; //广播，获取下载进度以及下载状态
    /**
     * Cleared when a progress broadcast records a new percentage and set again when a copy fails
     * or finishes; while it is false, onRefresh skips loading.
     */
    boolean autoRefresh = true;
    /**
     * Maps a list position to its last reported percentage; this class only ever puts entries, so
     * a row keeps its last percentage.
     */
    private Map<Integer, Integer> downloadProgress = new HashMap<>();
    /**
     * The activity captured in onCreate, used to register the receiver and later to unregister it
     * in onDetach.
     */
    private Context context;

    @Override
    public void postData(Object object) {
        // VersionAdapter posts the version string just switched to; LoadMcVersion posts the list.
        if (object instanceof String) {
            setMyVersionText((String) object);
            return;
        }
        setVersions((List<McVersion>) object);
    }

    /**
     * Puts both strings into the arguments bundle so they survive recreation; onCreate reads them
     * back.
     */
    public static SwitchVersionFragment newInstance(String param1, String param2) {
        SwitchVersionFragment fragment = new SwitchVersionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }

        context = getActivity();
        // The null check keeps the receiver from being registered twice; onDetach or onDestroy
        // unregisters it and nulls the field.
        if (versionReceiver == null) {
            versionReceiver = new VersionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.DownloadProgress");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.McVersionCopyFailed");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.mcVCopyFinish");
            GeneralUtils.registerAppReceiver(context, versionReceiver, filter);
        }
        // The list must exist before the adapter is built because the adapter is handed this same
        // reference; the fragment itself fills the last two constructor parameters.
        versions = new ArrayList<McVersion>();

        versionAdapter = new VersionAdapter(getActivity(), versions, R.layout.list_switch_version_item, this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_switch_version, container, false);
        versionListView = (ListView) view.findViewById(io.rong.imkit.R.id.swipe_target);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        myVersionText = (TextView) view.findViewById(R.id.tvMyVersion);
        localVersionLayout = (LinearLayout) view.findViewById(R.id.llLocalVersion);
        localVersionText = (TextView) view.findViewById(R.id.tvLocalVersion);
        localVersionStateText = (TextView) view.findViewById(R.id.tvLocalVersionState);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts with the short version; updateLocalVersionState below replaces it with the
        // display version when the local game is the one in use.
        myVersionText.setText(McVersionUtil.getShortVersion(context));
        versionListView.setAdapter(versionAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.refresh_header_transparent_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);

        // The first load passes false; its result reaches setVersions through postData, and that
        // call then starts the refresh load.
        new LoadMcVersion(context, false, this).executeOnExecutor(App.executorService);
        updateLocalVersionState();
        localVersionStateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing 0 marks the local game as in use; the refresh and redraw then show the
                // button as used and let rows drop their own selection.
                LocalDataCache.getInstance().saveGameVersion(0);
                updateLocalVersionState();
                versionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A valid game version of 0 means the local game is active: the label changes, the header text
     * becomes the display version and the button is disabled. Any other value enables the switch
     * button.
     */
    private void updateLocalVersionState() {
        if (GeneralUtils.isPackageInstalled(context, com.dramevo.minecraft.launcher.McVersion.MC_APK_NAME)) {
            localVersionLayout.setVisibility(View.VISIBLE);
            localVersionText.setText(String.format(getString(R.string.localVersion), McVersionUtil.getDisplayVersion(context)));
            if (LocalDataCache.getInstance().getValidGameVersion() == 0) {
                localVersionStateText.setText(getString(R.string.useEd));
                myVersionText.setText(McVersionUtil.getDisplayVersion(context));
                localVersionStateText.setEnabled(false);
            } else {
                localVersionStateText.setText(getString(R.string.switchNow));
                localVersionStateText.setEnabled(true);
            }
        } else {
            localVersionLayout.setVisibility(View.GONE);
        }
    }

    public void notifyFragmentInteraction(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host fails the attach with a
        // RuntimeException.
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // Unregisters through the context captured in onCreate; nulling the field stops onDestroy
        // from doing it a second time.
        if (versionReceiver != null) {
            context.unregisterReceiver(versionReceiver);
            versionReceiver = null;
        }
    }

    @Override
    public void onRefresh() {
        // When getNetType returns 0, or a download has cleared autoRefresh, no load starts and the
        // spinner is stopped at once.
        if(CheckNetType.getNetType(context) != 0 && autoRefresh){
            new LoadMcVersion(context, true, this).executeOnExecutor(App.executorService);
        }else{
            refreshLayout.setRefreshing(false);
        }

    }

    /**
     * Stops the spinner, then swaps the contents in place. For example, the first list sets
     * hasLoaded and calls onRefresh, which may start a second load; when that result arrives
     * hasLoaded is already true, so no third load follows.
     */
    public void setVersions(List<McVersion> list) {
        refreshLayout.setRefreshing(false);
        versions.clear();
        versions.addAll(list);
        versionAdapter.notifyDataSetChanged();
        if (!hasLoaded) {
            hasLoaded = true;
            onRefresh();
        }
    }

    @Override
    public void bindViews(TextView status, ProgressBar progressBar, int position) {
        if(downloadProgress.get(position) != null){
            status.setText(String.format("%s%%", downloadProgress.get(position)));
            progressBar.setProgress(downloadProgress.get(position));
        }else{
            progressBar.setProgress(0);
        }
    }

    private class VersionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("com.evdatra.peonlinebox.mcmultiplayer.DownloadProgress")){
                // The percentage sits under an extra whose key is the position written as a
                // string, for example key "3" for position 3.
                int position = intent.getIntExtra("position", 0);
                int progress = intent.getIntExtra(position + "", 0);
                // Progress for positions above 1000 is ignored.
                if(position > 1000) {
                    return;
                }
                // A position greater than the list size is replaced with the last index.
                if (position > versions.size()) {
                    position = versions.size() - 1;
                }
                // Stores only a nonzero percentage that is new or differs from the stored one, and
                // only while attached to an activity. A repeated 42 for the same row causes no
                // redraw. Storing a value also blocks refreshes until the copy ends.
                if (progress != 0 && ((downloadProgress.get(position) == null && getActivity() != null) || (downloadProgress.get(position) != null && downloadProgress.get(position) != progress && getActivity() != null))) {
                    downloadProgress.put(position, progress);
                    versionAdapter.notifyDataSetChanged();
                    autoRefresh = false;
                }
            }

            // The toast, the redraw and the re-enabling of refresh all happen only while attached.
            if(action.equals("com.evdatra.peonlinebox.mcmultiplayer.McVersionCopyFailed")){
                if(getActivity() != null){
                    GeneralUtils.showToast(SwitchVersionFragment.this.context, getString(R.string.download_failure));
                    versionAdapter.notifyDataSetChanged();
                    autoRefresh = true;
                }
            }

            if(action.equals("com.evdatra.peonlinebox.mcmultiplayer.mcVCopyFinish")){
                // Positions above 1000 only redraw the list; other positions mark that version as
                // downloaded and store it through McVerManage.
                int position = intent.getIntExtra("position", 0);
                if(position > 1000) {
                    versionAdapter.notifyDataSetChanged();
                } else {
                    if (position > versions.size()) {
                        position = versions.size() - 1;
                    }
                    // Also covers an empty list, where the clamp above yields -1.
                    if (position < 0 || position >= versions.size()) {
                        return;
                    }
                    McVersion mcVersion = versions.get(position);
                    mcVersion.setIsDownLoad(true);
                    McVerManage.getInstance().addMcVersion(mcVersion);
                    autoRefresh = true;
                    // The version is saved and refresh is re-enabled even when detached; only the
                    // toast and the redraw need an activity.
                    if (getActivity() != null) {
                        GeneralUtils.showToast(SwitchVersionFragment.this.context, getString(R.string.download_successful));
                        versionAdapter.notifyDataSetChanged();
                    }
                }
            }


        }
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SwitchVersionFragment"); //统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-tracking span opened in onResume under the same page name.
        MobclickAgent.onPageEnd("SwitchVersionFragment");
    }
    /**
     * Reached through postData when the adapter posts a version string; it then re-reads the
     * cached version so the local row follows the new selection.
     */
    public void setMyVersionText(String text) {
        myVersionText.setText(text);
        updateLocalVersionState();
    }

    @Override
    public void onDestroy() {
        // Whichever of this method and onDetach finds the receiver non-null unregisters it;
        // clearing the field makes the other skip.
        if (versionReceiver != null) {
            getActivity().unregisterReceiver(versionReceiver);
            versionReceiver = null;
        }
        super.onDestroy();
    }
}
