package net.daum.adam.common.http;

import android.os.AsyncTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.daum.adam.common.report.ErrorReporter;

/**
 * Replacement of the ad library's HTTP request: sends one request in the background and hands the
 * Response to its handler on the main thread.
 */
public final class Request extends AsyncTask<Void, Void, Response> {
    private final HttpManager manager;
    private final String uri;
    private final String method;
    private final Map<String, String> headers = new HashMap<String, String>();
    private ResponseListener handler;
    private ConnectionConfigurator configurator;

    public Request(HttpManager manager, String uri, String method) {
        this.manager = manager;
        this.uri = uri;
        this.method = method;
    }

    public Request setHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public Request setHandler(ResponseListener handler) {
        this.handler = handler;
        return this;
    }

    public void setConfigurator(ConnectionConfigurator configurator) {
        this.configurator = configurator;
    }

    /**
     * A timeout goes to the handler's throwTimeout; any other failure ends the task with a
     * RequestException that carries it, which goes to the ErrorReporter, and no Response.
     */
    @Override
    protected Response doInBackground(Void... params) {
        try {
            try {
                return send();
            } catch (SocketTimeoutException e) {
                (handler != null ? handler : new ResponseListener()).throwTimeout();
                return null;
            } catch (IOException e) {
                throw new RequestException(e.toString(), e);
            }
        } catch (RequestException e) {
            ErrorReporter.getInstance().report(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Response response) {
        if (handler != null && response != null) {
            try {
                handler.onResponse(response);
            } catch (IOException e) {
                ErrorReporter.getInstance().report(e);
            }
        }
    }

    private Response send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(manager.getConnectTimeout());
        connection.setReadTimeout(manager.getReadTimeout());
        if (manager.getUserAgent() != null) {
            connection.setRequestProperty("User-Agent", manager.getUserAgent());
        }
        for (Object header : manager.getHeaders().entrySet()) {
            Map.Entry entry = (Map.Entry) header;
            connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        if (configurator != null) {
            configurator.configure(connection);
        }
        try {
            int status = connection.getResponseCode();
            InputStream body = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (body == null) {
                body = new ByteArrayInputStream(new byte[0]);
            }
            // Header names are matched regardless of case, as the platform's own connection does.
            Map<String, List<String>> rawHeaders = connection.getHeaderFields();
            Map<String, List<String>> fields = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> field : rawHeaders.entrySet()) {
                if (field.getKey() != null) {
                    fields.put(field.getKey(), field.getValue());
                }
            }
            if (!fields.containsKey("Location")) {
                fields.put("Location", Collections.singletonList(connection.getURL().toString()));
            }
            Response response = new Response(status, body, fields, rawHeaders);
            response.saveTo(File.createTempFile("response", null, manager.getContext().getCacheDir()));
            response.setUrl(connection.getURL());
            return response;
        } finally {
            connection.disconnect();
        }
    }
}
