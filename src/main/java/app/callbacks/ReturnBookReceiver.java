package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import id.weldelin.kbk708660a.main.Main;

import util.AppLogger;

/**
 * BROADCAST_RETURN_BOOK: a copy went back on the stock, so the home feed loads again.
 */
public final class ReturnBookReceiver extends BroadcastReceiver {

    public final Main main;

    public ReturnBookReceiver(Main main) {
        this.main = main;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The received intent is not read; every delivery just sends BROADCAST_REFRESH_HOME on
        // main's local broadcast manager.
        AppLogger.sendBroadcast("BROADCAST_REFRESH_HOME", LocalBroadcastManager.getInstance(main));
    }
}
