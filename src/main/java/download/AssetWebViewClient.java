package download;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.webkit.WebViewAssetLoader;

import id.weldelin.kbk708660a.main.ReaderActivity;

/**
 * Serves the reader page from the app's assets (the loader's /assets/ path) and shows the book
 * once a page has loaded.
 */
public final class AssetWebViewClient extends WebViewClient {

    public final WebViewAssetLoader assetLoader;
    public final ReaderActivity reader;

    public AssetWebViewClient(WebViewAssetLoader assetLoader, ReaderActivity reader) {
        this.assetLoader = assetLoader;
        this.reader = reader;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Null for URLs outside the loader's paths, so the WebView loads those itself.
        return assetLoader.shouldInterceptRequest(request.getUrl());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // This runs on every finished page load, so showReader can be called more than once.
        reader.showReader();
    }
}
