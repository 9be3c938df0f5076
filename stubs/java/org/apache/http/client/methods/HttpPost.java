// Stand-in for Apache HttpClient's legacy API (Android's org.apache.http.legacy, not served here), used only
// for the China UMS billing gateway: a billing stand-in that calls nowhere (every request fails as unreachable).
package org.apache.http.client.methods;

import org.apache.http.HttpEntity;

import java.util.HashMap;
import java.util.Map;

public class HttpPost {
    public final String url;
    /**
     * Header names match case-sensitively here, while the library matches them ignoring case.
     */
    public final Map<String, String> headers = new HashMap<>();
    public HttpEntity entity;

    public HttpPost(String url) {
        this.url = url;
    }

    public void setEntity(HttpEntity entity) {
        this.entity = entity;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }
}
