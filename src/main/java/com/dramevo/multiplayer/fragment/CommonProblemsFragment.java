/*
 * Lists the FAQ entries. initData binds the adapter to an empty list, shows the loading state and
 * starts LoadMoreProblems on the app's shared executor with this fragment as its listener.
 * postData receives the entries and shows either them or an empty-state message.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.CommonProblemsAdapter;
import com.dramevo.multiplayer.data.loader.LoadMoreProblems;
import com.dramevo.multiplayer.data.sqlite.CommonProblems;
import com.dramevo.multiplayer.interfaces.PagedDataListener;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * SB(6), the FAQ from the settings and the guest More page: questions and answers, refreshed from
 * the server into the local table and read back from it.
 */
public class CommonProblemsFragment extends BaseFragment implements PagedDataListener<CommonProblems> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ListView listView;
    private PageLoadingView loadingView;
    /**
     * Shared with the adapter and refilled in place by postData.
     */
    private List<CommonProblems> problems;
    private CommonProblemsAdapter adapter;

    public static CommonProblemsFragment newInstance(String param1, String param2) {
        CommonProblemsFragment fragment = new CommonProblemsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_with_loading);
        listView = getViewById(R.id.lvList);
        loadingView = getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        problems = new ArrayList<>();
        adapter = new CommonProblemsAdapter(mContext, problems, R.layout.list_item_common_problems);
        listView.setAdapter(adapter);
        loadingView.start();
        // The fragment is passed as the PagedDataListener, so the task's results arrive through
        // postData.
        new LoadMoreProblems(mContext, true, 1, this).executeOnExecutor(App.executorService);
    }

    /**
     * Each delivery replaces the whole list rather than appending a page, so a second delivery
     * shows only its own entries.
     */
    @Override
    public void postData(List<CommonProblems> data, boolean hasMore, boolean init) {
        // Results that come back after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }
        problems.clear();
        // Null data counts as empty and shows the no-FAQ message.
        if (data != null) {
            problems.addAll(data);
        }
        adapter.notifyDataSetChanged();
        if (problems.size() != 0) {
            loadingView.success();
            listView.setVisibility(View.VISIBLE);
        } else {
            loadingView.failed(R.string.not_faq_data);
            listView.setVisibility(View.GONE);
        }
    }
}
