/*
 * Failure callback for the adfitView banner. It hides, pauses and destroys that view, then reloads
 * ads in the other mode so the banner is replaced by an Admob view.
 */
package com.nornerio.imageCrop;

import android.view.View;

import net.daum.adam.publisher.impl.AdError;
import net.daum.adam.publisher.OnAdFailedListener;

class AdFailedListener implements OnAdFailedListener {
	/**
	 * 보유 액티비티
	 */
	final MainActivity activity;

	/**
	 * 생성자
	 * 
	 * @param activity 보유 액티비티
	 */
	AdFailedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailed(AdError errCode, String msg) {
		MessageHelper.logError("setOnAdFailedListener : " + msg);

		activity.adfitView.setVisibility(View.GONE);
		activity.adfitView.pause();
		activity.adfitView.destroy();
		activity.adfitView = null;

		// Mode 1 makes loadAds take its Admob branch, which builds a new view inside
		// admobContainer.
		activity.adMode = 1;
		activity.loadAds();
	}
}
