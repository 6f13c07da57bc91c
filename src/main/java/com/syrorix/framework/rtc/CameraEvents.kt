/*
 * Receives camera lifecycle callbacks from the capturer created in CameraController.initEnumerator
 * and logs each one. A close calls the controller's release, which completes a pending
 * stopCapture, and an error posts a ShowError action with a fixed message. The first-frame
 * callback stores the capture size on the controller, then runs any waiting callback and, only on
 * the very first frame, the onReady passed to start.
 */
package com.syrorix.framework.rtc

import android.util.Log
import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.ShowError
import org.webrtc.CameraEnumerationAndroid
import org.webrtc.CameraVideoCapturer

class CameraEvents(
    private val owner: CameraController,
    private val onReady: () -> Unit,
) : CameraVideoCapturer.CameraEventsHandler {

    override fun onCameraClosed() {
        Log.i("CAMERA_STATUS", "onCameraClosed")
        owner.release()
    }

    override fun onCameraDisconnected() {
        Log.i("CAMERA_STATUS", "onCameraDisconnected")
    }

    override fun onCameraError(description: String) {
        Log.i("CAMERA_STATUS", "onCameraError: $description")
        AppEventBus.post(ShowError("カメラの起動に失敗しました。", null))
    }

    override fun onCameraFreezed(description: String) {
        Log.i("CAMERA_STATUS", "onCameraFreezed: $description")
    }

    override fun onCameraOpening(cameraId: String) {
        Log.i("CAMERA_STATUS", "onCameraOpening: $cameraId")
    }

    override fun onFirstFrameAvailable() {
        Log.i("CAMERA_STATUS", "onFirstFrameAvailable")
        // The current camera session keeps the real capture resolution in a
        // private captureFormat field; read it via reflection into viewSize.
        val session = if (owner.usesCamera2()) owner.getCamera2Session() else owner.getCamera1Session()
        val field = session.javaClass.getDeclaredField("captureFormat")
        field.setAccessible(true)
        val format = field[session] as CameraEnumerationAndroid.CaptureFormat
        // The size is stored before the waiting callback runs, so awaitFirstFrame callers see it.
        owner.viewSize.x = format.width
        owner.viewSize.y = format.height

        val cb = owner.pendingCallback
        if (cb != null) {
            cb()
        }
        // Cleared after running, so each stored callback fires only once.
        owner.pendingCallback = null

        // firstFrameSeen stays true afterwards, so first frames after later camera switches do not
        // call onReady again.
        if (!owner.firstFrameSeen) {
            onReady()
        }
        owner.firstFrameSeen = true
    }
}
