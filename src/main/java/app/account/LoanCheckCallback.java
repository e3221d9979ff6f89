/*
 * Handles the reply to the shelf loan check. On code 200 it opens ContentReader with the reply's
 * data object as a JSON string; otherwise it toasts the server message. Any onError reply sends
 * BROADCAST_LOGOUT.
 */
package app.account;

import android.content.Intent;
import android.widget.Toast;

import id.weldelin.kbk708660a.main.ContentReader;

import org.json.JSONObject;

import download.ApiCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.AppLogger;

public final class LoanCheckCallback implements ApiCallback
{
    public final BookshelfAdapter adapter;
    public final String bookId;

    public LoanCheckCallback(BookshelfAdapter adapter, String bookId)
    {
        this.adapter = adapter;
        this.bookId = bookId;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        try
        {
            // getInt throws if code is missing or not a number. The catch below then only prints
            // the trace, and nothing is shown.
            int code = response.getInt("code");

            if (code == 200)
            {
                Intent intent = new Intent(adapter.context, ContentReader.class);
                // False here: from the shelf the book opens in download/copy mode, with the book's
                // data from the reply.
                intent.putExtra("read_mode", false);
                intent.putExtra("data", response.getJSONObject("data").toString());
                adapter.context.startActivity(intent);
            }
            else
            {
                // msg must be present; a missing key throws and ends in the print-only catch.
                Toast.makeText(adapter.context, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(JSONObject response)
    {
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(adapter.context);
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", localBroadcast);
    }
}
