package net.daum.adam.publisher.impl.webview;

import android.os.Bundle;

import java.util.Iterator;

import net.daum.adam.common.http.HttpManager;
import net.daum.adam.publisher.impl.AdLogger;

import org.json.JSONObject;

/**
 * Replacement of the ad library's MRAID commands that every placement shares: open, close, expand
 * and storePicture.
 */
class AdBridge {
	private static final String TAG = AdBridge.class.getSimpleName();

	static void executeCommonCommand(String name, JSONObject params, MraidViewController viewController) {
		AdWebView adView = viewController.getAdView();
		if ("open".equals(name)) {
			adView.openExternalUrl(params.optString("url"));
			viewController.fireCommandCompleteEvent(name);
		} else if ("close".equals(name)) {
			viewController.commandName = name;
			viewController.close();
		} else if ("expand".equals(name)) {
			viewController.updateState(ViewState.EXPANDED);
			viewController.setCloseButtonVisible(true);
			if (adView.getOnExpandListener() != null) {
				adView.getOnExpandListener().onExpand();
			}
			viewController.commandName = name;
			adView.post(new ViewHideTask(viewController, adView));
		} else if ("storePicture".equals(name)) {
			Bundle extras = new Bundle();
			for (Iterator<String> keys = params.keys(); keys.hasNext();) {
				String key = keys.next();
				extras.putString(key, params.optString(key));
			}
			SaveImageDialog dialog = new SaveImageDialog(viewController, extras);
			new HttpManager(viewController.getContext()).get(params.optString("uri")).setHandler(dialog).execute();
			viewController.fireCommandCompleteEvent(name);
		} else {
			AdLogger.error(TAG, "Unknown command: " + name);
		}
	}
}
