/*
 * Runs MainActivity under Robolectric with external storage mounted. It checks that opening an
 * image starts a crop picker that writes to a fixed temp file, that the result is shown or
 * refused, and that saving copies the temp file into a gallery folder and asks the media scanner
 * to scan it. It also checks when the temp file is deleted and when FileUtil.copyFile returns
 * false. Each test writes real JPEG bytes to the temp file to stand in for the cropper's output.
 */
package com.nornerio.imageCrop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Opening, cropping and saving an image, and the temp file's cleanup. */
@RunWith(RobolectricTestRunner.class)
public class ImageTest {
    private File temp;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The activity is expected to use this same path; the picker's output URI is checked
        // against it.
        temp = new File(Environment.getExternalStorageDirectory(), "ImageCrop_temp.jpg");
    }

    private void writeJpeg(int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(temp)) {
            // Real JPEG bytes are written so that the activity can decode the file.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static String latestMessage() {
        // Reads the message of the most recent AlertDialog; fails if none was shown.
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void openStartsCropPickerAndShowsCroppedImage() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        writeJpeg(20, 10);

        activity.openImageButton.performClick();

        // The click leaves the temp file empty or deleted before the picker starts.
        assertFalse(temp.length() > 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(999, started.requestCode);
        Intent chooser = started.intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertEquals("true", pick.getStringExtra("crop"));
        assertEquals(Uri.fromFile(temp), pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals("JPEG", pick.getStringExtra("outputFormat"));

        // Writing the file again plays the cropper's part before the result arrives with no data.
        writeJpeg(20, 10);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) activity.imagePreview.getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(10, shown.getHeight());

        // Opening again resets the preview to the crop placeholder drawable.
        activity.openImageButton.performClick();
        assertEquals(R.drawable.crop, shadowOf(activity.imagePreview.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void openWithoutStorageStillPicksAndRefusesOtherFile() {
        // With storage unmounted the picker gets no output file, and a result that points into the
        // gallery is refused with a dialog.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.openImageButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals(activity.getString(R.string.src_main_chosend_image_gallery), latestMessage());
    }

    @Test
    public void savesEachImageIntoGalleryAndScansIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ImageCorp");
        for (int width = 20; width <= 30; width += 10) {
            writeJpeg(width, 10);
            // Waits for the timestamp to change, so the two saves get different file names.
            String before = MessageHelper.getTimestamp();
            while (before.equals(MessageHelper.getTimestamp())) {
                Thread.sleep(50);
            }
            activity.saveImageButton.performClick();

            File saved = new File(gallery, "ImageCorp_" + MessageHelper.getTimestamp() + ".jpg");
            // The saved file must be a byte-for-byte copy of the temp file.
            assertArrayEquals(Files.readAllBytes(temp.toPath()), Files.readAllBytes(saved.toPath()));
            List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
            // The last broadcast must ask the media scanner to scan the new file.
            Intent scan = broadcasts.get(broadcasts.size() - 1);
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(Uri.parse("file://" + saved.getPath()), scan.getData());
            assertEquals(activity.getString(R.string.src_main_save_succ), latestMessage());
        }
        assertEquals(2, gallery.list().length);
    }

    @Test
    public void deletesTempFileOnStartBackAndDestroy() throws IOException {
        // A temp file left from before is deleted on start, on back press, and on destroy.
        writeJpeg(20, 10);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(temp.exists());

        writeJpeg(20, 10);
        controller.get().onBackPressed();
        assertFalse(temp.exists());

        writeJpeg(20, 10);
        controller.destroy();
        assertFalse(temp.exists());
    }

    @Test
    public void resultOfAnotherPathOrUndecodableFileIsRefused() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A file URI for some other path gives the same refusal as a gallery pick.
        activity.onActivityResult(999, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/other.jpg")));
        assertEquals(activity.getString(R.string.src_main_chosend_image_gallery), latestMessage());

        // A temp file that cannot be decoded leads to a toast, shown once the main looper is
        // idled.
        Files.write(temp.toPath(), "no image".getBytes());
        activity.onActivityResult(999, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(temp)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.src_main_not_draw_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithoutCroppedImageAsksToOpenOne() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.saveImageButton.performClick();
        assertEquals(activity.getString(R.string.src_main_open_iamge), latestMessage());

        // Nine zero bytes still count as no cropped image; the reset clears the earlier dialog so
        // that the check reads the new one.
        Files.write(temp.toPath(), new byte[9]);
        ShadowAlertDialog.reset();
        activity.saveImageButton.performClick();
        assertEquals(activity.getString(R.string.src_main_open_iamge), latestMessage());
    }

    @Test
    public void copyFileAnswersFalseWhenItCannotCopy() throws IOException {
        writeJpeg(20, 10);
        // A null source, a missing source, and a destination under a regular file all return
        // false; only a plain copy succeeds.
        assertFalse(FileUtil.copyFile(null, temp.getPath() + ".copy"));
        assertFalse(FileUtil.copyFile(new File(temp.getPath() + ".missing"), temp.getPath() + ".copy"));
        assertFalse(FileUtil.copyFile(temp, new File(temp, "not a directory").getPath()));
        assertTrue(FileUtil.copyFile(temp, temp.getPath() + ".copy"));
    }
}
