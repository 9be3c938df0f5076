// Stand-in for Apache HttpClient's legacy API (Android's org.apache.http.legacy, not served here), used only
// for the China UMS billing gateway: a billing stand-in that calls nowhere (every request fails as unreachable).
package org.apache.http.client;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

import java.io.IOException;

public interface HttpClient {
    /**
     * Accepts only HttpPost, not the library's general HttpUriRequest.
     */
    HttpResponse execute(HttpPost request) throws IOException;
}
