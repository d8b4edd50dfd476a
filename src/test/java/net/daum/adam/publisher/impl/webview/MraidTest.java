package net.daum.adam.publisher.impl.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The ad web view runs an ad page and its MRAID commands. */
@RunWith(RobolectricTestRunner.class)
public class MraidTest {
    /**
     * One log shared by every listener, in the order the view fires them.
     */
    private final List<String> heard = new ArrayList<String>();
    private final Application application = RuntimeEnvironment.getApplication();
    private AdWebView webView;
    private WebViewClient client;

    @Before
    public void loadPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new AdWebView(activity);
        activity.setContentView(webView);
        webView.setOnReadyListener(() -> heard.add("ready"));
        webView.setOnExpandListener(() -> heard.add("expand"));
        webView.setOnCloseListener(() -> heard.add("close"));
        webView.setOnCloseButtonStateChange(visible -> heard.add("button " + visible));
        client = shadowOf(webView).getWebViewClient();
        // Together with the frame and layout pass below, this brings the view to ready in DEFAULT
        // state before each test, as the state test checks first.
        client.onPageFinished(webView, "about:blank");
        // The platform's web view takes its frame from the browser engine, which Robolectric lacks.
        webView.setRight(320);
        webView.setBottom(50);
        webView.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    private boolean open(String url) {
        // True means the view took the URL itself instead of letting the web view navigate to it.
        return client.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Commands answer the page by loading a javascript: URL, so the last loaded URL is the latest
     * reply.
     */
    private String lastScript() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * Registers an activity with a VIEW filter for the scheme and optional MIME type in
     * Robolectric's package manager so link handling can resolve it; component is a flattened name
     * such as package/.Class.
     */
    private void handle(String component, String scheme, String type) throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme(scheme);
        if (type != null) {
            filter.addDataType(type);
        }
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(ComponentName.unflattenFromString(component));
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(ComponentName.unflattenFromString(component), filter);
    }

    @Test
    public void commandsRunAndPageHearsThemComplete() throws Exception {
        assertTrue(open("mraid://makeCall?number=010-1234"));
        // getNextStartedActivity removes the oldest started intent, so each check consumes one
        // start.
        Intent call = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // makeCall opens the dialer with a tel: URI instead of placing the call.
        assertEquals("tel:010-1234", call.getDataString());
        assertEquals("javascript:window.mraid.fireCommandCompleteEvent(\"makeCall\");", lastScript());

        open("mraid://sendSMS?recipient=010&body=hi%20there");
        Intent sms = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:010", sms.getDataString());
        // The body parameter is URL-decoded before it goes into the sms_body extra.
        assertEquals("hi there", sms.getStringExtra("sms_body"));
        assertEquals("javascript:window.mraid.fireCommandCompleteEvent(\"sendSMS\");", lastScript());

        handle("com.android.browser/.Main", "http", null);
        // The decoded url is started as a VIEW intent now that a browser handles http.
        open("mraid://open?url=http%3A%2F%2Fad.test%2Fpage");
        assertEquals("http://ad.test/page", shadowOf(application).getNextStartedActivity().getDataString());
        assertEquals("javascript:window.mraid.fireCommandCompleteEvent(\"open\");", lastScript());

        // An unknown command starts nothing, keeps the state and sends no completion, so the last
        // reply is still open's.
        open("mraid://dance?step=1");
        assertNull(shadowOf(application).getNextStartedActivity());
        assertEquals(ViewState.DEFAULT, webView.getState());
        assertEquals("javascript:window.mraid.fireCommandCompleteEvent(\"open\");", lastScript());

        // A value with a raw = in it is rejected by an exception thrown out of
        // shouldOverrideUrlLoading itself, not reported to the page.
        IllegalArgumentException bad = assertThrows(IllegalArgumentException.class, () -> open("mraid://open?url=a=b"));
        assertEquals("bad parameter", bad.getMessage());
    }

