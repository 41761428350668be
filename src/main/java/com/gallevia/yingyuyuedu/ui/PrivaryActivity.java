/*
 * Shows a WebView as the activity's whole content and loads the page at Tools.privacy into it when
 * the activity is created.
 */
package com.gallevia.yingyuyuedu.ui;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallevia.yingyuyuedu.Tools;

/**
 * Shows the privacy page at Tools.privacy.
 */
public class PrivaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(Tools.privacy);
    }
}
