package app.callbacks;

import app.dialogs.DialogListener;

/**
 * Wraps a CitationRunnable so it can be passed where a dialog listener is expected.
 */
public final class RequestOwner implements DialogListener {

    public final CitationRunnable innerOwner;

    public RequestOwner(CitationRunnable citationRunnable) {
        innerOwner = citationRunnable;
    }
}
