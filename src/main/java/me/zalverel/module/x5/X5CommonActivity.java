/*
 * Hosts one page from the "url" extra in a Tencent X5 WebView created by initX5, with a back arrow
 * that closes the screen and a header that shows the page's title. The WebView is added to the
 * x5view_index container at full size before the page loads. The system back key first steps
 * through the page's history and closes only when none is left.
 */
package me.zalverel.module.x5;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tornetec.events.R;

import me.zalverel.hci.HciActivity;

/** One web page (extra url), e.g. a game; its title follows the page. */
public class X5CommonActivity extends HciActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_common);
        final TextView title = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = initX5(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                // Runs for every title the page reports, so the header follows navigation.
                title.setText(text);
            }
        });
        ((ViewGroup) findViewById(R.id.x5view_index)).addView(webView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // After following two links, back twice returns to the first page, and a third back closes
        // the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
