/*
 * Opens the page given in the extra in a WebView with JavaScript enabled.
 */
package com.sc.app.user;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a results page: the URL comes in the "resurl" extra.
 */
public class ResultShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_show);
        WebView webView = findViewById(R.id.webViewResult);
        // A plain WebViewClient keeps followed links loading inside this WebView rather than in
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("resurl"));
    }
}
