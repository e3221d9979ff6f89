/*
 * Validates the book-request form and, when the title and author are filled, posts all five fields
 * and swaps the form for the in-page progress view. BookRequestResponseHandler receives this
 * listener so it can reach the same BookRequest screen when the reply arrives.
 */
package app.callbacks;

import android.view.View;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.BookRequest;

public final class BookRequestSubmitListener implements View.OnClickListener {

    public final BookRequest bookRequest;

    public BookRequestSubmitListener(BookRequest bookRequest) {
        this.bookRequest = bookRequest;
    }

    @Override
    public final void onClick(View view) {
        AwesomeValidation awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);

        // The pattern rejects empty or whitespace-only text: "   " has no non-space character and
        // fails, while " Dune" passes after the leading \s*. Only title and author are checked, so
        // publisher, year and isbn may be sent as empty strings.
        awesomeValidation.addValidation(bookRequest.bookTitleInput,
                "(?m)^\\s*\\S+[\\s\\S]*$", bookRequest.getString(R.string.warning_book_title));
        awesomeValidation.addValidation(bookRequest.authorInput,
                "(?m)^\\s*\\S+[\\s\\S]*$", bookRequest.getString(R.string.warning_author_name));

        if (awesomeValidation.validate()) {
            String judul = bookRequest.bookTitleInput.getText().toString();
            String penulis = bookRequest.authorInput.getText().toString();
            String penerbit = bookRequest.publisherInput.getText().toString();
            String tahun = bookRequest.yearInput.getText().toString();
            String isbn = bookRequest.isbnInput.getText().toString();

            okhttp3.FormBody formBody = new okhttp3.FormBody.Builder()
                    .add("judul", judul)
                    .add("penulis", penulis)
                    .add("penerbit", penerbit)
                    .add("tahun", tahun)
                    .add("isbn", isbn)
                    .build();

            // The progress panel replaces the form before the call and stays while the request is
            // in flight.
            bookRequest.progressLayout.setVisibility(View.VISIBLE);
            bookRequest.progressText.setText(bookRequest.getString(R.string.submit_request));
            bookRequest.formLayout.setVisibility(View.GONE);

            // No dialog is passed, because progress is shown inside the layout instead.
            bookRequest.apiClient.post("https://books.example/api/wl/submitBookRequest",
                    formBody, new BookRequestResponseHandler(this), null);
        }
    }
}
