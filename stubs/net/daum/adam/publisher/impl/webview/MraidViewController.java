package net.daum.adam.publisher.impl.webview;

import android.content.Context;

import org.json.JSONObject;

/**
 * Replacement of the ad library's MRAID controller: keeps the ad's state and tells the page, through
 * its mraid object, what happens to it.
 */
public class MraidViewController extends MraidContainer {
	private AdWebView adView;
	private final PlacementType placementType;
	private final CommandState commandState = new CommandState();
	private ViewState state = ViewState.LOADING;

	MraidViewController(AdWebView adView, PlacementType placementType) {
		this.adView = adView;
		this.placementType = placementType;
	}

	public Context getContext() {
		return adView.getContext();
	}

	public AdWebView getAdView() {
		return adView;
	}

	public PlacementType getPlacementType() {
		return placementType;
	}

	public ViewState getState() {
		return state;
	}

	public CommandState getCommandState() {
		return commandState;
	}

	/** Sets the state without telling the page; the user's touch no longer allows commands. */
	public void setState(ViewState state) {
		this.state = state;
		commandState.setAllowed(false);
	}

	public void updateState(ViewState state) {
		setState(state);
		callMraid("fireStateChangeEvent(" + JSONObject.quote(state.name().toLowerCase()) + ")");
	}

	void notifyLayoutReady() {
		if (state == ViewState.LOADING) {
			updateState(ViewState.DEFAULT);
			callMraid("fireReadyEvent()");
		}
	}

	void fireCommandCompleteEvent(String name) {
		callMraid("fireCommandCompleteEvent(" + JSONObject.quote(name) + ")");
	}

	/** An expanded or resized ad returns to its default state, and one in it is hidden. */
	public void close() {
		if (state.isExpanded() || state.isResized()) {
			updateState(ViewState.DEFAULT);
		} else if (state == ViewState.DEFAULT) {
			updateState(ViewState.HIDDEN);
		} else {
			return;
		}
		if (adView.getOnCloseListener() != null) {
			adView.getOnCloseListener().onClose();
		}
		if ("close".equals(commandName)) {
			adView.post(new ViewHideTask(this, adView));
		}
	}

	public void setCloseButtonVisible(boolean visible) {
		if (adView.getOnCloseButtonStateChangeListener() != null) {
			adView.getOnCloseButtonStateChangeListener().onStateChanged(visible);
		}
	}

	/** The user cancelled the page's progress. */
	void handleCancel() {
		close();
	}

	void destroy() {
		adView = null;
	}

	private void callMraid(String call) {
		if (adView != null) {
			adView.injectJavaScript("window.mraid." + call + ";");
		}
	}
}
