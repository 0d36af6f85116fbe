/*
 * Shows one mail message received as a serialized argument and lets the user claim its reward
 * attachments or, for a friend notice, open the new-friend screen. createView wires the action
 * button to onClick, and initData fills in the title, greeting, content, days left and reward
 * grid. A claim runs receiveReward, then requestReceive, then the web callback, which sets status
 * 3, saves the message through MailManage, refreshes the adapter, broadcasts the change and
 * re-enables the button. The mailMessage and adapter fields are shared between initData and that
 * callback, and onClick does nothing while mailMessage is null.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.MailToolAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.MailMessage;
import com.dramevo.multiplayer.data.sqlite.manage.MailManage;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.MyGridView;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;
import java.util.Map;

public class MailMessageDetailFragment extends TemplateFragment implements View.OnClickListener{
    /**
     * Argument key; its value must be a Serializable MailMessage.
     */
    public static final String MAIL_MESSAGE_OBJ = "mailMessageObj";
    private MailMessage mailMessage;
    private MailToolAdapter adapter;
    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_mail_message_detail);
        getViewById(R.id.tvMailMessageDetailReceive).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getArguments() must be non-null here; a missing key leaves mailMessage null and skips
        // all binding below.
        mailMessage = (MailMessage) getArguments().getSerializable(MAIL_MESSAGE_OBJ);
        if(null != mailMessage){
            ((TextView)getViewById(R.id.tvMailMessageDetailTitle)).setText(mailMessage.getTitle());
            ((TextView)getViewById(R.id.tvMailMessageDetailSend)).setText(String.format(mContext.getString(R.string.dear_name), AccountCenter.NewInstance().getNickName()));
            ((TextView)getViewById(R.id.tvMailMessageDetailContent)).setText(mailMessage.getContent());
            // Whole days since sending, truncated by integer division and treating sendDate as
            // epoch milliseconds: sent 3.9 days ago gives 3, so 15 - 3 = 12; after 15 or more days
            // the value is zero or negative and is shown as is.
            int leftDays = (int) (15 - ((System.currentTimeMillis() - mailMessage.getSendDate())/1000/3600/24));
            ((TextView)getViewById(R.id.tvMailMessageDetailFailTime)).setText(String.format(mContext.getString(R.string.this_message_will_be_delete_after_num_days), String.valueOf(leftDays)));
            MyGridView gridView = (MyGridView) getViewById(R.id.gvMailMessageDetailReward);
            // type 0: mail with reward attachments, type 1: friend notice; status 3: already received
            if(null!=mailMessage.getAttachment() && mailMessage.getAttachment().size()>0 && mailMessage.getType()==0){
                // The flag is true when the mail was already claimed, so the adapter is built in
                // its received state.
                adapter = new MailToolAdapter(mContext, mailMessage.getAttachment(), mailMessage.getStatus()==3);
                gridView.setAdapter(adapter);
            }else if(mailMessage.getType()==1){
                ((TextView)getViewById(R.id.tvMailMessageDetailReceive)).setText(R.string.goToSee);
                // A friend notice keeps the reward section but hides the grid, and the relabeled
                // button is used for navigation.
                gridView.setVisibility(View.GONE);
            }else{
                // Also reached for type 0 with a null or empty attachment list, hiding the whole
                // reward section.
                getViewById(R.id.llMailMessageDetailReward).setVisibility(View.GONE);
            }
            if(mailMessage.getType()!=0){
                getViewById(R.id.llMessageContainer).setBackgroundResource(R.drawable.bg_partner_dialog);
            }
        }
    }

    /**
     * Builds "name*qty" pairs joined by commas: items A×2 and B×1 give ", A*2, B*1", then
     * replaceFirst drops the leading ", " to leave "A*2, B*1"; a null or empty list shows empty
     * text.
     */
    private void showAwardDialog(List<PropsItem> items){
        final AppDialog dialog = new AppDialog(mContext, R.layout.dialog_mail_msg_award);
        // The dialog closes on an outside tap as well as on the button.
        dialog.getDialog().setCanceledOnTouchOutside(true);
        TextView tvContent = (TextView) dialog.getDialog().findViewById(R.id.tvMailMsgAwardContent);
        String awardStr = "";
        if(null!=items && items.size()>0){
            String propsAwardStr = "";
            for(PropsItem item : items){
                propsAwardStr += ", "+item.getPropsName()+"*"+item.getQty();
            }
            propsAwardStr = propsAwardStr.replaceFirst(", ", "");
            awardStr = propsAwardStr;
        }
        tvContent.setText(awardStr);
        dialog.getContentView().findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvMailMessageDetailReceive:
                if(null!=mailMessage){
                    // Types other than 0 and 1 make the button do nothing.
                    if(mailMessage.getType()==0){
                        receiveReward();
                    }else if(mailMessage.getType() == 1){
                        TemplateUtils.startTemplate(mContext, NewFriendFragment.class, mContext.getString(io.rong.imkit.R.string.new_notice), R.drawable.btn_ashcan);
                    }
                }
                break;
        }
    }

    private void receiveReward(){
        // Status 3 means already claimed, so no request is sent and only the toast is shown.
        if(mailMessage.getStatus()!=3){
            // Disabled to block repeat taps while the request is pending; the success and error
            // callbacks both enable it again.
            getViewById(R.id.tvMailMessageDetailReceive).setEnabled(false);
            requestReceive();
        }else{
            GeneralUtils.showToastResId(mContext, R.string.receive_after);
        }
    }

    private void requestReceive(){
        WebApiClient.receiveAttachment(mContext, mailMessage.getId(), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: the data is assumed to be a response carrying a map of long
                // balances.
                handleReceiveResponse((HttpResponse<Map<String, Long>>)data);
            }

            public void handleReceiveResponse(HttpResponse<Map<String,Long>> response) {
                if (response.getCode() == 1) {
                    mailMessage.setStatus(3);
                    MailManage.newInstance().insertOrReplace(mailMessage);
                    if(null!=adapter){
                        adapter.toggleChecked();
                    }
                    // Other components listening for this action string can refresh their mail
                    // lists; receivers must use the same string.
                    mContext.sendBroadcast(new Intent("change.mail.message.status"));
                    showAwardDialog(mailMessage.getAttachment());
                    // Each balance is updated only when its key is present in the response.
                    if(null!=response.getData()){
                        if(null!=response.getData().get("diamonds")){
                            AccountCenter.NewInstance().setDiamonds(response.getData().get("diamonds"));
                        }
                        if(null!=response.getData().get("gold")){
                            AccountCenter.NewInstance().setGold(response.getData().get("gold"));
                        }
                    }
                } else {
                    // Any code other than 1 also marks the mail claimed, saves it and broadcasts,
                    // then shows the same toast as the already-claimed path.
                    mailMessage.setStatus(3);
                    MailManage.newInstance().insertOrReplace(mailMessage);
                    if(null!=adapter){
                        adapter.toggleChecked();
                    }
                    mContext.sendBroadcast(new Intent("change.mail.message.status"));
                    GeneralUtils.showToastResId(mContext, R.string.receive_after);
                }
                getViewById(R.id.tvMailMessageDetailReceive).setEnabled(true);
            }

            @Override
            public void onError(String message) {
                // On error the status is left unchanged, so the user can tap again.
                getViewById(R.id.tvMailMessageDetailReceive).setEnabled(true);
            }
        });
    }
}
