/*
 * Edits the partner declaration. Text passed in the "partner.declaration" argument prefills the
 * field, and the confirm button sends the edited text to the server through
 * WebApiClient.modifyDeclaration. On response code 1, the new text goes back to the hosting
 * activity as result 6001 under "intent.partner.declaration" and the activity finishes.
 * PartnerDetailFragment's onActivityResult picks the text up from there.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.evdatra.peonlinebox.mcmultiplayer.util.ToastUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class PartnerDeclarationFragment extends TemplateFragment implements View.OnClickListener {

    private EditText introduceEdit;
    private String partnerDeclaration;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_introduce);
        introduceEdit=getViewById(R.id.etIntroduce);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // With no arguments, or no declaration in them, the field keeps whatever the layout gives
        // it.
        if(getArguments()!=null){
            partnerDeclaration=getArguments().getString("partner.declaration");
        }

        if(partnerDeclaration!=null){
            introduceEdit.setText(partnerDeclaration);
        }
        getViewById(R.id.btnSure).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSure:
                submitDeclaration();
                break;
        }
    }

    private void submitDeclaration(){
        final String declaration = introduceEdit.getText().toString();
        // An empty field only shows a toast. No request is made and the screen stays open.
        if(declaration==null||"".equals(declaration)){
            ToastUtils.toast(mContext,mContext.getString(R.string.partner_empty_declaration));
            return;
        }

        WebApiClient.modifyDeclaration(mContext, declaration, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((HttpResponse) obj);
            }

            public void handleResponse(HttpResponse response){
                // Only code 1 counts as success. Any other code, like onError, toasts a failure
                // and leaves the screen open with the text intact, so the user can submit again.
                if(response.getCode()==1){
                    ToastUtils.toast(mContext,mContext.getString(R.string.tribe_update_success));
                    Intent intent = new Intent();
                    intent.putExtra("intent.partner.declaration",declaration);
                    ((Activity)mContext).setResult(6001,intent);
                    ((Activity)mContext).finish();
                }else{
                    ToastUtils.toast(mContext, mContext.getString(R.string.cloudInfoUpdateFailure));
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.toast(mContext,mContext.getString(R.string.cloudInfoUpdateFailure));
            }
        });

    }
}
