/*
 * Runnable that fires the command-complete event for the container's commandName when the given
 * view is an AdWebView whose controller state is visible; any exception is swallowed and skips the
 * event.
 */
package net.daum.adam.publisher.impl.webview;

import android.view.View;

class ViewHideTask implements Runnable {

	final MraidContainer controller;
	final View view;
	ViewHideTask(MraidContainer controller, View currentView) {
		this.controller = controller;
		this.view = currentView;
	}


	@Override
	public void run() {
		try {
			if (view instanceof AdWebView) {
				if (((AdWebView) view).getViewController().getState().isVisible()) {
					((AdWebView) view).getViewController().fireCommandCompleteEvent(
							controller.commandName);
				}
			}
		}
		catch (Exception e) {
		}
	}
}
