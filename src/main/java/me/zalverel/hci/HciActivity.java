/*
 * Base activity that registers itself on the default EventBus only when its runtime class declares
 * an @Subscribe method, and unregisters it on destroy. It also builds X5 web views, makes the bars
 * translucent and shows short toasts.
 */
package me.zalverel.hci;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import me.zalverel.views.X5WebView;

/**
 * Base of the zalverel screens. Subclasses with @Subscribe methods are registered on EventBus
 * while they live.
 */
public class HciActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs after super.onCreate, so a sticky event delivered during register reaches
        // the subclass before its own onCreate has set up views.
        if (hasSubscribers()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first because classes without subscribers were never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // EventBus refuses to register a class without @Subscribe methods.
    private boolean hasSubscribers() {
        // Walks from the runtime class up to HciActivity, excluding it, since getDeclaredMethods
        // sees one class only; for A extends B extends HciActivity it scans A, then B. For
        // HciActivity itself the loop body never runs and the result is false.
        for (Class<?> c = getClass(); c != HciActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }

    protected void initView() {
    }

    /** A web view with scripts and storage on that opens links in itself; not yet attached. */
    public X5WebView initX5(Context context) {
        X5WebView webView = new X5WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every URL here and returning true keeps navigation inside this view.
                view.loadUrl(url);
                return true;
            }
        });
        return webView;
    }

    public void setNavigationBarStatusBarTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
