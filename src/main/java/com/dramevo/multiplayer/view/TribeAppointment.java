/*
 * A bottom action sheet for managing one tribe member. It shows only the actions that fit the
 * member's role code and the current user's tribe role, and it slides in and out with animation.
 * Each action sends a role change, a removal or a chief transfer through WebApiClient. On success
 * it updates the shared member object, the adapter's list or TribeCenter's cached tribe.
 * createView binds views and listeners, initData chooses which actions appear, and
 * onActivityCreated adds back-key handling and runs the entrance animation.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.dramevo.multiplayer.data.constant.IntConstant;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.adapter.TribeMemberAdapter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class TribeAppointment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * A value of 0 makes changeRole skip its request. kickOut and transferOwnership send it
     * regardless.
     */
    private long tribeId;
    /**
     * This is the same object the adapter shows. changeRole edits its role in place, and kickOut
     * removes it from the adapter.
     */
    private TribeMember member;
    private TribeMemberAdapter adapter;

    private TextView transferView, fireEldersView, promoteEldersView, fireCreatorView, promoteCreatorView, removeView, cancelView;
    private LinearLayout contextLayout;
    private RelativeLayout bgLayout;

    /**
     * The framework rebuilds a shown sheet with this after a rotation or a process restore; such a
     * sheet has no member or list to act on, and closes (see initData).
     */
    public TribeAppointment() {
    }

    /**
     * The context is stored in the base class's mContext. Strings, toasts and API calls all use
     * it.
     */
    public TribeAppointment(Context context, TribeMember member, long tribeId, TribeMemberAdapter adapter) {
        this.mContext = context;
        this.tribeId = tribeId;
        this.member = member;
        this.adapter = adapter;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.tribe_appointment_list);

        transferView = (TextView) getViewById(R.id.tvTransfer);
        fireEldersView = (TextView) getViewById(R.id.tvFireElders);
        promoteEldersView = (TextView) getViewById(R.id.tvPromoteElders);
        fireCreatorView = (TextView) getViewById(R.id.tvFireCreator);
        promoteCreatorView = (TextView) getViewById(R.id.tvPromoteCreator);
        removeView = (TextView) getViewById(R.id.tvRemove);
        cancelView = (TextView) getViewById(R.id.tvCancel);
        contextLayout = (LinearLayout) getViewById(R.id.llContext);
        bgLayout = (RelativeLayout) getViewById(io.rong.imkit.R.id.rlBg);

        transferView.setOnClickListener(this);
        fireEldersView.setOnClickListener(this);
        promoteEldersView.setOnClickListener(this);
        fireCreatorView.setOnClickListener(this);
        promoteCreatorView.setOnClickListener(this);
        removeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (member == null) {
            dismiss();
            return;
        }
        // Each role code offers only moves to its neighbouring codes. 20 can go to 30 (fire
        // elder). 30 can go to 20 (promote) or 40 (fire). 40 can go to 30 (promote). Removal is
        // offered for all three codes. Transfer appears only when the current user's tribe role
        // equals TRIBE_CHIEF, and promoting from 30 needs that role too. Any other code leaves
        // every action as the layout defines it.
        switch (member.getRole()) {
            case 20:
                if (TribeCenter.shareInstance().getTribe().getRole() == IntConstant.TRIBE_CHIEF) {
                    transferView.setVisibility(View.VISIBLE);
                }
                fireEldersView.setVisibility(View.VISIBLE);
                removeView.setVisibility(View.VISIBLE);
                break;
            case 30:
                if (TribeCenter.shareInstance().getTribe().getRole() == IntConstant.TRIBE_CHIEF) {
                    promoteEldersView.setVisibility(View.VISIBLE);
                    transferView.setVisibility(View.VISIBLE);
                }
                fireCreatorView.setVisibility(View.VISIBLE);
                removeView.setVisibility(View.VISIBLE);
                break;
            case 40:
                if (TribeCenter.shareInstance().getTribe().getRole() == IntConstant.TRIBE_CHIEF) {
                    transferView.setVisibility(View.VISIBLE);
                }
                promoteCreatorView.setVisibility(View.VISIBLE);
                removeView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onActivityCreated() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean ret = false;
                // Only the first down event of a back press acts, so holding the key closes the
                // sheet once. Returning true stops the dialog's default cancel, which would
                // otherwise close it without the slide-out.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    dismissWithAnimation();
                    ret = true;
                }
                return ret;
            }
        });

        int paddingTop = 0;

        // measure(0, 0) uses unspecified specs, which gives the content's natural height before
        // layout. That height, passed through GeneralUtils.pxToDpWithContext, becomes the starting
        // translationY. The content then rises to 0 over 200 ms while the background fades in.
        contextLayout.measure(0, 0);
        paddingTop = GeneralUtils.pxToDpWithContext(mContext, (float) contextLayout.getMeasuredHeight());

        ObjectAnimator alpha = ObjectAnimator.ofFloat(bgLayout, "alpha", new float[]{0.0F, 1.0F});
        alpha.setDuration(200).start();
        ObjectAnimator anim = ObjectAnimator.ofFloat(contextLayout, "translationY", new float[]{paddingTop, 0.0F});
        anim.setDuration(200).start();
    }

    private void dismissWithAnimation() {
        // Slides down by the raw measured height taken in onActivityCreated while the background
        // fades out. dismiss waits for the end of the slide so the exit animation is seen in full.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(contextLayout, "translationY", new float[]{0.0F, contextLayout.getMeasuredHeight()});
        ObjectAnimator alpha = ObjectAnimator.ofFloat(bgLayout, "alpha", new float[]{1.0F, 0.0F});
        alpha.setDuration(200).start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator event) {
                super.onAnimationEnd(event);
                dismiss();
            }
        });
        anim.setDuration(200).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //转让族长
            case R.id.tvTransfer:
                // The sheet closes at once, while the confirmation dialog stays on screen. The
                // request is sent only when its confirm button is pressed.
                AppDialog.showTitleYesNoWithListeners(mContext, mContext.getString(R.string.tribe_manage_dialog_change_chief_title), mContext.getString(R.string.reportTips), null, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        transferOwnership();
                    }
                });
                dismissWithAnimation();
                break;
            //罢免长者
            case R.id.tvFireElders:
                AppDialog.showTitleYesNoWithListeners(mContext, mContext.getString(R.string.tribe_manage_dialog_fire_elder), mContext.getString(R.string.dialog_prompt), null, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeRole(30);
                    }
                });
                dismissWithAnimation();
                break;
            //升为长老
            case R.id.tvPromoteElders:
                // Promotions send the request straight away, with no confirmation step.
                changeRole(20);
                dismissWithAnimation();
                break;
            //开除族人
            case R.id.tvFireCreator:
                AppDialog.showTitleYesNoWithListeners(mContext, mContext.getString(R.string.tribe_manage_dialog_fire_creator), mContext.getString(R.string.dialog_prompt), null, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeRole(40);
                    }
                });
                dismissWithAnimation();
                break;
            //升为族人
            case R.id.tvPromoteCreator:
                changeRole(30);
                dismissWithAnimation();
                break;
            //踢出家族
            case R.id.tvRemove:
                // The kick-out prompt is formatted with the member's nickname.
                AppDialog.showTitleYesNoWithListeners(mContext, mContext.getString(R.string.tribe_manage_sure_kick_out, member.getNickName()), mContext.getString(R.string.dialog_prompt), null, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        kickOut();
                    }
                });
                dismissWithAnimation();
                break;
            case R.id.tvCancel:
                dismissWithAnimation();
                break;
        }
    }

    private void changeRole(final int role) {
        // Only code 1 changes local state. It stores the requested role on the member and
        // refreshes the adapter, so the row updates without a reload. Any other code is silent,
        // and onError only logs.
        if (tribeId != 0) {
            WebApiClient.changeTribeRole(mContext, tribeId, role, member.getUserId(), new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleResult((HttpResult) result);
                }

                public void handleResult(HttpResult result) {
                    Log.e("errorBody", result.getCode() + "");
                    if (result.getCode() == 1) {
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.cloudInfoUpdateSuccess));
                        // role is the captured argument. For example, firing an elder stores 30 on
                        // the member.
                        member.setRole(role);
                        adapter.notifyDataSetChanged();
                    } else if (result.getCode() == 129) {
                        // the tribe already has the maximum number of elders
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_manage_elders_full));
                    }
                }

                @Override
                public void onError(String errorBody) {
                    Log.e("errorBody", errorBody);
                }
            });
        }
    }

    private void kickOut() {
        WebApiClient.tribeKickOut(mContext, tribeId, member.getUserId(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult) result);
            }

            public void handleResult(HttpResult result) {
                if (result.getCode() == 1) {
                    GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_manage_kick_out_success));
                    // The member is removed from the list and the cached member count drops by
                    // one, but only after the server confirms. The failure path changes neither.
                    adapter.removeMember(member);
                    TribeCenter.shareInstance().getTribe().setCurUsers(TribeCenter.shareInstance().getTribe().getCurUsers() - 1);
                }
            }

            @Override
            public void onError(String errorBody) {
                GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_manage_kick_out_failed));
            }
        });
    }

    private void transferOwnership() {
        WebApiClient.tribeChangeChief(mContext, tribeId, member.getUserId(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult) result);
            }

            public void handleResult(HttpResult result) {
                if (result.getCode() == 1) {
                    GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_manage_dialog_change_chief_success));
                    // After a successful transfer, the current user's cached role becomes
                    // TRIBE_MEMBER. Later sheets will then hide the transfer and promote-to-elder
                    // actions.
                    TribeCenter.shareInstance().getTribe().setRole(IntConstant.TRIBE_MEMBER);
                }
            }

            @Override
            public void onError(String errorBody) {
                GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_manage_dialog_change_chief_failed));
            }
        });
    }
}
