package app.callbacks;

import id.weldelin.kbk708660a.main.Main;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import okhttp3.FormBody;

/**
 * Uploads the refreshed messaging token to the backend so the server can target this device.
 */
public final class FirebaseTokenUploader implements OnCompleteListener<String> {
    public final Main main;

    public FirebaseTokenUploader(Main mainActivity) {
        this.main = mainActivity;
    }

    @Override
    public final void onComplete(Task<String> refreshEvent) {
        // A failed refresh carries no usable token, so nothing is sent.
        if (!refreshEvent.isSuccessful()) return;
        String fTok = (String) refreshEvent.getResult();
        FormBody body = new FormBody.Builder().add("token", fTok).build();
        main.apiClient.post("https://books.example/api/wl/updateFirebaseToken", body, new UpdateFirebaseTokenCallback(this), null);
    }
}
