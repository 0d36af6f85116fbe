/*
 * Store page that shows the user's diamond and gold balances and a two-column grid of props
 * filtered by type. newInstance passes the props, the filter list and the selected type through
 * the arguments, and initData reads them back. The grid adapter starts empty and is filled only
 * when a filter is applied from the popup through onItemClick. Balances are reread from
 * AccountCenter on every onResume. Tapping a prop either starts a VIP purchase in the host
 * activity or opens a PropsItemDialog.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.activity.DiamondActivity;
import com.dramevo.multiplayer.activity.PropsMallActivity;
import com.dramevo.multiplayer.adapter.PropsMallAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.PropsFilter;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.view.GridItemDecoration;
import com.dramevo.multiplayer.view.MyRecyclerView;
import com.dramevo.multiplayer.view.PropsFilterPopup;
import com.dramevo.multiplayer.view.PropsItemDialog;
import com.lanlalin.refresh.view.PageLoadingView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PropsMallFragment extends BaseFragment implements View.OnClickListener, PropsFilterPopup.PropsFilterListener {

    private TextView diamondText;    //钻石数目
    private TextView goldText;       //金币数目
    private TextView typeText;       //礼物选择
    private MyRecyclerView recyclerView;         //礼物列表
    private PageLoadingView loadingView; //页面加载

    private PropsMallAdapter adapter; //礼物适配器
    private List<PropsItem> items;  //礼物信息
    private List<PropsFilter> filters; //礼物类型
    private String selectedTypeId;

    private PropsFilterPopup filterPopup;

    /**
     * Both lists start empty here. initData reads them from the arguments that newInstance sets.
     */
    public PropsMallFragment() {
        items = new ArrayList<>();
        filters = new ArrayList<>();
    }

    /**
     * Copies the given lists into new ArrayLists and treats null as empty, so newInstance always
     * has serializable, non-null lists.
     */
    public PropsMallFragment(List<PropsItem> items, List<PropsFilter> propsFilters, String typeId) {
        this.items = new ArrayList<>();
        this.items.clear();
        this.items.addAll(items == null ? new ArrayList<PropsItem>() : items);

        this.filters = new ArrayList<>();
        this.filters.clear();
        this.filters.addAll(propsFilters == null ? new ArrayList<PropsFilter>() : propsFilters);

        selectedTypeId = typeId;
    }

    public static PropsMallFragment newInstance(List<PropsItem> items, List<PropsFilter> propsFilters, String typeId) {
        PropsMallFragment fragment = new PropsMallFragment(items, propsFilters, typeId);
        Bundle args = new Bundle();
        // The casts hold because the constructor always stores ArrayLists.
        args.putSerializable("items", (Serializable) fragment.items);
        args.putSerializable("filters", (Serializable) fragment.filters);
        args.putString("typeId", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_props_mall);

        diamondText = getViewById(R.id.tvPropsMallMyDiamonds);
        goldText = getViewById(R.id.tvPropsMallMyGolds);
        typeText = getViewById(R.id.tvPropsMallPropsType);
        recyclerView = getViewById(R.id.rvPropsMallList);
        loadingView = getViewById(R.id.plvLoading);

        getViewById(R.id.ivPropsMallAddDiamond).setOnClickListener(this);
        getViewById(R.id.flPropsMallChangePropsType).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the balances each time the page returns to the front, for example after
        // DiamondActivity closes.
        changeData();
    }

    public void changeData() {
        AccountCenter accountCenter = AccountCenter.NewInstance();
        diamondText.setText(String.valueOf(accountCenter.getDiamonds()));
        goldText.setText(String.valueOf(accountCenter.getGold()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Values come from the arguments, not the constructor fields, so getArguments must be
        // non-null, which is only sure for fragments made by newInstance.
        items = (List<PropsItem>) getArguments().getSerializable("items");
        filters = (List<PropsFilter>) getArguments().getSerializable("filters");
        selectedTypeId = getArguments().getString("typeId");
        if (items != null) {
            // The adapter starts empty; rows appear only once applyFilter runs.
            adapter = new PropsMallAdapter(mContext, new ArrayList<PropsItem>(), R.layout.item_props);
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new GridItemDecoration(2));
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            recyclerView.setAdapter(adapter);
        }

        adapter.setOnClickListener(new BaseAdapter.OnClickListener<PropsItem>() {
            @Override
            public void onClickListener(ViewHolder viewHolder, final PropsItem msg) {
                // Prop ids containing "vip" go to buyVip, which requires the host to be a
                // PropsMallActivity.
                if (msg.getPropsId().contains("vip")) {
                    ((PropsMallActivity)mContext).buyVip(msg.getPropsId(), msg.getPropsName());

                } else {
                    if (mContext instanceof FragmentInteractionListener) {
                        // The dialog is shown only when the host implements
                        // FragmentInteractionListener, and the host is then also cast to
                        // PropsMallActivity.
                        final PropsItemDialog propsItemDialog = new PropsItemDialog(mContext, msg, (PropsMallActivity)mContext);
                        propsItemDialog.show();
                    }
                }
            }
        });

        // Built with the type selected through newInstance; onClick rebuilds it if it is null.
        filterPopup = new PropsFilterPopup(mContext, filters, selectedTypeId, this);
    }

    private void applyFilter(PropsFilter filter) {
        typeText.setText(filter.getName());
        // "all", in any letter case, shows every prop. Any other id keeps props whose type id
        // contains it as a substring, so a filter "ring" matches both "ring" and "ring_gift".
        if (filter.getTypeId().equalsIgnoreCase("all")) {
            adapter.changeAllData(items);
        } else {
            List<PropsItem> propsItems = new ArrayList<>();
            for (PropsItem item : items) {
                if (item.getPropsTypeId().contains(filter.getTypeId())) {
                    propsItems.add(item);
                }
            }
            adapter.changeAllData(propsItems);
        }
        // An empty result replaces the grid with the not_faq_data message.
        if (adapter.getItemCount() == 0) {
            loadingView.failed(R.string.not_faq_data);
        } else {
            loadingView.success();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPropsMallAddDiamond:
                startActivity(new Intent(mContext, DiamondActivity.class));
                break;
            case R.id.flPropsMallChangePropsType:
                if (filterPopup == null) {
                    filterPopup = new PropsFilterPopup(mContext, filters, selectedTypeId, this);
                }
                // The same control opens the popup and closes it again.
                if (filterPopup.isShowing()) {
                    filterPopup.dismiss();
                } else {
                    filterPopup.showAtAnchor(v);
                }
                break;
        }
    }

    @Override
    public void onItemClick(PropsFilter item) {
        applyFilter(item);
    }
}
