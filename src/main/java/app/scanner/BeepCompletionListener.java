package app.scanner;

import android.media.MediaPlayer;

/**
 * The beep has played: its player is released.
 */
public final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer player) {
        // Each beep's player is freed here once it has finished playing.
        player.release();
    }
}
