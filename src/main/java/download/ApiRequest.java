package download;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request of ApiClient: reads the reply on OkHttp's thread, then ends on the main thread by
 * closing the dialog and calling back.
 */
public final class ApiRequest implements Callback, Runnable {

    public final ApiClient apiClient;
    public final ApiCallback callback;
    public final AlertDialog dialog;
    public JSONObject reply;
    public boolean failed;

    public ApiRequest(ApiClient apiClient, ApiCallback callback, AlertDialog dialog) {
        this.apiClient = apiClient;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure becomes code 0 with the exception message, which is "null" when there
        // is none, and goes to onError.
        finish(envelope(0, String.valueOf(e.getMessage())), true);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body;
        try {
            // This reads the whole body and closes it.
            body = response.body().string();
        } catch (IOException e) {
            // the reply broke off: the request failed
            onFailure(call, e);
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            // a reply that is not the API's JSON keeps its HTTP status as the code
            json = envelope(response.code(), response.message());
        }
        // 401: the server refused the session
        finish(json, response.code() == 401);
    }

    private static JSONObject envelope(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            // This is never reached, since an int and a string cannot make put throw.
            throw new IllegalStateException(e);
        }
    }

    private void finish(JSONObject reply, boolean failed) {
        // Set before posting, so run() on the main thread sees both values.
        this.reply = reply;
        this.failed = failed;
        apiClient.mainHandler.post(this);
    }

    @Override
    public void run() {
        if (dialog != null) {
            // The dialog closes before the callback, so a callback may open another dialog.
            dialog.dismiss();
        }
        if (failed) {
            callback.onError(reply);
        } else {
            callback.onResponse(reply);
        }
    }
}
