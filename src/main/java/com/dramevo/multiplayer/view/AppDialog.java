/*
 * Wraps an Android Dialog around an inflated layout and offers static helpers that build, fill and
 * show it in one call. Each helper picks a layout, sets tvMsg through setMessage and wires btnSure
 * and btnCancel through bindButton. bindButton closes the dialog before running the caller's
 * listener, so a listener can open another dialog without this one staying on top. The many
 * same-shaped helpers route to showTextYesWithListener (one button) or showYesNoWithListeners (two
 * buttons). The app prompts add listeners that open screens, call the server or send a chat
 * message, and each helper returns the shown dialog so callers can dismiss it later.
 */
package com.dramevo.multiplayer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.chat.VisitingCardMessage;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.TribeMap;
import com.dramevo.multiplayer.fragment.LocalMapDialogFragment;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.Collections;

import app.logic.ChatHelper;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * The app's dialog: a layout (tvMsg, btnSure, btnCancel, ...) in a frameless dialog that touching
 * outside does not close; plus the app's ready-made prompts. In the prompts a button runs its
 * listener (when given) after closing the dialog.
 */
public class AppDialog {
    private final Dialog mDialog;
    private final View mContentView;
    protected final Context mContext;
    /**
     * Public so that callers can drive it; it is null when the layout has no ProgressBar with id
     * progressBar.
     */
    public ProgressBar progressBar;

    public AppDialog(Context context, @LayoutRes int layoutId) {
        this(context, true, layoutId);
    }

    /**
     * @param fullStyle true for the full-screen style, false for the minimum-width style (dialogs
     *                  with an input field).
     */
    public AppDialog(Context context, boolean fullStyle, @LayoutRes int layoutId) {
        mContext = context;
        // Inflated without a parent. This view stays the dialog's content for the object's whole
        // life, so setMessage and later findViewById calls on it change what is shown.
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        mDialog = new Dialog(context, fullStyle ? R.style.DialogFullscreen : R.style.dialogMinWidth);
        // The transparent window background lets the layout's own shape show in place of the
        // platform dialog frame.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature has to come before setContentView, because the platform rejects
        // window features once content is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mContentView);
        // Touches outside never close it, but the back key still cancels, and
        // showTextYesWithListener relies on that.
        mDialog.setCanceledOnTouchOutside(false);
        View bar = mContentView.findViewById(R.id.progressBar);
        progressBar = bar instanceof ProgressBar ? (ProgressBar) bar : null;
    }

