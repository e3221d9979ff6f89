package app.callbacks;

import androidx.activity.OnBackPressedCallback;

import id.weldelin.kbk708660a.main.ReaderActivity;

/**
 * Back closes the reader; ContentReader then returns the book as it ends.
 */
public final class ReaderBackCallback extends OnBackPressedCallback {

    public final ReaderActivity reader;

    public ReaderBackCallback(ReaderActivity reader, boolean enabled) {
        super(enabled);
        this.reader = reader;
    }

    @Override
    public void handleOnBackPressed() {
        // There is no confirmation: one back press ends the reading.
        reader.finish();
    }
}
