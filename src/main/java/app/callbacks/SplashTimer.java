package app.callbacks;

import android.content.Intent;
import android.os.CountDownTimer;

import id.weldelin.kbk708660a.main.Login;
import id.weldelin.kbk708660a.main.Main;
import id.weldelin.kbk708660a.main.Splash;

/**
 * Keeps the splash up for a moment, then moves on: to Main with a valid session, else to Login.
 */
public final class SplashTimer extends CountDownTimer {

    public static final long SHOWN_MILLIS = 1500;

    public final Splash splash;

    public SplashTimer(Splash splash) {
        // The interval equals the whole length, so ticks carry nothing. Only onFinish acts, 1.5 s
        // after start.
        super(SHOWN_MILLIS, SHOWN_MILLIS);
        this.splash = splash;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        splash.startActivity(new Intent(splash, splash.sessionValid ? Main.class : Login.class));
        // Splash is finished so that back does not return to it.
        splash.finish();
    }
}
