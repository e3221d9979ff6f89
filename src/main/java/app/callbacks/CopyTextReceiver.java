/*
 * Handles the reader's copy request broadcast. The text is stored and a CopyTextDialog shows it
 * with the number of copies left. On confirm the text goes to the clipboard, the reader is told
 * and a toast appears.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.dialogs.CopyTextCallback;
import app.dialogs.CopyTextDialog;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.ReaderActivity;

/**
 * COPY_TEXT_COMMAND from the reader page: asks with CopyTextDialog, showing the copies left, and
 * puts the text on the clipboard when the user confirms.
 */
public final class CopyTextReceiver extends BroadcastReceiver implements CopyTextCallback {

    public final ReaderActivity reader;
    /**
     * Kept between onReceive and onConfirm; a second broadcast that arrives before confirming
     * replaces it.
     */
    public String text;

    public CopyTextReceiver(ReaderActivity reader) {
        this.reader = reader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        text = intent.getStringExtra("text");
        // A missing remaining extra counts as 0.
        new CopyTextDialog(reader, intent.getIntExtra("remaining", 0), text, this).create().show();
    }

    @Override
    public void onConfirm() {
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(reader.getString(R.string.app_name), text));
        // The reader is told only after the clip has been set.
        reader.onTextCopied(text);
        Toast.makeText(reader, R.string.copy_to_clipboard, Toast.LENGTH_SHORT).show();
    }
}
