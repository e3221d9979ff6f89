package app.scanner;

import android.media.MediaPlayer;

/**
 * The beep failed: its player is released.
 */
public final class BeepErrorListener implements MediaPlayer.OnErrorListener {

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        player.release();
        // True marks the error handled, so no completion callback follows and the player is
        // released once.
        return true;
    }
}
