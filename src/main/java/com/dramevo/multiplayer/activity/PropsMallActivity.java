/*
 * Shows a tabbed props shop and handles purchases. The mall is loaded once through LoadPropsMall
 * on the shared app executor and arrives in postData, which builds the tabs or shows a failure
 * message. Purchases come from fragments as "itemId:count" strings or from buyVip after a confirm
 * dialog. All purchases go through buyProps to WebApiClient. On code 1, a VIP item triggers a
 * broadcast; any other item updates the account's gold, diamonds and stored prop quantity. The
 * user info is then saved and the adapter refreshed. Code 101 offers the diamond screen, 105
 * reports too little gold, and any other code shows a generic error.
 */
package com.dramevo.multiplayer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.PropsMallFragmentAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyPropsParam;
import com.dramevo.multiplayer.data.entity.BuyPropsResult;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.PropsMall;
import com.dramevo.multiplayer.data.entity.PropsTab;
import com.dramevo.multiplayer.data.loader.LoadPropsMall;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;

public class PropsMallActivity extends BaseActivity implements View.OnClickListener, DataPoster<PropsMall> {

    /**
     * Intent extra key; its value is read in initView and handed to the tab adapter.
     */
    public static final String MINI_GAME_TYPE="miniGameType";
    public static final String DIAMOND_BIG_SPEAKER="big-speaker";
    public static final String DIAMOND_SMALL_SPEAKER="small-speaker";

