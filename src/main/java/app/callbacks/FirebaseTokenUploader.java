package app.callbacks;

import id.weldelin.kbk708660a.main.Main;

import tasks.OnRefreshListener;
import tasks.RefreshEvent;

import okhttp3.FormBody;

/**
 * Uploads the refreshed messaging token to the backend so the server can target this device.
 */
public final class FirebaseTokenUploader implements OnRefreshListener {
    public final Main main;

    public FirebaseTokenUploader(Main mainActivity) {
        this.main = mainActivity;
    }

    @Override
    public final void onRefreshed(RefreshEvent refreshEvent) {
        // A failed refresh carries no usable token, so nothing is sent.
        if (!refreshEvent.isSuccessful()) return;
        String fTok = (String) refreshEvent.getResult();
        FormBody body = new FormBody.Builder().add("token", fTok).build();
        main.apiClient.post("https://books.example/api/wl/updateFirebaseToken", body, new UpdateFirebaseTokenCallback(this), null);
    }
}
