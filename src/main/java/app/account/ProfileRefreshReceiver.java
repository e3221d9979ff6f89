/*
 * Broadcast receiver that reloads the profile by calling ProfileFragment.refreshProfile on the
 * fragment it holds; the intent's content is not read.
 */
package app.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ProfileRefreshReceiver extends BroadcastReceiver
{
    public final ProfileFragment fragment;

    public ProfileRefreshReceiver(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ProfileFragment.refreshProfile(fragment);
    }
}
