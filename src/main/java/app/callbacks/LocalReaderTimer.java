/*
 * A countdown that does its only work at expiry: it reports how far the local reader got. It does
 * this by starting the RequestUtils service with a POST to the read-status endpoint and the
 * broadcast name UPDATE_READ_STATUS. Ticks are ignored.
 */
package app.callbacks;

import android.content.Intent;
import android.os.CountDownTimer;

import id.weldelin.kbk708660a.main.LocalReader;
import id.weldelin.kbk708660a.utilities.RequestUtils;

import java.util.HashMap;

public final class LocalReaderTimer extends CountDownTimer {

    public final LocalReader localReader;

    public LocalReaderTimer(LocalReader localReader, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.localReader = localReader;
    }

    @Override
    public final void onTick(long l) {

    }

    @Override
    public final void onFinish() {
        String url = "https://books.example/api/wl/updateReadStatus";
        HashMap parameters = new HashMap<>();
        // id_baca carries the reader's readId, and status carries the page index as text; for
        // example, pageIndex 12 becomes "12".
        parameters.put("id_baca", localReader.readId);
        parameters.put("status", String.valueOf(localReader.pageIndex));
        // Reset after the request is built, so the status sent is the page reached.
        localReader.pageIndex = 0;
        localReader.pageTimer.cancel();
        String method = "POST";

        // HashMap is Serializable, which is what lets the parameter map ride on the intent as an
        // extra.
        Intent requestConn = new Intent(localReader.activity, RequestUtils.class);
        requestConn.putExtra("url", url);
        requestConn.putExtra("method", method);
        requestConn.putExtra("parameters", parameters);
        requestConn.putExtra("broadcast", "UPDATE_READ_STATUS");

        localReader.startService(requestConn);
    }
}
