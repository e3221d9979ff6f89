/*
 * Exposes methods to JavaScript in a reader WebView. Most calls are passed straight to a
 * ReaderBridgeTarget. The book JSON, the stream URL and saved highlights are answered from values
 * held here. The book object and URL are fixed at construction, and highlights are fetched through
 * the shared ApiClient instance by the book's id_user and id.
 */
package app.callbacks;

import android.content.Context;
import android.webkit.JavascriptInterface;

import download.ApiClient;

import org.json.JSONObject;

public final class ReaderJsBridge {

    public final String url;
    public final JSONObject bookObject;
    public final ReaderBridgeTarget reader;

    public final ApiClient store;

    public ReaderJsBridge(Context context, String url, JSONObject bookObject, ReaderBridgeTarget reader) {
        this.url = url;
        this.bookObject = bookObject;
        this.reader = reader;

        this.store = ApiClient.getInstance(context);
    }

    @JavascriptInterface
    public void textToSpeech(String extraction) {
        this.reader.textToSpeech(extraction);
    }

    @JavascriptInterface
    public void readText(String extraction) {
        this.reader.readText(extraction);
    }

    @JavascriptInterface
    public void pageChange(String pageOf) {
        this.reader.pageChange(pageOf);
    }

    @JavascriptInterface
    public void documentLoaded(boolean isTranslation, int docLength) {
        this.reader.documentLoaded(isTranslation, docLength);
    }

    @JavascriptInterface
    public String getBookObject() {
        // Returned as text, because only strings and primitive values cross the JavaScript bridge.
        return this.bookObject.toString();
    }

    @JavascriptInterface
    public String getURLStream() {
        return this.url;
    }

    @JavascriptInterface
    public void getCitation() {
        this.reader.getCitation();
    }

    @JavascriptInterface
    public void closeReader() {
        this.reader.closeReader();
    }

    @JavascriptInterface
    public String getHighlights() {
        // If id_user or id is missing, or the lookup fails, this returns "-" instead of letting an
        // exception reach the page script.
        try {
            String id_user = this.bookObject.getString("id_user");
            String id = this.bookObject.getString("id");
            return this.store.getHighlights(id_user, id);
        }
        catch (Exception e) {
            e.printStackTrace();
            return "-";
        }
    }

    @JavascriptInterface
    public void updateHighlights(String pjson) {
        this.reader.updateHighlights(pjson);
    }

    @JavascriptInterface
    public void copyText(String extraction) {
        this.reader.copyText(extraction);
    }
}
