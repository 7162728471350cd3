/*
 * Shows a screen holding one WebView that loads the Constant.TERMS address as soon as the activity
 * is created.
 */
package com.prisanex.krishna.janmashtami;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.prisanex.krishna.janmashtami.function.Constant;

/**
 * Shows the server's page at Constant.TERMS.
 */
public class TermsConditionActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);
        // The lookup must follow setContentView, because the WebView exists only once the layout
        // is inflated; earlier it returns null and the following loadUrl would fail.
        webView = findViewById(R.id.terms_condtion_web);
        webView.loadUrl(Constant.TERMS);
    }
}
