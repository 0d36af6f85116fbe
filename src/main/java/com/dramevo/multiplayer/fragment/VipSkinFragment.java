/*
 * Lists VIP skins fetched from the server and lets the user apply one. initData wires an adapter
 * to an empty list and starts the load, and handleSkinsResponse refills that same list in place
 * and sets the loading view to success or failure. A skin button applies the skin only when the
 * account's VIP level reaches the skin's level; otherwise a dialog offers the VIP screen. A
 * confirmed apply stores the skin id on the account and closes the screen.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.adapter.VipSkinAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.VipSkins;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.evdatra.peonlinebox.mcmultiplayer.util.ToastUtils;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

public class VipSkinFragment extends TemplateFragment implements VipSkinAdapter.OnSkinClickListener {
    private PageLoadingView loadingView;
    private ListView skinListView;
    private VipSkinAdapter skinAdapter;
    private List<VipSkins> skins;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_vip_skin);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        skinListView = (ListView) getViewById(R.id.lvVipSkin);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter keeps this list instance, so later updates must clear and refill it rather
        // than assign a new list, or the adapter would keep showing the old one.
        skins = new ArrayList<>();
        skinAdapter = new VipSkinAdapter(mContext, skins, R.layout.item_vip_skin, this);
        skinListView.setAdapter(skinAdapter);
        loadSkins();
    }

    @Override
    public void onButtonClick(final Button button, final String skinId, int level) {
        // Equal levels pass, so a level-2 account can use skins of level 2 and below. Below that,
        // the dialog names the required level, and its click action opens VipActivity.
        if (AccountCenter.NewInstance().getVip() >= level) {
            useSkin(button, skinId);
        } else {
            AppDialog.show(mContext,
                    mContext.getString(R.string.vip_skin_level_not_standard, UserIconHelper.getVipName(level)),
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(mContext, VipActivity.class));
                        }
                    });
        }
    }

    @Override
    public void onImageClick(String url) {
        SkinDetailDialogFragment skinDetailDialogFragment = SkinDetailDialogFragment.newInstance(url);
        // The dialog for the image URL is shown through the child fragment manager, so it is bound
        // to this fragment's lifecycle.
        skinDetailDialogFragment.newInstance(url).show(getChildFragmentManager(), "skinDetailDialogFragment");
    }

    private void loadSkins() {
        WebApiClient.loadVipSkins(mContext, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                // The result is cast unchecked to a response holding a list of skins, so the API
                // must deliver that type.
                handleSkinsResponse((HttpResponse<List<VipSkins>>) object);
            }

            @Override
            public void onError(String error) {
                loadingView.failed();
            }
        });
    }

    private void handleSkinsResponse(HttpResponse<List<VipSkins>> httpResponse) {
        // Only code 1 counts as success; a code-1 response with null data leaves the list and the
        // loading view in their current state.
        if (httpResponse.getCode() == 1) {
            if (httpResponse.getData() != null) {
                skins.clear();
                skins.addAll(httpResponse.getData());
                skinAdapter.notifyDataSetChanged();
                loadingView.success();
            }
        } else {
            loadingView.failed();
        }
    }

    private void useSkin(final Button button, final String skinId) {
        WebApiClient.modifySkin(mContext, skinId, new ApiCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                handleUseResponse((HttpResponse) jsonObject, skinId);
            }

            @Override
            public void onError(String error) {
                ToastUtils.toast(mContext, mContext.getString(R.string.use_failure));
            }
        });
    }

    private void handleUseResponse(HttpResponse httpResponse, String skinId) {
        // The skin id is saved to the account only after the server answers with code 1, and only
        // then does finish() leave the screen; any other code or a network error shows only the
        // failure toast.
        if (httpResponse.getCode() == 1) {
            AccountCenter.NewInstance().setSkinId(skinId);
            ToastUtils.toast(mContext, mContext.getString(R.string.use_succeed));
            finish();
        } else {
            ToastUtils.toast(mContext, mContext.getString(R.string.use_failure));
        }
    }
}
