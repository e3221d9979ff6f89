/*
 * Hosts an in-app reader for a locally stored book. onCreate reads the "book_id" intent extra and
 * builds the screen with only the progress view showing. It then configures a WebView that serves
 * bundled assets through WebViewAssetLoader and calls requestBook, which posts a read request
 * whose result goes to ReadRequestCallback. Two local broadcast receivers are registered at
 * creation and unregistered in onDestroy; they pass read-status and copy-text events back into
 * this activity. The public fields are the shared state through which the callback, timer,
 * receiver and chrome-client classes reach the views and the session.
 */
package id.weldelin.kbk708660a.main;

import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.webkit.WebViewAssetLoader;

import id.weldelin.kbk708660a.R;

import okhttp3.FormBody;

import app.dialogs.LoadingDialogBuilder;

import app.callbacks.TtsInitListener;
import app.callbacks.ReaderChromeClient;
import app.callbacks.ReaderBackCallback;
import app.callbacks.ReadRequestCallback;
import app.callbacks.LocalReaderTimer;
import app.callbacks.ReaderPageTimer;
import app.callbacks.ReadStatusReceiver;
import app.callbacks.CopyTextReceiver;

import download.ApiClient;
import download.AssetWebViewClient;

public class LocalReader extends ReaderActivity {

    /**
     * Alias of this, passed as the context to the broadcast manager, ApiClient and the loading
     * dialog builder.
     */
    public final LocalReader activity = this;

    public ConstraintLayout progressLayout;
    public ConstraintLayout errorLayout;
    public ConstraintLayout downloadLayout , readerLayout;
    public WebView webView;


    public TextToSpeech textToSpeech;
    /**
     * Set to true in onCreate just before the speech engine is created, and set again by
     * onSpeechReady.
     */
    public boolean ttsReady=false;
    /**
     * Starts empty and is replaced by each onTextCopied call.
     */
    public String clipboardText="";

    public TextView errorMessage;

    public ApiClient apiClient;

    public String bookId = null;

    public AlertDialog progressDialog;

    public int currentPage = 0;

    public String bookIdKey = "id";
    public int downloadProgress = 0;



    /**
     * Cancelled in onDestroy together with pageTimer, but only when this timer is non-null.
     */
    public LocalReaderTimer countdownTimer;

    public ReaderPageTimer pageTimer;

    public int pageIndex=0;

    public String readId;

    /**
     * Registered for the "UPDATE_READ_STATUS" action in onCreate and removed in onDestroy.
     */
    public final ReadStatusReceiver readStatusReceiver = new ReadStatusReceiver(this);


    /**
     * Registered for the "COPY_TEXT_COMMAND" action in onCreate and removed in onDestroy.
     */
    public final CopyTextReceiver copyTextReceiver = new CopyTextReceiver(this);


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The id from the launching intent is held in this local variable, separate from the
        // bookId field, and passed straight to requestBook.
        String bookId = getIntent().getStringExtra("book_id");

        Log.d("[APP]" , "BOOK OBJECT ON CREATE");
        super.onCreate(savedInstanceState);
        // Each receiver registered here has exactly one matching unregister in onDestroy, so a
        // destroyed reader stops getting these broadcasts.
        LocalBroadcastManager.getInstance(activity).registerReceiver(readStatusReceiver, new IntentFilter("UPDATE_READ_STATUS"));
        LocalBroadcastManager.getInstance(activity).registerReceiver(copyTextReceiver, new IntentFilter("COPY_TEXT_COMMAND"));

        EdgeToEdge.enable(this);

        apiClient = ApiClient.getInstance(activity);

        Log.d("[APP]" , "ALLOW SCREENSHOT");
        Log.d("[APP]" , apiClient.getKontenLokalAllowScreenshoot().toString());

