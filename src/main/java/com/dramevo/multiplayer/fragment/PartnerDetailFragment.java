/*
 * Shows the signed-in user's current partnership and the actions on it. initData takes the partner
 * from AccountCenter and starts two independent requests. One fetches the partnership details,
 * which bindDetails writes into the views before the partner layout is shown. The other fetches
 * the intimacy threshold of each level, falling back to WebDataLoader's local list when the server
 * gives nothing usable. Clicks open the ranking list, the ring picker, the declaration editor, a
 * level-progress toast or a break-up confirmation. The picker's choice returns through
 * onRingChange and the editor's text through onActivityResult. With no partner, the page shows the
 * single state, and its refresh click leads to friend search.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.AllRankingActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.PartnerDetails;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.models.Partner;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.evdatra.peonlinebox.mcmultiplayer.util.ToastUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.PartnerLevelView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.multiplayer.webapi.WebDataLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.List;

public class PartnerDetailFragment extends TemplateFragment implements View.OnClickListener, PartnerRingDialogFragment.OnRingChangeListener, PageLoadingView.OnRefreshClickListener {

    private PageLoadingView loadingView;
    private ImageView sexIcon, ringIcon;
    private TextView rankingText, nickNameText, intimacyText, timeText, detailsText;
    private PartnerLevelView levelView;
    private LinearLayout partnerLayout;

    /**
     * partner starts as the AccountCenter copy and is replaced by the one inside the fetched
     * details. partnerDetails and levelThresholds stay null until their requests succeed, and some
     * click handlers test them for null before use.
     */
    private Partner partner;
    private PartnerDetails partnerDetails;
    private List<Integer> levelThresholds;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_partner_detail);

        loadingView = getViewById(R.id.plvLoading);

        sexIcon = getViewById(R.id.ivPartnerSex);

        nickNameText = getViewById(R.id.tvNickName);
        intimacyText = getViewById(R.id.tvIntimacy);
        detailsText = getViewById(R.id.tvDetails);
        levelView = getViewById(R.id.plvLevel);

        ringIcon = getViewById(R.id.ivRing);
        rankingText = getViewById(R.id.tvRankingList);
        timeText = getViewById(R.id.tvPartnerTime);

        partnerLayout = getViewById(R.id.llPartner);

        getViewById(R.id.llDetails).setOnClickListener(this);
        getViewById(R.id.llLevel).setOnClickListener(this);
        getViewById(R.id.rlRanking).setOnClickListener(this);
        getViewById(R.id.btnChangeRing).setOnClickListener(this);
        getViewById(R.id.llBreakUp).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        partner = AccountCenter.NewInstance().getPartner();
        rankingText.setText(mContext.getString(R.string.partner_rank));

        // The two loads are not ordered against each other; each callback writes only its own
        // field.
        loadPartnerDetails();
        loadLevelThresholds();
    }

    private void bindDetails() {
        SexType.setSexIcon(partnerDetails.getSex(), sexIcon, mContext);
        nickNameText.setText(partnerDetails.getNickName());
        intimacyText.setText(String.valueOf(partnerDetails.getIntimacy()));
        levelView.setLevel(partnerDetails.getLv());
        detailsText.setText(partnerDetails.getDeclaration());
        timeText.setText(mContext.getString(R.string.days, partnerDetails.getAge()));

        // The ring image comes from the props lookup by ring id. As in the dialog fragments, the
        // lookup result is checked for null before use.
        if(GeneralUtils.findPropsById(partnerDetails.getRingId())!=null){
            ImageLoader.getInstance().displayImage(GeneralUtils.findPropsById(partnerDetails.getRingId()).getPropsUrl(), ringIcon);
        }

    }

    private void loadPartnerDetails() {
        if(partner!=null){
            // The request is keyed by the signed-in user's id. partner only decides whether the
            // request is made at all.
            WebApiClient.getPartnerDetails(mContext, AccountCenter.NewInstance().getUserId(), new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleResponse((HttpResponse) obj);
                }

                public void handleResponse(HttpResponse<PartnerDetails> response){
                    // Code 1 with data shows the details. Code 1 with null data changes nothing,
                    // so the loading view keeps its current state. Any other code is shown as the
                    // single state and hides the partner layout.
                    if(response.getCode()==1){
                        if(response.getData()!=null){
                            partnerDetails = response.getData();
                            partner=response.getData().getPartner();
                            bindDetails();
                            loadingView.success();
                            partnerLayout.setVisibility(View.VISIBLE);
                        }
                    }else{
                        loadingView.failed(mContext.getString(R.string.partner_single));
                        partnerLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(String error) {
                    loadingView.failed();
                }
            });
        }else{
            // Only this branch registers the refresh listener, so the refresh click leads to
            // friend search here but not after a failed request.
            loadingView.failed(mContext.getString(R.string.partner_single));
            loadingView.setOnRefreshClickListener(this);
            partnerLayout.setVisibility(View.GONE);
        }

    }

    private void loadLevelThresholds(){
        WebApiClient.loadPartnerLevelUpConfig(mContext, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((HttpResponse) obj);
            }

            public void handleResponse(HttpResponse<List<Integer>> response){
                // Three paths end in the local list from WebDataLoader.loadPartnerLevels: a code
                // other than 1, code 1 with null data, and a request error.
                if(response.getCode()==1){
                    if(response.getData()!=null){
                        levelThresholds=response.getData();
                    }else{
                        levelThresholds= WebDataLoader.loadPartnerLevels();
                    }
                }else{
                    levelThresholds= WebDataLoader.loadPartnerLevels();
                }
            }

            @Override
            public void onError(String error) {
                levelThresholds= WebDataLoader.loadPartnerLevels();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlRanking:
                mContext.startActivity(new Intent(mContext, AllRankingActivity.class)
                    .putExtra("ranking.type","partner"));
                break;
            case R.id.btnChangeRing:
                PartnerRingDialogFragment.newInstance(this,partnerDetails.getRingId()).
                        show(getChildFragmentManager(), "partnerRingDialogFragment");
                break;
            case R.id.llLevel:
                // Until the thresholds arrive, clicks on the level row do nothing. A non-negative
                // result is shown as the intimacy still missing, and -1 shows the top-level
                // message.
                if(levelThresholds!=null){
                    long intimacyOfUpLevel=intimacyToNextLevel(partnerDetails.getIntimacy());
                    if(intimacyOfUpLevel>=0){
                        ToastUtils.toast(mContext,mContext.getString(R.string.partner_next_level_up,intimacyOfUpLevel));
                    }else{
                        ToastUtils.toast(mContext,mContext.getString(R.string.partner_max_level));
                    }

                }
                break;
            case R.id.llDetails:
                if(partnerDetails!=null){
                    Bundle bundle=new Bundle();
                    bundle.putString("partner.declaration",partnerDetails.getDeclaration());
                    // Request code 6001 pairs with the result code that PartnerDeclarationFragment
                    // sets. The current declaration is passed under the key that fragment reads as
                    // its prefill.
                    TemplateUtils.startTemplateForResult((Activity)mContext,PartnerDeclarationFragment.class,
                            mContext.getString(R.string.partner_declaration),bundle,6001);
                }else{
                    ToastUtils.toast(mContext,mContext.getString(R.string.addBlacklistFailure));
                }
                break;
            case R.id.llBreakUp:
                // The break-up request is sent only from this dialog's listener, after the user
                // confirms.
                AppDialog.showYesNoWithListeners(mContext,mContext.getString(R.string.partner_break_up_details),null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        breakUpPartner();
                    }
                });
                break;
        }
    }

    @Override
    public void onRefreshClick() {
        Bundle bundle =  new Bundle();
        // Reached only from the single state. It opens friend search with 2 under
        // "search.friends".
        bundle.putInt("search.friends",2);
        TemplateUtils.startTemplate(mContext,SearchFriendsFragment.class,mContext.getString(R.string.user_info_confession),bundle);
    }

    private void breakUpPartner(){
        WebApiClient.partnerBreakUp(mContext, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((HttpResponse) obj);
            }

            public void handleResponse(HttpResponse response){
                // Code 1 clears the partner in AccountCenter before closing, so later getPartner
                // calls return null. Code 2 does nothing, and every other code shows the
                // partner_empty_diamonds dialog.
                if(response.getCode()==1){
                    AccountCenter.NewInstance().setPartner(null);
                    ToastUtils.toast(mContext,mContext.getString(R.string.partner_has_break_up));
                    finish();
                }else if(response.getCode()!=2){
                    AppDialog.showYesNoWithListeners(mContext,mContext.getString(R.string.partner_empty_diamonds),null,null);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. A null declaration clears the
        // text rather than keeping the old one.
        if(resultCode==6001){
            String declaration = data.getStringExtra("intent.partner.declaration");
            if(declaration!=null){
                detailsText.setText(declaration);
            }else{
                detailsText.setText("");
            }

        }
    }

    @Override
    public void onRingChange(String ringId) {
        ImageLoader.getInstance().displayImage(GeneralUtils.findPropsById(ringId).getPropsUrl(), ringIcon);
        // Storing the new id means the next opening of the ring dialog starts from the chosen
        // ring.
        partnerDetails.setRingId(ringId);
    }

    @Override
    public void onRightButtonClick(View view) {
        super.onRightButtonClick(view);
        Bundle bundle = new Bundle();
        // The introduction page receives the game type "partner" in its arguments.
        bundle.putString("GameType","partner");
        TemplateUtils.startTemplate(mContext,MiniGameIntroductionFragment.class,mContext.getString(R.string.partner_introduction),bundle);
    }

    // Intimacy still needed to reach the next level, or -1 at the top level.
    private long intimacyToNextLevel(long intimacy){
        // Intimacy at or above the last threshold goes straight to -1. This test also keeps
        // get(i+1) in range, because at the last index the check on get(i) fails first. With
        // thresholds [0, 100, 300], intimacy 150 matches at i=1 and returns 300-150=150. Intimacy
        // 300 returns -1, and intimacy below the first threshold matches no band and also returns
        // -1.
        if(intimacy<levelThresholds.get(levelThresholds.size()-1)){
            for(int i=0;i<levelThresholds.size();i++){
                if(intimacy>=levelThresholds.get(i)&&intimacy<levelThresholds.get(i+1)){
                    return levelThresholds.get(i+1)-intimacy;
                }
            }
        }
        return -1;
    }
}
