/*
 * Loads friend-circle comment notices once with LoadCircleCommentTask when the view is set up and
 * shows them in a RecyclerView. A loading panel covers the list until postData runs: non-empty
 * results replace the list and hide the panel, while an empty or null result leaves the panel up
 * with a no-new-notice message and reveals the history button. Each of the two buttons only hides
 * itself when clicked.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.FriendCircleNoticeAdapter;
import com.dramevo.multiplayer.data.entity.CircleComment;
import com.dramevo.multiplayer.data.loader.LoadCircleCommentTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FriendCircleNoticeFragment extends TemplateFragment implements View.OnClickListener, DataPoster<List<CircleComment>> {

    // 以下字段分别管理列表相关的界面的显示
    private RecyclerView recyclerView;
    private View loadView;
    private TextView loadText;
    private TextView historyButton;
    private TextView loadHistoryButton;

    // 以下字段分别管理适配器以及数据集
    private List<CircleComment> comments;
    private FriendCircleNoticeAdapter adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_friend_circle_notice);
        recyclerView = (RecyclerView) getViewById(R.id.rvCircleNotice);
        loadView = getViewById(R.id.loadView);
        loadText = (TextView) getViewById(R.id.tvLoad);
        historyButton = (TextView) getViewById(R.id.tvShowHistoryComment);
        loadHistoryButton = (TextView) getViewById(R.id.tvLoadShowHistoryComment);

        historyButton.setOnClickListener(this);
        loadHistoryButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        comments = new ArrayList<>();
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, "FriendCircleFragment");
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(animator);
        adapter = new FriendCircleNoticeAdapter(mContext, comments, R.layout.list_item_firend_circle_notice);
        recyclerView.setAdapter(adapter);

        // Shows the loading text and keeps the history button hidden until an empty result reveals
        // it.
        loadView.setVisibility(View.VISIBLE);
        loadText.setText(io.rong.imkit.R.string.other_loading);
        loadHistoryButton.setVisibility(View.GONE);
        // The task's result is delivered to postData.
        new LoadCircleCommentTask(this).executeOnExecutor(App.executorService);
    }

    @Override
    public void postData(List<CircleComment> commentList) {
        // Non-empty data replaces the whole list, because notices are loaded only once and never
        // paged.
        if (commentList != null && commentList.size() > 0) {
            comments.clear();
            comments.addAll(commentList);
            adapter.notifyDataSetChanged();
            loadView.setVisibility(View.GONE);
        } else {
            // A null or empty result keeps the panel visible, swaps the loading text for the
            // no-notice message and offers the history button.
            loadView.setVisibility(View.VISIBLE);
            loadText.setText(R.string.no_new_circle_notice);
            loadHistoryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks only hide the clicked button. No loading is started from here.
        switch (view.getId()){
            case R.id.tvShowHistoryComment:
                historyButton.setVisibility(View.GONE);
                break;
            case R.id.tvLoadShowHistoryComment:
                loadHistoryButton.setVisibility(View.GONE);
                break;
        }
    }
}
