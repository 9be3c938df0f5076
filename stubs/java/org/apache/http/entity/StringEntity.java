// Stand-in for Apache HttpClient's legacy API (Android's org.apache.http.legacy, not served here), used only
// for the China UMS billing gateway: a billing stand-in that calls nowhere (every request fails as unreachable).
package org.apache.http.entity;

import org.apache.http.HttpEntity;

import java.io.UnsupportedEncodingException;

public class StringEntity implements HttpEntity {
    private final byte[] bytes;

    public StringEntity(String text, String charset) throws UnsupportedEncodingException {
        bytes = text.getBytes(charset);
    }

    public byte[] getBytes() {
        return bytes;
    }
}
