package net.daum.adam.publisher.impl.webview;

/**
 * Replacement of the ad library's MRAID view states.
 */
public enum ViewState {
    LOADING, DEFAULT, EXPANDED, RESIZED, HIDDEN;

    public boolean isExpanded() {
        return this == EXPANDED;
    }

    public boolean isResized() {
        return this == RESIZED;
    }

    public boolean isVisible() {
        return this == DEFAULT || this == EXPANDED || this == RESIZED;
    }
}
