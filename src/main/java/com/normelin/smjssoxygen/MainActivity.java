package com.normelin.smjssoxygen;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The viewer: shows the edition's "url" extra in a WebView under its "title" extra.
 */
public class MainActivity extends AppCompatActivity {
    WebView webView;
    TextView txt_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(title);
        webView = (WebView) findViewById(R.id.webview);
        // Pages that the edition links to open in the viewer too
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
