package app.callbacks;

import android.view.View;

import id.weldelin.kbk708660a.main.PublisherContent;

/**
 * The results' load-more button: the next page while books remain; with none left it goes away.
 */
public final class PublisherLoadMoreListener implements View.OnClickListener {

    public final PublisherContent content;

    public PublisherLoadMoreListener(PublisherContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        // More remains while fewer books are loaded than the server's total. When the two are
        // equal, 0 and 0 included, the button hides.
        if (content.loadedCount < content.totalCount) {
            content.page++;
            content.loadPage();
        } else {
            content.loadMoreButton.setVisibility(View.GONE);
        }
    }
}
