package com.garmevex.huaxibeautiful.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * One shared AsyncHttpClient for every request to the server.
 */
public class ApiClient {
    private static AsyncHttpClient client;

    /** Prepares the shared client; safe to call before every request. */
    public static void init() {
        if (client == null) {
            client = new AsyncHttpClient();
            client.setTimeout(20 * 1000);
        }
    }

    /** Nothing to release: the shared client keeps its connections for the next request. */
    public static void afterRequest() {
    }

    /**
     * Posts the params to an action of the server (its name is appended to the server root) or to
     * an absolute URL, which is used as it is.
     */
    public static void request(String action, RequestParams params, AsyncHttpResponseHandler handler) {
        init();
        String url = action.startsWith("http://") || action.startsWith("https://")
                ? action : AppConfig.SERVER_URL + action;
        client.post(url, params, handler);
    }
}
