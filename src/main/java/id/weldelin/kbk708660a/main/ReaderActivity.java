package id.weldelin.kbk708660a.main;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import id.weldelin.kbk708660a.R;

/**
 * What ContentReader and LocalReader share with the listeners, receivers and web clients that
 * serve them both. Both show the content_reader layout.
 */
public abstract class ReaderActivity extends AppCompatActivity {

    /**
     * The engine for reading aloud is ready.
     */
    public abstract void onSpeechReady();

    /**
     * The user has copied this text of the book to the clipboard.
     */
    public abstract void onTextCopied(String text);

    /**
     * Shows the book in place of the progress.
     */
    public void showReader() {
        // The content view must hold progressLayout, errorLayout and readerLayout; if one is
        // missing, findViewById returns null and this throws.
        findViewById(R.id.progressLayout).setVisibility(View.GONE);
        // The error is hidden too, so a successful retry after a failure shows the book alone.
        findViewById(R.id.errorLayout).setVisibility(View.GONE);
        findViewById(R.id.readerLayout).setVisibility(View.VISIBLE);
    }

    /**
     * Shows the server's word in place of the book.
     */
    public void showError(String message) {
        // The progress and the book are hidden, so only the message remains.
        findViewById(R.id.progressLayout).setVisibility(View.GONE);
        findViewById(R.id.readerLayout).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.errorMessage)).setText(message);
        findViewById(R.id.errorLayout).setVisibility(View.VISIBLE);
    }
}
