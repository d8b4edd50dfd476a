/*
 * Close callback for the ad view that MainActivity.loadAds sets up. It only passes a message to
 * MessageHelper.logInfo and does not use the stored activity.
 */
package com.nornerio.imageCrop;

import net.daum.adam.publisher.OnAdClosedListener;

class AdClosedListener implements OnAdClosedListener {
	/**
	 * 보유 액티비티
	 */
	final MainActivity activity;

	/**
	 * 생성자
	 * 
	 * @param activity 보유 액티비티
	 */
	AdClosedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		MessageHelper.logInfo("광고를 닫았습니다.");
	}
}
