/*
 * Finishes one RequestUtils start: broadcasts the reply under the given action unless that action
 * is "-", then calls stopSelf with its startId.
 */
package id.weldelin.kbk708660a.utilities;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import download.ApiCallback;

import org.json.JSONObject;

/**
 * The end of one RequestUtils request: announces the reply, then lets the service stop.
 */
public final class RequestResultCallback implements ApiCallback {

    public final RequestUtils service;
    public final String broadcast;
    public final int startId;

    public RequestResultCallback(RequestUtils service, String broadcast, int startId) {
        this.service = service;
        this.broadcast = broadcast;
        this.startId = startId;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (!"-".equals(broadcast)) {
            Intent intent = new Intent(broadcast);
            intent.putExtra(RequestUtils.RESPONSE, response.toString());
            LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
        }
        // stopSelf(startId) stops the service only if no later start has arrived, so one reply
        // cannot end other pending requests.
        service.stopSelf(startId);
    }

    @Override
    public void onError(JSONObject response) {
        // Errors take the same path, so listeners hear of failures too and the service still
        // stops.
        onResponse(response);
    }
}
