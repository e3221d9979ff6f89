/*
 * When the token task completes successfully, posts the token as a form field to the
 * updateFirebaseToken endpoint through the main activity's API client; UpdateFirebaseTokenCallback
 * handles the reply.
 */
package app.callbacks;

import id.weldelin.kbk708660a.main.Main;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import okhttp3.FormBody;

public final class FirebaseTokenUploader implements OnCompleteListener<String> {
    public final Main main;

    public FirebaseTokenUploader(Main mainActivity) {
        this.main = mainActivity;
    }

    @Override
    public final void onComplete(Task<String> task) {
        // A failed task sends nothing and is not retried here.
        if (!task.isSuccessful()) return;
        String token = task.getResult();
        FormBody body = new FormBody.Builder().add("token", token).build();
        main.apiClient.post("https://books.example/api/wl/updateFirebaseToken", body, new UpdateFirebaseTokenCallback(this), null);
    }
}
