/*
 * Dialog with a message and two image buttons, built on AppDialog with the dialog_app_yes_no
 * layout. The constructor looks up the three views once. The setters then only set the text or
 * attach click listeners, so each caller decides what a button does, including closing the dialog.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class YesNoDialog extends AppDialog {

	private TextView messageView;
	private ImageView cancelButton, sureButton;

	public YesNoDialog(Context context) {
		super(context, R.layout.dialog_app_yes_no);

		View view = getContentView();
		messageView = (TextView) view.findViewById(R.id.tvMsg);
		cancelButton = (ImageView) view.findViewById(R.id.btnCancel);
		sureButton = (ImageView) view.findViewById(R.id.btnSure);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}
	
	/**
	 * Replaces any earlier listener on the button; dismissing the dialog is left to the listener.
	 */
	public void setCancelListener(final View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}
	
	public void setSureListener(final View.OnClickListener listener) {
		sureButton.setOnClickListener(listener);
	}
	
}
