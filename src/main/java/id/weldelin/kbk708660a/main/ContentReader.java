package id.weldelin.kbk708660a.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.webkit.WebViewAssetLoader;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.utilities.RequestUtils;

import java.util.HashMap;
import java.util.Locale;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.appcompat.app.AlertDialog;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialogs.LoadingDialogBuilder;

import app.callbacks.CopyTextReceiver;
import app.callbacks.PageTimer;
import app.callbacks.ReadBookCallback;
import app.callbacks.ReadStatusReceiver;
import app.callbacks.ReadTokenCallback;
import app.callbacks.ReadingTimer;
import app.callbacks.ReaderBackCallback;
import app.callbacks.ReaderBridgeTarget;
import app.callbacks.ReaderChromeClient;
import app.callbacks.TtsInitListener;

import download.ApiClient;
import download.AssetWebViewClient;

/**
 * Shows a book in a WebView fed from app assets, either in read mode or in download/copy mode. It
 * reports the read position back to the API when it closes.
 */
public class ContentReader extends ReaderActivity {

    public WebView webView;
    public final ContentReader self = this;
    public ApiClient apiHelper;

    // declare common variables
    public String userId, bookId, bookTitle, bookAuthor, bookPublisher, publishYear;
    public String mlaStyle, chicagoStyle, turabianStyle, apaStyle, harvardStyle, ieeeStyle;
    public JSONObject bookData;
    public boolean readMode;
    // declare reader mode variable
    public int copyTextInfo, readAloud, copyBibliography, pageIndex, lastPage, pageIndexCache;
    public String pageText = "";
    public String borrowId = null;
    public String isbn, language = "id", annotationName;
    public TextToSpeech textToSpeech;
    public AlertDialog progressDialog;

    // declare page number variables
    public int romanPages;

    // declare read timer variables
    public ReadingTimer readTimer;
    public PageTimer readTimerTask;

    // declare layout reader variables
    public ConstraintLayout progressLayout, downloadLayout, readerLayout, errorLayout;
    public TextView errorMessage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Both receivers are field initializers, so they exist before onCreate runs. They must be
        // unregistered in onDestroy with the same instance.
        LocalBroadcastManager.getInstance(self).registerReceiver(readStatusReceiver, new IntentFilter("UPDATE_READ_STATUS"));
        LocalBroadcastManager.getInstance(self).registerReceiver(copyTextReceiver, new IntentFilter("COPY_TEXT_COMMAND"));
        EdgeToEdge.enable(this);
        setContentView(R.layout.content_reader);
        // FLAG_SECURE keeps page content out of screenshots, screen recordings and the recent-apps
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // EdgeToEdge draws under the system bars, so the root is padded by the bar insets to keep
        // content visible.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // get the apiHelper instance
        apiHelper = ApiClient.getInstance(self);

        progressLayout = findViewById(R.id.progressLayout);
        // display progress bar
        progressLayout.setVisibility(View.VISIBLE);
        downloadLayout = findViewById(R.id.downloadLayout);
        readerLayout = findViewById(R.id.readerLayout);

        TextView progressPercent = findViewById(R.id.progressPercentage);
        ProgressBar progressBar = findViewById(R.id.progressBarHorz);

