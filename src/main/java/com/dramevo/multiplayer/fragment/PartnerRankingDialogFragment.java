/*
 * Dialog that shows a partnership together with both of its members. It loads the full details for
 * the partner id in its arguments through WebApiClient.getPartnerAllDetails. bindDetails then
 * fills the shared fields (intimacy, level, declaration, duration, ring) plus an avatar and
 * nickname for each of the two users. initData reads the id and starts the request, and the
 * callback stores the response in partnerDetails before binding. A failed request or a missing id
 * leaves only the loading view's failed state, and the close button dismisses the dialog.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.PartnerDetails;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.PartnerLevelView;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlalin.refresh.view.PageLoadingView;

public class PartnerRankingDialogFragment extends BaseDialogFragment implements View.OnClickListener{
    private PageLoadingView loadingView;
    /**
     * Each avatar has a matching background view. Both go to UserIconHelper.loadAvatar together
     * with that user's level.
     */
    private RoundImageView selfAvatar,selfAvatarBg,otherAvatar,otherAvatarBg;
    private ImageView ringIcon;
    private TextView selfNameText,otherNameText, intimacyText, timeText, detailsText;
    private PartnerLevelView levelView;
    private LinearLayout messageLayout;

    private long partnerId;

    private PartnerDetails partnerDetails;

    /**
     * Empty constructor for recreation by the system; the partner id then comes back from the
     * restored arguments.
     */
    public PartnerRankingDialogFragment() {
    }

    /**
     * The id goes in the arguments and is read back in initData, so a recreated dialog shows the
     * same partnership.
     */
    public PartnerRankingDialogFragment(long partnerId) {
        Bundle args = new Bundle();
        args.putLong("partnerId", partnerId);
        setArguments(args);
    }

    public static PartnerRankingDialogFragment newInstance(long partnerId){
        return new PartnerRankingDialogFragment(partnerId);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_partner_ranking_dialog);

        loadingView = getViewById(R.id.plvLoading);
        selfAvatar = getViewById(R.id.ivIcon);
        selfAvatarBg = getViewById(R.id.ivIconBg);

        otherAvatar=getViewById(R.id.ivOtherIcon);
        otherAvatarBg=getViewById(R.id.ivOtherIconBg);

        selfNameText = getViewById(R.id.tvNickName);
        otherNameText=getViewById(R.id.tvOtherNickName);

        intimacyText = getViewById(R.id.tvIntimacy);
        detailsText = getViewById(R.id.tvDetails);
        levelView = getViewById(R.id.plvLevel);
        ringIcon = getViewById(R.id.ivRing);
        timeText = getViewById(R.id.tvPartnerTime);
        messageLayout=getViewById(R.id.includeMsg);

        getViewById(R.id.btnClose).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getLong yields 0 when the key is absent, and loadPartnerDetails treats 0 as no
        // partnership to load.
        partnerId = getArguments().getLong("partnerId");
        loadPartnerDetails();
    }

    private void bindDetails(){
        messageLayout.setVisibility(View.VISIBLE);
        intimacyText.setText(String.valueOf(partnerDetails.getIntimacy()));
        levelView.setLevel(partnerDetails.getLv());

        // A null declaration is replaced by an empty string before being formatted into the HTML
        // resource string that Html.fromHtml renders.
        detailsText.setText(Html.fromHtml(mContext.getString(R.string.partner_dialog_partner_declaration,
                partnerDetails.getDeclaration()==null?
                        "":partnerDetails.getDeclaration())));
        timeText.setText(mContext.getString(R.string.days, partnerDetails.getAge()));
        // The ring image is looked up locally by id; no match leaves the ring view unchanged.
        PropsItem propsItem= PropsManage.newInstance().findById(partnerDetails.getRingId());
        if(propsItem!=null){
            ImageLoader.getInstance().displayImage(propsItem.getPropsUrl(), ringIcon);
        }

        // user1 fills the self views and user2 the other views. Each is checked separately, so a
        // missing user leaves only its own side as the layout set it. The user id is passed to
        // loadAvatar as a string.
        if(partnerDetails.getUser1()!=null){
            UserIconHelper.loadAvatar(mContext,partnerDetails.getUser1().getLv(),partnerDetails.getUser1().getPicUrl(),
                    selfAvatar,selfAvatarBg,String.valueOf(partnerDetails.getUser1().getUserId()));
            selfNameText.setText(partnerDetails.getUser1().getNickName());
        }

        if(partnerDetails.getUser2()!=null){
            UserIconHelper.loadAvatar(mContext,partnerDetails.getUser2().getLv(),partnerDetails.getUser2().getPicUrl(),
                    otherAvatar,otherAvatarBg,String.valueOf(partnerDetails.getUser2().getUserId()));
            otherNameText.setText(partnerDetails.getUser2().getNickName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnClose:
                dismiss();
                break;
        }
    }

    private void loadPartnerDetails() {
        if(partnerId!=0){
            // Unlike PartnerDialogFragment, this uses the full-details request, and bindDetails
            // reads user1 and user2 from its result.
            WebApiClient.getPartnerAllDetails(mContext, partnerId, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleResponse((HttpResponse) obj);
                }

                public void handleResponse(HttpResponse<PartnerDetails> response){
                    // Code 1 with data marks loading as done, then binds. Code 1 without data
                    // changes nothing. Any other code, like an error or a zero id, shows the
                    // failed state.
                    if(response.getCode()==1){
                        if(response.getData()!=null){
                            partnerDetails = response.getData();
                            loadingView.success();
                            bindDetails();
                        }
                    }else{
                        loadingView.failed();
                    }
                }

                @Override
                public void onError(String error) {
                    loadingView.failed();
                }
            });
        }else{
            loadingView.failed();
        }
    }
}
