package me.zalverel.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/** The X5 web view of the zalverel screens. */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reloads the page. */
    public void b() {
        reload();
    }

    public boolean c() {
        return canGoBack();
    }

    public void d() {
        goBack();
    }

    /** Forgets the pages before the one just loaded. */
    public void e() {
        clearHistory();
    }
}
