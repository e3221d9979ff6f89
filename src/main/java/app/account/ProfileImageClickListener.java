/*
 * Tap handler that asks the profile fragment to show its image chooser.
 */
package app.account;

import android.view.View;

public final class ProfileImageClickListener implements View.OnClickListener {

    public final ProfileFragment owner;

    public ProfileImageClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showImageChooser();
    }
}
