package net.daum.adam.publisher.impl.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The ad web view loads a page by URL, and the storePicture command saves an ad's image. */
@RunWith(RobolectricTestRunner.class)
public class AdPageLoadTest {
    private HttpServer server;
    /**
     * Counts requests to /missing across server threads; the retry test expects the first download
     * plus five retries.
     */
    private final AtomicInteger missingHits = new AtomicInteger();
    private String agent;
    private AdWebView webView;

    @Before
    public void start() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 4 x 3 PNG sent base64-encoded without line breaks, so /image returns text rather than
        // raw PNG bytes.
        final byte[] image = Base64.encode(png.toByteArray(), Base64.NO_WRAP);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            agent = exchange.getRequestHeaders().getFirst("User-Agent");
            byte[] body = path.equals("/image") ? image : "<p><script src=\"mraid.js\"></script>ad</p>".getBytes();
            if (path.equals("/start")) {
                exchange.getResponseHeaders().add("Location", "/ad");
                // Length -1 sends no body; the Location is relative, so it resolves against /start
                // to /ad on the same server.
                exchange.sendResponseHeaders(302, -1);
            } else if (path.equals("/missing")) {
                missingHits.incrementAndGet();
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // The view is built on a resumed activity and set as its content, so it is attached to a
        // window as it would be in the app, and the dialogs it opens have one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new AdWebView(activity);
        activity.setContentView(webView);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Polls up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
     * results posted there get delivered; fails the test if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void loadUrlLoadsBodyAtFinalAddressWithMraidScript() throws Exception {
        final String[] error = new String[1];
        webView.setOnErrorListener((code, message) -> error[0] = code + " " + message);

        webView.loadUrl(url("/start"));
        // Nothing is loaded synchronously: the body reaches the web view only after the background
        // fetch and main-looper work.
        assertNull(shadowOf(webView).getLastLoadDataWithBaseURL());
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);

        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
        // The base URL is the address after the redirect, not the one requested.
        assertEquals(url("/ad"), loaded.baseUrl);
        // The relative mraid.js tag is swapped for one pointing at the library's hosted script,
        // with a type attribute added; the rest of the body is untouched.
        assertEquals("<p><script type=\"text/javascript\" src=\"https://m1.cdn.example/adtc/js/mraid_v2.0.js\"></script>ad</p>", loaded.data);
        // The fetch sends the same User-Agent the web view itself would.
        assertEquals(webView.getSettings().getUserAgentString(), agent);

        webView.loadUrl(url("/missing"));
        waitFor(() -> error[0] != null);
        // A 404 is not loaded into the view but reported to the error listener; the expected text
        // is code and message as the lambda above joins them.
        assertEquals("Network Error HttpConnection", error[0]);
    }

    private AlertDialog storePicture(String path) throws Exception {
        // Calls the client directly, as a click on the link would, with the image address
        // URL-encoded into the uri parameter; the dialog it opens is the latest one shown.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "mraid://storePicture?uri=" + URLEncoder.encode(url(path), "UTF-8"));
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void storePictureShowsImageAndSavesIt() throws Exception {
        AlertDialog dialog = storePicture("/image");
        Button save = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button stays disabled until the download ends, and then carries the save
        // label.
        waitFor(save::isEnabled);
        assertEquals("저장하기", save.getText().toString());

        // Saving happens on the click itself: the toast is checked without idling, and the dialog
        // is already dismissed.
        save.performClick();
        assertEquals("저장이 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedDownloadOffersFiveRetriesThenGivesUp() throws Exception {
        AlertDialog dialog = storePicture("/missing");
        Button retry = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Each failed download re-enables the positive button as a retry.
        for (int attempt = 1; attempt <= 5; attempt++) {
            waitFor(retry::isEnabled);
            assertEquals("다시받기", retry.getText().toString());
            retry.performClick();
        }
        // Six hits are the first download plus five retries; after the fifth retry fails, the
        // dialog shows the give-up message and the button stays disabled.
        waitFor(() -> missingHits.get() == 6 && "이미지를 내려받을 수 없습니다.".equals(shadowOf(dialog).getMessage()));
        assertFalse(retry.isEnabled());
    }
}
