package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.dialogs.TextCallback;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.DetailBook;
import id.weldelin.kbk708660a.main.Main;
import id.weldelin.kbk708660a.main.WebActivity;

/**
 * What a scanned code opens: a link naming a book (id_konten) opens the book, another link its
 * page; anything else is not the library's code.
 */
public final class ScanResultCallback implements TextCallback {

    public final Main main;

    public ScanResultCallback(Main main) {
        this.main = main;
    }

    @Override
    public void onResult(String text) {
        Uri code = Uri.parse(text);
        // Only the exact lowercase schemes http and https pass. Plain text has no scheme, so it
        // gets the toast.
        if (!"http".equals(code.getScheme()) && !"https".equals(code.getScheme())) {
            Toast.makeText(main, R.string.unknown_code, Toast.LENGTH_SHORT).show();
        } else if (code.getQueryParameter("id_konten") != null) {
            main.startActivity(new Intent(main, DetailBook.class).putExtra("id_konten", code.getQueryParameter("id_konten")));
        } else {
            // The raw scanned text, not the parsed Uri, is what the web page opens.
            main.startActivity(new Intent(main, WebActivity.class).putExtra("url", text));
        }
    }
}