        // When getKontenLokalAllowScreenshoot returns false, FLAG_SECURE keeps the window's
        // content out of screenshots and screen recordings; it is set before the content view is
        // attached.
        if (!apiClient.getKontenLokalAllowScreenshoot()) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.content_reader);

        // EdgeToEdge lets content draw behind the status and navigation bars, so the root view is
        // padded by their insets to keep the reader clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Only the progress layout is visible at first; the error, download and reader layouts
        // start hidden.
        progressLayout = findViewById(R.id.progressLayout);
        progressLayout.setVisibility(View.VISIBLE);

        downloadLayout = findViewById(R.id.downloadLayout);
        readerLayout = findViewById(R.id.readerLayout);
        TextView tvProgressPercentage = findViewById(R.id.progressPercentage);
        ProgressBar progressBar = findViewById(R.id.progressBarHorz);

        errorLayout = findViewById(R.id.errorLayout);
        errorMessage = findViewById(R.id.errorMessage);
        errorLayout.setVisibility(View.GONE);
        downloadLayout.setVisibility(View.GONE);
        readerLayout.setVisibility(View.GONE);

        webView = findViewById(R.id.webView);

        LoadingDialogBuilder progressBuilder = new LoadingDialogBuilder(activity);
        progressBuilder.setProgressText(getString(R.string.please_wait));
        // The dialog is created but not shown here; it is kept in a field for the other reader
        // classes.
        progressDialog = progressBuilder.create();

        // Requests for the set domain under "/assets/" are answered from the app's assets folder,
        // so bundled pages load over an https origin instead of file URLs.
        WebViewAssetLoader.Builder builder = new WebViewAssetLoader.Builder();
        builder.setDomain("library.example");
        builder.addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(LocalReader.this));
        WebViewAssetLoader assetLoader = builder.build();

        webView.setWebViewClient(new AssetWebViewClient(assetLoader , activity));

        // The reader page relies on JavaScript and DOM storage, and file, content and network
        // loads are left open to it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setBlockNetworkImage(false);
        // Passing true also drops cached files on disk, so each reader opening starts from an
        // empty WebView cache.
        webView.clearCache(true);

        webView.setWebChromeClient(new ReaderChromeClient(LocalReader.this));



        // The second argument enables the callback at once, so back presses on this screen go to
        // ReaderBackCallback.
        OnBackPressedCallback callback = new ReaderBackCallback(this, true);
        getOnBackPressedDispatcher().addCallback(this, callback);

        // The catch only logs, so an exception while creating the speech engine or sending the
        // request leaves the progress layout showing.
        try {
            Log.d("[APP]" , "BOOK OBJECT OK");
            ttsReady = true;
            // TextToSpeech initialises asynchronously and reports its status to TtsInitListener.
            textToSpeech = new TextToSpeech(activity, new TtsInitListener(LocalReader.this));

            if(ttsReady) {
                requestBook(bookId);
            }
        } catch(Exception e) {
            Log.d("[APP]" , "BOOK OBJECT ERROR");
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(readStatusReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(copyTextReceiver);

        if(countdownTimer != null) {
            countdownTimer.cancel();
            pageTimer.cancel();
        }

        // stop() halts any current utterance, and shutdown() then releases the engine.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        super.onDestroy();
    }


    /**
     * Sends the id twice, as the "id_konten" form field and as the last path segment; for example,
     * "42" gives the body id_konten=42 and a URL ending in "/42". Showing progress and hiding the
     * reader first means a repeated call returns the screen to its loading state.
     */
    public final void requestBook(String bookId) {
        Log.d("[APP]" , "REQUEST BACA");

        FormBody formBody = new FormBody.Builder()
                .add("id_konten", bookId)
                .build();

        progressLayout.setVisibility(View.VISIBLE);
        readerLayout.setVisibility(View.GONE);

            apiClient.post("https://library.example/api/wl/kontenLokal/read/request/" + bookId, formBody,
                    new ReadRequestCallback(LocalReader.this, bookId) , null);


    }


    @Override
    public void onSpeechReady() {
        ttsReady = true;
    }

    @Override
    public void onTextCopied(String text) {
        clipboardText = text;
    }
}
