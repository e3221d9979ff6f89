/*
 * Handles the reply to the content-detail request. On code 200 it opens ContentReader with the
 * reply's data object as a JSON string; otherwise it shows the server message in a toast. Any
 * onError reply sends a logout broadcast.
 */
package app.account;

import android.content.Intent;
import android.widget.Toast;

import id.weldelin.kbk708660a.main.ContentReader;

import org.json.JSONObject;

import download.ApiCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.AppLogger;

public final class BookDetailCallback implements ApiCallback
{
    public final SearchResultAdapter adapter;

    public BookDetailCallback(SearchResultAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        try
        {
            int code = response.getInt("code");

            if (code == 200)
            {
                String data = response.getJSONObject("data").toString();
                Intent intent = new Intent(adapter.context, ContentReader.class);
                // Search results open the reader with read_mode true, while LoanCheckCallback
                // sends false for shelf books.
                intent.putExtra("read_mode", true);
                intent.putExtra("data", data);
                adapter.context.startActivity(intent);
            }
            else
            {
                Toast.makeText(adapter.context, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            // A missing code, data or msg key ends here, so only a stack trace is printed and
            // nothing is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(JSONObject response)
    {
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(adapter.context);
        // Every onError reply, whatever its content, sends BROADCAST_LOGOUT through the local
        // broadcast manager.
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", localBroadcast);
    }
}
