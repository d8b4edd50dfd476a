/*
 * Button handler for the dialogs that MessageHelper.showAlertDialog builds. Pressing the button
 * only closes the dialog it belongs to.
 */
package com.nornerio.imageCrop;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
