/*
 * A CitationListener holding a RequestOwner together with one name and value pair, all fixed at
 * construction.
 */
package app.callbacks;

import app.dialogs.CitationListener;

public final class RequestParams implements CitationListener {

    public final RequestOwner owner;
    public final String name, value;

    public RequestParams(RequestOwner owner, String name, String value) {
        this.owner = owner;
        this.name = name;
        this.value = value;
    }
}
