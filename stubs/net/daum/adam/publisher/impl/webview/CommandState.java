package net.daum.adam.publisher.impl.webview;

/**
 * Replacement of the ad library's guard for commands that the user starts: they are allowed once
 * the user has touched the ad, until the controller's state is set anew.
 */
public final class CommandState {
    private boolean allowed;

    public boolean isAllowed() {
        return allowed;
    }

    void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }
}
