/*
 * Full-screen dialog where a signed-in user picks a speaker type and posts a broadcast message,
 * with a list of broadcasts above the input. initData wires the back key, the list and its
 * adapter, applies the saved speaker type through updateBroadcastType and then slides the content
 * panel open; exit slides it closed and then dismisses. The chosen type is kept in LocalDataCache
 * under "speakerType" and mirrored in speakerItemId. sendBroadcastMsg sends that id and, on
 * success, lowers the matching speaker count in AccountCenter. Hosts push new list data through
 * update and hear about closing through the DismissCallback set with setOnDismissListener.
 */
package com.dramevo.multiplayer.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.activity.PropsMallActivity;
import com.dramevo.multiplayer.adapter.BroadcastAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Broadcast;
import com.dramevo.multiplayer.data.entity.BroadcastParam;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.TopicUtil;
import com.dramevo.multiplayer.util.DateUtil;
import com.dramevo.multiplayer.view.SwitchBroadcastTypeView;
import com.dramevo.multiplayer.view.PromptDialog;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.multiplayer.webapi.HttpCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BroadcastFragment extends BaseDialogFragment implements View.OnClickListener {

    private EditText msgInput;
    private TextView typeLabel;

    private RecyclerView recyclerView;
    private BroadcastAdapter adapter;
    private LinearLayoutManager layoutManager;

    private LinearLayout contentLayout;
    private SwitchBroadcastTypeView typeSwitchView;

    /**
     * Item id sent with each broadcast; updateBroadcastType sets it to "small-speaker" or
     * "big-speaker", and the success handler compares against "small-speaker" to pick which count
     * to decrement.
     */
    private String speakerItemId = "small-speaker";

    /**
     * Handed to the adapter at construction; show and update read its size to decide scrolling, so
     * those checks see new data only if the adapter fills this same list.
     */
    private List<Broadcast> broadcastList = new ArrayList<>();

    /**
     * Null means nobody is notified when the dialog closes.
     */
    private BroadcastFragment.DismissCallback dismissListener;

    /**
     * Maps the stored "speakerType" onto label text, label background, input hint and
     * speakerItemId: 1 gives the region/small speaker, 2 the world/big speaker, and any other
     * value, including no saved choice, is resolved per user below.
     */
    private void updateBroadcastType(){
        switch (LocalDataCache.getInstance().getDefaultInteger("speakerType")){
            case 1:
                typeLabel.setText(mContext.getString(R.string.broadcastTypeRegion));
                typeLabel.setBackgroundResource(R.drawable.broadcast_region_msg);
                speakerItemId = "small-speaker";

                msgInput.setHint(String.format(mContext.getString(R.string.broadcastMsgWorldHint),
                        mContext.getString(R.string.broadcastTypeRegionSmall)));

                break;

            case 2:
                typeLabel.setText(mContext.getString(R.string.broadcastTypeWorld));
                typeLabel.setBackgroundResource(R.drawable.broadcast_world_msg);
                speakerItemId = "big-speaker";

                msgInput.setHint(String.format(mContext.getString(R.string.broadcastMsgWorldHint),
                        mContext.getString(R.string.broadcastTypeWorldLarge)));

                break;

            default:
                // Guests get the world/big speaker.
                if (LocalDataCache.getInstance().isGuest()) {
                    typeLabel.setText(mContext.getString(R.string.broadcastTypeWorld));
                    typeLabel.setBackgroundResource(R.drawable.broadcast_world_msg);
                    speakerItemId = "big-speaker";

                    msgInput.setHint(String.format(mContext.getString(R.string.broadcastMsgWorldHint),
                             mContext.getString(R.string.broadcastTypeRegionSmall)));
                } else {
                    // A signed-in user whose small speaker count is not zero gets the region/small
                    // speaker; a count of 0 falls through to world/big.
                    if (AccountCenter.getObject().getSmallSpeaker() != 0){
                        typeLabel.setText(mContext.getString(R.string.broadcastTypeRegion));
                        typeLabel.setBackgroundResource(R.drawable.broadcast_region_msg);
                        speakerItemId = "small-speaker";

                        msgInput.setHint(String.format(mContext.getString(R.string.broadcastMsgWorldHint),
                                mContext.getString(R.string.broadcastTypeRegionSmall)));
                    } else {
                        typeLabel.setText(mContext.getString(R.string.broadcastTypeWorld));
                        typeLabel.setBackgroundResource(R.drawable.broadcast_world_msg);
                        speakerItemId = "big-speaker";

                        msgInput.setHint(String.format(mContext.getString(R.string.broadcastMsgWorldHint),
                                mContext.getString(R.string.broadcastTypeWorldLarge)));
                    }
                }

                break;
        }
    }

    /**
     * Prompt for the server's 102 answer; confirming closes both the prompt and this fragment
     * before opening the props mall.
     */
    private void showBuySpeakerDialog() {
        final PromptDialog dialog = new PromptDialog(mContext, R.layout.dialog_prompt_layout);
        View view = dialog.getView();

        ((TextView)view.findViewById(R.id.tvMsg)).setText(mContext.getString(R.string.speakerNotSuk));

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getDialog().dismiss();
            }
        });

        ((Button)view.findViewById(R.id.btnSure)).setText(mContext.getString(R.string.buyNow));

        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getDialog().dismiss();

                dismiss();

                // startActivity on a fragment that is no longer attached throws, so the launch is
                // skipped in that case.
                if (isAdded())
                    startActivity(new Intent(mContext, PropsMallActivity.class));
            }
        });

        dialog.getDialog().show();
    }

    public static BroadcastFragment newInstance() {
        return new BroadcastFragment();
    }

    public BroadcastFragment() {}

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_broadcast);

        msgInput = (EditText) getViewById(R.id.etMsg);
        recyclerView = (RecyclerView) getViewById(R.id.swipe_target);
        contentLayout = (LinearLayout) getViewById(R.id.rlContent);
        typeLabel = (TextView) getViewById(R.id.tvBroadcastType);

        // The send button, both hide targets and the type label all route to onClick below.
        getViewById(R.id.btnSend).setOnClickListener(this);
        getViewById(R.id.llHide).setOnClickListener(this);
        getViewById(R.id.vHide).setOnClickListener(this);

        typeLabel.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // The listener runs first and on every dismiss path: back key, end of the exit animation,
        // guest send and the buy prompt.
        if (dismissListener != null){
            dismissListener.onDismiss();
        }

        super.dismiss();
    }

    /**
     * Shrinks the content panel from 360dp to 0 over 300 ms, replacing its height each frame with
     * fresh full-width LayoutParams, then dismisses.
     */
    public void exit(){
        ValueAnimator heightAnimator = ValueAnimator.ofInt(
                GeneralUtils.dip2px(mContext, 360.0F),
                0);

        heightAnimator.setDuration(300);

        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

                contentLayout.setLayoutParams(params);
            }
        });

        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Dismissal waits for the animation end so the panel is fully collapsed before the
                // dialog closes.
                dismiss();
            }
        });

        heightAnimator.start();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the down event of the back key closes the dialog and is consumed; the up
                // event and every other key return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Removals are instant and change animations are off, so replacing the list in update
        // redraws rows without fading them.
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setRemoveDuration(0);
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);

        adapter = new BroadcastAdapter(mContext, broadcastList, R.layout.list_broadcast_item_layout);
        recyclerView.setAdapter(adapter);

        // The speaker type is applied before show animates the panel in, so label and hint are
        // correct when it appears.
        updateBroadcastType();

        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBroadcastType:
                // The popup is created once and reused; each tap on the label toggles it.
                if (typeSwitchView == null){
                    typeSwitchView = new SwitchBroadcastTypeView(mContext);
                }

                if (typeSwitchView.isShowing()){
                    typeSwitchView.dismiss();
                } else {
                    typeSwitchView.showAt(v);
                    typeSwitchView.setOnItemClickListener(new SwitchBroadcastTypeView.OnItemClickListener() {
                        @Override
                        public void onClick(int index) {
                            // The picked index is stored as "speakerType" and reapplied at once;
                            // an index other than 1 or 2 lands in the default branch of
                            // updateBroadcastType.
                            LocalDataCache.getInstance().setDefaultInteger("speakerType", Integer.valueOf(index));
                            updateBroadcastType();
                        }
                    });
                }


                break;

            case R.id.btnSend:
                sendBroadcastMsg();
                break;


            case R.id.llHide:
                exit();
                break;


            case R.id.vHide:
                exit();
                break;

            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless dialog using the full-screen style.
        setStyle(STYLE_NO_FRAME, R.style.dialogFullscreenStyle);
    }

    public void sendBroadcastMsg(){
        // Guests are dismissed with a notice and empty input is rejected before any request is
        // made.
        if (LocalDataCache.getInstance().isGuest()) {
            dismiss();
            PromptDialog.showPrompt(mContext, mContext.getString(R.string.notLoginBanSendBroadcast));
            return;
        }
        if (msgInput.getText().toString().length() == 0){
            showToast(R.string.broadcastInput);
            return;
        }
        // The send button stays disabled until onError or handleResult re-enables it, so another
        // tap cannot post again while a reply is pending.
        getViewById(R.id.btnSend).setEnabled(false);
        // Final and captured by the callback, so the result handler reads the item id used for
        // this request even if the user switches type before the reply.
        final BroadcastParam param = new BroadcastParam();
        param.setItemId(speakerItemId);
        param.setMessage(msgInput.getText().toString());
        param.setTopic(TopicUtil.getTopic());
        param.setToday(DateUtil.formatDate(new Date().getTime()));

        WebApiClient.sendBroadcastMsg(mContext, param, new HttpCallback(){
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult) result);

            }

            @Override
            public void onError(String msg) {
                Log.e(TAG, "onError " + msg);
                getViewById(R.id.btnSend).setEnabled(true);
                showToast(mContext.getString(R.string.sendFailure));
            }

            public void handleResult(HttpResult msg) {
                getViewById(R.id.btnSend).setEnabled(true);
                // Code 1 is success, 102 means the user lacks the speaker, and any other code is
                // shown as a generic failure.
                if (msg.getCode() == 1){
                    showToast(mContext.getString(R.string.sendSuccessful));
                    msgInput.setText("");

                    int num;
                    // The local count of the speaker just used drops by one and is saved, for
                    // example 3 small speakers become 2; the host then receives "updateSpeakerMun"
                    // so it can refresh its own display.
                    if (param.getItemId().equals("small-speaker")){
                        num = AccountCenter.getObject().getSmallSpeaker();
                        AccountCenter.getObject().setSmallSpeaker(num - 1);
                    } else {
                        num = AccountCenter.getObject().getBigSpeaker();
                        AccountCenter.getObject().setBigSpeaker(num - 1);
                    }
                    AccountCenter.saveUserInfo(mContext);

                    if (mListener != null){
                        mListener.onFragmentInteraction("updateSpeakerMun");
                    }
                }else if (msg.getCode() == 102){
                    showBuySpeakerDialog();
                }else{
                    showToast(mContext.getString(R.string.sendFailure));
                }
            }
        });
    }

    /**
     * The callback is invoked on each later dismiss, not on registration.
     */
    public void setOnDismissListener(BroadcastFragment.DismissCallback callback) {
        this.dismissListener = callback;
    }

    /**
     * Mirror of exit: grows the panel from 0 to 360dp over 300 ms, then scrolls to the newest
     * entry when the list holds more than one.
     */
    public void show(){
        ValueAnimator heightAnimator = ValueAnimator.ofInt(
                0,
                GeneralUtils.dip2px(mContext, 360.0F));

        heightAnimator.setDuration(300);

        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                contentLayout.setLayoutParams(params);
            }
        });

        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (broadcastList.size() > 1){
                    recyclerView.scrollToPosition(broadcastList.size() - 1);
                }
            }
        });

        heightAnimator.start();

    }

    /**
     * Implemented by the host to react each time this dialog closes.
     */
    public interface DismissCallback{
        void onDismiss();
    }

    /**
     * Replaces the list contents and stays pinned to the bottom only if the user was already
     * there: with 10 items it scrolls when the last visible position is 8 or more, otherwise the
     * reading position is left alone. Calls made before initData builds the adapter are ignored.
     */
    public void update(List<Broadcast> data) {
        if (adapter != null) {
            adapter.clearAndAddData(data);

            boolean scrollToEnd = false;

            if (layoutManager != null) {
                if (broadcastList.size() > 1) {
                    if (layoutManager.findLastVisibleItemPosition() >= broadcastList.size() - 2) {
                        scrollToEnd = true;
                    }
                }
            }

            if (scrollToEnd){
                recyclerView.scrollToPosition(broadcastList.size() - 1);
            }

        }
    }
}
