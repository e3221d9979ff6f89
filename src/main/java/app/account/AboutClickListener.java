/*
 * Opens the About screen when the bound view is clicked. The intent is built from the profile
 * fragment's stored context and started through the fragment itself.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.About;

public final class AboutClickListener implements View.OnClickListener {
    public final ProfileFragment activity;

    public AboutClickListener(ProfileFragment activity) {this.activity = activity; }
    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.context, About.class));
    }
}
