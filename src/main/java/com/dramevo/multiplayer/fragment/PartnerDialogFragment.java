/*
 * Dialog that shows one partnership's details for a given partner id. initData reads the id back
 * from the arguments and requests the details through WebApiClient.getPartnerDetails. A successful
 * response is kept in partnerDetails, and bindDetails fills the sex icon, name, intimacy, level,
 * declaration, duration and ring image. A failed request or a missing id only switches the loading
 * view to its failed state, and the close button dismisses the dialog.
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
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.view.PartnerLevelView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlalin.refresh.view.PageLoadingView;

public class PartnerDialogFragment extends BaseDialogFragment implements View.OnClickListener{
    private PageLoadingView loadingView;
    private ImageView sexIcon, ringIcon;
    private TextView nickNameText, intimacyText, timeText, detailsText;
    private PartnerLevelView levelView;
    private LinearLayout messageLayout;

    private long partnerId;

    private PartnerDetails partnerDetails;

    /**
     * The system uses this empty constructor when it recreates the fragment; the arguments set by
     * the other constructor come back with it.
     */
    public PartnerDialogFragment() {
    }

    /**
     * The id goes in the arguments and is read back in initData, so a recreated dialog shows the
     * same partnership.
     */
    public PartnerDialogFragment(long partnerId) {
        Bundle args = new Bundle();
        args.putLong("partnerId", partnerId);
        setArguments(args);
    }

    public static PartnerDialogFragment newInstance(long partnerId){
        return new PartnerDialogFragment(partnerId);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_partner_dialog);

        loadingView = getViewById(R.id.plvLoading);
        sexIcon = getViewById(R.id.ivPartnerSex);
        nickNameText = getViewById(R.id.tvNickName);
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
        partnerId = getArguments().getLong("partnerId");
        loadPartnerDetails();
    }

    private void bindDetails(){
        // The message area is made visible only here, after a successful load.
        messageLayout.setVisibility(View.VISIBLE);
        SexType.setSexIcon(partnerDetails.getSex(), sexIcon, mContext);
        nickNameText.setText(partnerDetails.getNickName());
        intimacyText.setText(String.valueOf(partnerDetails.getIntimacy()));
        levelView.setLevel(partnerDetails.getLv());

        // A null declaration becomes an empty string before it is formatted into the HTML string
        // resource, so the template never receives null. Html.fromHtml then renders the markup in
        // that resource.
        detailsText.setText(Html.fromHtml(mContext.getString(R.string.partner_dialog_partner_declaration,
                partnerDetails.getDeclaration()==null?
                        "":partnerDetails.getDeclaration())));
        timeText.setText(mContext.getString(R.string.days, partnerDetails.getAge()));
        // The ring image comes from the local props table through PropsManage. An unknown ring id
        // leaves the image as it was.
        PropsItem propsItem= PropsManage.newInstance().findById(partnerDetails.getRingId());
        if(propsItem!=null){
            ImageLoader.getInstance().displayImage(propsItem.getPropsUrl(), ringIcon);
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
        // getLong returns 0 for a missing key. An id of 0 therefore means no request and an
        // immediate failed state.
        if(partnerId!=0){
            WebApiClient.getPartnerDetails(mContext, partnerId, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleResponse((HttpResponse) obj);
                }

                public void handleResponse(HttpResponse<PartnerDetails> response){
                    // Code 1 with data marks loading as done before binding. Code 1 with null data
                    // leaves the loading view untouched, and any other code shows failure.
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
