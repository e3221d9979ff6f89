/*
 * On a dialog button press, closes the dialog and then finishes the splash activity, so the choice
 * ends that screen.
 */
package app.callbacks;

import android.content.DialogInterface;

import id.weldelin.kbk708660a.main.Splash;

public final class SplashDialogDismissListener implements DialogInterface.OnClickListener {
    public final Splash splash;

    public SplashDialogDismissListener(Splash splashActivity) {
        this.splash = splashActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        splash.finish();
    }
}
