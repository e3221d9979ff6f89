package id.weldelin.kbk708660a.utilities;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import download.ApiClient;

import okhttp3.FormBody;

/**
 * Sends one request for a screen that may be gone before the reply comes (the extras url, method,
 * parameters and broadcast), and announces the reply as a local broadcast with the given action,
 * the reply's JSON in the extra "response"; "-" sends none.
 */
public final class RequestUtils extends Service {

    /**
     * The extra key under which the reply's JSON text is broadcast.
     */
    public static final String RESPONSE = "response";

    /**
     * Starts the service for a POST of the parameters.
     */
    public static void post(Context context, String url, HashMap<String, String> parameters, String broadcast) {
        Intent intent = new Intent(context, RequestUtils.class);
        intent.putExtra("url", url);
        intent.putExtra("method", "POST");
        // HashMap is Serializable, so it can travel in the intent. It is read back below as a Map.
        intent.putExtra("parameters", parameters);
        intent.putExtra("broadcast", broadcast);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        RequestResultCallback callback = new RequestResultCallback(this, intent.getStringExtra("broadcast"), startId);
        ApiClient apiClient = ApiClient.getInstance(this);
        // Any method other than "POST", including a missing one, is sent as a GET.
        if ("POST".equals(intent.getStringExtra("method"))) {
            FormBody.Builder body = new FormBody.Builder();
            Map<?, ?> parameters = (Map<?, ?>) intent.getSerializableExtra("parameters");
            for (Map.Entry<?, ?> parameter : parameters.entrySet()) {
                // Keys and values pass through String.valueOf, so a null value is sent as the text
                // "null".
                body.add(String.valueOf(parameter.getKey()), String.valueOf(parameter.getValue()));
            }
            apiClient.post(url, body.build(), callback, null);
        } else {
            apiClient.get(url, callback, null);
        }
        // The service is stopped by the callback when the reply arrives, not here.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
