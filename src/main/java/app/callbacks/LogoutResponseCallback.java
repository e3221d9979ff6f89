package app.callbacks;

import android.database.sqlite.SQLiteDatabase;

import download.ApiCallback;
import id.weldelin.kbk708660a.main.Login;

import org.json.JSONObject;

/**
 * The old session's logout has been asked: whatever the server says, the session and the kept
 * loans are forgotten here.
 */
public final class LogoutResponseCallback implements ApiCallback {

    public final Login login;

    public LogoutResponseCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onResponse(JSONObject response) {
        login.apiClient.resetLocalData();
        SQLiteDatabase database = login.apiClient.getWritableDatabase();
        // Deletes every row of the borrow table, which holds the loans kept for the old session.
        database.delete("borrow", null, null);
    }

    @Override
    public void onError(JSONObject response) {
        // A failed logout clears the same data, so the old session is never left behind.
        onResponse(response);
    }
}
