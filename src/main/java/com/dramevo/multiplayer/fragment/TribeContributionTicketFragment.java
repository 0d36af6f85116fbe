/*
 * Lists a tribe's ticket donation records page by page, shows how many tribe tickets are usable,
 * and lets the user buy tickets through a dialog. When a tribe exists, initData starts two tasks
 * on App.executorService: LoadDonateRecordTask for page 1, whose rows arrive in postData, and
 * LoadTicketsTask, whose count arrives in onLoadTicket. onLoadMore raises page and requests the
 * next page while hasMore holds; postData replaces the list for page 1 and appends for later
 * pages. A purchase reported through onBuyTicketSuccess adds a local record at the top and updates
 * the count without reloading.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.DonateRecordAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.DonateTicketRecord;
import com.dramevo.multiplayer.data.loader.LoadDonateRecordTask;
import com.dramevo.multiplayer.data.loader.LoadTicketsTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TribeContributionTicketFragment extends TemplateFragment implements View.OnClickListener,
        LoadTicketsTask.OnLoadTicketListener,BuyTerritoryTicketFragment.BuyTicketSuccessListener,
        DataPoster<List<DonateTicketRecord>>,OnRefreshListener{

    private TextView hintView;
    private ListView ticketListView;
    /**
     * Holds the most recently created purchase dialog so onActivityResult can pass results on to
     * it.
     */
    private BuyTerritoryTicketFragment buyTicketDialog;
    private RefreshLayout refreshLayout;
    /**
     * Starts true. postData sets it true only when a page holds exactly 20 records.
     */
    private boolean hasMore=true;
    /**
     * The 1-based page of the most recent request. onLoadMore raises it before sending the
     * request, so postData can tell whether to replace the list (page 1) or append to it.
     */
    private int page=1;
    private List<DonateTicketRecord> records;
    private DonateRecordAdapter recordAdapter;
    private PageLoadingView loadingView;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tribe_contribution_ticket);
        hintView=(TextView)getViewById(R.id.tvHint);
        refreshLayout=(RefreshLayout)getViewById(R.id.refreshLayout);
        ticketListView=(ListView)getViewById(io.rong.imkit.R.id.swipe_target);
        loadingView=(PageLoadingView)getViewById(R.id.plvLoading);
        getViewById(R.id.btContributing).setOnClickListener(this);
        getViewById(R.id.ivTribeTicketIntroduction).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupList();
        // The hint reads 0 until LoadTicketsTask reports the real count through onLoadTicket.
        loadingView.setVisibility(View.VISIBLE);
        hintView.setText(mContext.getString(R.string.current_usable_tribe_ticket,0));
        // With no tribe, neither task starts and the page shows the not_data failure.
        if (TribeCenter.shareInstance().getTribe()!=null){
            LoadDonateRecordTask loadDonateRecordTask=new LoadDonateRecordTask(this,
                    TribeCenter.shareInstance().getTribeId(),page);
            loadDonateRecordTask.executeOnExecutor(App.executorService);
            LoadTicketsTask loadTicketsTask=new LoadTicketsTask(TribeCenter.shareInstance().getTribeId(),
                    this);
            loadTicketsTask.executeOnExecutor(App.executorService);
            // The spinner ends when postData calls success or failed.
            loadingView.start();
        }else {
            loadingView.failed(R.string.not_data);
        }
    }

    /**
     * Must run before any task result or purchase callback arrives, because postData and
     * onBuyTicketSuccess both use records and recordAdapter.
     */
    private void setupList() {
        records=new ArrayList<>();
        recordAdapter=new DonateRecordAdapter(mContext,records,R.layout.list_item_territory_ticker_record);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(mContext)
                .inflate(io.rong.imkit.R.layout.load_more_footer_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);
        ticketListView.setAdapter(recordAdapter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivTribeTicketIntroduction:
                TemplateUtils.startTemplate(mContext,TribeTerritoryCostDescriptionFragment.class,
                        mContext.getString(R.string.tribe_territory_cost_description));
                break;
            case R.id.btContributing:
                try {
                    // A new dialog is created on each click, with this fragment as its success
                    // listener. Any exception from creating or showing it is printed and otherwise
                    // ignored.
                    buyTicketDialog = BuyTerritoryTicketFragment.newInstance(this);
                    if (!buyTicketDialog.isAdded())
                        buyTicketDialog.show(getChildFragmentManager(), null);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the last dialog created here, if there is one.
        if (buyTicketDialog!=null){
            buyTicketDialog.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void postData(List<DonateTicketRecord> data) {
        // Example: page 1 returns 20 records, which replace the list and leave hasMore true. Page
        // 2 returns 7, which are appended for 27 rows and set hasMore false, so the next
        // onLoadMore only hides the spinner.
        if (data!=null&&data.size()>0){
            if (page==1){
                records.clear();
                records.addAll(data);
            }else {
                records.addAll(data);
            }
            recordAdapter.notifyDataSetChanged();
            // a full page of 20 means more records may follow
            hasMore = data.size() == 20;
            refreshLayout.setLoadingMore(false);
        }else {
            // An empty page means no more records follow, and it stops the load-more spinner.
            hasMore = false;
            refreshLayout.setLoadingMore(false);
            loadingView.failed(R.string.not_data);
        }
        // The final state depends on the total row count, not on the last page. If page 3 comes
        // back empty after 40 rows, the failed call above is followed by success.
        if (records.size()!=0){
            loadingView.success();
        }else{
            loadingView.failed(mContext.getString(R.string.not_faq_data));
        }
    }

    @Override
    public void onLoadMore() {
        // When no request is sent, the spinner is cleared after a 500 ms delay instead.
        if (hasMore){
            page++;
            if (TribeCenter.shareInstance().getTribe()!=null){
                LoadDonateRecordTask loadDonateRecordTask=new LoadDonateRecordTask(this,
                        TribeCenter.shareInstance().getTribeId(),page);
                loadDonateRecordTask.executeOnExecutor(App.executorService);
            }else{
                refreshLayout.postDelayed(
                        new Runnable(){
                            @Override
                            public void run() {
                                refreshLayout.setLoadingMore(false);
                            }
                        },500);
            }
        }else {
            refreshLayout.postDelayed(
                    new Runnable(){
                        @Override
                        public void run() {
                            refreshLayout.setLoadingMore(false);
                        }
                    },500);
        }
    }

    /**
     * Builds a local record from the current tribe id, the account's nickname and user id, and the
     * current time in milliseconds. rentTicketNum is its count, and ticketNum becomes the new
     * usable total shown in the hint.
     */
    @Override
    public void onBuyTicketSuccess(int ticketNum,int rentTicketNum) {
        DonateTicketRecord record=new DonateTicketRecord();
        record.setClanId(TribeCenter.shareInstance().getTribeId());
        record.setCreateAt(System.currentTimeMillis());
        record.setNickName(AccountCenter.NewInstance().getNickName());
        record.setNum(rentTicketNum);
        record.setUserId(AccountCenter.NewInstance().getUserId());
        // If the list was empty, the loading view is hidden so the new row can be seen.
        if (records.size()==0){
            loadingView.setVisibility(View.GONE);
        }
        // Inserted at index 0 so the newest purchase appears first.
        records.add(0,record);
        if (records.size()==1){
            loadingView.setVisibility(View.GONE);
        }
        recordAdapter.notifyDataSetChanged();
        hintView.setText(mContext.getString(R.string.current_usable_tribe_ticket,ticketNum));
    }

    @Override
    public void onLoadTicket(int usableTicketNum) {
        // Shows the usable ticket count that LoadTicketsTask reported.
        hintView.setText(mContext.getString(R.string.current_usable_tribe_ticket,usableTicketNum));
    }
}
