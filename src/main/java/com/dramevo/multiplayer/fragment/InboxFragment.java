/*
 * Shows the inbox: mail messages read from the local MailManage store, plus a video advert entry
 * shown when ThirdPartySdkManager reports itself available. The list is drawn from the store at
 * once, and again when GetNewMailMessages reports back, when a message is marked read and when a
 * status broadcast arrives. The loading view shows the empty message only when the advert row is
 * hidden and no mail is listed, so both checkVideoMessage and refreshMailList update it. A
 * receiver registered in onCreate and unregistered in onDestroy drives the advert row and list
 * reloads.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.adapter.MailMessageAdapter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.GetNewMailMessages;
import com.dramevo.multiplayer.data.entity.MailMessage;
import com.dramevo.multiplayer.data.sqlite.manage.MailManage;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.TimeUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.Calendar;
import java.util.List;

public class InboxFragment extends BaseFragment implements View.OnClickListener,
        GetNewMailMessages.OnGetNewMailFinishedListener{

    private TextView messageTimesView;
    private LinearLayout videoAdvertLayout;
    private NestedScrollView mailScrollView;
    private RecyclerView mailRecyclerView;
    private PageLoadingView loadingView;

    private MailMessageAdapter mailAdapter;

    private AdvertStatusReceiver advertReceiver;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static InboxFragment newInstance(){
        InboxFragment fragment = new InboxFragment();

        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered here rather than with the view, so it lives from onCreate to
        // onDestroy.
        registerVideoAdvertReceiver();
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_inbox);

        videoAdvertLayout = getViewById(R.id.llVideoAdvertMsg);
        messageTimesView = getViewById(R.id.tvMessageTimes);
        mailScrollView = getViewById(R.id.nsvMailMessages);
        mailRecyclerView = getViewById(R.id.rvMailMessage);
        loadingView = getViewById(R.id.plvLoading);

        videoAdvertLayout.setOnClickListener(this);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext,TAG);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mailRecyclerView.setLayoutManager(layoutManager);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setSupportsChangeAnimations(false);
        mailRecyclerView.setItemAnimator(itemAnimator);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fetching new mail runs in the background and calls onGetNewMailFinished when done;
        // meanwhile, the list is filled from what the store already holds.
        new GetNewMailMessages(this).executeOnExecutor(App.executorService);

        // checkVideoMessage runs before the adapter exists, so with no advert it first shows the
        // empty message; refreshMailList then switches to success if the store has mail.
        checkVideoMessage();
        refreshMailList();
    }

    /**
     * When the SDK is available, shows and enables the advert row with a date-range label for the
     * current time. Otherwise it hides and disables the row and shows the empty message unless
     * mail is listed.
     */
    public void checkVideoMessage(){
        if(ThirdPartySdkManager.getInstance().isAvailable()){
            loadingView.success();
            videoAdvertLayout.setVisibility(View.VISIBLE);
            messageTimesView.setText(TimeUtils.formatDateRange(mContext,Calendar.getInstance().getTimeInMillis()));
            videoAdvertLayout.setEnabled(true);
        }else{
            videoAdvertLayout.setVisibility(View.GONE);
            videoAdvertLayout.setEnabled(false);
            if(mailAdapter == null || mailAdapter.getItemCount() == 0){
                loadingView.failed(R.string.my_msg_no_message);
            }else{
                loadingView.success();
            }
        }
    }

    /**
     * Reloads all messages from the store. The first non-empty load creates the adapter and its
     * listeners, and later loads swap the data in with changeAllData. An empty store with no
     * adapter yet changes nothing, leaving the loading view as checkVideoMessage set it.
     */
    private void refreshMailList(){
        List<MailMessage> mailMessages = MailManage.newInstance().show();

        // An empty store clears an existing adapter and rechecks the empty message.
        if(mailMessages.size() > 0){
            if(mailAdapter == null){
                mailAdapter = new MailMessageAdapter(mContext,mailMessages,R.layout.item_mail_message);

                mailRecyclerView.setAdapter(mailAdapter);

                // Any scroll closes a row that the adapter reports as open.
                mailScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if(mailAdapter.isHaveOpenItem()){
                            mailAdapter.closeCurrentOpenItem();
                        }
                    }
                });

                mailAdapter.setOnClickListener(new BaseAdapter.OnClickListener<MailMessage>() {
                    @Override
                    public void onClickListener(ViewHolder holder, MailMessage data) {
                        // A tap while some row is open only closes that row; the next tap opens
                        // the message.
                        if(mailAdapter.isHaveOpenItem()){
                            mailAdapter.closeCurrentOpenItem();
                        }else{
                            // Messages with status 1 are sent to readMail, but the detail screen
                            // opens without waiting for that call.
                            if(data.getStatus() == 1){
                                markMessageRead(data);
                            }

                            Bundle bundle = new Bundle();
                            // The detail screen receives the message under the key mailMessageObj.
                            bundle.putSerializable("mailMessageObj",data);

                            TemplateUtils.startTemplate(mContext, MailMessageDetailFragment.class,
                                    mContext.getString(R.string.message_detail), bundle);
                        }
                    }
                });

                loadingView.success();
            }else{
                mailAdapter.changeAllData(mailMessages);
                loadingView.success();
            }
        }else if(mailAdapter != null){
            mailAdapter.changeAllData(mailMessages);
            checkVideoMessage();
        }
    }

    private void markMessageRead(final MailMessage mailMessage){
        WebApiClient.readMail(mContext, mailMessage.getId(), new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                // Only result code 1 counts as success, after which the message is stored with
                // status 2 and the list is reloaded from the store. Errors and other codes leave
                // the status unchanged.
                if(result.getCode() == 1){
                    mailMessage.setStatus(2);
                    MailManage.newInstance().insertOrReplace(mailMessage);

                    refreshMailList();
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llVideoAdvertMsg:
                // Tapping the advert row passes the context to
                // ThirdPartySdkManager.onContextClosed.
                ThirdPartySdkManager.getInstance().onContextClosed(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if(advertReceiver != null){
            mContext.unregisterReceiver(advertReceiver);
            // Nulling the field means the receiver is unregistered at most once and lets
            // registerVideoAdvertReceiver create a new one.
            advertReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onGetNewMailFinished() {
        refreshMailList();
    }

    private class AdvertStatusReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // A finished advert shows a dialog whose dismissal rechecks the row, and a failure
            // rechecks it at once. Completion only disables the row, and a mail status change
            // reloads the list.
            switch (intent.getAction()){
                case "video.advert.finished":
                    showVideoAdvertDialog();
                    break;
                case "video.advert.failed":
                    checkVideoMessage();
                    break;
                case "video.advert.complete":
                    videoAdvertLayout.setEnabled(false);
                    break;
                case "change.mail.message.status":
                    refreshMailList();
                    break;
                default:
                    break;
            }
        }
    }

    private void registerVideoAdvertReceiver(){
        // The null check keeps a second call from registering another receiver.
        if(advertReceiver == null){
            advertReceiver = new AdvertStatusReceiver();

            IntentFilter finishedFilter = new IntentFilter();

            finishedFilter.addAction("video.advert.finished");
            finishedFilter.addAction("video.advert.failed");
            finishedFilter.addAction("video.advert.complete");
            finishedFilter.addAction("change.mail.message.status");

            GeneralUtils.registerAppReceiver(mContext, advertReceiver, finishedFilter);
        }
    }

    private void showVideoAdvertDialog(){
        final AppDialog dialog = new AppDialog(mContext,R.layout.dialog_video_advert_finished_hint);
        View contentView = dialog.getContentView();
        contentView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // However the dialog is dismissed, by the confirm button or otherwise, checkVideoMessage
        // runs afterwards to update the advert row.
        dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkVideoMessage();
            }
        });
        dialog.show();
    }

}
