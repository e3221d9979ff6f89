package util;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Small helpers to announce an app event and to log a caught exception.
 */
public final class AppLogger {

    /**
     * Sends an empty local broadcast with the given action, such as "BROADCAST_LOGOUT".
     */
    public static void sendBroadcast(String action, LocalBroadcastManager broadcastManager) {
        // The intent has only the action and no extras.
        broadcastManager.sendBroadcast(new Intent(action));
    }

    public static void logException(Exception e, String tag) {
        // A message-less exception logs as the text "null". The stack trace goes along as the
        // third argument.
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
