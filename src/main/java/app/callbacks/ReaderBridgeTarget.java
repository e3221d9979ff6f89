package app.callbacks;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import download.ApiClient;
import id.weldelin.kbk708660a.main.ContentReader;

/**
 * What ContentReader does for the reader page's script (through ReaderJsBridge, on the script's
 * thread): reading aloud and copying as the book allows, the page, the citation, the highlights.
 */
public final class ReaderBridgeTarget {

    public final ContentReader reader;

    public ReaderBridgeTarget(ContentReader reader) {
        this.reader = reader;
    }

    /**
     * Reads the text aloud in place of what is being read.
     */
    public void textToSpeech(String text) {
        speak(text, TextToSpeech.QUEUE_FLUSH);
    }

    /**
     * Reads the text aloud after what is being read.
     */
    public void readText(String text) {
        speak(text, TextToSpeech.QUEUE_ADD);
    }

    private void speak(String text, int queueMode) {
        // Speaks only when readAloud is 1. Any other value drops the text without a word.
        if (reader.readAloud == 1) {
            reader.textToSpeech.speak(text, queueMode, null, "reader");
        }
    }

    public void pageChange(String page) {
        // The script sends the page as text. A value that is not a number throws
        // NumberFormatException.
        reader.pageIndex = Integer.parseInt(page);
    }

    public void documentLoaded(boolean isTranslation, int docLength) {
        // Pages count from zero: a 120-page document gives lastPage 119.
        reader.lastPage = docLength - 1;
    }

    public void getCitation() {
        // Bridge calls arrive off the UI thread, so the citation is posted to it.
        reader.runOnUiThread(new CitationRunnable(this));
    }

    public void closeReader() {
        reader.finish();
    }

    public void updateHighlights(String highlights) {
        ApiClient.getInstance(reader).saveHighlights(reader.userId, reader.bookId, highlights);
    }

    /**
     * Asks the reader to copy the text (COPY_TEXT_COMMAND), while the book allows more copies.
     */
    public void copyText(String text) {
        // Nothing is sent once copyTextInfo reaches 0. The count is not lowered here.
        if (reader.copyTextInfo > 0) {
            Intent intent = new Intent("COPY_TEXT_COMMAND");
            intent.putExtra("text", text);
            intent.putExtra("remaining", reader.copyTextInfo);
            LocalBroadcastManager.getInstance(reader).sendBroadcast(intent);
        }
    }
}
