// Stand-in for Apache HttpClient's legacy API (Android's org.apache.http.legacy, not served here), used only
// for the China UMS billing gateway: a billing stand-in that calls nowhere (every request fails as unreachable).
package org.apache.http;

public interface HttpResponse {
    StatusLine getStatusLine();

    HttpEntity getEntity();
}