        errorLayout = findViewById(R.id.errorLayout);
        errorMessage = findViewById(R.id.errorMessage);
        errorLayout.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.GONE);
        readerLayout.setVisibility(View.GONE);

        webView = findViewById(R.id.webView);


        // create new progressDialog to display pop up messages
        LoadingDialogBuilder progressBuilder = new LoadingDialogBuilder(self);

        // set text
        progressBuilder.setProgressText(getString(R.string.please_wait));
        // initialize progressDialog objects
        progressDialog = progressBuilder.create();

        // serve the files under /assets/ to the web view
        final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                .setDomain("bookshelf.example")
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(this))
                .build();
        webView.setWebViewClient(new AssetWebViewClient(assetLoader, self));

        // activate java script, domStorage, and allow content access
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setBlockNetworkImage(false);

        // clear cache
        webView.clearCache(true);

        // interface for displaying javascript alert dialog
        webView.setWebChromeClient(new ReaderChromeClient(self));


        // activate the back button
        ReaderBackCallback backButton = new ReaderBackCallback(this, true);

        getOnBackPressedDispatcher().addCallback(this, backButton);

        try {
            // The book is loaded only when the launch has no data URI. A launch through a URI
            // leaves the screen on the progress layout.
            if (getIntent().getData() == null) {
                // obtain data from Intent or previous page
                Intent intent = getIntent();
                // get the data information in the data book
                bookData = new JSONObject(intent.getStringExtra("data"));
                mlaStyle = bookData.getString("mla_style");
                chicagoStyle = bookData.getString("chicago_style");
                turabianStyle = bookData.getString("turabian_style");
                apaStyle = bookData.getString("apa_style");
                harvardStyle = bookData.getString("harvard_style");
                ieeeStyle = bookData.getString("ieee_style");
                // get activation mode of this screen, read or download/copy mode
                readMode = intent.getBooleanExtra("read_mode", false);
                // load the book item
                loadBookData();

                // The TTS engine is created in both modes. Its readiness arrives asynchronously
                // through TtsInitListener.
                textToSpeech = new TextToSpeech(self, new TtsInitListener(this));
                if (readMode) {
                    // if the user wants to read the book, request read book to the API
                    loadReadBook();
                } else {
                    // else, the user wants to download the book, request download book to the API
                    loadReadToken();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        LocalBroadcastManager.getInstance(self).unregisterReceiver(readStatusReceiver);
        LocalBroadcastManager.getInstance(self).unregisterReceiver(copyTextReceiver);

        // stop the timing
        if (readMode) {
            // readTimerTask is cancelled together with readTimer, on the assumption that both are
            // set together.
            if (readTimer != null) {
                readTimer.cancel();
                readTimerTask.cancel();
            }
        }

        // stop the textToSpeech activity
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        // return the book if the user is still on reading mode
        if (readMode) {
            // The return request runs through a started service, so it can finish after this
            // activity is gone. The broadcast extra "-" is passed along with it.
            returnBook();
        }

        super.onDestroy();
    }

    /**
     * Receivers for read status updates and copy text commands.
     */
    public final ReadStatusReceiver readStatusReceiver = new ReadStatusReceiver(this);
    public final CopyTextReceiver copyTextReceiver = new CopyTextReceiver(this);

    public final ReaderBridgeTarget bridgeTarget = new ReaderBridgeTarget(this);

    /**
     * This is the function that is used to return the borrowed book when the user ends reading.
     */
    public final void returnBook() {

        HashMap<String, String> params = new HashMap<>();
        // borrowId is the read session that the read reply named.
        params.put("id_baca", borrowId);
        params.put("id_konten", bookId);
        // pageIndex is sent as the position to resume from. In download mode it is 0.
        params.put("page_index", String.valueOf(pageIndex));

        Intent intent = new Intent(self, RequestUtils.class);
        intent.putExtra("url", "https://bookshelf.example/api/wl/bookReturn");
        intent.putExtra("method", "POST");
        intent.putExtra("parameters", params);
        intent.putExtra("broadcast", "-");
        startService(intent);
    }

    /**
     * load the imported data from previous screen
     */
    public final void loadBookData() throws JSONException {
        // Every getString/getInt below throws JSONException if the key is absent. That includes
        // the six citation keys, which onCreate has already read, so bookData must carry all of
        // them.
        userId = apiHelper.getUID();
        bookId = bookData.getString("id");
        bookTitle = bookData.getString("judul");
        bookAuthor = bookData.getString("penulis");
        bookPublisher = bookData.getString("penerbit");
        publishYear = bookData.getString("tahun_terbit");
        bookData.getString("mla_style");
        bookData.getString("chicago_style");
        bookData.getString("turabian_style");
        bookData.getString("apa_style");
        bookData.getString("harvard_style");
        bookData.getString("ieee_style");
        String coverImagePath = bookData.getString("cover_file");
        isbn = bookData.getString("isbn");
        romanPages = bookData.getInt("halaman_romawi");
        if (bookData.has("page_goto")) {
            // get the next page from parameter
            pageIndex = bookData.getInt("page_goto");
            // get the next keyword from parameter
            String keyword = bookData.getString("keyword");
        }
        // The copy, read-aloud, language and annotation settings come from bookData only outside
        // read mode. In read mode readAloud keeps its default of 0.
        if (!readMode) {
            copyTextInfo = bookData.getInt("copyTextInfo");
            copyBibliography = bookData.getInt("copyDaftarPustaka");
            readAloud = bookData.getInt("bacakan");
            language = bookData.getString("bahasa");
            pageIndex = 0;
            annotationName = bookData.getString("nama_anotasi");
            String annotationData = bookData.getString("file_anotasi");
            if (annotationName.equals("0") || annotationName.equals("-")) {
                // do nothing
            }
        }
    }

    public final void loadReadToken() {
        // readAloud is 1 only when loadBookData read "bacakan" as 1, which happens in
        // download/copy mode.
        if (readAloud == 1) {
            // the engine that onCreate made lets go of its service before this one replaces it
            textToSpeech.shutdown();
            textToSpeech = new TextToSpeech(self, new TtsInitListener(this));
        }
        // display progress bar
        progressLayout.setVisibility(View.VISIBLE);
        readerLayout.setVisibility(View.GONE);
        // Read mode goes to loadReadBook instead. Both requests send only id_konten, and the
        // response goes to the callback given.
        FormBody postBody = new FormBody.Builder()
                .add("id_konten", bookId)
                .build();
        apiHelper.post("https://bookshelf.example/api/wl/requestReadToken", postBody, new ReadTokenCallback(this), null);
    }

    public final void loadReadBook() {
        // request to read content
        FormBody postBody = new FormBody.Builder()
                .add("id_konten", bookId)
                .build();
        // display progress bar
        progressLayout.setVisibility(View.VISIBLE);
        readerLayout.setVisibility(View.GONE);
        apiHelper.post("https://bookshelf.example/api/wl/requestBaca", postBody, new ReadBookCallback(this), null);
    }

    @Override
    public void onSpeechReady() {
        textToSpeech.setLanguage(new Locale(language));
    }

    @Override
    public void onTextCopied(String text) {
        copyTextInfo--;
    }
}
