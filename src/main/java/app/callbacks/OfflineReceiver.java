package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.Main;

/**
 * Shows an offline warning toast whenever the main screen's registered broadcast arrives.
 */
public final class OfflineReceiver extends BroadcastReceiver {

    public final Main main;

    public OfflineReceiver(Main main) {
        this.main = main;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The string comes from the main activity's resources, so the activity must still be
        // alive when this fires.
        Toast.makeText(context, main.getString(R.string.warning_offline), Toast.LENGTH_SHORT).show();
    }
}
