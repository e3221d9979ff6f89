/*
 * Toasts the warning_online string for each broadcast it is registered for. The text comes from
 * the main activity's resources, while the toast uses the delivering context.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.Main;

/**
 * Shows an online notice toast whenever the main screen's registered broadcast arrives.
 */
public final class OnlineReceiver extends BroadcastReceiver {

    public final Main main;

    public OnlineReceiver(Main main) {
        this.main = main;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Toast.makeText(context, main.getString(R.string.warning_online), Toast.LENGTH_SHORT).show();
    }
}
