/*
 * Presents a full-width dialog with quick join, create room and create cloud buttons, plus a guest
 * panel whose confirm button leads to the account screen. onCreate captures the host activity as
 * context, onCreateView binds the views and the quick-join handler, and onActivityCreated wires
 * the other buttons and plays the entry animation, so later steps rely on fields set by earlier
 * ones. Every exit goes through runExitAnimation, which slides the button block down, fades the
 * window, runs the chosen action when the animation ends and then dismisses. Buttons are disabled
 * while a choice is in flight and re-enabled on each path that keeps the dialog open.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.game.GameStateChecker;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.NetType;
import com.dramevo.multiplayer.data.loader.EnterGameTask;
import com.dramevo.multiplayer.interfaces.UiChangeListener;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.router.ShareServer;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.McVersionUtil;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.PageJumpUtils;
import com.dramevo.multiplayer.util.DialogUtils;
import com.dramevo.multiplayer.view.PromptDialog;
import com.lanlalin.pay.util.Helper;
import com.umeng.analytics.MobclickAgent;

public class DialogCreateOrJoinFragment extends DialogFragment {
    private Context context;
    private View topView;
    private View bottomView;
    private LinearLayout buttonContainer;
    private LinearLayout topPanel;
    private LinearLayout backgroundLayout;
    private LinearLayout createRoomButton;
    private LinearLayout createCloudButton;
    /**
     * Scratch value shared by both animations: the entry animation sets it to a fixed 148dp, and
     * each exit recomputes it from measured view heights.
     */
    private float translationDistance;
    private TextView msgText;
    private Button cancelButton;
    private Button sureButton;
    private UiChangeListener callback;

    /**
     * Action codes passed to runExitAnimation and switched on when the exit animation ends;
     * ACTION_DISMISS does no work beyond the dismiss that every action ends with.
     */
    private final int ACTION_DISMISS = 1;
    private final int ACTION_LOGOUT = 2;
    private final int ACTION_FAST_JOIN = 3;
    private final int ACTION_CREATE_ROOM = 4;
    private final int ACTION_CREATE_CLOUD = 5;

    /**
     * Attached to the top and bottom views around the buttons, so a tap there closes the dialog
     * with no action.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            runExitAnimation(ACTION_DISMISS);
        }
    };

    public DialogCreateOrJoinFragment() {
    }

    /**
     * The listener is told at the start of every exit animation; with the no-argument constructor
     * it stays null and that notification is skipped.
     */
    public DialogCreateOrJoinFragment(UiChangeListener callback) {
        this.callback = callback;
    }

    /**
     * Shown when the network type is neither 0 nor 1. Confirming continues with the given action
     * after a cellular-use warning; cancelling closes the prompt and re-enables the create buttons.
     */
    private void showNoWifiPrompt(final int action) {
        final PromptDialog logout = new PromptDialog(context, R.layout.dialog_prompt_layout);
        View logoutView = logout.getView();
        TextView logoutText = (TextView) logoutView.findViewById(R.id.tvMsg);
        // The message is formatted with the name of the current network class, so the string
        // resource needs one format placeholder.
        logoutText.setText(String.format(context.getString(R.string.notWifiCreate), NetType.NetClassToString(CheckNetType.getNetType(context))));

        Button logoutSure = (Button) logoutView.findViewById(R.id.btnSure);
        Button logoutCancel = (Button) logoutView.findViewById(R.id.btnCancel);
        logoutSure.setText(context.getString(R.string.dialog_yes));
        logoutCancel.setText(context.getString(R.string.dialog_no));
        logoutSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout.getDialog().dismiss();
                MobclickAgent.onEvent(getContext(), "JoinCreateRoomFragment", "NoWifiCreateRoom");
                // The chosen action runs only after this prompt closes, and the create buttons
                // stay disabled because the dialog itself is dismissed at the end of the
                // animation.
                runExitAnimation(action);
            }
        });
        // Cancel re-enables the create button that opened this prompt.
        logoutCancel.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout.getDialog().dismiss();
                createRoomButton.setEnabled(true);
                createCloudButton.setEnabled(true);
            }
        });
        logout.getDialog().show();
    }

    private void runExitAnimation(final int action) {
        // Measured at exit time so the block slides fully out of sight; for example, a 300px
        // button block with a 100px bottom view moves down 400px.
        translationDistance = buttonContainer.getMeasuredHeight() + bottomView.getMeasuredHeight();
        ObjectAnimator translation = ObjectAnimator.ofFloat(buttonContainer, "translationY", 0f, translationDistance);
        // The fade targets the whole dialog decor view, and the AnimatorSet runs it together with
        // the slide over the same 200ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getDialog().getWindow().getDecorView(), "alpha", 1f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200).play(translation).with(animator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Actions run in onAnimationEnd so that the slide and fade finish before any new
                // screen or task starts, and the dialog is dismissed only after the action.
                switch (action) {
                    case ACTION_LOGOUT:
                        // Logout finishes the host activity, then asks the captured activity
                        // context to open the account screen for result with request code 10000,
                        // with isRegister false and logout true.
                        if (getActivity() != null)
                            getActivity().finish();
                        else
                            ((Activity) context).finish();
                        ((Activity) context).startActivityForResult(
                                new Intent(context, AccountActivity.class)
                                        .putExtra("isRegister", false)
                                        .putExtra("logout", true), 10000);
                        break;
                    case ACTION_FAST_JOIN:
                        // Run on the thread-pool executor, so the task does not queue behind other
                        // AsyncTasks on the default serial executor.
                        EnterGameTask enterGame = new EnterGameTask(context, true, null, null);
                        enterGame.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        MobclickAgent.onEvent(context, "DialogCreateOrJoinFragment", "fastJoinGame");
                        break;
                    case ACTION_CREATE_ROOM:
                        PageJumpUtils.openPage(context, 12, context.getString(R.string.createRoom));
                        MobclickAgent.onEvent(context, "JoinCreateRoomFragment", "createRoom");
                        break;
                    case ACTION_CREATE_CLOUD:
                        PageJumpUtils.openPageWithExtra(context, 27, context.getString(R.string.create_cloud), 0);
                        MobclickAgent.onEvent(context, "JoinCreateRoomFragment", "createCloud");
                        break;
                    case ACTION_DISMISS:
                        break;
                }
                // dismiss commits a fragment transaction, which can throw once the host has saved
                // its state; the failure is logged and sent as an analytics event instead of
                // crashing.
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.onEvent(context, "onError", "dismiss");
                }
            }

            // Runs when the exit animation starts; it notifies the owner so it can update its
            // UI, only when a callback was supplied.
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                if (callback != null)
                    callback.onUiChange();
            }
        });
        animatorSet.start();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Below KitKat or on tablets, the decor padding is removed and the window is set to match
        // the parent's width and wrap its content's height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || Helper.isTablet(context)) {
            Window window = getDialog().getWindow();
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        msgText.setText(context.getText(R.string.logedInCreateRoom));
        createRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: Minecraft installed, game not busy, then guest status, then
                // network type; only the last two branches disable the button.
                if (!McVersionUtil.isMinecraftInstalled(context)) {
                    DialogUtils.showVersionMismatchDialog(context, EnterGameUtils.VERSION_MATCH.NOT_INSTALL);
                } else if (GameStateChecker.isBusy()) {
                    PromptDialog.showBusyPrompt(getActivity());
                } else {
                    // Disabled to block double taps. The no-network branch and the cellular
                    // prompt's cancel re-enable it; the guest branch relies on the cancel button.
                    createRoomButton.setEnabled(false);
                    // A guest only sees the top view swapped for the guest panel; nothing else
                    // happens until the panel's confirm or cancel button is used.
                    if (LocalDataCache.getInstance().isGuest()) {
                        topPanel.setVisibility(View.VISIBLE);
                        topView.setVisibility(View.INVISIBLE);
                    } else {
                        MobclickAgent.onEvent(context, "DialogCreateOrJoinFragment", "btnCreateRoom");
                        // Network type 0 shows the no-network prompt and re-enables the button, 1
                        // goes straight to the exit animation, and any other value asks first
                        // through showNoWifiPrompt.
                        if (CheckNetType.getNetType(context) == 0) {
                            PromptDialog.showNoNetworkPrompt(context);
                            createRoomButton.setEnabled(true);
                        } else if (CheckNetType.getNetType(context) == 1) {
                            runExitAnimation(ACTION_CREATE_ROOM);
                        } else {
                            showNoWifiPrompt(ACTION_CREATE_ROOM);
                        }
                    }
                }
            }
        });
        createCloudButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Unlike the create-room button, this skips the install and busy checks. The
                // cancel button re-enables it after a guest cancels.
                createCloudButton.setEnabled(false);
                if (LocalDataCache.getInstance().isGuest()) {
                    topPanel.setVisibility(View.VISIBLE);
                    topView.setVisibility(View.INVISIBLE);
                } else {
                    MobclickAgent.onEvent(context, "DialogCreateOrJoinFragment", "btnCreateCloud");
                    if (CheckNetType.getNetType(context) == 0) {
                        PromptDialog.showNoNetworkPrompt(context);
                        createCloudButton.setEnabled(true);
                    } else if (CheckNetType.getNetType(context) == 1) {
                        runExitAnimation(ACTION_CREATE_CLOUD);
                    } else {
                        showNoWifiPrompt(ACTION_CREATE_CLOUD);
                    }
                }
            }
        });
        // The guest panel's confirm button starts the logout exit, which leads to the account
        // screen.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runExitAnimation(ACTION_LOGOUT);
            }
        });
        // Re-enables both create buttons, whichever one opened the guest panel, and restores the
        // initial panel visibility.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createRoomButton.setEnabled(true);
                createCloudButton.setEnabled(true);
                topPanel.setVisibility(View.INVISIBLE);
                topView.setVisibility(View.VISIBLE);
            }
        });
        // Only the key-down of Back starts the exit animation; returning true consumes it, so the
        // dialog runs its animated close instead of the default cancel, while the key-up and other
        // keys fall through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    runExitAnimation(ACTION_DISMISS);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // The entry animation uses a fixed 148dp, converted to pixels by GeneralUtils.dip2px, and
        // slides the button block up from that offset to 0 while the window fades in over 200ms.
        translationDistance = GeneralUtils.dip2px(context, 148.0F);
        ObjectAnimator translation = ObjectAnimator.ofFloat(buttonContainer, "translationY", translationDistance, 0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(getDialog().getWindow().getDecorView(), "alpha", 0f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200).play(translation).with(animator);
        animatorSet.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the fullscreen theme removes the default dialog frame, so the layout
        // and window settings control the look.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFullscreen);
        // Every later callback uses this context, and the code casts it to Activity for finish and
        // startActivityForResult.
        context = getActivity();

        // Simple class names are compared, so ShareServer receives the context only when the host
        // class is named HomeActivity.
        if (context.getClass().getSimpleName().equals(HomeActivity.class.getSimpleName())) {
            ShareServer.newInstance().setContext(context);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_create_or_join, container);
        topView = v.findViewById(R.id.top_view);
        bottomView = v.findViewById(R.id.bottom_view);
        buttonContainer = (LinearLayout) v.findViewById(R.id.llBtn);
        topPanel = (LinearLayout) v.findViewById(R.id.llTopView);
        backgroundLayout = (LinearLayout) v.findViewById(R.id.llBg);
        topView.setOnClickListener(clickListener);
        bottomView.setOnClickListener(clickListener);

        createCloudButton = (LinearLayout) v.findViewById(R.id.llCreateCloud);
        msgText = (TextView) v.findViewById(R.id.tvMsg);
        cancelButton = (Button) v.findViewById(R.id.btnCancel);
        sureButton = (Button) v.findViewById(R.id.btnSure);
        // Initial state: guest panel hidden, top view shown; the cancel button restores this same
        // state.
        topPanel.setVisibility(View.INVISIBLE);
        topView.setVisibility(View.VISIBLE);

        final View quickJoinButton = v.findViewById(R.id.quick_join);
        quickJoinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!McVersionUtil.isMinecraftInstalled(context)) {
                    DialogUtils.showVersionMismatchDialog(context, EnterGameUtils.VERSION_MATCH.NOT_INSTALL);
                } else if (GameStateChecker.isBusy()) {
                    PromptDialog.showBusyPrompt(getActivity());
                } else {
                    // Disabled to stop repeat taps; it is re-enabled only on the two early-exit
                    // paths below, because a successful path dismisses the dialog.
                    quickJoinButton.setEnabled(false);

                    // Second install check: if no valid game version is cached (0) and the
                    // Minecraft package is absent, it shows the not-installed prompt and stops.
                    if (LocalDataCache.getInstance().getValidGameVersion() == 0 && !GeneralUtils.isPackageInstalled(context, McVersion.MC_APK_NAME)) {
                        quickJoinButton.setEnabled(true);
                        PromptDialog.showMcNotInstalledPrompt(context);
                        return;
                    }

                    // Unlike the create buttons, quick join treats every network type other than 0
                    // the same and never shows the cellular prompt.
                    if (CheckNetType.getNetType(context) == 0) {
                        PromptDialog.showNoNetworkPrompt(context);
                        quickJoinButton.setEnabled(true);
                    } else {
                        MobclickAgent.onEvent(getContext(), "DialogCreateOrJoinFragment", "fastJoinGame");
                        runExitAnimation(ACTION_FAST_JOIN);
                    }
                }
            }
        });

        // Bound here because onActivityCreated attaches its listener and the cancel and
        // cellular-prompt handlers re-enable it.
        createRoomButton = (LinearLayout) v.findViewById(R.id.create_room); // 创联机房
        return v;
    }
}
