package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import id.weldelin.kbk708660a.main.ReaderActivity;
import id.weldelin.kbk708660a.utilities.RequestUtils;

import org.json.JSONException;
import org.json.JSONObject;

import util.AppLogger;

/**
 * The server's answer to a read status report (UPDATE_READ_STATUS): when it refuses, the read
 * session is over and the reader shows why in place of the book.
 */
public final class ReadStatusReceiver extends BroadcastReceiver {

    public final ReaderActivity reader;

    public ReadStatusReceiver(ReaderActivity reader) {
        this.reader = reader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The reply arrives as a JSON string under RequestUtils.RESPONSE. Unparsable text or
            // missing fields are only logged.
            JSONObject response = new JSONObject(intent.getStringExtra(RequestUtils.RESPONSE));
            // A 200 reply changes nothing; only a refusal replaces the book with its msg.
            if (response.getInt("code") != 200) {
                reader.showError(response.getString("msg"));
            }
        } catch (JSONException e) {
            AppLogger.logException(e, "[APP]");
        }
    }
}
