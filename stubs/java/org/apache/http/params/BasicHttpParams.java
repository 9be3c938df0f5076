// Stand-in for Apache HttpClient's legacy API (Android's org.apache.http.legacy, not served here), used only
// for the China UMS billing gateway: a billing stand-in that calls nowhere (every request fails as unreachable).
package org.apache.http.params;

import java.util.HashMap;
import java.util.Map;

public class BasicHttpParams implements HttpParams {
    private final Map<String, Object> values = new HashMap<>();

    public Object getParameter(String name) { return values.get(name); }
    public HttpParams setParameter(String name, Object value) { values.put(name, value); return this; }
    public HttpParams copy() { BasicHttpParams c = new BasicHttpParams(); c.values.putAll(values); return c; }
    public boolean removeParameter(String name) { return values.remove(name) != null; }
    public long getLongParameter(String name, long d) { Object v = values.get(name); return v == null ? d : (Long) v; }
    public HttpParams setLongParameter(String name, long v) { return setParameter(name, v); }
    public int getIntParameter(String name, int d) { Object v = values.get(name); return v == null ? d : (Integer) v; }
    public HttpParams setIntParameter(String name, int v) { return setParameter(name, v); }
    public double getDoubleParameter(String name, double d) { Object v = values.get(name); return v == null ? d : (Double) v; }
    public HttpParams setDoubleParameter(String name, double v) { return setParameter(name, v); }
    public boolean getBooleanParameter(String name, boolean d) { Object v = values.get(name); return v == null ? d : (Boolean) v; }
    public HttpParams setBooleanParameter(String name, boolean v) { return setParameter(name, v); }
    public boolean isParameterTrue(String name) { return getBooleanParameter(name, false); }
    public boolean isParameterFalse(String name) { return !getBooleanParameter(name, true); }
}
