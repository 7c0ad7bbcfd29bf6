/*
 * Shows the user agreement from an HTML file bundled in the app's assets, inside a WebView under a
 * title bar whose back area finishes the screen. All setup, including the single page load,
 * happens once in onCreate.
 */
package com.welvemex.hualala.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welvemex.hualala.ui.widget.TitleBarView;
import com.welvemex.xinladao.resource.R;

/**
 * 用户协议
 */
public class UserTreatyActivity extends BaseActivity implements View.OnClickListener {
    public UserTreatyActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_treaty);
        titleBar = (TitleBarView) findViewById(R.id.TitleBar);
        titleBar.getBackLayout().setOnClickListener(this);
        titleBar.setTitle("用户协议");
        titleBar.setRightVisible(false);
        titleBar.refresh();
        WebView webView = (WebView) findViewById(R.id.UserTreatyText);

        // Zoom and JavaScript are turned on through the settings object before the page loads.
        WebSettings websettings = webView.getSettings();
        websettings.setSupportZoom(true);
        websettings.supportMultipleWindows();
        websettings.setJavaScriptEnabled(true);

        webView.clearView();
        // JavaScript is enabled once more, and UTF-8 is set as the default encoding for pages that
        // do not declare their own.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl("file:///android_asset/userAgreement.html");

        // The layout's background shows through the WebView.
        webView.setBackgroundColor(Color.TRANSPARENT);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.RelativeLayoutBack:
                finish();
                break;
        }
    }
}
