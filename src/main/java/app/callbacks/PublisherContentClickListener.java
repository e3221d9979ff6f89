/*
 * Shows the publisher content's filter dialog on every click, without checking whether any items
 * are loaded.
 */
package app.callbacks;

import android.view.View;

import id.weldelin.kbk708660a.main.PublisherContent;

public final class PublisherContentClickListener implements View.OnClickListener {
    public final PublisherContent content;

    public PublisherContentClickListener(PublisherContent publisherContent) {
        this.content = publisherContent;
    }

    @Override
    public final void onClick(View view) {
        this.content.filterDialog.show();
    }
}
