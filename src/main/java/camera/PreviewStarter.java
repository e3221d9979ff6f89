package camera;

import android.os.Handler;
import android.util.Log;

import id.weldelin.kbk708660a.R;

public final class PreviewStarter implements Runnable {
    public final CameraSession owner;

    public PreviewStarter(CameraSession session) {
        this.owner = session;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraSession session = this.owner;
        try {
            Log.d("j", "Starting preview");
            // The display surface must be attached before the preview starts.
            session.controller.setPreviewDisplay(session.surface);
            session.controller.startPreview();
        } catch (Exception e) {
            // A failure of either step is sent as a camera error when a handler is set.
            Handler handler = session.readyHandler;
            if (handler != null) {
                handler.obtainMessage(R.id.zxing_camera_error, e).sendToTarget();
            }
            Log.e("j", "Failed to start preview", e);
        }
    }
}
