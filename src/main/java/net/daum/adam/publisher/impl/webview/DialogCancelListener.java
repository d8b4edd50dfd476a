/*
 * Cancel handler for a SaveImageDialog that closes an interstitial ad through the ad view's close
 * listener when the dialog is cancelled.
 */
package net.daum.adam.publisher.impl.webview;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

	final SaveImageDialog dialog;

	DialogCancelListener(SaveImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface) {
        // The controller is only weakly held and may already be gone, in which case nothing
        // happens.
        MraidViewController controller =
                (MraidViewController) dialog.viewControllerRef.get();
        if ((controller != null) && (controller.getPlacementType().isInterstitial())
                && (controller.getAdView().getOnCloseListener() != null))
            controller.getAdView().getOnCloseListener().onClose();
    }
}
