/*
 * Single screen that lets the user pick an image through a chooser that carries crop extras, shows
 * the result and copies it into a Pictures subfolder on save. A fixed temp file on external
 * storage is the state they share: startImagePicker creates it as the crop output, loadTempImage
 * and saveImageToGallery read it, and onCreate, the open button, back press and onDestroy delete
 * it. onCreate picks adMode from the locale country, and loadAds shows one of the two ad views.
 * AdFailedListener switches to mode 1 and calls loadAds again. The lifecycle methods pause, resume
 * and destroy whichever ad views exist.
 */
package com.nornerio.imageCrop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.io.IOException;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.TransitionType;

public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * 임시 이미지 파일 이름
	 */
	private static final String TEMP_FILE = "ImageCrop_temp.jpg";

	/**
	 * 크롭할 이미지를 가져오기 위한 상수
	 */
	final int imageRequestCode = 999;

	/**
	 * 메뉴 버튼
	 */
	Button openImageButton = null;
	Button saveImageButton = null;

	/**
	 * 이미지 미리보기
	 */
	ImageView imagePreview = null;

	/**
	 * 광고뷰
	 */
	AdView adfitView		= null;

	/**
	 * 구글 광고 뷰
	 */
	com.google.android.gms.ads.AdView admobView = null;
	/**
	 * Parent layout that loadAds adds each new Admob view to.
	 */
	LinearLayout admobContainer = null;

	/**
	 * 광고 모드 (0:AD FIT, 1:Admob)
	 */
	int adMode = 0;

	/**
	 * 이미지를 갤러리에 추가한다.
	 */
	private void saveImageToGallery() {
		// This is the same path that startImagePicker hands out as the crop output; a missing file
		// means nothing was picked since the last delete.
		File tempFile = new File(Environment.getExternalStorageDirectory(), TEMP_FILE);

		if (!tempFile.exists()) {
			MessageHelper.showMessage(this, getString(R.string.src_main_open_iamge));
			return;
		}

		// A file under 10 bytes counts as no image, for example the empty file getTempImageFile
		// creates before the picker returns.
		if (tempFile.length() < 10) {
			MessageHelper.showMessage(this, getString(R.string.src_main_open_iamge));
			return;
		}

		File galleryDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		String subDir = galleryDir.getPath() + "/" + "ImageCorp";
		FileUtil.createDirectory(subDir);

		// The yyyyMMddHHmmss timestamp from MessageHelper gives each save a name that differs per
		// second of the clock.
		String savePath = subDir + "/" + "ImageCorp_" + MessageHelper.getTimestamp() + ".jpg";

		boolean isCopy = FileUtil.copyFile(tempFile, savePath);

		if (isCopy) {
			String savePath2 = "file://" + savePath;

			Intent intent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(savePath2));
			sendBroadcast(intent);

			MessageHelper.showMessage(this, getString(R.string.src_main_save_succ));
		}
		else {
			MessageHelper.showMessage(this, getString(R.string.src_main_save_fail));
		}
	}

	/**
	 * 이미지 임시 파일을 리턴한다.
	 * 
	 * @return 임시 이미지 파일
	 */
	private Uri getTempImageUri() {
		File file = getTempImageFile();

		// This is null when external storage is not mounted, so the picker then receives a null
		// EXTRA_OUTPUT.
		return file == null ? null : Uri.fromFile(file);
	}

	/**
	 * 이미지 임시 파일을 생성한다.
	 * 
	 * @return 임시 파일 경로
	 */
	private File getTempImageFile() {
		File tempFile = null;

		if (isSdCardMounted()) {
			// 이미지 보관용 파일 - SD카드
			tempFile = new File(Environment.getExternalStorageDirectory(), TEMP_FILE);

			try {
				// This creates an empty file if none exists; the result and any IOException are
				// ignored, so the File is returned even if creation failed.
				tempFile.createNewFile();
			}
			catch (IOException ex) {}
		}

		return tempFile;
	}

	/**
	 * SD Card 마운트 여부 확인
	 * 
	 * @return SD 카드 마운트 여부
	 */
	private boolean isSdCardMounted() {
		String status = Environment.getExternalStorageState();

		// Only MEDIA_MOUNTED counts; any other state, including read-only, returns false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}

		return false;
	}

	/**
	 * Image Picker를 실행한다.
	 */
	private void startImagePicker() {
		Intent libraryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		libraryIntent.setType("image/*");
		// The crop and outputFormat extras, together with EXTRA_OUTPUT, ask the picking app to
		// crop and write a JPEG to the temp file.
		libraryIntent.putExtra("crop", "true");
		libraryIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempImageUri());
		libraryIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		try {
			// The chosen app's result comes back to onActivityResult tagged with imageRequestCode.
			startActivityForResult(Intent.createChooser(libraryIntent, getString(R.string.src_main_chosend_image)), imageRequestCode);
		}
		catch (ActivityNotFoundException ex) {
			MessageHelper.logError("selectImageFile fail.\n" + ex.getMessage());
		}
	}

	/**
	 * 임시 파일로부터 이미지를 읽어 이미지 미리보기에 표시한다.
	 */
	private void loadTempImage() {
		File file = new File(Environment.getExternalStorageDirectory(), TEMP_FILE);
		String filename = file.getPath();

		try {
			// decodeFile returns null for a missing or undecodable file, and that case is handled
			// just below.
			Bitmap bitmap = BitmapFactory.decodeFile(filename);

			if (bitmap == null) {
				MessageHelper.logError("cannot decode image file" + filename);
				MessageHelper.showToast(this, getString(R.string.src_main_not_draw_image));
				return;
			}

			BitmapDrawable bmd = new BitmapDrawable(imagePreview.getResources(), bitmap);

			if (bmd != null) {
				imagePreview.setImageDrawable(bmd);
			}
		}
		catch (Exception ex) {
			MessageHelper.logError("Image draw faild." + ex.getMessage());
			MessageHelper.showToast(this, getString(R.string.src_main_not_draw_image_err));
		}
	}

	/**
	 * 임시 파일을 삭제한다.
	 */
	private void deleteTempImage() {
		File file = new File(Environment.getExternalStorageDirectory(), TEMP_FILE);

		if (file.exists()) {
			file.delete();
		}
	}

	protected void loadAds() {
		// The views are looked up again on every call, so after AdFailedListener nulls adfitView
		// this fetches it from the layout again.
		adfitView		= (AdView) findViewById(R.id.ads_adfit);
		admobContainer	= (LinearLayout) findViewById(R.id.ads_admob);

		// Both views are hidden first so that only the chosen mode's view ends up visible.
		adfitView.setVisibility(View.GONE);
		admobContainer.setVisibility(View.GONE);

		if (adMode == 0) {
			MessageHelper.logInfo("load ads adfit");

			adfitView.setOnAdClickedListener(new AdClickListener(this));
			adfitView.setOnAdFailedListener(new AdFailedListener(this));
			adfitView.setOnAdLoadedListener(new AdLoadedListener(this));
			adfitView.setOnAdWillLoadListener(new AdWillLoadListener(this));
			adfitView.setOnAdClosedListener(new AdClosedListener(this));

			adfitView.setClientId("YOUR_ADFIT_CLIENT_ID");
			adfitView.setRequestInterval(30);
			adfitView.setAnimationType(TransitionType.FLIP_HORIZONTAL);
			adfitView.setVisibility(View.VISIBLE);
		}
		else {
			MessageHelper.logInfo("load ads admob");

			// Each call in this mode builds a new view and adds it to the container.
			admobView = new com.google.android.gms.ads.AdView(this);

			admobView.setAdSize(AdSize.BANNER);
			admobView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			admobView.loadAd(new AdRequest.Builder().build());

			admobContainer.addView(admobView);
			admobContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and cancelled picks go straight to super.
		if (resultCode == RESULT_OK && requestCode == imageRequestCode) {
			String path = null;

			try {
				// A null intent or URI throws here and leaves path null.
				Uri uri = data.getData();
				path = uri.getPath();
			}
			catch (Exception ex) {}

			// With no path, the temp file written through EXTRA_OUTPUT is read directly.
			if (path == null) {
				// 정상적으로 완료된 경우
				loadTempImage();
			}
			else if (getTempImageFile() != null && path.equals(getTempImageFile().getPath())) {
				// 이전 저장 이미지
				loadTempImage();
			}
			else {
				// 에러
				MessageHelper.showMessage(this, getString(R.string.src_main_chosend_image_gallery));
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The temp file is removed before the activity is left by back press.
		deleteTempImage();

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Both buttons have this activity as their listener, so the view id tells which was
		// pressed.
		if (v.getId() == openImageButton.getId()) {
			// The preview is reset and the old temp file deleted before picking, so a stale image
			// is neither shown nor saved if the pick is cancelled.
			imagePreview.setImageResource(R.drawable.crop);
			deleteTempImage();

			startImagePicker();
		}
		else if (v.getId() == saveImageButton.getId()) {
			saveImageToGallery();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 메뉴 버튼
		openImageButton = (Button) findViewById(R.id.btnOpenImage);
		saveImageButton = (Button) findViewById(R.id.btnSaveImage);

		// 이미지 미리보기
		imagePreview = (ImageView) findViewById(R.id.ivImagePreview);

		openImageButton.setOnClickListener(this);
		saveImageButton.setOnClickListener(this);

		// Starting without a temp file makes Save report no image until a pick succeeds.
		deleteTempImage();

		// getCountry yields the region code, such as "KR", despite the variable name.
		String langCode = this.getResources().getConfiguration().locale.getCountry();

		MessageHelper.logInfo("Countory code : " + langCode);

		// Only KR, in either case, selects mode 0; any other country, including an empty code,
		// selects mode 1.
		if ("KR".equals(langCode) || "kr".equals(langCode)) {
			adMode = 0;
		}
		else {
			adMode = 1;
		}

		// loadAds needs the views from setContentView, so it runs last.
		loadAds();
	}

	@Override
	public void onDestroy() {
		deleteTempImage();

		super.onDestroy();

		// adfitView is set to null after being destroyed; admobView keeps its reference.
		if (adfitView != null) {
			adfitView.destroy();
			adfitView = null;
		}

		if (admobView != null) {
			admobView.destroy();
		}
	}

	@Override
	protected void onPause() {
		// The null checks cover the mode in which a view was never created or was already torn
		// down.
		if (adfitView != null) {
			adfitView.pause();
		}

		if (admobView != null) {
			admobView.pause();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		// Ad views resume alongside the activity, matching the pause calls in onPause.
		if (adfitView != null) {
			adfitView.resume();
		}

		if (admobView != null) {
			admobView.resume();
		}

		super.onResume();
	}
}
