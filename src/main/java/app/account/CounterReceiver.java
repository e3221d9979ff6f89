package app.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Increments the profile's quote counter each time its broadcast arrives and shows the new value.
 */
public final class CounterReceiver extends BroadcastReceiver {
    public final ProfileFragment owner;

    public CounterReceiver(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ProfileFragment owner = this.owner;
        // Pre-increment: a counter at 0 displays 1 after the first broadcast.
        int count = ++owner.quoteCount;
        owner.quotes.setText(String.valueOf(count));
    }
}
