package com.nornerio.imageCrop;

import net.daum.adam.publisher.OnAdWillLoadListener;

/**
 * Registered by loadAds like the other ad listeners, and it only keeps the activity.
 */
class AdWillLoadListener implements OnAdWillLoadListener {
	/**
	 * 보유 액티비티
	 */
	final MainActivity activity;

	/**
	 * 생성자
	 * 
	 * @param activity 보유 액티비티
	 */
	AdWillLoadListener(MainActivity activity) {
		this.activity = activity;
	}
}
