/*
 * Builds a five-field form in which each field has a container, label, icon and input; onCreate
 * finds them through a table of ids, gives every input one shared focus listener and gives the
 * button a submit listener. Both listeners are built with the activity itself, so its public
 * fields are what they can reach, and all of those fields are set before either listener is
 * attached. formLayout, progressLayout and progressText are kept for switching between form and
 * progress.
 */
package id.weldelin.kbk708660a.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.BookRequestFocusListener;
import app.callbacks.BookRequestSubmitListener;

import download.ApiClient;
import id.weldelin.kbk708660a.R;

/**
 * Asks the library for a book it lacks: title, author, publisher, year and ISBN.
 */
public class BookRequest extends AppCompatActivity {

    public Context context;
    public ApiClient apiClient;
    public View formLayout, progressLayout;
    public TextView progressText;
    public View bookTitleContainer, authorContainer, publisherContainer, yearContainer, isbnContainer;
    public TextView bookTitleLabel, authorLabel, publisherLabel, yearLabel, isbnLabel;
    public ImageView bookTitleIcon, authorIcon, publisherIcon, yearIcon, isbnIcon;
    public EditText bookTitleInput, authorInput, publisherInput, yearInput, isbnInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_request);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        context = this;
        apiClient = ApiClient.getInstance(this);
        formLayout = findViewById(R.id.formLayout);
        progressLayout = findViewById(R.id.progressLayout);
        progressText = progressLayout.findViewById(R.id.progressText);
        // One instance serves all five inputs, so it has to tell them apart by the view it is
        // given.
        BookRequestFocusListener focus = new BookRequestFocusListener(this);
        // Each row holds container, label, icon and input ids in that order, and rows run title,
        // author, publisher, year, ISBN; the lookups below index it as fields[row][column], so
        // adding a field means a new row plus its four lookups.
        int[][] fields = {
                {R.id.bookTitleContainer, R.id.bookTitleLabel, R.id.bookTitleIcon, R.id.bookTitle},
                {R.id.authorContainer, R.id.authorLabel, R.id.authorIcon, R.id.authorName},
                {R.id.publisherContainer, R.id.publisherLabel, R.id.publisherIcon, R.id.publisherName},
                {R.id.yearContainer, R.id.yearLabel, R.id.yearIcon, R.id.yearPublished},
                {R.id.isbnContainer, R.id.isbnLabel, R.id.isbnIcon, R.id.isbn}};
        bookTitleContainer = findViewById(fields[0][0]);
        authorContainer = findViewById(fields[1][0]);
        publisherContainer = findViewById(fields[2][0]);
        yearContainer = findViewById(fields[3][0]);
        isbnContainer = findViewById(fields[4][0]);
        bookTitleLabel = findViewById(fields[0][1]);
        authorLabel = findViewById(fields[1][1]);
        publisherLabel = findViewById(fields[2][1]);
        yearLabel = findViewById(fields[3][1]);
        isbnLabel = findViewById(fields[4][1]);
        bookTitleIcon = findViewById(fields[0][2]);
        authorIcon = findViewById(fields[1][2]);
        publisherIcon = findViewById(fields[2][2]);
        yearIcon = findViewById(fields[3][2]);
        isbnIcon = findViewById(fields[4][2]);
        bookTitleInput = findViewById(fields[0][3]);
        authorInput = findViewById(fields[1][3]);
        publisherInput = findViewById(fields[2][3]);
        yearInput = findViewById(fields[3][3]);
        isbnInput = findViewById(fields[4][3]);
        // Column 3 is the input, so each of the five EditTexts, and no other view, gets the focus
        // listener.
        for (int[] field : fields) {
            findViewById(field[3]).setOnFocusChangeListener(focus);
        }
        findViewById(R.id.btnSubmit).setOnClickListener(new BookRequestSubmitListener(this));
    }
}
