/*
 * Shows one web page in a full-size web view, with the title and URL both taken from the launching
 * intent's extras. An intent without extras closes the screen immediately. The back button
 * finishes it.
 */
package me.zalverel.module.user.loginRegister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetec.events.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import me.zalverel.hci.HciActivity;


public class SingleWebActivity extends HciActivity implements View.OnClickListener{

    private TextView titleView;
    private ImageView loadingImage;
    private View loadingView;
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_web);
        initView();
        loadPageFromIntent();
    }

    @Override
    protected void initView() {
        super.initView();
        titleView = (TextView) this.findViewById(R.id.tv_title);
        ViewGroup webViewParent = (ViewGroup) this.findViewById(R.id.x5view_index);
        loadingView = this.findViewById(R.id.ll_loading);
        loadingImage = (ImageView)this.findViewById(R.id.loading);
        // The web view comes from HciActivity.initX5 and is added to the container here with
        // match-parent size in both directions.
        webView = this.initX5(this);

        // An empty override, so load progress changes nothing on screen; the loading views are
        // looked up but never toggled here.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int progress) {
            }
        });
        webViewParent.addView(webView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

        this.findViewById(R.id.img_back).setOnClickListener(this);
    }
    public void loadPageFromIntent(){
        Intent intent = this.getIntent();
        // Title and URL are read without checks; only a missing intent or missing extras bundle
        // leads to finish.
        if(intent != null && intent.getExtras() != null) {
            String title = intent.getExtras().getString("title");
            titleView.setText(title);

            String webUrl = intent.getExtras().getString("webUrl");
            webView.loadUrl(webUrl);
        }else{
            this.finish();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                this.finish();
                break;
        }
    }
}
