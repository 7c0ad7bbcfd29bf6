/*
 * A custom two-button dialog built from confirm_dialog in the tip_dialog style. The constructor
 * builds the views, so every setter works right after new. Both buttons start on this dialog's own
 * onClick, which cancels it, until a listener replaces one. The many same-effect setters all end
 * in setTitle, setMessage, setConfirmText, setCancelText or one of the two button-listener
 * setters.
 */
package com.welvemex.hualala.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvemex.xinladao.resource.R;

/**
 * A dialog with a title, a message, a confirm button and a cancel button. A button without a
 * listener of its own just closes the dialog.
 */
public final class ConfirmDialog extends Dialog implements View.OnClickListener {
	private TextView titleView;
	private TextView messageView;
	private Button confirmButton;
	private Button cancelButton;

	public ConfirmDialog(Context context) {
		super(context, R.style.tip_dialog);
		init();
	}

	/** Builds the views once; later calls change nothing. */
	public void init() {
		// titleView doubles as the built flag, so the content view is set and looked up only the
		// first time.
		if (titleView != null) {
			return;
		}
		setContentView(R.layout.confirm_dialog);
		titleView = (TextView) findViewById(R.id.DialogTitle);
		messageView = (TextView) findViewById(R.id.DialogMessage);
		confirmButton = (Button) findViewById(R.id.DialogBtnConfirm);
		cancelButton = (Button) findViewById(R.id.DialogBtnCancel);
		// Both buttons default to this dialog, so a tap on either one cancels it.
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// cancel() dismisses the dialog and fires any DialogInterface cancel listener set on it.
		cancel();
	}

	/**
	 * This is a String overload beside Dialog.setTitle(CharSequence). It writes the custom title
	 * view, not the window title.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setMessageText(String message) {
		setMessage(message);
	}

	public void setContent(String message) {
		setMessage(message);
	}

	public void setContentText(String message) {
		setMessage(message);
	}

	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public void setPositiveText(String text) {
		setConfirmText(text);
	}

	public void setPositiveButton(String text) {
		setConfirmText(text);
	}

	public void setButtonText(String text) {
		setConfirmText(text);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

	public void setNegativeButton(String text) {
		setCancelText(text);
	}

	/** Shows the confirm button alone. */
	public void setSingleButton() {
		// GONE, so the cancel button gives up its space in the layout.
		cancelButton.setVisibility(View.GONE);
	}

	public void hideCancelButton() {
		setSingleButton();
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		// This replaces the dialog as the confirm button's handler. From then on the dialog closes
		// on that tap only if the listener dismisses it.
		confirmButton.setOnClickListener(listener);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		setOnConfirmListener(listener);
	}

	public void setPositiveListener(View.OnClickListener listener) {
		setOnConfirmListener(listener);
	}

	public void setOnConfirmClickListener(View.OnClickListener listener) {
		setOnConfirmListener(listener);
	}

	public void setClickListener(View.OnClickListener listener) {
		setOnConfirmListener(listener);
	}

	public void setDismissListener(View.OnClickListener listener) {
		setOnConfirmListener(listener);
	}

	public void setOnCancelListener(View.OnClickListener listener) {
		// The parameter is a View.OnClickListener, so this overloads Dialog.setOnCancelListener
		// rather than overriding it. It sets the cancel button's tap, and that button then stops
		// closing the dialog by itself.
		cancelButton.setOnClickListener(listener);
	}

	public void setCancelListener(View.OnClickListener listener) {
		setOnCancelListener(listener);
	}

	public void setNegativeListener(View.OnClickListener listener) {
		setOnCancelListener(listener);
	}

	public void setOnCancelClickListener(View.OnClickListener listener) {
		setOnCancelListener(listener);
	}
}
