/*
 * Click callback for the ad view that MainActivity.loadAds sets up. It only passes a message to
 * MessageHelper.logInfo and leaves the stored activity untouched.
 */
package com.nornerio.imageCrop;

import net.daum.adam.publisher.OnAdClickedListener;

class AdClickListener implements OnAdClickedListener {
	/**
	 * 보유 액티비티
	 */
	final MainActivity activity;

	/**
	 * 생성자
	 * 
	 * @param activity 보유 액티비티
	 */
	AdClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClicked() {
		MessageHelper.logInfo("광고를 클릭했습니다.");
	}
}
