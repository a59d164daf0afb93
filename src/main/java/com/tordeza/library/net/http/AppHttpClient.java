/*
 * Sends form-encoded POST and PUT requests and query-string GET and DELETE requests, and returns
 * the response body as a string. Each public method builds its URL with fullUrl from the base URL,
 * the path and any query. It then passes the request to execute, which runs the call on the
 * calling thread. POST and PUT bodies come from formBody, which adds the pairs in list order, so a
 * name that appears twice is sent twice.
 */
package com.tordeza.library.net.http;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Synchronous client for requests whose parameters repeat a name; it keeps the pair list as given.
 * URLs are relative to RestClient's base URL, and the same signing client adds the headers.
 */
public class AppHttpClient {
    /**
     * Taken from RestClient when the instance is created; every request made by this instance goes
     * through it.
     */
    private final OkHttpClient client = RestClient.getServerSignatureOkClient();

    /**
     * Blocks until the reply arrives, so it must run off the Android main thread, which rejects
     * network calls.
     */
    public String httpPost(String url, List<BasicNameValuePair> params) throws IOException {
        return execute(new Request.Builder().url(fullUrl(url, null)).post(formBody(params)));
    }

    public String httpPut(String url, List<BasicNameValuePair> params) throws IOException {
        return execute(new Request.Builder().url(fullUrl(url, null)).put(formBody(params)));
    }

    /**
     * encodedQuery is appended as given, with no further encoding, so the caller must escape
     * values.
     */
    public String httpGet(String url, String encodedQuery) throws IOException {
        return execute(new Request.Builder().url(fullUrl(url, encodedQuery)).get());
    }

    public String httpDelete(String url, String encodedQuery) throws IOException {
        return execute(new Request.Builder().url(fullUrl(url, encodedQuery)).delete());
    }

    private String fullUrl(String url, String encodedQuery) {
        // A slash is always inserted, so pass the path without a leading one; url "orders" with
        // query "page=2&size=10" gives base + "/orders?page=2&size=10".
        String full = RestClient.getBaseUrl() + "/" + url;
        // A null or empty query adds no '?'.
        return encodedQuery == null || encodedQuery.isEmpty() ? full : full + "?" + encodedQuery;
    }

    private FormBody formBody(List<BasicNameValuePair> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null list produces an empty form body rather than failing.
        if (params != null) {
            for (BasicNameValuePair pair : params) {
                // A null value is sent as an empty field instead of reaching OkHttp's form builder
                // as null.
                builder.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
        }
        return builder.build();
    }

    private String execute(Request.Builder builder) throws IOException {
        Response response = client.newCall(builder.build()).execute();
        try {
            // isSuccessful covers codes 200 to 299; any other code, such as 404, becomes an
            // IOException with the message "HTTP 404".
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // string() reads the whole body before the finally block closes the response, and the
            // response is closed on both the success path and the throw path.
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
