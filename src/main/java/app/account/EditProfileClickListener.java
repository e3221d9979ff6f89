/*
 * Opens the donation-profile editing screen when the bound view is clicked. Both the intent and
 * the start call use the profile fragment's stored context rather than the fragment.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.EditDonationProfile;

public final class EditProfileClickListener implements View.OnClickListener {
    public final ProfileFragment activity;
    public EditProfileClickListener(ProfileFragment activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, EditDonationProfile.class);
        activity.context.startActivity(intent);
    }
}
