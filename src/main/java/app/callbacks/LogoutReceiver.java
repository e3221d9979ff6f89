package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import id.weldelin.kbk708660a.main.Login;
import id.weldelin.kbk708660a.main.Main;

/**
 * BROADCAST_LOGOUT, from any screen: the session is forgotten, Login opens alone and Main closes.
 */
public final class LogoutReceiver extends BroadcastReceiver {

    public final Main main;

    public LogoutReceiver(Main main) {
        this.main = main;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Local data is wiped before Login opens.
        main.apiClient.resetLocalData();
        // NEW_TASK with CLEAR_TASK drops every screen of the task, so back cannot reach a
        // signed-in screen.
        main.startActivity(new Intent(main, Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        main.finish();
    }
}
