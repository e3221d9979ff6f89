package id.weldelin.kbk708660a.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import id.weldelin.kbk708660a.R;

import app.callbacks.WebActivityWebViewClient;
import app.callbacks.WebCloseListener;

/**
 * A web page of the library or a partner (extra url); its client opens the app's own screens for
 * the reader and section links.
 */
public class WebActivity extends AppCompatActivity {

    public Context context;
    public View progressLayout;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        context = this;
        progressLayout = findViewById(R.id.progressLayout);
        findViewById(R.id.btnClose).setOnClickListener(new WebCloseListener(this));
        webView = findViewById(R.id.webView);
        // JavaScript and DOM storage are turned on for the pages shown here, which may need them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The client is set before loadUrl, so links on the first page already go through it.
        webView.setWebViewClient(new WebActivityWebViewClient(this));
        // The url extra is read only once; showing another page means starting the activity again.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
