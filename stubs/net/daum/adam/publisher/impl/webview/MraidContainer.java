package net.daum.adam.publisher.impl.webview;

/**
 * Replacement of the ad library's MRAID container side of the controller.
 */
class MraidContainer {
    /** The command being carried out. */
    String commandName;
}
