/*
 * Replaces the WebView's own alert handling with an AlertDialog on the reader.
 */
package app.callbacks;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import id.weldelin.kbk708660a.main.ReaderActivity;

/**
 * Shows the reader page's JavaScript alerts as dialogs of the reader.
 */
public final class ReaderChromeClient extends WebChromeClient {

    public final ReaderActivity reader;

    public ReaderChromeClient(ReaderActivity reader) {
        this.reader = reader;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(reader).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        // Confirming at once lets the page's script go on without waiting for OK, and returning
        // true marks the alert as handled.
        result.confirm();
        return true;
    }
}
