/*
 * Runs the ad library's HttpManager against a JDK HttpServer on a loopback port, started before
 * and stopped after each test. The server records the method and four request headers in seen and
 * answers with an EUC-KR body, so a test can check both what the client sent and how it decoded
 * the reply; /slow stalls long enough to cause a read timeout and /missing answers 404. The last
 * test builds a Response by hand to check saving and charset handling without the network.
 */
package net.daum.adam.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad library's HTTP client against a local server. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private HttpServer server;
    /**
     * Written on the server's thread and read by the test after the request returns; a header the
     * request lacked shows up as the word null, since getFirst gives null and string concatenation
     * prints it.
     */
    private String seen;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            seen = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("User-Agent") + " "
                    + exchange.getRequestHeaders().getFirst("X-Manager") + " "
                    + exchange.getRequestHeaders().getFirst("X-Own") + " "
                    + exchange.getRequestHeaders().getFirst("X-Configured");
            if (exchange.getRequestURI().getPath().equals("/slow")) {
                try {
                    // 1500 ms is far past the 200 ms read timeout that errorStatusAndTimeout sets,
                    // so the client gives up before any byte arrives.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    return;
                }
            }
            boolean missing = exchange.getRequestURI().getPath().equals("/missing");
            // The body is EUC-KR and the header names that charset, so the text only comes back
            // right if the client decodes by the Content-Type charset rather than a fixed one.
            byte[] body = (missing ? "gone" : "안녕").getBytes("EUC-KR");
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=EUC-KR");
            // A positive length sends a Content-Length header instead of a chunked body.
            exchange.sendResponseHeaders(missing ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops at once instead of waiting for open exchanges to finish.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * readInto fills the builder with the decoded text, so the tests compare strings, not bytes.
     */
    private static String body(Response response) throws Exception {
        StringBuilder builder = new StringBuilder();
        response.readInto(builder);
        return builder.toString();
    }

    @Test
    public void getSendsHeadersAndHandsResponseToHandler() throws Exception {
        HttpManager manager = new HttpManager(RuntimeEnvironment.getApplication());
        manager.setUserAgent("agent/1");
        manager.getHeaders().put("X-Manager", "m");
        final Response[] handled = new Response[1];
        Request request = manager.get(url("/ad")).setHeader("X-Own", "o").setHandler(new ResponseListener() {
            @Override
            public void onResponse(Response response) {
                handled[0] = response;
            }
        });
        request.setConfigurator(new ConnectionConfigurator() {
            @Override
            public void configure(HttpURLConnection connection) {
                connection.setRequestProperty("X-Configured", "c");
            }
        });

        // get() blocks until the request is done; the main looper is then idled so any work the
        // request posted there has run before handled is checked.
        Response response = request.execute().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(response, handled[0]);
        // Method, User-Agent, then the manager-wide header, the request's own header and the
        // configurator's header: all three sources reach the connection.
        assertEquals("GET agent/1 m o c", seen);
        assertEquals(200, response.getStatusCode());
        assertEquals("EUC-KR", response.getCharset());
        assertEquals("안녕", body(response));
        assertEquals(url("/ad"), response.getUrl().toString());
        // The server sends no Location header, so this entry, holding the requested URL, is added
        // on the client side.
        assertEquals(Collections.singletonList(url("/ad")), response.getResponseHeaders().get("Location"));
    }

    @Test
    public void errorStatusAndTimeout() throws Exception {
        HttpManager manager = new HttpManager(RuntimeEnvironment.getApplication());
        // A post with no body set still reaches the server as POST, and a 404 comes back as an
        // ordinary Response with its body rather than as a failure.
        Response missing = manager.post(url("/missing")).execute().get();
        assertEquals(404, missing.getStatusCode());
        assertEquals("gone", body(missing));
        assertTrue(seen.startsWith("POST "));

        final boolean[] timedOut = new boolean[1];
        Request slow = manager.get(url("/slow")).setHandler(new ResponseListener() {
            @Override
            public void throwTimeout() {
                timedOut[0] = true;
            }
        });
        slow.setConfigurator(new ConnectionConfigurator() {
            @Override
            public void configure(HttpURLConnection connection) {
                connection.setReadTimeout(200);
            }
        });
        // ResponseListener gives bodies to the methods not overridden here; a read timeout makes
        // the future yield null and calls throwTimeout.
        assertNull(slow.execute().get());
        assertTrue(timedOut[0]);
        // Nothing normally listens on loopback port 1, so the connect fails and the future yields
        // null as well.
        assertNull(manager.get("http://127.0.0.1:1/").execute().get());
    }

    @Test
    public void savedBodyWithoutCharsetReadsUtf8() throws Exception {
        Map<String, List<String>> headers = Collections.singletonMap("Content-Type", Collections.singletonList("text/html"));
        final boolean[] closed = new boolean[1];
        // close is overridden only to record that saveTo closes the body stream after copying it.
        Response response = new Response(200, new ByteArrayInputStream("한글".getBytes("UTF-8")) {
            @Override
            public void close() {
                closed[0] = true;
            }
        }, headers, headers);
        response.saveTo(File.createTempFile("body", null));
        assertTrue(closed[0]);
        // text/html carries no charset parameter, so getCharset is null; readInto then falls back
        // to UTF-8, the encoding the bytes were written in, and still yields the full text after
        // the stream was closed.
        assertNull(response.getCharset());
        assertEquals("한글", body(response));
    }
}
