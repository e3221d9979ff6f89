/*
 * Reaches its BookRequest screen through the submit listener it was built with. Every reply toasts
 * msg. Code 200 finishes the screen; any other code hides the progress and shows the form again,
 * so the user can send it once more.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import download.ApiCallback;
import id.weldelin.kbk708660a.main.BookRequest;

import org.json.JSONObject;

import util.AppLogger;

/**
 * The book request is sent: the server's word shows and the screen closes; refused, the form
 * comes back as it was.
 */
public final class BookRequestResponseHandler implements ApiCallback {

    public final BookRequestSubmitListener submitListener;

    public BookRequestResponseHandler(BookRequestSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onResponse(JSONObject response) {
        BookRequest bookRequest = submitListener.bookRequest;
        Toast.makeText(bookRequest, response.optString("msg"), Toast.LENGTH_SHORT).show();
        if (response.optInt("code") == 200) {
            bookRequest.finish();
        } else {
            bookRequest.progressLayout.setVisibility(View.GONE);
            bookRequest.formLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(JSONObject response) {
        // Errors broadcast BROADCAST_LOGOUT instead of bringing the form back.
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(submitListener.bookRequest));
    }
}
