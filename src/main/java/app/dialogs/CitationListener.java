package app.dialogs;

/**
 * What the citation dialogs hand on to their buttons: the chooser holds a RequestOwner (the way
 * back to the reader), a shown citation a RequestParams (its style name and text).
 */
public interface CitationListener {
}
