/*
 * Click handler that opens the ReadingPartner screen for the profile fragment's reading-partner
 * row.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.ReadingPartner;

public final class ReadingPartnerClickListener implements View.OnClickListener {
    public ReadingPartnerClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    public final ProfileFragment fragment;

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(this.fragment.context, ReadingPartner.class);
        // The screen is started through the fragment's context rather than through the fragment
        // itself.
        this.fragment.context.startActivity(i);
    }
}
