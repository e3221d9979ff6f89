package app.callbacks;

import app.dialogs.CitationChooseDialog;

/**
 * Opens the citation style chooser on the reader's main thread, for the page's getCitation.
 */
public final class CitationRunnable implements Runnable {

    public final ReaderBridgeTarget holder;

    public CitationRunnable(ReaderBridgeTarget holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Runs on the main thread, as showing a dialog requires; hence the Runnable.
        new CitationChooseDialog(holder.reader, new RequestOwner(this)).create().show();
    }
}