    public View getContentView() {
        return mContentView;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        // Checking isShowing means dismiss can be called twice, for example by a button and by the
        // caller, with no effect the second time.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Sets the text of the tvMsg view, when the layout has one.
     */
    public AppDialog setMessage(CharSequence message) {
        View view = mContentView.findViewById(R.id.tvMsg);
        // Layouts without tvMsg, or with a non-text view under that id, keep their text; the
        // method still returns this for chaining.
        if (view instanceof TextView) {
            ((TextView) view).setText(message);
        }
        return this;
    }

    /**
     * Makes the button close the dialog and then run the listener (if any); a missing button is
     * skipped.
     */
    public AppDialog bindButton(int buttonId, final View.OnClickListener listener) {
        View button = mContentView.findViewById(buttonId);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing first means the listener runs with the dialog already gone; the
                    // listener receives the clicked button as its view.
                    dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
        return this;
    }

    // ---- message with one button ----

    public static AppDialog showTextOk(Context context, String message) {
        // A one-button message with no listeners, so the button only closes the dialog; the show
        // helpers that follow are other names for this same call.
        return showTextYesWithListener(context, message, null, null);
    }

    public static AppDialog showMessage(Context context, String message) {
        return showTextOk(context, message);
    }

    public static AppDialog showMessageDialog(Context context, String message) {
        return showTextOk(context, message);
    }

    public static AppDialog showTip(Context context, String message) {
        return showTextOk(context, message);
    }

    public static AppDialog showTipDialog(Context context, String message) {
        return showTextOk(context, message);
    }

    public static AppDialog showBannedUser(Context context, String message) {
        return showTextOk(context, message);
    }

    public static AppDialog showCloudResourcePrompt(Context context, String message) {
        return showTextOk(context, message);
    }

    public static AppDialog showNoNetwork(Context context) {
        // The same dialog, with a fixed text taken from resources.
        return showTextOk(context, context.getString(R.string.notNetwork));
    }

    public static AppDialog showMcVersionMismatch(Context context) {
        return showTextOk(context, context.getString(R.string.mcVersionUnMatch));
    }

    public static AppDialog showMiniGameVersionMismatch(Context context) {
        return showTextOk(context, context.getString(R.string.realms_version_un_matching));
    }

    /**
     * One-button message; closing it (button or back) runs cancelListener, the button also runs
     * sureListener.
     */
    public static AppDialog showTextYesWithListener(Context context, String message, final View.OnClickListener cancelListener,
                                                    View.OnClickListener sureListener) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_app_text_yes);
        dialog.setMessage(message).bindButton(R.id.btnSure, sureListener);
        // The cancel listener hangs on the dialog's cancel event, which the back key fires. The
        // sure button goes through bindButton, which dismisses rather than cancels, so pressing it
        // runs only sureListener. cancelListener receives null as its view.
        if (cancelListener != null) {
            dialog.getDialog().setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(android.content.DialogInterface d) {
                    cancelListener.onClick(null);
                }
            });
        }
        dialog.show();
        return dialog;
    }

    // ---- message with two buttons ----

    public static AppDialog showYesNoWithListeners(Context context, String message) {
        // Without listeners, both buttons only close the dialog.
        return showYesNoWithListeners(context, message, null, null);
    }

    public static AppDialog showYesNoWithListeners(Context context, String message, View.OnClickListener sureListener) {
        // The one-listener form treats its listener as the sure action, and cancel only closes.
        return showYesNoWithListeners(context, message, null, sureListener);
    }

    public static AppDialog showYesNoWithListeners(Context context, String message, View.OnClickListener cancelListener,
                                                   View.OnClickListener sureListener) {
        // Cancel and sure each close the dialog before running their own listener.
        AppDialog dialog = new AppDialog(context, R.layout.dialog_app_yes_no);
        dialog.setMessage(message)
                .bindButton(R.id.btnCancel, cancelListener)
                .bindButton(R.id.btnSure, sureListener);
        dialog.show();
        return dialog;
    }

    public static AppDialog show(Context context, String message, View.OnClickListener cancelListener, View.OnClickListener sureListener) {
        // These names all lead to the same two-button dialog, with the same argument order.
        return showYesNoWithListeners(context, message, cancelListener, sureListener);
    }

    public static AppDialog showDialog(Context context, String message, View.OnClickListener cancelListener, View.OnClickListener sureListener) {
        return showYesNoWithListeners(context, message, cancelListener, sureListener);
    }

    public static AppDialog showConfirmDialog(Context context, String message, View.OnClickListener cancelListener, View.OnClickListener sureListener) {
        return showYesNoWithListeners(context, message, cancelListener, sureListener);
    }

    public static AppDialog showConfirmWithListener(Context context, String message, View.OnClickListener cancelListener, View.OnClickListener sureListener) {
        return showYesNoWithListeners(context, message, cancelListener, sureListener);
    }

    public static AppDialog showLessDiamondDialog(Context context, String message, View.OnClickListener cancelListener, View.OnClickListener sureListener) {
        return showYesNoWithListeners(context, message, cancelListener, sureListener);
    }

    public static AppDialog showTwoButtonDialog(Context context, String message, View.OnClickListener cancelListener, View.OnClickListener sureListener) {
        return showYesNoWithListeners(context, message, cancelListener, sureListener);
    }

    /**
     * Two buttons with their own texts (when the layout's buttons can show text).
     */
    public static AppDialog showTwoButtonDialog(Context context, String message, String cancelText, String sureText,
                                                View.OnClickListener cancelListener, View.OnClickListener sureListener) {
        AppDialog dialog = new AppDialog(context, R.layout.dialog_app_yes_no);
        View cancel = dialog.getContentView().findViewById(R.id.btnCancel);
        View sure = dialog.getContentView().findViewById(R.id.btnSure);
        // The texts are applied before binding, and only when the button view is a TextView or a
        // subclass such as Button.
        if (cancel instanceof TextView) {
            ((TextView) cancel).setText(cancelText);
        }
        if (sure instanceof TextView) {
            ((TextView) sure).setText(sureText);
        }
        dialog.setMessage(message)
                .bindButton(R.id.btnCancel, cancelListener)
                .bindButton(R.id.btnSure, sureListener);
        dialog.show();
        return dialog;
    }

    public static AppDialog showTitleYesNoWithListeners(Context context, String message, String title,
                                                        View.OnClickListener cancelListener, View.OnClickListener sureListener) {
        // dialog_app_title_text_yes_no must have a TextView with id tvTitle, since the cast and
        // setText run without a check.
        AppDialog dialog = new AppDialog(context, R.layout.dialog_app_title_text_yes_no);
        ((TextView) dialog.getContentView().findViewById(R.id.tvTitle)).setText(title);
        dialog.setMessage(message)
                .bindButton(R.id.btnCancel, cancelListener)
                .bindButton(R.id.btnSure, sureListener);
        dialog.show();
        return dialog;
    }

    public static AppDialog showTitledConfirmDialog(Context context, String message, String title,
                                                    View.OnClickListener cancelListener, View.OnClickListener sureListener) {
        return showTitleYesNoWithListeners(context, message, title, cancelListener, sureListener);
    }

    /**
     * Title, message and a check box; the sure listener is called with the CheckBox as its view,
     * so it can read whether the box is ticked.
     */
    public static AppDialog showCheckBoxDialog(Context context, String title, String message, String checkText,
                                               View.OnClickListener cancelListener, final View.OnClickListener sureListener) {
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_app_title_text_yes_no);
        ((TextView) dialog.getContentView().findViewById(R.id.tvTitle)).setText(title);
        dialog.setMessage(message);
        // The check box is created in code and placed right below tvMsg when tvMsg sits in a
        // LinearLayout. Otherwise it is never shown, but it is still passed, unticked, to the sure
        // listener.
        final CheckBox checkBox = new CheckBox(context);
        checkBox.setText(checkText);
        View msg = dialog.getContentView().findViewById(R.id.tvMsg);
        if (msg != null && msg.getParent() instanceof LinearLayout) {
            LinearLayout parent = (LinearLayout) msg.getParent();
            parent.addView(checkBox, parent.indexOfChild(msg) + 1);
        }
        dialog.bindButton(R.id.btnCancel, cancelListener);
        // btnSure gets its own listener instead of bindButton, so the sure listener receives the
        // check box rather than the button. This line requires btnSure to exist.
        dialog.getContentView().findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (sureListener != null) {
                    sureListener.onClick(checkBox);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    // ---- the app's prompts ----

    /**
     * Asks a guest to log in; yes opens the login screen (in "logout" mode, which leads home).
     */
    public static AppDialog showLogoutPrompt(final Context context, String message) {
        return showYesNoWithListeners(context, message, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen is named by a class-name string, with isRegister false and
                // logout true passed as extras.
                context.startActivity(new Intent().setClassName(context, "com.dramevo.multiplayer.activity.AccountActivity")
                        .putExtra("isRegister", false).putExtra("logout", true));
            }
        });
    }

    /**
     * The account's token is no longer accepted: the user has to log in again.
     */
    public static AppDialog showTokenError(final Context context) {
        return showTextYesWithListener(context, context.getString(R.string.tokenOverdue), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout through AccountCenter happens only on the button press; the back key just
                // closes the dialog.
                AccountCenter.logout(context);
            }
        });
    }

    /**
     * The game is not installed: yes opens its store page.
     */
    public static AppDialog showDownloadMcPrompt(final Context context) {
        return showYesNoWithListeners(context, context.getString(R.string.not_install_mc), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing for the game's package with an ACTION_VIEW intent.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe")));
            }
        });
    }

    /**
     * A newer app version exists: yes opens the app's store page.
     */
    public static AppDialog showVersionDialog(final Context context) {
        return showYesNoWithListeners(context, context.getString(R.string.other_is_new_version), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is built from this app's own package name, so it follows the installed
                // package.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
        });
    }

    /**
     * A feature for VIPs: yes opens the VIP screen.
     */
    public static AppDialog showVipPrompt(final Context context, String message) {
        return showYesNoWithListeners(context, message, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, VipActivity.class));
            }
        });
    }

    /**
     * The first-start walkthrough over the home screen (its toolbar is looked up by the guide).
     */
    public static void showGuide(Context context, int toolbarHeight) {
        // Delegates to CustomDialog.guideDialog, which builds and shows the walkthrough itself, so
        // no AppDialog is returned.
        CustomDialog.guideDialog(context);
    }

    /**
     * Shows the server notice and marks it seen; the notice bar is hidden.
     */
    public static void showNotice(Context context, Notice notice, LinearLayout msgLayout) {
        CustomDialog.NoticeDialog(context, notice, msgLayout);
    }

    /**
     * Same call as showNotice.
     */
    public static void showNoticeDialog(Context context, Notice notice, LinearLayout msgLayout) {
        CustomDialog.NoticeDialog(context, notice, msgLayout);
    }

    /**
     * Asks to join a group chat; yes asks the server to add this user and opens the group's chat.
     */
    public static AppDialog showGroupJoin(final Context context, final GroupChat groupChat) {
        return showYesNoWithListeners(context, context.getString(R.string.tribe_detail_join_group), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request adds a one-element list holding only the signed-in user's id to the
                // group.
                WebApiClient.joinGroupChat(context, Collections.singletonList(AccountCenter.NewInstance().getUserId()),
                        groupChat.getGroupId(), new ApiCallback<HttpResult>() {
                            @Override
                            public void onSuccess(HttpResult result) {
                                // Only a reply with code 1 opens the chat. A null reply, any other
                                // code and a request error all show the same network error toast.
                                if (result != null && result.getCode() == 1) {
                                    ChatHelper.startGroupConversation(context, groupChat.getGroupId(), groupChat.getGroupName());
                                } else {
                                    GeneralUtils.showToastResId(context, R.string.networkErr);
                                }
                            }

                            @Override
                            public void onError(String e) {
                                GeneralUtils.showToastResId(context, R.string.networkErr);
                            }
                        });
            }
        });
    }

    /**
     * Confirms the upload of the chosen map to the tribe; yes hands it to the listener.
     */
    public static AppDialog showMapUploadConfirm(Context context, final LocalMapDialogFragment.OnMapSelectListener listener, final TribeMap map) {
        return showYesNoWithListeners(context, context.getString(R.string.upload), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is handed over unchanged; the listener must not be null, since it is
                // called without a check.
                listener.onMapSelect(map);
            }
        });
    }

    /**
     * Confirms sending the friend's card into the conversation the picker was opened for; yes
     * sends it and closes the picker.
     */
    public static AppDialog showSendVisitingCard(final Context context, final boolean isGroup, final String targetId, final Friend friend) {
        return showYesNoWithListeners(context, context.getString(R.string.card) + ": " + friend.getNickName(), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The friend entry carries no honour count: the card shows 0 honours.
                VisitingCardMessage card = new VisitingCardMessage(friend.getUserId(), friend.getNickName(), friend.getPicUrl(),
                        friend.getLv(), friend.getCharm(), 0, friend.getDetails());
                // isGroup picks between the group and the private conversation with targetId, and
                // the card goes out through RongIM's shared instance.
                RongIM.getInstance().sendMessage(isGroup ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE,
                        targetId, card, "VisitingCardMessage", "", null, null);
                // Finishing the Activity closes the picker screen; from any other context the card
                // is sent and nothing closes.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }
}
