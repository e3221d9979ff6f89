package camera;

import android.os.Handler;
import android.util.Log;

import id.weldelin.kbk708660a.R;

public final class CameraOpener implements Runnable {
    public final CameraSession owner;

    public CameraOpener(CameraSession session) {
        this.owner = session;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraSession session = this.owner;
        try {
            Log.d("j", "Opening camera");
            session.controller.open();
        } catch (Exception e) {
            Handler handler = session.readyHandler;
            // The handler may be unset; the error is then only logged.
            if (handler != null) {
                handler.obtainMessage(R.id.zxing_camera_error, e).sendToTarget();
            }
            Log.e("j", "Failed to open camera", e);
        }
    }
}
