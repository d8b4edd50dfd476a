/*
 * Shows an alert dialog that waits for an image download and then lets the user save the image or
 * retry. The constructor shows the dialog at once with the save button disabled. onResponse
 * decodes a 200 body as Base64 image data or otherwise offers a retry, and setDialogState switches
 * the icon, message and button among four states. The helper listeners read and change this
 * class's package-private fields.
 */
package net.daum.adam.publisher.impl.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import net.daum.adam.common.http.Response;
import net.daum.adam.common.http.ResponseListener;
import net.daum.adam.common.util.Base64Decoder;
import net.daum.adam.common.util.ImageUtils;

final class SaveImageDialog extends ResponseListener {

    /**
     * Weak, so the open dialog does not keep the controller alive; because the type is raw,
     * readers cast what get() returns.
     */
    final WeakReference viewControllerRef;
    String              completeMessage = "저장이 완료되었습니다.";
    final Context                  context;
    final AlertDialog              dialog;
    /**
     * Looked up after show(); onResponse replaces its click listener, with a save handler after
     * success and a retry handler after failure.
     */
    private final Button           positiveButton;   // setText -- positive button
    private final ImageView        imageView;
    private FrameLayout             imageContainer;

    private String failureMessage     = "이미지 로드에 실패했습니다.\n다시 시도하시겠습니까?";
    private String progressMessage    = "이미지를 내려받는 중입니다.\n잠시만 기다려주세요.";
    private String cancelMessage      = "이미지를 내려받을 수 없습니다.";
    private String dialogTitle        = "이미지 저장하기";
    private String saveButtonLabel    = "저장하기";
    private String cancelButtonLabel  = "취소";
    private String retryButtonLabel   = "다시받기";

    /**
     * Raised by RetryClickListener. onResponse offers a retry while this is below 5, so failures
     * at counts 0 to 4 offer one, and a failure after the fifth retry click shows cancelMessage.
     */
    int retryCount = 0;

    /**
     * Throws NullPointerException for a null controller or one without a context; null extras keep
     * every default.
     */
    public SaveImageDialog(MraidViewController viewController, Bundle extras) {

        if (viewController == null)
            throw new NullPointerException("MraidViewController cannot be null");
        this.viewControllerRef = new WeakReference(viewController);
        this.context = ((MraidViewController) this.viewControllerRef.get()).getContext();
        if (this.context == null)
            throw new NullPointerException("Context cannot be null");
        // Add all of the extras to the dialog variable file before initializing the dialog.

        if (extras != null) {
            // A key overrides only when it is present and non-null, so an empty string still
            // replaces the default.
            if (extras.getString("completeMessage") != null)
                this.completeMessage = extras.getString("completeMessage");
            if (extras.getString("failureMessage") != null)
                this.failureMessage = extras.getString("failureMessage");
            if (extras.getString("progressMessage") != null)
                this.progressMessage = extras.getString("progressMessage");
            if (extras.getString("cancelMessage") != null)
                this.cancelMessage = extras.getString("cancelMessage");
            if (extras.getString("dialogTitle") != null)
                this.dialogTitle = extras.getString("dialogTitle");
            if (extras.getString("saveButtonLabel") != null)
                this.saveButtonLabel = extras.getString("saveButtonLabel");
            if (extras.getString("cancelButtonLabel") != null)
                this.cancelButtonLabel = extras.getString("cancelButtonLabel");
            if (extras.getString("retryButtonLabel") != null)
                this.retryButtonLabel = extras.getString("retryButtonLabel");
        }

        // Build the dialog with the show() method
        this.imageView = new ImageView(this.context);

        // The positive button gets no listener here. Listeners set later on the Button itself
        // replace the dialog's default handler, so those clicks do not dismiss it. show() must run
        // before getButton, which returns null until the dialog is created.
        this.dialog = new AlertDialog.Builder(this.context).setIcon(android.R.drawable.stat_sys_download)
                .setTitle(this.dialogTitle).setMessage(this.progressMessage).setView(this.imageView).setCancelable(true)
                .setOnCancelListener(new DialogCancelListener(this))
                .setPositiveButton(this.saveButtonLabel, null)
                .setNegativeButton(this.cancelButtonLabel, new CancelButtonListener(this)).show();

        // Set the imageContainer for future use
        this.imageContainer = (FrameLayout)this.imageView.getParent();
        // The button starts disabled until an image loads or a retry is offered.
        this.positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // Set the initial state of the dialog
        this.positiveButton.setEnabled(false);

    }

