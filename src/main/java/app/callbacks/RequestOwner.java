/*
 * A CitationListener that only keeps a reference to the CitationRunnable it was built with.
 */
package app.callbacks;

import app.dialogs.CitationListener;

public final class RequestOwner implements CitationListener {

    public final CitationRunnable innerOwner;

    public RequestOwner(CitationRunnable citationRunnable) {
        innerOwner = citationRunnable;
    }
}
