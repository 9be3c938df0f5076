// Stand-in for Apache HttpClient's legacy API (Android's org.apache.http.legacy, not served here), used only
// for the China UMS billing gateway: a billing stand-in that calls nowhere (every request fails as unreachable).
package org.apache.http.params;

import org.apache.http.HttpVersion;

public class HttpProtocolParams {
    public static void setVersion(HttpParams params, HttpVersion version) {
        // A null params gives NullPointerException here, where the library throws
        // IllegalArgumentException.
        params.setParameter("http.protocol.version", version);
    }

    public static void setContentCharset(HttpParams params, String charset) {
        params.setParameter("http.protocol.content-charset", charset);
    }
}
