package app.callbacks;

import id.weldelin.kbk708660a.main.LocalReader;
import id.weldelin.kbk708660a.utilities.RequestUtils;

import java.util.HashMap;
import java.util.TimerTask;

/**
 * Tells the server, while local content is open, that its read session goes on
 * (updateReadStatus); the reply comes back as UPDATE_READ_STATUS.
 */
public final class ReaderPageTimer extends TimerTask {

    public final LocalReader reader;

    public ReaderPageTimer(LocalReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("id_baca", reader.readId);
        parameters.put("status", String.valueOf(reader.pageIndex));
        RequestUtils.post(reader, "https://books.example/api/wl/updateReadStatus", parameters, "UPDATE_READ_STATUS");
    }
}
