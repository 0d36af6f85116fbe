/*
 * Builds and shows the app's pop-up dialogs: game version mismatch, plain messages, prompts to log
 * in, a rating request and a prompt to bind an email. Each dialog follows the same pattern: create
 * an AppDialog from a layout, find views in its content view by id, attach click listeners that
 * close it or start an activity, then call show. A login counter stored in LocalDataCache under
 * "loginCount" is shared by checkLoginCount and showRateDialog. Once the rating dialog's five-star
 * button writes SessionCounter.DEFAULT_LOGIN_COUNT into it, checkLoginCount stops incrementing it.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.view.AppDialog;
import app.logic.McVersionUpdater;
import app.logic.SessionCounter;

import java.util.Date;

public class DialogUtils {

    /**
     * Chooses the dialog from the match result. NOT_INSTALL and LOWER get a two-button dialog
     * whose confirm button opens a store page. HIGHER gets a single button that only closes the
     * dialog. Any other value builds the dialog but never shows it.
     */
    public static void showVersionMismatchDialog(final Context context, final EnterGameUtils.VERSION_MATCH matchResult) {
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_app_yes_no);
        View loader = dialog.getContentView();

        ImageView btnCancel = (ImageView) loader.findViewById(R.id.btnCancel);
        ImageView btnSure = (ImageView) loader.findViewById(R.id.btnSure);

        if (matchResult == EnterGameUtils.VERSION_MATCH.NOT_INSTALL || matchResult == EnterGameUtils.VERSION_MATCH.LOWER) {
            // For the channel id matched here, the message changes and the confirm button is
            // hidden, so only the cancel button remains. Its store listener is still attached but
            // cannot be tapped. Other channels pick a message by case: not installed versus lower
            // version.
            if (context.getResources().getString(R.string.channel_id).equals("vivo")) {
                ((TextView) loader.findViewById(R.id.tvMsg)).setText(context.getString(R.string.no_mc));
                btnSure.setVisibility(View.GONE);
            } else {
                ((TextView) loader.findViewById(R.id.tvMsg)).setText(context.getString(matchResult == EnterGameUtils.VERSION_MATCH.NOT_INSTALL ? R.string.not_install_mc : R.string.mc_version_lower));
            }
            btnSure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the store page for the package named in the URI through an ACTION_VIEW
                    // intent, then cancels the dialog so it does not stay behind the store screen.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe"));
                    context.startActivity(intent);
                    dialog.getDialog().cancel();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.getDialog().cancel();
                }
            });
            dialog.show();
        } else if (matchResult == EnterGameUtils.VERSION_MATCH.HIGHER) {
            ((TextView) loader.findViewById(R.id.tvMsg)).setText(context.getString(R.string.mc_version_higher));
            // Only the confirm button is left, and it just cancels the dialog. A newer version is
            // reported but nothing is offered to change it.
            btnCancel.setVisibility(View.GONE);
            btnSure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.getDialog().cancel();
                }
            });
            dialog.show();
        }
    }

    /**
     * Single-button message dialog. The button dismisses it and has no other effect.
     */
    public static void showTextDialog(Context context, String message) {
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_app_text_yes);
        View loader = dialog.getContentView();
        ((TextView) loader.findViewById(R.id.tvMsg)).setText(message);
        loader.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Instance method, unlike the rest of the class, so it needs a DialogUtils object. A stored
     * count of 0, also the default when no value is kept, is raised to 1 and the method returns. A
     * count equal to SessionCounter.DEFAULT_LOGIN_COUNT is left unchanged, and a download prompt
     * may be shown. Any other count is raised by one: for example 3 is stored as 4. Every
     * exception is swallowed, so a cache failure leaves the count as it was.
     */
    public void checkLoginCount(Context context) {
        try {
            Long loginTimes = LocalDataCache.getInstance().getDefaultLong("loginCount", 0L);
            if (loginTimes == 0) {
                incrementLoginCount(loginTimes);
                return;
            }

            // This value is the one the rating dialog's five-star button writes. Once the count
            // reaches it, the count stays fixed and each call may show the download prompt
            // instead. The prompt appears only when McVersionUpdater reports the ABI as
            // compatible.
            if (loginTimes == SessionCounter.DEFAULT_LOGIN_COUNT) {
                if (McVersionUpdater.isAbiCompatible()) {
                    AppDialog.showDownloadMcPrompt(context);
                }
                return;
            }

            incrementLoginCount(loginTimes);
        } catch (Exception e) {

        }
    }

    /**
     * The cancel listener only logs a "Guestcancel" event. The confirm listener opens
     * AccountActivity with isRegister false and logout true, then logs "Guestconfirm".
     */
    public static void showGuestLoginDialog(final Context context) {
        AppDialog.showYesNoWithListeners(context, context.getString(R.string.tips_guidetologin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.onEvent("Guestkickedout", "Guestcancel");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AccountActivity.class).putExtra("isRegister", false).putExtra("logout", true));
                UmengUtil.onEvent("Guestkickedout", "Guestconfirm");
            }
        });
    }

    /**
     * Same target as the guest dialog, AccountActivity with logout true. Here both buttons dismiss
     * the dialog themselves, and each logs its own event label.
     */
    public static void showEnterLoginDialog(final Context context) {
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_app_yes_no);
        View loader = dialog.getContentView();
        ((TextView) loader.findViewById(R.id.tvMsg)).setText(R.string.tips_entertologin);
        loader.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                UmengUtil.onEvent("Enterlimitguidelogin", "cancel");
            }
        });
        loader.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, AccountActivity.class).putExtra("isRegister", false).putExtra("logout", true));
                UmengUtil.onEvent("Enterlimitguidelogin", "OK");
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Does nothing for a null context. SessionCounter.recordLogin runs every time the dialog is
     * built, before show is attempted. A failure inside show is swallowed.
     */
    public static void showRateDialog(final Context context) {
        if (context != null) {
            final AppDialog dialog = new AppDialog(context, R.layout.dialog_app_five_stars);
            View loader = dialog.getContentView();
            loader.findViewById(R.id.btnFiveStars).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UmengUtil.onEvent("begcomment", "awesome");
                    // Pinning loginCount to DEFAULT_LOGIN_COUNT stops checkLoginCount from
                    // counting further. This button opens this app's store page but does not
                    // dismiss the dialog. Only "later" dismisses it.
                    LocalDataCache.getInstance().saveDefaultLong("loginCount", SessionCounter.DEFAULT_LOGIN_COUNT);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evdatra.peonlinebox.mcmultiplayer"));
                    context.startActivity(intent);
                }
            });
            loader.findViewById(R.id.btnLater).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UmengUtil.onEvent("begcomment", "nexttime");
                    dialog.dismiss();
                }
            });
            SessionCounter.recordLogin();
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Both buttons save the current time through AwardTimeStore.saveBindEmailTipTime before
     * dismissing. The confirm button also opens SpringboardActivity with springboardType 19, a
     * nickName title and isResetPwd false.
     */
    public static void showBindEmailDialog(final Context context) {
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_app_title_text_yes_no);
        View loader = dialog.getContentView();
        TextView textView = (TextView) loader.findViewById(R.id.tvMsg);
        TextView titleTextView = (TextView) loader.findViewById(R.id.tvTitle);
        textView.setText(context.getText(R.string.bind_mail_msg));
        titleTextView.setText(context.getText(R.string.reportTips));
        loader.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AwardTimeStore.saveBindEmailTipTime(new Date().getTime());
                dialog.dismiss();
            }
        });
        loader.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SpringboardActivity.class);
                intent.putExtra("springboardType", 19);
                intent.putExtra("nickName", context.getString(R.string.associateEmail));
                intent.putExtra("isResetPwd", false);
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a
                // Context that is not an Activity. Without it, such a caller would throw.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                AwardTimeStore.saveBindEmailTipTime(new Date().getTime());
                dialog.dismiss();
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Adds one to the value passed in and writes the result back under "loginCount". The caller's
     * own variable is not changed.
     */
    private void incrementLoginCount(Long loginTimes) {
        loginTimes += 1L;
        LocalDataCache.getInstance().saveDefaultLong("loginCount", loginTimes);
    }
}
