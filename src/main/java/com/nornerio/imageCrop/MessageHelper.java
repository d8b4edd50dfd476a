package com.nornerio.imageCrop;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Both logging methods have empty bodies, so every log message is dropped.
 */
public class MessageHelper {
	/**
	 * 에러 로그 메시지를 받는다. 현재는 아무것도 출력하지 않는다.
	 * 
	 * @param message 메시지
	 */
	public static void logError(String message) {
	}

	/**
	 * 정보 로그 메시지를 받는다. 현재는 아무것도 출력하지 않는다.
	 * 
	 * @param message 메시지
	 */
	public static void logInfo(String message) {
	}

	/**
	 * 현재 타임스탬프를 리턴한다.
	 * 
	 * @return 타임스탬프
	 */
	public static String getTimestamp() {
		// The pattern yyyyMMddHHmmss gives 14 digits in local time that sort by time, with second
		// resolution.
		Date today = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

		String result = formatter.format(today);

		return result;
	}

	/**
	 * Toast를 표시한다.
	 * 
	 * @param context 컨텍스트
	 * @param message 메시지
	 */
	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

		logInfo("Toast : " + message);
	}

	/**
	 * AlertDialog를 표시한다.
	 * 
	 * @param context 컨텍스트
	 * @param title 제목
	 * @param message 메시지
	 */
	public static void showAlertDialog(Context context, String title, String message) {
		// The dialog is not cancelable, so only the confirm button closes it.
		new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton("확인", new DismissListener())
			.show();
	}

	/**
	 * AlertDialog를 표시한다.
	 * 
	 * @param context 컨텍스트
	 * @param message 메시지
	 */
	public static void showMessage(Context context, String message) {
		// Uses an empty title.
		showAlertDialog(context, "", message);
	}
}