    @Test
    public void linksGoToTheActivityThatHandlesThem() throws Exception {
        handle("com.android.vending/.Market", "market", null);
        handle("com.example.player/.Player", "http", "video/*");

        // The store's https details link is rewritten to a market: URI keeping the id query and
        // goes to the registered market handler.
        assertTrue(open("https://play.google.com/store/apps/details?id=com.example.game"));
        Intent market = shadowOf(application).getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", market.getDataString());
        assertEquals("com.android.vending", market.getComponent().getPackageName());

        assertTrue(open("http://ad.test/clip.mp4"));
        Intent video = shadowOf(application).getNextStartedActivity();
        assertEquals("video/*", video.getType());
        assertEquals("com.example.player", video.getComponent().getPackageName());

        // No activity is registered for the intent: link's package, so the user is sent to that
        // package's market page.
        assertTrue(open("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end"));
        assertEquals("market://details?id=com.example.scanner", shadowOf(application).getNextStartedActivity().getDataString());

        // A scheme nothing handles returns false and shows an alert naming the link.
        assertFalse(open("foo://nowhere"));
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("foo://nowhere 링크로 이동할 수 없습니다.", shadowOf(alert).getMessage().toString());
    }

    @Test
    public void stateGoesFromReadyThroughExpandAndCloseToReset() {
        assertEquals("[ready]", heard.toString());
        assertEquals(ViewState.DEFAULT, webView.getState());

        // Each command changes state, fires its listener and replies with a completion call naming
        // itself; close brings EXPANDED back to DEFAULT.
        open("mraid://expand");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ViewState.EXPANDED, webView.getState());
        assertEquals("javascript:window.mraid.fireCommandCompleteEvent(\"expand\");", lastScript());

        open("mraid://close");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ViewState.DEFAULT, webView.getState());
        assertEquals("javascript:window.mraid.fireCommandCompleteEvent(\"close\");", lastScript());

        // No idle follows this expand, yet the log below shows its listener fired; reset then
        // fires close, hides the close button, empties the page and drops the state to LOADING.
        open("mraid://expand");
        webView.reset();
        assertEquals(ViewState.LOADING, webView.getState());
        assertEquals("javascript:document.body.innerHTML='';", lastScript());
        assertEquals("[ready, button true, expand, close, button true, expand, close, button false]", heard.toString());

        // After destroy the view holds no state at all.
        webView.destroy();
        assertNull(webView.getState());
    }

    @Test
    public void hiddenWindowPausesPage() {
        // Called directly with GONE; the shadow records whether the web view's onPause ran.
        webView.onWindowVisibilityChanged(View.GONE);
        assertTrue(shadowOf(webView).wasOnPauseCalled());
    }

    @Test
    public void touchedPageShowsProgressThatCancelCloses() {
        long now = SystemClock.uptimeMillis();
        webView.setOnGestureDownListener(e -> heard.add("down"));
        webView.setOnGestureSingleTapUpListener(e -> heard.add("tap"));
        // A down and an up 10 ms later at the same point form a single tap, firing both gesture
        // listeners.
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0));

        // A page start shows a ProgressDialog; cancelling it hides the view and fires the close
        // listener.
        client.onPageStarted(webView, "http://ad.test/landing", null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        progress.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ViewState.HIDDEN, webView.getState());
        assertEquals("[ready, down, tap, close]", heard.toString());
        // The page then finishes while the view is hidden; the test only needs this not to throw.
        client.onPageFinished(webView, "http://ad.test/landing");
    }

    @Test
    public void alertDialogOkConfirmsPage() {
        final boolean[] confirmed = new boolean[1];
        // The receiver records whether the alert ended confirmed or cancelled.
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        shadowOf(webView).getWebChromeClient().onJsAlert(webView, "http://ad.test/", "hello", result);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("hello", shadowOf(alert).getMessage().toString());
        // OK on the native alert confirms the result, which lets the page's alert() call return.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
    }
}
