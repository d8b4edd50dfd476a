/*
 * Retry button handler that counts the attempt, returns the dialog to its progress state and
 * requests redirectUrl again, with the dialog receiving the response in onResponse.
 */
package net.daum.adam.publisher.impl.webview;

import android.view.View;

import net.daum.adam.common.http.HttpManager;

class RetryClickListener implements View.OnClickListener {

    final SaveImageDialog owner;
	final String redirectUrl;


	RetryClickListener(SaveImageDialog owner, String redirectUrl) {
        this.owner = owner;
		this.redirectUrl = redirectUrl;
	}

	@Override
	public void onClick(View paramView) {
        owner.retryCount += 1;
        owner.setDialogState(0);
        new HttpManager(owner.context).get(this.redirectUrl)
                .setHandler(owner).execute();
	}
}
