package camera;

import android.os.Handler;
import android.util.Log;

import id.weldelin.kbk708660a.R;

public final class CameraConfigurer implements Runnable {
    public final CameraSession owner;

    public CameraConfigurer(CameraSession session) {
        this.owner = session;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Configuration must succeed before the preview size is read and sent, so the size message
        // follows configure.
        CameraSession session = this.owner;
        try {
            Log.d("j", "Configuring camera");
            session.controller.configure();
            Handler handler = session.readyHandler;
            // With no handler the size is computed neither nor delivered; errors are still logged.
            if (handler != null) {
                handler.obtainMessage(R.id.zxing_prewiew_size_ready, CameraSession.getPreviewSize(session)).sendToTarget();
            }
        } catch (Exception e) {
            Handler handler2 = session.readyHandler;
            if (handler2 != null) {
                handler2.obtainMessage(R.id.zxing_camera_error, e).sendToTarget();
            }
            Log.e("j", "Failed to configure camera", e);
        }
    }
}