    /**
     * Does nothing once the dialog is closed. Otherwise it disables the button first, so only
     * states -1 and 1 enable it, and any other value just leaves it disabled. State 1 keeps the
     * current label, which is the save label at start or after state 0.
     */
    void setDialogState(int dialogState) {
        // Update icon, message and positive button for the given state
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.positiveButton.setEnabled(false);
            switch(dialogState) {
                // Give-up state: the button stays disabled, leaving only cancel.
                case -2:
                    this.dialog.setIcon(android.R.drawable.ic_dialog_alert);
                    this.dialog.setMessage(this.cancelMessage);
                    break;
                case -1:
                    this.dialog.setIcon(android.R.drawable.ic_dialog_alert);
                    this.dialog.setMessage(this.failureMessage);
                    this.positiveButton.setEnabled(true);
                    this.positiveButton.setText(this.retryButtonLabel);
                    break;
                case 0:
                    this.dialog.setIcon(android.R.drawable.stat_sys_download);
                    this.dialog.setMessage(this.progressMessage);

                    this.positiveButton.setText(this.saveButtonLabel);
                    break;
                case 1:
                    this.dialog.setIcon(android.R.drawable.ic_menu_gallery);
                    this.dialog.setMessage(null);

                    this.positiveButton.setEnabled(true);
                    break;
            }
        }
    }

    /**
     * Returns early if the controller is gone or the dialog was closed during the download. The
     * last Location header value becomes the retry URL; with none, url stays null.
     */
    @Override
    public void onResponse(Response response) throws IOException {

        super.onResponse(response);

        if ((this.viewControllerRef.get() == null) || (this.context == null)) {
            return;
        }
        List localList = (List) response.getResponseHeaders().get("Location");
        String url = null;
        if (localList.size() > 0) {
            url = (String) localList.get(localList.size() - 1);
        }
        StringBuilder localStringBuilder = new StringBuilder(32);
        response.readInto(localStringBuilder);
        if (!this.dialog.isShowing()) {
            return;
        }

        switch (response.getStatusCode()) {
            case 200:
                // A body that does not decode to a bitmap fails the instanceof check and leaves
                // the dialog in its progress state.
                byte[] byteArrayBytes = Base64Decoder.decode(localStringBuilder.toString().getBytes(), 0);
                Bitmap decodedBitmap = ImageUtils.decodeBitmap(byteArrayBytes);
                if ((decodedBitmap instanceof Bitmap)) {
                    setDialogState(1);
                    final Bitmap bitmap = decodedBitmap;

                    this.imageView.setImageBitmap(bitmap);
                    this.imageView.setAdjustViewBounds(true);

                    try {
                        // Hides the second child of the view two levels above the image's parent,
                        // if there is one. A shallower hierarchy throws NullPointerException,
                        // which is ignored.
                        ViewGroup root = (ViewGroup) ((ViewGroup) this.imageContainer.getParent()).getParent();
                        if (root.getChildAt(1) != null) {
                            root.getChildAt(1).setVisibility(View.GONE);
                        }
                    } catch (NullPointerException e) {
                        // ignored
                    }

                    // postInvalidate queues a redraw and may be called off the main thread.
                    this.imageView.postInvalidate();
                    this.positiveButton.setOnClickListener(new SaveImageClickListener(this, bitmap));
                }
                break;

            // Any status other than 200, redirects included, lands here.
            default:
                if (!this.dialog.isShowing())
                    break;
                if (this.retryCount < 5) {
                    setDialogState(-1);
                    this.positiveButton.setOnClickListener(new RetryClickListener(this, url));
                } else
                    setDialogState(-2);
                break;

        }
    }
}
