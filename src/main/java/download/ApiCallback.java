package download;

import org.json.JSONObject;

/**
 * Receives the end of one ApiClient request, on the main thread.
 */
public interface ApiCallback {
    /**
     * A reply the server gave: {@code code} is 200 when done, otherwise {@code msg} says why.
     */
    void onResponse(JSONObject response);

    /**
     * A request that failed, or a session the server refused (HTTP 401); callers treat it as a
     * lost session.
     */
    void onError(JSONObject response);
}
