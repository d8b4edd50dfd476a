package net.daum.adam.publisher.impl.webview;

import org.json.JSONObject;

/**
 * Replacement of the ad library's MRAID command.
 */
interface Command {
    void execute(JSONObject params, MraidViewController viewController);
}
