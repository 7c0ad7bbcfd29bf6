/*
 * Shows the forgotten-password flow in a WebView under a title bar whose back area finishes the
 * screen. The start page from AppConfig is loaded only on the first onResume. Before that load,
 * JavaScript is enabled and the view gets focus; right after it, a ForgetPasswordWebClient built
 * on this activity is set as the WebViewClient.
 */
package com.welvemex.hualala.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.hualala.util.AppConfig;
import com.welvemex.xinladao.resource.R;

/**
 * 忘记密码
 */
public class UserPassWordForgetActivity extends BaseActivity implements View.OnClickListener {
    WebView webView;
    /**
     * Set on the first onResume and never cleared, so later resumes keep the current page instead
     * of loading the start page again.
     */
    boolean loadPending;

    public UserPassWordForgetActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_treaty);
        this.appContext = this;
        titleBar = (TitleBarView) findViewById(R.id.TitleBar);
        titleBar.getBackLayout().setOnClickListener(this);
        webView = (WebView) findViewById(R.id.UserTreatyText);
        titleBar.setTitle("忘记密码");
        titleBar.setRightVisible(false);
        titleBar.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first pass through this block configures and loads the WebView.
        if (!this.loadPending) {
            this.loadPending = true;
            WebSettings websettings = this.webView.getSettings();
            websettings.setJavaScriptEnabled(true);
            webView.requestFocus();
            this.webView.loadUrl(AppConfig.getForgetStartUrl());
            this.webView.setWebViewClient(new ForgetPasswordWebClient(this));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.RelativeLayoutBack:
                finish();
                break;
        }
    }
}
