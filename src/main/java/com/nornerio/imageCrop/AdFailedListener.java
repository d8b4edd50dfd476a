package com.nornerio.imageCrop;

import android.view.View;

import net.daum.adam.publisher.impl.b_2;
import net.daum.adam.publisher.s;

class AdFailedListener implements s {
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
	public void a(b_2 errCode, String msg) {
		// Any AdFit failure hides and drops the AdFit view, then reloads ads in AdMob mode. AdMob
		// stays in use for the rest of this activity instance.
		MessageHelper.logError("setOnAdFailedListener : " + msg);

		activity.adfitView.setVisibility(View.GONE);
		activity.adfitView.f();
		activity.adfitView.c();
		activity.adfitView = null;

		activity.adMode = 1;
		activity.loadAds();
	}
}
