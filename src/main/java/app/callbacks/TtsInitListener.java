package app.callbacks;

import android.speech.tts.TextToSpeech;

import id.weldelin.kbk708660a.main.ReaderActivity;

/**
 * Tells the reader when its engine for reading aloud is ready.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {

    public final ReaderActivity reader;

    public TtsInitListener(ReaderActivity reader) {
        this.reader = reader;
    }

    @Override
    public void onInit(int status) {
        // Only success notifies the reader; a failed engine start is dropped without a message.
        if (status == TextToSpeech.SUCCESS) {
            reader.onSpeechReady();
        }
    }
}
