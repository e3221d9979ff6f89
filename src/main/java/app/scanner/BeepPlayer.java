/*
 * Plays the short scanner beep from a raw resource at low volume. The constructor ties the
 * activity's volume keys to the music stream and keeps the application context. Each playBeep call
 * builds, loads and starts a fresh MediaPlayer, with its completion and error listeners attached
 * before it starts.
 */
package app.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import id.weldelin.kbk708660a.R;

import java.io.IOException;

/** Plays the scanner beep sound. */
public final class BeepPlayer {

    public boolean beepEnabled = true;
    public boolean vibrateEnabled = false;
    public final Context context;

    public BeepPlayer(Activity activity) {
        // Adjust sound volume based on music volume while running
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The application context is kept rather than the activity, so the player does not hold
        // the activity itself.
        context = activity.getApplicationContext();
    }

    public void setBeepEnabled(boolean beepEnabled) {
        this.beepEnabled = beepEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    /**
     * Plays the beep sound.
     */
    public final void playBeep() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
        mediaPlayer.setAudioAttributes(audioAttributes);
        mediaPlayer.setOnCompletionListener(new BeepCompletionListener());
        mediaPlayer.setOnErrorListener(new BeepErrorListener());
        try {
            // The descriptor is closed in finally right after setDataSource, whether or not that
            // call throws.
            AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.zxing_beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                file.close();
            }
            // Both channels play at 0.10 of full volume.
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            // prepare is synchronous, so start runs only once the sound is loaded.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException ioe) {
            // On an IOException the player is reset and released, so a failed beep leaves no
            // player holding resources.
            Log.w(TAG, ioe);
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    private static final float BEEP_VOLUME = 0.10f;
    private static final String TAG = BeepPlayer.class.getSimpleName();

}
