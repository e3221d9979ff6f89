package app.callbacks;

import id.weldelin.kbk708660a.main.ContentReader;
import id.weldelin.kbk708660a.utilities.RequestUtils;

import java.util.HashMap;
import java.util.TimerTask;

/**
 * Tells the server the page the reader is on (updateReadStatus) when it has changed since the last
 * report; the reply comes back as UPDATE_READ_STATUS.
 */
public final class PageTimer extends TimerTask {

    public final ContentReader reader;

    public PageTimer(ContentReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // The page is read once, so the value compared, cached and sent is the same even if the
        // reader moves meanwhile.
        int page = reader.pageIndex;
        // If the page is unchanged nothing is sent, so an idle reader makes no requests.
        if (page != reader.pageIndexCache) {
            reader.pageIndexCache = page;
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("id_baca", reader.borrowId);
            parameters.put("status", String.valueOf(page));
            RequestUtils.post(reader, "https://books.example/api/wl/updateReadStatus", parameters, "UPDATE_READ_STATUS");
        }
    }
}
