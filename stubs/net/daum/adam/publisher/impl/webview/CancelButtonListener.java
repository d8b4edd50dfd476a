package net.daum.adam.publisher.impl.webview;

import android.content.DialogInterface;

/**
 * Replacement of the ad library's cancel button of the image dialog: cancels the dialog.
 */
class CancelButtonListener implements DialogInterface.OnClickListener {
	final SaveImageDialog owner;

	CancelButtonListener(SaveImageDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dialog.cancel();
	}
}
