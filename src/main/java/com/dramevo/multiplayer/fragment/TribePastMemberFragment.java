/*
 * Shows the tribe's sign-in list and a check-in button. initData binds a DataRecyclerView to
 * TribeSignInMemberSource, using the loading view as the empty view. It takes the tribe from
 * LocalDataCache first and TribeCenter second, and enables the button only when the tribe is not
 * yet signed. A tap calls signInTribe; a code-1 answer appends the current user to the sign-in
 * list, stores the tribe back in TribeCenter and redraws the list. When cultivation data also
 * comes back, it updates the account's CultivateInfo, caches it as JSON and sends two broadcasts.
 * The right button opens the illustration screen.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.tribe.TribeSignInMemberSource;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.TribePastMemberAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.CultivateInfo;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.datarv.DataRecyclerView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TribePastMemberFragment extends TemplateFragment implements View.OnClickListener {

    private DataRecyclerView dataList;
    private PageLoadingView loadingView;
    private Button checkInButton;
    /**
     * Chosen once in initData and reused by every check-in; while it is null the button keeps its
     * layout state and taps do nothing.
     */
    private Tribe tribe;


    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tribe_past_member);

        dataList = getViewById(R.id.lvTribePastMember);
        loadingView = getViewById(R.id.plvLoading);
        checkInButton = getViewById(R.id.btnCheckIn);
        checkInButton.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        List<TribeMember> tribeMemberData = new ArrayList<>();

        // The adapter starts with an empty list; rows come through the data source set below and
        // later through replaceData.
        dataList.setAdapter(new TribePastMemberAdapter(mContext, tribeMemberData, R.layout.list_item_tribe_past_member));
        dataList.setEmptyView(loadingView);
        dataList.setDataBinding(new TribeSignInMemberSource(mContext, R.string.tribe_no_people_past));
        // The locally cached tribe wins; TribeCenter's tribe is the fallback only when the cache
        // returns null.
        if (LocalDataCache.getInstance().loadTribe() != null) {
            tribe = LocalDataCache.getInstance().loadTribe();
        } else {
            tribe = TribeCenter.shareInstance().getTribe();
        }

        if (tribe != null) {
            // An already-signed tribe starts with the button disabled.
            checkInButton.setEnabled(!tribe.isSigned());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCheckIn: {

                if (tribe != null) {
                    WebApiClient.signInTribe(mContext, tribe.getId(), new ApiCallback() {

                        public void onSuccess(Object resultObject) {
                            HttpResponse<Map<String,Integer>>  response=( HttpResponse<Map<String,Integer>>)resultObject;
                            handleCheckInResponse(response);
                         }

                        public void onError(String errorMessage) {
                            // A failed request shows the same text as a non-1 response code.
                            GeneralUtils.showToastResId(mContext, R.string.tribe_signined);
                        }

                        public void handleCheckInResponse(HttpResponse<Map<String,Integer>> response) {
                             if (response.getCode() == 1) {
                            // Only a code-1 answer adds the user to the sign-in list and marks the
                            // tribe signed; any other code leaves the button for another try.
                            checkInButton.setEnabled(false);
                            tribe.setSigned(true);
                            TribeMember member = new TribeMember();
                            member.setPicUrl(AccountCenter.NewInstance().getPicUrl());
                            member.setLv(AccountCenter.NewInstance().getLv());
                            member.setNickName(AccountCenter.NewInstance().getNickName());
                            // The new row's exp comes from ViewHelper.getContributionLevel(tribe),
                            // not from the server response.
                            member.setExp(ViewHelper.getContributionLevel(tribe));

                            tribe.getSigninList().add(member);
                            tribe.setSigninList(tribe.getSigninList());
                            // Writes the signed tribe back, so code reading TribeCenter sees the
                            // signed state and the new member.
                            TribeCenter.shareInstance().setTribe(tribe);

                                 dataList.replaceData(tribe.getSigninList());
                                CultivateInfo info = AccountCenter.NewInstance().getCultivateInfo();
                                // Cultivation updates need both response data and a local
                                // CultivateInfo; each field is skipped when missing or 0, so
                                // {"lv":5,"exp":0} sets the level to 5 and keeps the old
                                // experience.
                                if (response.getData()!=null&&info != null) {
                                     Map<String,Integer> data=response.getData();
                                     Integer lv=data.get("lv");
                                    Integer exp=data.get("exp");
                                    Integer addTag=data.get("add");
                                    Integer maxExp=data.get("maxExp");
                                    if (lv!=null&&lv!=0)
                                     info.setLevel( lv);
                                    if (exp!=null&&exp!=0)
                                       info.setExperience(exp);
                                    if (maxExp!=null&&maxExp!=0)
                                       info.setExperienceMax(maxExp);
                                     // The gain toast appears only when "add" is present and
                                     // nonzero.
                                     if (addTag!=null&&addTag!=0)
                                         GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_signin_success_exp, addTag));
                                     Gson gson = new Gson();
                                    String json = gson.toJson(info);
                                    // The updated info is saved as JSON under "cultivateCache"
                                    // before the two broadcasts, so receivers can read the new
                                    // values.
                                    LocalDataCache.getInstance().saveDefaultString("cultivateCache", json);
                                    mContext.sendBroadcast(new Intent("updateCultivate"));
                                    mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.sing.in.tribe"));
                                }
                                // The "ClanSignin" event is reported on every code-1 response,
                                // with or without cultivation data.
                                UmengUtil.onEvent("ClanSignin");
                            } else {
                                GeneralUtils.showToastResId(mContext, R.string.tribe_signined);
                            }
                        }
                    });
                }
                break;
            }

        }
    }

    @Override
    public void onRightButtonClick(View v) {
        // Opens TribePastIllustrationFragment under the tribe_past_illustration title.
        TemplateUtils.startTemplate(mContext, TribePastIllustrationFragment.class,mContext.getString(R.string.tribe_past_illustration));
    }
}
