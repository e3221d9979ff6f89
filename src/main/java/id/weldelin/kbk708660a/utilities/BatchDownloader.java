package id.weldelin.kbk708660a.utilities;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;

import download.ApiClient;
import download.FileDownloadCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.AppLogger;

/**
 * Keeps the borrowed books on the device: for each book of the shelf reply (extra data), its file
 * and its cover go into the app's files, folder buku, named by the book's id.
 */
public final class BatchDownloader extends Service {

    /**
     * Where the books are kept.
     */
    public static File folder(Context context) {
        // Each call runs mkdirs. Its result is ignored, and it is false when the folder already
        // exists.
        File folder = new File(context.getFilesDir(), "buku");
        folder.mkdirs();
        return folder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ApiClient apiClient = ApiClient.getInstance(this);
        try {
            // The extra holds the whole shelf reply, with the books under its "data" key. A
            // missing key is logged and nothing is downloaded.
            JSONArray books = new JSONObject(intent.getStringExtra("data")).getJSONArray("data");
            for (int i = 0; i < books.length(); i++) {
                JSONObject book = books.getJSONObject(i);
                // The book's id names both files, for example 101.txt and 101.png.
                String id = book.getString("id");
                // A JSONException in book i ends the loop. Books before it are already queued;
                // books after it are skipped.
                apiClient.download(book.getString("file_konten"), new FileDownloadCallback(this, new File(folder(this), id + ".txt")));
                new CoverDownloader(new File(folder(this), id + ".png")).download(apiClient, book.getString("cover"));
            }
        } catch (JSONException e) {
            AppLogger.logException(e, "[APP]");
        }
        // The service stops once the downloads are queued, not when they finish. START_NOT_STICKY
        // keeps it from restarting after being killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
