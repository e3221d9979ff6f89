/*
 * Handles a tap on the profile screen's account-details entry by opening the AccountDetails
 * screen, with the owner's gender and mobile phone as extras, through the owner's account details
 * launcher.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.AccountDetails;

public final class AccountDetailsClickListener implements View.OnClickListener {

    public final ProfileFragment owner;

    public AccountDetailsClickListener(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, AccountDetails.class);
        intent.putExtra("gender", owner.gender);
        intent.putExtra("mobile_phone", owner.phone);
        owner.accountDetailsLauncher.launch(intent);
    }
}
