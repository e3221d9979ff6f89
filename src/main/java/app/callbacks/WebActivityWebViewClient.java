/*
 * Drives the web screen's WebView. It shows the progress overlay while a page loads and opens the
 * local reader when a finished page's URL contains /read/. It also routes links with custom hosts
 * or app schemes out of the WebView. Main-frame load errors close the screen, HTTP errors are only
 * logged, and SSL errors cancel the load. A link that matches no rule returns false and loads
 * inside the WebView.
 */
package app.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import id.weldelin.kbk708660a.main.LocalReader;
import id.weldelin.kbk708660a.main.SectionDetail;
import id.weldelin.kbk708660a.main.WebActivity;

public final class WebActivityWebViewClient extends WebViewClient {
    public final WebActivity activity;

    public WebActivityWebViewClient(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        activity.progressLayout.setVisibility(View.GONE);
        Log.d("[BOOKAPP]", "onPageFinished: " + url);  // For debugging

        // 🔍 Deteksi jika URL adalah /read/{id}
        if (url.contains("/read/")) {
            // A /read/ anywhere in the URL qualifies, and the last path segment becomes book_id:
            // for example, .../read/42 sends "42". This runs on every finished page, so reloading
            // such a page starts the reader again.
            try {
                Uri uri = Uri.parse(url);
                String id = uri.getLastPathSegment();
                Log.d("[BOOKAPP]", "Detected /read/ URL. ID = " + id);

                Intent intent = new Intent(activity.context, LocalReader.class);
                intent.putExtra("book_id", id);
                activity.startActivity(intent);
            } catch (Exception e) {
                Log.e("[BOOKAPP]", "Gagal memproses URL /read/: " + e.getMessage());
            }
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        // Shown on every page start, redirects included, and hidden again in onPageFinished.
        activity.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // A page that fails to load ends the whole screen; a failed image or script of it does not.
        super.onReceivedError(webView, request, error);
        if (request.isForMainFrame())
            activity.finish();
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        Log.e("[BOOKAPP]", "HTTP ERROR");
        // HTTP error statuses are only logged; the page and the screen stay as they are.
        Log.e("[BOOKAPP]", errorResponse.getReasonPhrase());
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops this load rather than proceeding past the certificate error, and the
        // user is shown nothing.
        handler.cancel();
        Log.e("SSL_ERROR", "SSL Error: " + error.toString());
    }


    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The String overload claims only URLs that end in /read/ followed by digits, such as
        // .../read/42. It returns true so the WebView does not load them, and opens nothing
        // itself. On current platform versions WebView calls the WebResourceRequest overload below
        // instead.
        Log.d("[BOOKAPP]", "shouldOverrideUrlLoading (String): " + url);

        if (url.matches(".*/read/\\d+")) {
            try {
                Uri uri = Uri.parse(url);
                String id = uri.getLastPathSegment();
                Log.d("[BOOKAPP]", "Intercept /read/ ID: " + id);
                return true;
            } catch (Exception e) {
                Log.e("[BOOKAPP]", "Gagal intercept /read URL: " + e.getMessage());
            }
        }

        return false;
    }



    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Rules are checked in order: host "read", then host "section_detail", then app-scheme
        // substrings. The first match decides.
        Uri webUri = request.getUrl();
        Log.d("[BOOKAPP]", "shouldOverrideUrlLoading: " + webUri.toString());

        // Area abaikan request jika host adalah "read" dan ambil lastPathSegment
        if ("read".equals(webUri.getHost())) {
            try {
                String id = webUri.getLastPathSegment();
                Log.d("[BOOKAPP]", "Intercept /read/ ID: " + id);

                return true; // jangan muat di WebView
            } catch (Exception e) {
                Log.e("[BOOKAPP]", "Gagal intercept /read URL: " + e.getMessage());
            }
        }

        if ("section_detail".equals(webUri.getHost())) {
            // Missing query parameters become null extras. For example,
            // ...section_detail?id_section=7&title=Intro passes "7" and "Intro", decoded.
            String id = webUri.getQueryParameter("id_section");
            String title = webUri.getQueryParameter("title");

            Intent intent = new Intent(activity.context, SectionDetail.class);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            activity.startActivity(intent);

            // Stops this WebView and finishes the screen, so Back from the section screen does not
            // return here.
            view.stopLoading();

            activity.finish();
            return true;
        }

        final String url = webUri.toString();
        // The substring tests match the scheme anywhere in the URL. Matching links go to the
        // system to open in another app, and startActivity throws if no installed app handles
        // them.
        if (url.contains("gojek://")) {
            Intent opendeepLink = new Intent(Intent.ACTION_VIEW);
            opendeepLink.setData(webUri);
            activity.startActivity(opendeepLink);
        } else if (url.contains("shopeeid://")) {
            Intent opendeepLink = new Intent(Intent.ACTION_VIEW);
            opendeepLink.setData(webUri);
            activity.startActivity(opendeepLink);
        } else if (url.contains("intent://gopay")) {
            String qrisURL = url.replace("intent://gopay/", "gojek://gopay/");
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(qrisURL));
            activity.startActivity(i);
            activity.finish();
        } else {
            // Return false to open the URL inside the app
            Log.d("[BOOKAPP]", "RETURN FALSE");
            return false;
        }
        return true;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The default returns null, so WebView fetches every resource itself.
        return super.shouldInterceptRequest(view, request);
    }

}
