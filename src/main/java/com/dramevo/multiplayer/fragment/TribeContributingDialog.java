/*
 * Lets a member donate gold and diamonds to the current tribe from a full-width dialog. It shows
 * the balances from AccountCenter and lets the user type or step the amounts, by 1000 gold or 100
 * diamonds per tap. Text watchers keep each amount between 0 and the matching balance. On confirm,
 * both amounts are sent with WebApiClient.contributeTribeMoney for the tribe held in TribeCenter.
 * A code-1 reply writes the new gold, diamond and tribe money totals back to AccountCenter and
 * TribeCenter and hands the optional ContributionListener one TribeMember entry for each non-zero
 * amount.
 */
package com.dramevo.multiplayer.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TribeContributingDialog extends BaseDialogFragment implements View.OnClickListener {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with the dialogMinWidth style; onActivityCreated then stretches the window to
        // full width.
        setStyle(STYLE_NO_FRAME, R.style.dialogMinWidth);
    }

    private TextView goldText;
    private TextView diamondText;
    private EditText goldInput;
    private EditText diamondInput;
    /**
     * May be null, as with the no-arg constructor, which is also the one the system uses when it
     * recreates a fragment; the success path skips the callback then.
     */
    private ContributionListener listener;
    public TribeContributingDialog (){
    }

    public TribeContributingDialog (ContributionListener listener){
        this.listener = listener;
    }

    /**
     * Full width, height wrapped to the content, no decor padding and a transparent window
     * background, so only the inflated layout is drawn.
     */
    @Override
    protected void onActivityCreated() {
        super.onActivityCreated();
        Window window = getDialog().getWindow();
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_app_tribe_contribution);
        goldText = (TextView) getViewById(R.id.tvGoldValue);
        diamondText = (TextView) getViewById(R.id.tvDiamondValue);
        goldInput = (EditText) getViewById(R.id.etContributeGoldEstate);
        diamondInput = (EditText) getViewById(R.id.etContributeDiamondEstate);
        getViewById(R.id.ibContributeGoldSub).setOnClickListener(this);
        getViewById(R.id.ibContributeGoldAdd).setOnClickListener(this);
        getViewById(R.id.ibContributeDiamondSub).setOnClickListener(this);
        getViewById(R.id.ibContributeDiamondAdd).setOnClickListener(this);
        getViewById(R.id.btnSure).setOnClickListener(this);
        getViewById(R.id.btnCancel).setOnClickListener(this);
        goldInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is skipped so the field can be cleared. Example with a balance of
                // 5000: typing 50000 rewrites the field to "5000", and the watcher fires again on
                // that value and leaves it. A Sub tap that goes below zero, such as from "500" to
                // "-500", is rewritten to "0".
                if (s.toString().length() != 0) {
                    if (Long.valueOf(s.toString()) > AccountCenter.NewInstance().getGold()){
                        goldInput.setText(String.valueOf(AccountCenter.NewInstance().getGold()));
                    }
                    if (Long.valueOf(s.toString()) < 0){
                        goldInput.setText("0");
                    }
                    // Puts the cursor at the end after any rewrite, since setText leaves it at the
                    // start.
                    goldInput.setSelection(goldInput.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        diamondInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same clamping as gold, but against the diamond balance: between 0 and
                // getDiamonds().
                if (s.toString().length() != 0) {
                    if (Long.valueOf(s.toString()) > AccountCenter.NewInstance().getDiamonds()){
                        diamondInput.setText(String.valueOf(AccountCenter.NewInstance().getDiamonds()));
                    }
                    if (Long.valueOf(s.toString()) < 0){
                        diamondInput.setText("0");
                    }
                    diamondInput.setSelection(diamondInput.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Balances are read once, when the dialog opens; they are not refreshed while it stays
        // open.
        goldText.setText(String.valueOf(AccountCenter.NewInstance().getGold()));
        diamondText.setText(String.valueOf(AccountCenter.NewInstance().getDiamonds()));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Either input can be null if the dialog closes before createView ran; both lose focus
        // before the keyboard is hidden.
        if (goldInput != null){
            goldInput.clearFocus();
        }
        if (diamondInput != null){
            diamondInput.clearFocus();
        }
        //影藏键盘
        GeneralUtils.hideKeyboardFromActivity(mContext);
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling does the same focus and keyboard cleanup as dismissing.
        if (goldInput != null){
            goldInput.clearFocus();
        }
        if (diamondInput != null){
            diamondInput.clearFocus();
        }
        GeneralUtils.hideKeyboardFromActivity(mContext);
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibContributeGoldSub:
                // Steps down by 1000, for example "3000" becomes "2000"; an empty field becomes
                // "0". The result goes through the gold watcher, so a negative value ends up as
                // "0".
                if (goldInput.getText().length() > 0) {
                    long gold = Long.valueOf(goldInput.getText().toString());
                    gold = gold - 1000;
                    goldInput.setText(String.valueOf(gold));
                } else {
                    goldInput.setText("0");
                }
                break;
            case R.id.ibContributeGoldAdd:
                // Steps up by 1000, with "1000" for an empty field; the watcher cuts any result
                // above the balance down to the balance, so "4500" with a balance of 5000 ends as
                // "5000".
                if (goldInput.getText().length() > 0) {
                    long gold = Long.valueOf(goldInput.getText().toString());
                    gold = gold + 1000;
                    goldInput.setText(String.valueOf(gold));
                } else {
                    goldInput.setText("1000");
                }
                break;
            case R.id.ibContributeDiamondSub:
                // Diamonds step by 100; the diamond watcher clamps the result the same way as for
                // gold.
                if (diamondInput.getText().length() > 0) {
                    long dia = Long.valueOf(diamondInput.getText().toString());
                    dia = dia - 100;
                    diamondInput.setText(String.valueOf(dia));
                } else {
                    diamondInput.setText("0");
                }
                break;
            case R.id.ibContributeDiamondAdd:
                if (diamondInput.getText().length() > 0) {
                    long dia = Long.valueOf(diamondInput.getText().toString());
                    dia = dia + 100;
                    diamondInput.setText(String.valueOf(dia));
                } else {
                    diamondInput.setText("100");
                }
                break;
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnSure:
                // Disabled before sending to block repeat taps; onError and onContributeResult
                // enable it again, and the early-return path in submitContribution closes the
                // dialog instead.
                getViewById(R.id.btnSure).setEnabled(false);
                submitContribution();
                break;
        }
    }

    private void submitContribution() {
        // When both amounts are empty or "0", or there is no current tribe, the dialog just closes
        // and nothing is sent.
        if (
                (goldInput.getText().length() == 0 || TextUtils.equals(goldInput.getText().toString(), "0")) &&
                        (diamondInput.getText().length() == 0 || TextUtils.equals(diamondInput.getText().toString(), "0"))
                ||TribeCenter.shareInstance().getTribe() == null) {
            dismiss();
            return;
        }
        // An empty field counts as 0; at least one of the two amounts is non-zero here.
        final long gold = goldInput.getText().length() == 0 ? 0 : Long.valueOf(goldInput.getText().toString());
        final long diamond = diamondInput.getText().length() == 0 ? 0 : Long.valueOf(diamondInput.getText().toString());
        // The tribe id comes from TribeCenter, not from arguments or from the caller.
        WebApiClient.contributeTribeMoney(mContext, TribeCenter.shareInstance().getTribe().getId(), gold, diamond, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                onContributeResult((HttpResponse<Map<String, Long>>) obj);
            }

            @Override
            public void onError(String msg) {
                // The dialog stays open with the button enabled, so the user can try again.
                GeneralUtils.showToast(mContext, mContext.getString(R.string.contribute_failed));
                getViewById(R.id.btnSure).setEnabled(true);
            }

            public void onContributeResult(HttpResponse<Map<String, Long>> response) {
                // The reply map carries new totals under "gold", "diamond" and "clanMoney"; they
                // overwrite the stored values instead of subtracting locally.
                if (response.getCode() == 1) {
                    AccountCenter.NewInstance().setGold(response.getData().get("gold"));
                    AccountCenter.NewInstance().setDiamonds(response.getData().get("diamond"));
                    TribeCenter.shareInstance().setMoney(response.getData().get("clanMoney"));
                    GeneralUtils.showToast(mContext, mContext.getString(R.string.contribute_success));
                    // Builds local log entries from account data: the diamond entry, with type 1,
                    // goes first and the gold entry, with type 0, second, and only non-zero
                    // amounts get one. For example, 2000 gold and 0 diamonds gives a single entry
                    // of type 0 with money 2000.
                    if (listener != null){
                        List<TribeMember> tribeMemberList = new ArrayList<>();
                        if (diamond !=0){
                            TribeMember  tribeMemberDiamond = new TribeMember();
                            tribeMemberDiamond.setLv(AccountCenter.NewInstance().getLv());
                            tribeMemberDiamond.setNickName(AccountCenter.NewInstance().getNickName());
                            tribeMemberDiamond.setMoney(diamond);
                            tribeMemberDiamond.setUserId(AccountCenter.NewInstance().getUserId());
                            tribeMemberDiamond.setPicUrl(AccountCenter.NewInstance().getPicUrl());
                            tribeMemberDiamond.setRole(TribeCenter.shareInstance().getTribe().getRole());
                            // Stamped with the device clock in milliseconds, not a server time.
                            tribeMemberDiamond.setDate(System.currentTimeMillis());
                            tribeMemberDiamond.setType(1);
                            tribeMemberList.add(tribeMemberDiamond);
                        }
                        if (gold !=0){
                            TribeMember  tribeMember = new TribeMember();
                            tribeMember.setLv(AccountCenter.NewInstance().getLv());
                            tribeMember.setNickName(AccountCenter.NewInstance().getNickName());
                            tribeMember.setMoney(gold);
                            tribeMember.setUserId(AccountCenter.NewInstance().getUserId());
                            tribeMember.setPicUrl(AccountCenter.NewInstance().getPicUrl());
                            tribeMember.setRole(TribeCenter.shareInstance().getTribe().getRole());
                            tribeMember.setDate(System.currentTimeMillis());
                            tribeMember.setType(0);
                            tribeMemberList.add(tribeMember);
                        }

                        listener.onGiveMoneySuccess(tribeMemberList);
                    }
                    UmengUtil.onEvent("ClanDonationSuccess");
                } else if (response.getCode() == 105) {
                    GeneralUtils.showToast(mContext, mContext.getString(R.string.gold_not_enough));
                }
                // Runs for every reply that reaches onSuccess, whatever its code: the button is
                // enabled again and the dialog closes.
                getViewById(R.id.btnSure).setEnabled(true);
                dismiss();
            }
        });
    }

    /**
     * Receives one or two entries, diamonds first, only after a code-1 reply.
     */
    public interface ContributionListener {
        void onGiveMoneySuccess(List<TribeMember> tribeMembers);
    }
}
