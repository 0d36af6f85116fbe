/*
 * Shows a tribe's bulletin and its comment list for the tribe passed in the fragment arguments.
 * initData reads that tribe, starts GetBulletinsInfoTask with this fragment as its DataPoster, and
 * sets up the notice area, and postData later fills the comment list and the bulletin text.
 * Members whose role is TRIBE_CHIEF or TRIBE_ELDERS get an editable notice input they can publish
 * through onRightButtonClick, while other members get a read-only text view. Any member can post a
 * comment from a dialog, and the server's reply replaces the shared comments list behind the
 * adapter.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dramevo.multiplayer.data.constant.IntConstant;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.TribeNoticeCommentAdapter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.entity.TribeBulletins;
import com.dramevo.multiplayer.data.entity.TribeBulletinsComment;
import com.dramevo.multiplayer.data.loader.GetBulletinsInfoTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

public class TribeBulletinFragment extends TemplateFragment implements View.OnClickListener, DataPoster<TribeBulletins> {
    /**
     * Covers the list area while the bulletin loads and shows a failure message when there is
     * nothing to show; hidden once comments arrive.
     */
    private PageLoadingView loadingView;
    private TextView noticeText;
    private EditText noticeInput;
    /**
     * Counter shown as "length/200" for the bulletin, for both the editable input and the
     * read-only text.
     */
    private TextView noticeCount;
    private RecyclerView commentList;
    private TribeNoticeCommentAdapter commentAdapter;
    /**
     * The one list instance handed to the adapter; every update clears and refills it in place
     * before notifying, so it must not be reassigned after initCommentList.
     */
    private List<TribeBulletinsComment> comments;
    /**
     * Set in initData from the arguments; postData, the publish handler and the comment dialog all
     * read it and assume it is set.
     */
    private Tribe tribe;


    @Override
    protected void createView(Bundle savedInstanceState) {
        // The views bound here are used by initData and the callbacks, so this has to run before
        // initData.
        setContentView(R.layout.fragment_tribe_bulletin);
        ((Button) getViewById(R.id.btnTribeWentLeaveMessage)).setOnClickListener(this);
        noticeInput = (EditText) getViewById(R.id.etTribeNotice);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        noticeText = (TextView) getViewById(R.id.tvTribeNotice);
        noticeCount = (TextView) getViewById(R.id.tvTribeNoticeMax);
        commentList= (RecyclerView) getViewById(R.id.rvTribeNoticeList);
        initCommentList();
    }

    /**
     * 初始化公告评论列表
     */
    private void initCommentList(){
        comments = new ArrayList<>();
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext,TribeBulletinFragment.class.getSimpleName());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Removals finish instantly and changed rows are rebound without the change animation, so
        // the full refreshes done through notifyDataSetChanged redraw in place.
        animator.setRemoveDuration(0);
        animator.setSupportsChangeAnimations(false);
        commentList.setItemAnimator(animator);
        // The adapter keeps the same comments list, which is why later updates mutate that list
        // instead of building a new one.
        commentAdapter = new TribeNoticeCommentAdapter(mContext,comments,R.layout.list_item_tribe_notice_comment);
        commentList.setAdapter(commentAdapter);

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Stays visible until postData either hides it or switches it to a failure message.
        loadingView.setVisibility(View.VISIBLE);
        // The tribe comes only from the "tribe_data" argument. If it is missing, no load task
        // starts and the notice editor is not set up.
        tribe = (Tribe) getArguments().getSerializable("tribe_data");
        if (tribe != null) {
            // The task runs on the shared App.executorService and reports back through postData,
            // with null when it has no bulletin.
            new GetBulletinsInfoTask(tribe.getId(), this).executeOnExecutor(App.executorService);
        }


        if (tribe != null) {
            // Chooses which of the notice input and notice text is visible; postData later writes
            // the bulletin into the same view using the same role test.
            setupNoticeEditor();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the leave-message button is registered with this listener, so it is the only case
        // handled.
        switch (v.getId()) {
            case R.id.btnTribeWentLeaveMessage:
                showLeaveMessageDialog();
                break;

        }
    }

    @Override
    public void onRightButtonClick(View view) {
        super.onRightButtonClick(view);
        // An empty input only shows a toast; nothing is sent and no confirmation is asked.
        if (noticeInput.getText().length() == 0){
            GeneralUtils.showToastResId(mContext, R.string.tribe_notice_is_no_null);
        }else {
            AppDialog.showConfirmWithListener(mContext, mContext.getString(R.string.tribe_notice_public_hint), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tribe id of 0 sends nothing and gives no feedback, and the confirmation
                    // closes as usual.
                    if (tribe.getId() !=0){
                        // Sends the whole input text, which the watcher from setupNoticeEditor
                        // keeps at 200 characters or fewer.
                        WebApiClient.publicBulletins(mContext, tribe.getId(), noticeInput.getText().toString(), new ApiCallback() {
                            @Override
                            public void onSuccess(Object obj) {
                                HttpResult result = (HttpResult) obj;
                                onNoticeResult(result);
                            }

                            @Override
                            public void onError(String msg) {
                                GeneralUtils.showToastResId(mContext, R.string.tribe_notice_public_failed);
                            }

                            public void onNoticeResult(HttpResult result) {
                                // Code 1 means success. The local TribeCenter tribe takes the new
                                // bulletin text so other screens see it without a reload. The
                                // loading view is then shown in its "no data" state only when
                                // there are no comments.
                                if (result.getCode() == 1){
                                    if (comments.isEmpty()) {
                                        loadingView.setVisibility(View.VISIBLE);
                                        loadingView.failed(R.string.not_data);
                                    }
                                    GeneralUtils.showToastResId(mContext, R.string.tribe_notice_public_success);
                                    // Reads the input again when the reply arrives, so TribeCenter
                                    // stores whatever the field holds at that moment; this updates
                                    // TribeCenter's tribe object, not the tribe field of this
                                    // fragment.
                                    TribeCenter.shareInstance().getTribe().setBulletin(noticeInput.getText().toString());
                                }else {
                                    GeneralUtils.showToastResId(mContext, R.string.tribe_notice_public_failed);
                                }

                            }
                        });
                    }

                }

            });
        }

    }


    /**
     * Builds a comment dialog capped at 20 characters; the sure button posts the comment and the
     * cancel button only closes the dialog.
     */
    private void showLeaveMessageDialog() {
        AppDialog appDialog = new AppDialog(mContext, R.layout.dialog_app_title_long_edit_text_yes_no);
        Dialog dialog = appDialog.getDialog();
        final EditText commentInput = (EditText) dialog.findViewById(R.id.etCommentContent);
        final TextView commentCount = (TextView) dialog.findViewById(R.id.tvCommentMax);
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming example: typing a 21st character gives length 21, so the text is cut
                // back to the first 20 and the cursor moved to the end; that setText fires this
                // watcher again with length 20, which updates the counter to "20/20".
                if (s.length() <= 20) {
                    commentCount.setText(String.format("%s/20", commentInput.getText().length()));
                } else {
                    commentInput.setText(s.subSequence(0, 20));
                    commentInput.setSelection(20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appDialog.dismiss();
                    }
                }
        );
        dialog.findViewById(R.id.btnSure).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String commentMessage = commentInput.getText().toString();
                        // An empty comment keeps the dialog open with a toast; TextUtils.isEmpty
                        // checks only length, so whitespace-only text is still sent.
                        if (TextUtils.isEmpty(commentMessage)) {
                            GeneralUtils.showToastResId(mContext, R.string.tribe_notice_comment_is_no_null);
                        } else {
                            // The comment is posted under the tribe's id, and the dialog closes
                            // right after the request starts, so the outcome is reported only by a
                            // toast and the list.
                            WebApiClient.publicComments(mContext, tribe.getId(), commentMessage, new ApiCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    HttpResponse<List<TribeBulletinsComment>> response = (HttpResponse<List<TribeBulletinsComment>>) obj;
                                    onCommentResult(response);
                                }


                                @Override
                                public void onError(String msg) {
                                    GeneralUtils.showToastResId(mContext, R.string.tribe_comment_public_failed);
                                }

                                public void onCommentResult(HttpResponse<List<TribeBulletinsComment>> response) {
                                    // A reply counts only with code 1 and non-null data; the data
                                    // is the tribe's full comment list, so it replaces the local
                                    // list rather than being appended.
                                    if (response.getCode() == 1 && response.getData()!= null){
                                        // Hides the loading view and any "no data" message left
                                        // from an earlier empty load.
                                        loadingView.setVisibility(View.GONE);
                                        GeneralUtils.showToastResId(mContext, R.string.tribe_comment_public_success);
                                        comments.clear();
                                        comments.addAll(response.getData());
                                        commentAdapter.notifyDataSetChanged();
                                    }else {
                                        GeneralUtils.showToastResId(mContext, R.string.tribe_comment_public_failed);
                                    }
                                }
                            });
                            // Runs right after the request is started, without waiting for its
                            // reply.
                            appDialog.dismiss();
                        }
                    }
                }
        );
        dialog.show();
    }

    private void setupNoticeEditor() {
        // 角色为10或20的成员可编辑公告，其他成员只能查看
        if (tribe.getRole() == IntConstant.TRIBE_CHIEF || tribe.getRole() == IntConstant.TRIBE_ELDERS) {
            // Editors get the input with a 200-character cap and no read-only text.
            noticeText.setVisibility(View.GONE);
            noticeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same trimming as the comment dialog: pasting 250 characters cuts the text to
                    // 200 and puts the cursor at the end; the re-fired watcher then sees 200 and
                    // shows "200/200".
                    if (s.length() <= 200) {
                        noticeCount.setText(String.format("%s/200", noticeInput.getText().length()));
                    } else {
                        noticeInput.setText(s.subSequence(0, 200));
                        noticeInput.setSelection(200);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            // Non-editors see the bulletin only as plain text; postData writes it there.
            noticeInput.setVisibility(View.GONE);
            noticeText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void postData(TribeBulletins bulletins) {
        // Null means the task produced no bulletin: the loading view shows the failure message and
        // both notice views stay empty.
        if (bulletins != null) {
            if (bulletins.getComments() != null) {
                // A non-null but empty comment list still hides the loading view and shows an
                // empty list; only a null list counts as no data.
                loadingView.setVisibility(View.GONE);
                comments.clear();
                comments.addAll(bulletins.getComments());
                commentAdapter.notifyDataSetChanged();
            } else {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.failed(R.string.not_faq_data);
            }
            // 角色为10或20的成员可编辑公告，其他成员只能查看
            if (tribe.getRole() == IntConstant.TRIBE_CHIEF || tribe.getRole() == IntConstant.TRIBE_ELDERS) {
                // Setting the input text runs the watcher from setupNoticeEditor, which also trims
                // text longer than 200; the counter line repeats what the watcher already set.
                noticeInput.setText(bulletins.getBulletin());
                noticeCount.setText(String.format("%s/200", noticeInput.getText().length()));
            } else {
                noticeText.setText(bulletins.getBulletin());
                // The read-only text has no watcher, so the counter is set here from its length.
                noticeCount.setText(String.format("%s/200", noticeText.getText().length()));
            }
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.failed(R.string.not_faq_data);
        }
    }
}
