package app.callbacks;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a reader's page report every minute while the book is open.
 */
public final class ReadingTimer extends Timer {

    public static final long PERIOD = 60_000;

    public ReadingTimer(TimerTask pageReport) {
        super("reading", true);
        // The first report comes one minute after the start, then again one minute after each run.
        schedule(pageReport, PERIOD, PERIOD);
    }
}
