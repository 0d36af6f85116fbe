/*
 * Shows a paged list of FloatInvite entries loaded by LoadFloatInvite, with pull-to-refresh and
 * load-more through a RefreshLayout, and treats 20 entries as a full page. A refresh sets page to
 * 1 and a load-more advances it; either one restarts the single loader, whose result goes through
 * onInvitesLoaded to showInvites. For a guest who is not logged in, as LocalDataCache reports it,
 * no loader runs and showInvites gets an empty list instead. It uses the framework Fragment and
 * LoaderManager, and the host must implement FragmentInteractionListener.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mcfloat.views.FloatChartView;
import com.dramevo.multiplayer.adapter.FloatInviteAdapter;
import com.dramevo.multiplayer.data.entity.FloatInvite;
import com.dramevo.multiplayer.data.loader.LoadFloatInvite;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.CheckNetType;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FloatChatFriendFragment extends Fragment implements LoaderManager.LoaderCallbacks, OnRefreshListener, RefreshListener {
    private Context context;
    private RefreshLayout refreshLayout;
    private TextView emptyText;
    private ListView listView;
    private FloatInviteAdapter adapter;
    private View emptyView;
    /**
     * Created in the constructor so the adapter built in initList always has a list; showInvites
     * changes it in place.
     */
    private List<FloatInvite> invites;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String arg1;
    private String arg2;

    private FragmentInteractionListener listener;
    private static final int LOADER_ID = 0;

    /**
     * Takes effect only once initList has made the adapter; a call before onActivityCreated does
     * nothing.
     */
    public void setItemListener(FloatChartView.OnChatItemClickListener listener) {
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FloatChatFriendFragment.
     */
    public static FloatChatFriendFragment newInstance(String object1, String object2) {
        FloatChatFriendFragment fragment = new FloatChatFriendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, object1);
        args.putString(ARG_PARAM2, object2);
        fragment.setArguments(args);
        return fragment;
    }

    public FloatChatFriendFragment() {
        // Required empty public constructor
        invites = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            arg1 = getArguments().getString(ARG_PARAM1);
            arg2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_float_request, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        listView = (ListView) view.findViewById(io.rong.imkit.R.id.swipe_target);
        emptyText = (TextView) view.findViewById(R.id.tvLoad);
        emptyView = view.findViewById(R.id.loadView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity();
        initList();

        // Guests skip the loader; the empty-list path still resets the flags and shows the empty
        // view.
        if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
            showInvites(new ArrayList<>(), false, false);
        } else {
            getLoaderManager().initLoader(LOADER_ID, null, this);
        }
    }

    private void initList() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.load_more_footer_layout, refreshLayout, false));
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);
        // The adapter wraps the same invites list that showInvites fills.
        adapter = new FloatInviteAdapter(context, invites, R.layout.float_chat_friend_list);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    public void notifyInteraction(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts without the interface fail here with a RuntimeException that names the context.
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
    }

    /**
     * Paging state: page for the next loader, canLoad false while a refresh is in flight, hasMore
     * from the size of the last page.
     */
    int page = 1;

    boolean canLoad = true;
    boolean hasMore;

    @Override
    public void onRefresh() {
        // With no network or a refresh still in flight, only the indicators stop.
        if (CheckNetType.getNetType(context) == 0 || !canLoad || loadingInProgress) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
        } else {
            page = 1;
            canLoad = false;
            // A guest gets an empty page 1, which clears the list in showInvites.
            if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
                showInvites(new ArrayList<>(), false, false);
            } else {
                getLoaderManager().restartLoader(LOADER_ID, null, this);
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (CheckNetType.getNetType(context) == 0 || !canLoad) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadingMore(false);
        } else {

            if (hasMore) {
                page++;
                // The footer is shown explicitly while the next page loads.
                refreshLayout.setLoadingMore(true);


                if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
                    showInvites(new ArrayList<>(), false, false);
                } else {
                    getLoaderManager().restartLoader(LOADER_ID, null, this);
                }
            } else {
                // No more pages: the footer is hidden after 500 ms.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setLoadingMore(false);
                    }
                }, 500);
            }

        }

    }

    public void showInvites(List<FloatInvite> invites, boolean hasMore, boolean notify) {
        canLoad = true;
        this.hasMore = hasMore;
        loadingInProgress = false;
        // Without an activity the list is left alone, but the indicators are still stopped.
        if (getActivity() == null) {
            refreshLayout.setLoadingMore(false);
            refreshLayout.setRefreshing(false);
            return;
        }

        if (invites != null && invites.size() > 0) {
            if (page == 1) {
                this.invites.clear();
            }

            this.invites.addAll(invites);
            adapter.notifyDataSetChanged();
        } else {
            // Page 1 replaces the list even when the result is empty, so an empty refresh or a
            // guest clears old invites.
            if (page == 1) {
                this.invites.clear();
            }

            adapter.notifyDataSetChanged();
        }

        refreshLayout.setLoadingMore(false);
        refreshLayout.setRefreshing(false);

        if (this.invites.size() != 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            // The empty view and its message appear; the list also stays visible.
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.not_playmate_data));
        }
    }

    private boolean loadingInProgress = false;

    @Override
    public Loader<List<FloatInvite>> onCreateLoader(int id, Bundle args) {
        // The page is read when the loader is created; restartLoader in refresh and load-more
        // builds a new loader with the updated page.
        return new LoadFloatInvite(this.context, page);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        List<FloatInvite> invites = (List<FloatInvite>) data;
        onInvitesLoaded(loader, invites);
    }

    public void onInvitesLoaded(Loader<List<FloatInvite>> loader, List<FloatInvite> invites) {
        // A full page of 20 means there may be more to load
        if (invites.size() < 20) {
            showInvites(invites, false, true);
        } else {
            showInvites(invites, true, true);
        }
    }


    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Destroys any loader under id 1 each time the fragment starts; the invite loader uses id
        // 0 and is not touched.
        getLoaderManager().destroyLoader(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are recorded with the analytics agent under the name FloatInviteFragment.
        MobclickAgent.onPageStart("FloatInviteFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FloatInviteFragment");
    }
}
