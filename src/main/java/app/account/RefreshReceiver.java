/*
 * Each time its broadcast arrives, asks ProfileFragment to reload the total of books read.
 */
package app.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class RefreshReceiver extends BroadcastReceiver {
    public final ProfileFragment owner;

    public RefreshReceiver(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ProfileFragment.refreshTotalBookRead(this.owner);
    }
}