    private PageLoadingView loadingView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PropsMallFragmentAdapter adapter;
    private PropsMall propsMall;
    private String gameType=null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_props_mall);
        Toolbar toolbar = (Toolbar) getViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        gameType=getIntent().getStringExtra(MINI_GAME_TYPE);
        loadingView=(PageLoadingView)getViewById(R.id.plvLoading);
        tabLayout = (TabLayout) getViewById(R.id.tabs);
        viewPager = (ViewPager) getViewById(R.id.vpFragments);
        getViewById(R.id.ibMyBag).setOnClickListener(this);
    }

    @Override
    protected void resume() {
        // Runs loadPropsMall on each call. It only starts a load while propsMall is null, so after
        // a non-null result later calls do nothing, and after a null result the next call tries
        // again.
        loadPropsMall();
    }

    private static final int REQUEST_CODE=989;

    private void loadPropsMall(){
        if (propsMall==null){
            // This activity, which implements DataPoster, is handed to the loader, which runs on
            // the app's shared executor.
            new LoadPropsMall(this).executeOnExecutor(App.executorService);
        }
    }

    /**
     * Asks for confirmation first, then buys one unit of the given item.
     */
    public void buyVip(final String itemId, String itemName){
        AppDialog.showYesNoWithListeners(mContext, mContext.getString(R.string.props_buy_tip, itemName), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyPropsParam param=new BuyPropsParam();
                param.setCount(1);
                param.setItemId(itemId);
                buyProps(param);
            }
        });
    }
    private void buyItem(String itemId ,String count){
        BuyPropsParam param=new BuyPropsParam();
        // Integer.valueOf throws NumberFormatException on a non-numeric count. For example, "12:3"
        // buys item "12" with count 3.
        param.setCount(Integer.valueOf(count));
        param.setItemId(itemId);
        buyProps(param);
    }

    /**
     * param is final so the callback can check its item id once the server replies.
     */
    private void buyProps(final BuyPropsParam param){
        WebApiClient.buyProps(mContext, param, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((HttpResponse<BuyPropsResult>)result);
            }

            @Override
            public void onError(String message) {
                Log.e(TAG, "buyProps onError " + message);
                showMessageDialog(getString(R.string.requestError));
            }

            public void handleResponse(HttpResponse<BuyPropsResult> httpResponse) {
                if (httpResponse.getCode()==1){
                    showMessageDialog(mContext.getString(R.string.props_tip_success));
                    if (httpResponse.getData()!=null){
                        // Item ids containing "vip" only broadcast the pay-success action; all
                        // other items replace the local gold and diamond balances with the
                        // server's values.
                        if(param.getItemId().contains("vip")){
                            App.getInstance().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.pay.success"));
                        }else{
                            AccountCenter.NewInstance().setGold(httpResponse.getData().getGold());
                            AccountCenter.NewInstance().setDiamonds(httpResponse.getData().getDiamonds());
                            // Only an item already found locally by id gets its new quantity
                            // stored on the account.
                            PropsItem item= PropsManage.newInstance().findById(httpResponse.getData().getItemId());
                            if (item!=null){
                                item.setQty(httpResponse.getData().getQty());
                                AccountCenter.NewInstance().putPropsItem(item);
                            }
                        }
                    }
                    // Saving and refreshing happen on every code-1 reply, even when it carries no
                    // data.
                    AccountCenter.saveUserInfo(mContext);
                    adapter.refresh();
                    if (httpResponse.getData()!=null){
                        UmengUtil.onEvent("BuyPorpsSuccess",httpResponse.getData().getItemId());
                    }
                }else {
                    // Each non-success code maps to its own dialog: 101 offers to go to the
                    // diamond screen, 105 reports too little gold, and any other code shows a
                    // generic request error.
                    if (httpResponse.getCode()==101) {
                        showDiamondNotEnough();
                    }else if (httpResponse.getCode()==105){
                        showMessageDialog(getString(R.string.buy_props_gold_not_enough));
                    } else{
                        showMessageDialog(getString(R.string.requestError));
                    }
                }
            }
        });
    }



    /**
     * A one-button dialog that closes when its button is tapped.
     */
    private void showMessageDialog(String msg){
        final AppDialog dialog=new AppDialog(mContext,R.layout.dialog_app_text_yes);
        View mView=dialog.getContentView();
        TextView tvMsg=(TextView)mView.findViewById(R.id.tvMsg);
        tvMsg.setText(msg);
        mView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showDiamondNotEnough(){
        AppDialog.showYesNoWithListeners(mContext, mContext.getString(R.string.vip_less_diamond), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, DiamondActivity.class));
            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onFragmentInteraction(String itemInfo) {
        // Format: itemId:count
        String[] values=itemInfo.split(":");
        // Input that does not split into exactly two parts is ignored, e.g. "a" or "a:b:c".
        if (values.length==2){
            buyItem(values[0],values[1]);
        }
    }

    private void initTabs(){
        // The adapter guard means tabs are built only once. The method is only reached from
        // postData with a non-null mall.
        if (adapter==null) {
            adapter = new PropsMallFragmentAdapter(getSupportFragmentManager(), propsMall, gameType);
            viewPager.setAdapter(adapter);
            for (PropsTab tab : propsMall.getPropsTabs()) {
                tabLayout.addTab(tabLayout.newTab().setText(tab.getTabName()));
            }
            tabLayout.setupWithViewPager(viewPager);
            // Up to three tabs stay fixed; four or more switch the tab bar to scrolling.
            if (propsMall.getPropsTabs().size() > 3) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            //设置Tab标签被选中的事件
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Jumps to the page without the swipe animation.
                    viewPager.setCurrentItem(tab.getPosition(), false);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Keeps every tab's page alive, so refresh reaches all pages.
            viewPager.setOffscreenPageLimit(propsMall.getPropsTabs().size());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ibMyBag:
                startActivity(new Intent(mContext, MyPropsActivity.class));
                break;
        }
    }

    @Override
    public void postData(PropsMall propsMall) {
        // A null mall is stored too, which leaves loadPropsMall free to try again on the next
        // resume.
        this.propsMall=propsMall;
        if (propsMall!=null){
            initTabs();
            loadingView.success();
        }else{
            loadingView.failed(mContext.getString(R.string.not_data));
        }
    }
}
