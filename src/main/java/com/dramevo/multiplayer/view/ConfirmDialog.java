package com.dramevo.multiplayer.view;

import android.content.Context;
import android.view.View;

/**
 * A yes/no question; each button closes it and runs its listener (a null listener only closes).
 */
public class ConfirmDialog {

    public static AppDialog show(Context context, String message, View.OnClickListener cancelListener,
                                 View.OnClickListener sureListener) {
        return AppDialog.showConfirmDialog(context, message, cancelListener, sureListener);
    }
}
