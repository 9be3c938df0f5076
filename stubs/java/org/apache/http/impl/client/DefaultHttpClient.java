// Stand-in for Apache HttpClient's legacy API (Android's org.apache.http.legacy, not served here), used only
// for the China UMS billing gateway: a billing stand-in that calls nowhere (every request fails as unreachable).
package org.apache.http.impl.client;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;

import java.io.IOException;

public class DefaultHttpClient implements HttpClient {
    public DefaultHttpClient() {
    }

    public DefaultHttpClient(ClientConnectionManager manager, HttpParams params) {
    }

    public HttpResponse execute(HttpPost request) throws IOException {
        // Always throws and sends nothing, and the constructors ignore their arguments, unlike the
        // library's client.
        throw new IOException("unreachable: " + request.url);
    }
}
