/*
 * Shows a grouped, pull-to-refresh list of studios for one market type and opens a category screen
 * when a studio row is tapped. The market type comes from the first fragment argument. It is
 * passed to the LoadStudio loader and, as a numeric code, to ToolsCategoryActivity. Loaded data
 * goes from onLoadFinished into onStudiosLoaded, which copies it into the list shared with
 * StudioAdapter. The forceRefresh flag is set just before a loader restart, read when the loader
 * is created, and cleared once results arrive.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.ToolsCategoryActivity;
import com.dramevo.multiplayer.adapter.StudioAdapter;
import com.dramevo.multiplayer.data.entity.Group;
import com.dramevo.multiplayer.data.loader.LoadStudio;
import com.dramevo.multiplayer.data.sqlite.Studio;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class StudioFragment extends Fragment implements
        LoaderManager.LoaderCallbacks, RefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private RefreshLayout refreshLayout;
    private TextView emptyText;
    private View emptyView;

    /**
     * Backing list owned by the fragment and handed to StudioAdapter by reference, so it is
     * updated in place with clear and addAll rather than replaced.
     */
    private List<Group<Studio>> studios;
    private ListView listView;

    private StudioAdapter studioAdapter;
    /**
     * Stays "map" when the fragment has no arguments; otherwise onCreate replaces it with the
     * first argument.
     */
    private String marketType = "map";
    /**
     * Read only when onCreateLoader builds a new LoadStudio, so it must be set before
     * restartLoader for a forced reload to take effect.
     */
    private boolean forceRefresh = false;

    private Context context;

    private String param1;
    private String param2;
    private FragmentInteractionListener listener;

    public static StudioFragment newInstance(String param1, String param2) {
        StudioFragment fragment = new StudioFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public StudioFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
            marketType = param1;
        }
        studios = new ArrayList<Group<Studio>>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_studio, container, false);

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
        setupList();

        // Started after setupList so the adapter exists before any onLoadFinished callback uses
        // it; onRefresh and the automatic reload restart this same loader id 0.
        getLoaderManager().initLoader(0, null, this);
    }

    private void setupList() {
        studioAdapter = new StudioAdapter(context, studios,
                R.layout.list_item_studio, R.layout.list_group_item);
        listView.setAdapter(studioAdapter);
        refreshLayout.setOnRefreshListener(this);
        View view = LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false);
        refreshLayout.setRefreshHeaderView(view);
        refreshLayout.setSwipeStyle(0);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(context, ToolsCategoryActivity.class);
                // The extra is 10086 when the market type is "map" and 12580 for any other value.
                intent.putExtra("marketType", marketType.equals("map") ? 10086 : 12580);
                // The row id, cast to int, is used as the adapter position; rows whose item is
                // null do nothing.
                if (studioAdapter.getItem((int) id) != null) {
                    // Items with a single public field are group headers, not studios
                    if (studioAdapter.getItem((int) id).getClass().getFields().length == 1) {
                    } else {
                        Studio studio = (Studio) studioAdapter.getItem((int) id);
                        intent.putExtra("typeCategory", studio.getName());
                        context.startActivity(intent);
                    }
                }

            }
        });

    }

    public void notifyInteraction(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onRefresh() {
        // Set before the restart so the new LoadStudio is constructed with forceRefresh true.
        forceRefresh = true;
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<List<Group<Studio>>> onCreateLoader(int id, Bundle args) {
        return new LoadStudio(context, forceRefresh, marketType);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The raw LoaderCallbacks signature delivers Object, so the result is cast to the list
        // type the loader produces.
        onStudiosLoaded(loader, (List<Group<Studio>>)data);
    }

    public void onStudiosLoaded(Loader<List<Group<Studio>>> loader, List<Group<Studio>> studios1) {
        forceRefresh = false;

        // On a null or empty result the previous entries stay in the backing list, but the list
        // view is hidden behind the not-data message.
        if (studios1 == null || studios1.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyText.setText(getString(R.string.not_data));
        } else {
            studios.clear();
            studios.addAll(studios1);

            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        studioAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);

        // Milliseconds of the last automatic forced reload; it defaults to 0 when never saved,
        // which makes the check below pass on the first load.
        long lastTime = LocalDataCache.getInstance().getDefaultLong("autoRefreshStudio", 0L);

        // Three hours is 10,800,000 ms. A saved time four hours ago gives 14,400,000, so a forced
        // reload starts and the timestamp is reset to now. That reset stops the next result from
        // triggering another restart.
        if (System.currentTimeMillis() - lastTime > 3 * 60 * 60 * 1000) {
            forceRefresh = true;
            getLoaderManager().restartLoader(0, null, this);
            LocalDataCache.getInstance().saveDefaultLong("autoRefreshStudio", System.currentTimeMillis());
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
