/*
 * Save button handler that writes the loaded bitmap to the device's image store, shows
 * completeMessage when that succeeds, and cancels the dialog either way.
 */
package net.daum.adam.publisher.impl.webview;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

class SaveImageClickListener implements View.OnClickListener {

    final SaveImageDialog owner;
	final Bitmap bitmap;

	SaveImageClickListener(SaveImageDialog owner, Bitmap bitmap) {
        this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public void onClick(View paramView) {

        String str = MediaStore.Images.Media.insertImage(owner.context.getContentResolver(), this.bitmap, null, null);

        if (str != null)
            Toast.makeText(owner.context, owner.completeMessage, Toast.LENGTH_SHORT).show();
        // cancel() also runs DialogCancelListener, so saving can close an interstitial ad.
        owner.dialog.cancel();
    }
}
