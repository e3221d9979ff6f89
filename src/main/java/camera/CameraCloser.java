package camera;

import android.hardware.Camera;
import android.util.Log;

import id.weldelin.kbk708660a.R;

public final class CameraCloser implements Runnable {
    public final CameraSession owner;

    public CameraCloser(CameraSession session) {
        this.owner = session;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Close failures are only logged; the session is marked closed and the count lowered
        // regardless.
        try {
            Log.d("j", "Closing camera");
            this.owner.controller.stopPreview();
            CameraController controller = this.owner.controller;
            Camera camera = controller.camera;
            if (camera != null) {
                camera.release();
                // Clearing the field after release keeps a second close from releasing twice.
                controller.camera = null;
            }
        } catch (Exception e) {
            Log.e("j", "Failed to close camera", e);
        }
        this.owner.closed = true;
        // Unlike the other steps, this assumes readyHandler is non-null.
        this.owner.readyHandler.sendEmptyMessage(R.id.zxing_camera_closed);
        CameraWorker worker = this.owner.worker;
        synchronized (worker.lock) {
            // Each close lowers the shared open count under the worker lock.
            int openCount = worker.openCount - 1;
            worker.openCount = openCount;
            // stop the worker thread once no camera uses it
            if (openCount == 0) {
                synchronized (worker.lock) {
                    worker.thread.quit();
                    worker.thread = null;
                    worker.handler = null;
                }
            }
        }
    }
}
