package app.callbacks;

import androidx.activity.OnBackPressedCallback;

import app.dialogs.CustomAlertDialog;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.SubMain;

/**
 * Back on a partner's screen asks whether to return to the app's own library; HttpClientSetupCallback
 * does it on OK.
 */
public final class SubMainBackCallback extends OnBackPressedCallback {

    public final SubMain activity;

    public SubMainBackCallback(SubMain activity) {
        // Enabled from the start, so every back press on this screen is intercepted instead of
        // leaving it.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // A new dialog opens on every press; OK goes to HttpClientSetupCallback, which is given
        // this callback.
        CustomAlertDialog ask = new CustomAlertDialog(activity, new HttpClientSetupCallback(this));
        ask.setAlertTitle(activity.getString(R.string.leave_partner_title));
        ask.setAlertMessage(activity.getString(R.string.leave_partner_message));
        ask.create().show();
    }
}
