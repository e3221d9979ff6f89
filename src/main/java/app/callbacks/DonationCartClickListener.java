/*
 * Opens the donation cart screen when the attached view is clicked, using the main activity as the
 * launching context.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import id.weldelin.kbk708660a.main.DonationCart;
import id.weldelin.kbk708660a.main.Main;

public final class DonationCartClickListener implements View.OnClickListener {

    public final Main main;

    public DonationCartClickListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(View view) {
        main.startActivity(new Intent(main.mainActivity, DonationCart.class));
    }
}
