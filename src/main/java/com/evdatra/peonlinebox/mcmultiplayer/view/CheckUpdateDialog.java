/*
 * Builds a one-button AlertDialog: the Builder stores the title, the message and the button
 * settings, and create() copies them onto a new dialog that the caller must still show.
 */
package com.evdatra.peonlinebox.mcmultiplayer.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A notice with a title, a message and one confirm button, made through its Builder.
 */
public class CheckUpdateDialog extends AlertDialog {

    /**
     * Protected, so code outside the package or a subclass gets instances through
     * Builder.create().
     */
    protected CheckUpdateDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * Every setting stays null until its setter runs, and create() passes nulls through
         * unchanged.
         */
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CheckUpdateDialog create() {
            // Each call makes a new dialog from the current settings, so one Builder can produce
            // several.
            CheckUpdateDialog dialog = new CheckUpdateDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            return dialog;
        }
    }
}
