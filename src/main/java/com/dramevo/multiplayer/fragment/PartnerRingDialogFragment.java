/*
 * Dialog that loads the rings the user owns, shows them in a grid and asks the server to equip the
 * chosen one. initData attaches an empty adapter over items, marks any preselected ring, then
 * loadRings fetches a map of ring id to count. applyRingCounts turns that map into sorted
 * PropsItem rows. A grid tap replaces selectedProp, and notifyGiftChange pushes it to the adapter.
 * The confirm button sends the selection through changeRings, and on code 1 it tells the listener
 * and closes.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.activity.PropsMallActivity;
import com.dramevo.multiplayer.adapter.RingPropsAdapter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.RingProp;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.evdatra.peonlinebox.mcmultiplayer.util.ToastUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.MyGridView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PartnerRingDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    private List<PropsItem> items;
    private RingPropsAdapter adapter;

    private MyGridView ringGrid;

    private PageLoadingView loadingView;

    /**
     * Set by newInstance or setListener; it is called on a successful equip without a null check,
     * so it must be set before that point.
     */
    private OnRingChangeListener listener;
    private Map<String, Integer> ringCounts;
    private PropsItem selectedProp;

    /**
     * The private constructor resolves the preselected ring from its id. A fragment built with the
     * public no-argument constructor has no listener and no preselection until setListener is
     * called or a cell is tapped.
     */
    private PartnerRingDialogFragment(OnRingChangeListener listener, String ringId) {
        this.listener = listener;
        selectedProp = GeneralUtils.findPropsById(ringId);
    }

    public PartnerRingDialogFragment() {
    }

    public static PartnerRingDialogFragment newInstance(OnRingChangeListener listener, String ringId) {
        return new PartnerRingDialogFragment(listener, ringId);
    }

    public void setListener(OnRingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_partner_ring_dialog);

        loadingView = getViewById(R.id.plvLoading);
        ringGrid = getViewById(R.id.gvRings);
        getViewById(R.id.btnCancel).setOnClickListener(this);
        getViewById(R.id.btnSure).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //检查当前拥有的戒指
        items = new ArrayList<>();
        adapter = new RingPropsAdapter(mContext, items, R.layout.list_item_partner_rings);
        ringGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap replaces the current selection and the adapter re-marks it at once.
                selectedProp = items.get(position);
                notifyGiftChange();
            }
        });
        ringGrid.setAdapter(adapter);
        // Marks the ring preselected through newInstance before the list loads, so the highlight
        // is already set when rows arrive.
        notifyGiftChange();
        loadRings();
    }

    /**
     * Appends one row per map key that findPropsById resolves, with its quantity taken from the
     * map; ids it cannot resolve are dropped. The list is never cleared here, so it relies on
     * being run once per load.
     */
    private void applyRingCounts() {
        if (ringCounts != null) {
            for (String ringId : ringCounts.keySet()) {
                PropsItem item = GeneralUtils.findPropsById(ringId);
                if (item != null) {
                    item.setQty(ringCounts.get(ringId));
                    items.add(item);
                }
            }
            sortRings();
            adapter.notifyDataSetChanged();
        } else {
            loadingView.failed();
        }
    }

    /**
     * Collections.sort is stable, so the second pass decides the order and the first only breaks
     * ties. Example: A (qty 2, lv 1), B (qty 2, lv 3), C (qty 5, lv 1) becomes B, A, C after pass
     * one and C, B, A after pass two. The result is quantity descending, then level descending.
     */
    private void sortRings() {
        Collections.sort(items, new Comparator<PropsItem>() {
            @Override
            public int compare(PropsItem o1, PropsItem o2) {
                // The level is rebuilt from the prop id through RingProp on every comparison.
                Integer lv1 = new RingProp(o1.getPropsId()).invoke().getLv();
                Integer lv2 = new RingProp(o2.getPropsId()).invoke().getLv();
                return lv2.compareTo(lv1);
            }
        });

        Collections.sort(items, new Comparator<PropsItem>() {
            @Override
            public int compare(PropsItem o1, PropsItem o2) {
                Integer qty1 = o1.getQty();
                Integer qty2 = o2.getQty();
                return qty2.compareTo(qty1);
            }
        });
    }

    private void loadRings() {
        WebApiClient.loadRingInfo(mContext, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // The cast assumes loadRingInfo delivers an HttpResponse whose data maps ring ids
                // to counts.
                handleRingsResponse((HttpResponse<Map<String, Integer>>) response);
            }

            @Override
            public void onError(String error) {
                loadingView.failed();
            }

            private void handleRingsResponse(HttpResponse<Map<String, Integer>> response) {
                // Only code 1 updates the grid; any other code leaves the loading view as it is.
                if (response.getCode() == 1) {
                    if (response.getData() != null) {
                        ringCounts = response.getData();
                        applyRingCounts();
                        // Marked successful after the rows are added.
                        loadingView.success();
                    } else {
                        loadingView.failed();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnSure:
                // Equips whatever ring is selected now: the preselected one or the last tapped
                // cell; with none, nothing is sent.
                if (selectedProp != null) {
                    equipRing(selectedProp.getPropsId());
                }
                break;
        }
    }

    /**
     * Result codes: 1 confirms, notifies the listener with ringId and closes; 2 shows the
     * partner_confession_have_partner text; 3 offers a dialog that opens PropsMallActivity. Any
     * other code leaves the dialog open with no message.
     */
    private void equipRing(final String ringId) {
        WebApiClient.changeRings(mContext, ringId, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((HttpResponse) response);
            }

            @Override
            public void onError(String error) {

            }

            public void handleResponse(HttpResponse response) {
                if (response.getCode() == 1) {
                    //戒指使用成功
                    ToastUtils.toast(mContext, mContext.getString(R.string.honor_icon_set_successful));
                    listener.onRingChange(ringId);
                    dismiss();
                } else if (response.getCode() == 2) {
                    ToastUtils.toast(mContext, mContext.getString(R.string.partner_confession_have_partner));
                } else if (response.getCode() == 3) {
                    AppDialog.showConfirmDialog(mContext, mContext.getString(R.string.partner_confession_no_ring), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到购买界面
                            startActivity(new Intent(mContext, PropsMallActivity.class));
                        }
                    });
                }
            }
        });
    }

    /**
     * Public and has no effect until initData has created the adapter and a ring is selected.
     */
    public void notifyGiftChange() {
        if (adapter != null && selectedProp != null) {
            adapter.setSelectedPropsId(selectedProp.getPropsId());
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnRingChangeListener {
        void onRingChange(String ringId);
    }
}
