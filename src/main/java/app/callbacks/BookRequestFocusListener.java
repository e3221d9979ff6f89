/*
 * Highlights the book-request form row whose input gains focus and restores the plain look when
 * focus leaves. One listener serves five inputs, and the view id picks which container, label and
 * icon trio on the shared BookRequest screen is restyled. Focus gives the rounded primary
 * background and primary_dark_color; losing focus gives the rounded plain background and darkGray.
 * Views with any other id pass through both switches untouched.
 */
package app.callbacks;

import android.view.View;

import androidx.core.content.ContextCompat;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.BookRequest;

public final class BookRequestFocusListener implements View.OnFocusChangeListener {

    public final BookRequest bookRequest;

    public BookRequestFocusListener(BookRequest bookRequest) {
        this.bookRequest = bookRequest;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Android reports focus loss on the old view and focus gain on the new one as separate
        // calls. So as long as every input carries this listener, one row is dimmed before the
        // next is lit, and two rows are never highlighted together.
        if (hasFocus) {
            // These ids must match the ones in the else branch below. A row added to only one
            // switch would keep its highlight after losing focus, or never get it.
            switch (view.getId()) {
                case R.id.bookTitle:
                    // The whole background drawable is swapped, so the rounded shape comes from
                    // the drawable itself and not from the container.
                    bookRequest.bookTitleContainer.setBackground(ContextCompat.getDrawable(bookRequest.context,
                            R.drawable.cornered_background_primary));
                    // The label and the icon use the same color lookup. setColorFilter tints the
                    // icon's existing image instead of replacing it.
                    bookRequest.bookTitleLabel.setTextColor(ContextCompat.getColor(bookRequest.context, R.color.primary_dark_color));
                    bookRequest.bookTitleIcon.setColorFilter(ContextCompat.getColor(bookRequest.context, R.color.primary_dark_color));
                    break;

                case R.id.authorName:
                    bookRequest.authorContainer.setBackground(ContextCompat.getDrawable(bookRequest.context,
                            R.drawable.cornered_background_primary));
                    bookRequest.authorLabel.setTextColor(ContextCompat.getColor(bookRequest.context, R.color.primary_dark_color));
                    bookRequest.authorIcon.setColorFilter(ContextCompat.getColor(bookRequest.context, R.color.primary_dark_color));
                    break;

                case R.id.publisherName:
                    bookRequest.publisherContainer.setBackground(ContextCompat.getDrawable(bookRequest.context, R.drawable.cornered_background_primary));
                    bookRequest.publisherLabel.setTextColor(ContextCompat.getColor(bookRequest.context, R.color.primary_dark_color));
                    bookRequest.publisherIcon.setColorFilter(ContextCompat.getColor(bookRequest.context, R.color.primary_dark_color));
                    break;

                case R.id.yearPublished:
                    bookRequest.yearContainer.setBackground(ContextCompat.getDrawable(bookRequest.context, R.drawable.cornered_background_primary));
                    bookRequest.yearLabel.setTextColor(ContextCompat.getColor(bookRequest.context, R.color.primary_dark_color));
                    bookRequest.yearIcon.setColorFilter(ContextCompat.getColor(bookRequest.context, R.color.primary_dark_color));
                    break;

                case R.id.isbn:
                    bookRequest.isbnContainer.setBackground(ContextCompat.getDrawable(bookRequest.context, R.drawable.cornered_background_primary));
                    bookRequest.isbnLabel.setTextColor(ContextCompat.getColor(bookRequest.context, R.color.primary_dark_color));
                    bookRequest.isbnIcon.setColorFilter(ContextCompat.getColor(bookRequest.context, R.color.primary_dark_color));
                    break;
            }
        } else {
            // This is the reverse of the focus case: the plain rounded background and darkGray
            // label and icon give back each row's idle look.
            switch (view.getId()) {
                case R.id.bookTitle:
                    bookRequest.bookTitleContainer.setBackground(ContextCompat.getDrawable(bookRequest.context, R.drawable.cornered_background));
                    bookRequest.bookTitleLabel.setTextColor(ContextCompat.getColor(bookRequest.context, R.color.darkGray));
                    bookRequest.bookTitleIcon.setColorFilter(ContextCompat.getColor(bookRequest.context, R.color.darkGray));
                    break;

                case R.id.authorName:
                    bookRequest.authorContainer.setBackground(ContextCompat.getDrawable(bookRequest.context, R.drawable.cornered_background));
                    bookRequest.authorLabel.setTextColor(ContextCompat.getColor(bookRequest.context, R.color.darkGray));
                    bookRequest.authorIcon.setColorFilter(ContextCompat.getColor(bookRequest.context, R.color.darkGray));
                    break;

                case R.id.publisherName:
                    bookRequest.publisherContainer.setBackground(ContextCompat.getDrawable(bookRequest.context, R.drawable.cornered_background));
                    bookRequest.publisherLabel.setTextColor(ContextCompat.getColor(bookRequest.context, R.color.darkGray));
                    bookRequest.publisherIcon.setColorFilter(ContextCompat.getColor(bookRequest.context, R.color.darkGray));
                    break;

                case R.id.yearPublished:
                    bookRequest.yearContainer.setBackground(ContextCompat.getDrawable(bookRequest.context, R.drawable.cornered_background));
                    bookRequest.yearLabel.setTextColor(ContextCompat.getColor(bookRequest.context, R.color.darkGray));
                    bookRequest.yearIcon.setColorFilter(ContextCompat.getColor(bookRequest.context, R.color.darkGray));
                    break;

                case R.id.isbn:
                    bookRequest.isbnContainer.setBackground(ContextCompat.getDrawable(bookRequest.context, R.drawable.cornered_background));
                    bookRequest.isbnLabel.setTextColor(ContextCompat.getColor(bookRequest.context, R.color.darkGray));
                    bookRequest.isbnIcon.setColorFilter(ContextCompat.getColor(bookRequest.context, R.color.darkGray));
                    break;
            }
        }
    }
}
