/*
 * Load-success callback for the adfitView banner. It passes a message to MessageHelper.logInfo and
 * makes the banner visible on the shared activity.
 */
package com.nornerio.imageCrop;

import android.view.View;

import net.daum.adam.publisher.OnAdLoadedListener;

class AdLoadedListener implements OnAdLoadedListener {
	/**
	 * 보유 액티비티
	 */
	final MainActivity activity;

	/**
	 * 생성자
	 * 
	 * @param activity 보유 액티비티
	 */
	AdLoadedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		MessageHelper.logInfo("광고가 정상적으로 로딩되었습니다.");

		activity.adfitView.setVisibility(View.VISIBLE);
	}
}
