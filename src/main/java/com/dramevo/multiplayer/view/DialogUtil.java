package com.dramevo.multiplayer.view;

import android.content.Context;
import android.view.View;

/**
 * The dress shop's prompts, shown as AppDialogs.
 */
public class DialogUtil {

    public static AppDialog show(Context context, String message) {
        return AppDialog.showTextOk(context, message);
    }

    public static AppDialog showTipDialog(Context context, String message) {
        return AppDialog.showTipDialog(context, message);
    }

    public static AppDialog showErrorDialog(Context context, String message) {
        return AppDialog.showMessage(context, message);
    }

    /**
     * Two buttons with the given texts; each closes the dialog and runs its listener.
     */
    public static AppDialog showResultDialog(Context context, String message, String leftText, String rightText,
                                             View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return AppDialog.showTwoButtonDialog(context, message, leftText, rightText, leftListener, rightListener);
    }

    public static AppDialog showConfirmDialog(Context context, String message, String cancelText, String sureText,
                                              View.OnClickListener cancelListener, View.OnClickListener sureListener) {
        return AppDialog.showTwoButtonDialog(context, message, cancelText, sureText, cancelListener, sureListener);
    }
}
