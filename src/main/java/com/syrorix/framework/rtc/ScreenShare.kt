/*
 * Runs screen sharing for a WebRTC call in stages. startCapture picks a capture size and frame
 * rate and asks the system for screen-capture permission. The event-bus handler on() builds the
 * capturer once the result arrives and runs the stored callback. createStream then connects that
 * capturer to a new local media stream, and addStreamTo attaches the stream to a peer connection
 * once. Capturer, stream, video source and texture helper are shared across these calls, so
 * createStream only produces frames after on() has set the capturer.
 */
package com.syrorix.framework.rtc

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.media.projection.MediaProjectionManager
import android.os.Build
import com.squareup.otto.Subscribe
import com.syrorix.framework.CallInfo
import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.ActivityState
import com.syrorix.framework.action.ReceiveActivityResult
import com.syrorix.framework.action.ShowAlert
import com.syrorix.framework.model.VideoQuality
import com.syrorix.framework.network.EglManager
import org.webrtc.CameraEnumerationAndroid
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.ScreenCapturerAndroid
import org.webrtc.Size
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoSource

class ScreenShare {

    companion object VersionCheck {

        fun isSupported() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    private var stream: MediaStream? = null
    private var videoSource: VideoSource? = null

    private var capturer: ScreenCapturerAndroid? = null
    private var textureHelper: SurfaceTextureHelper? = null
    private var captureConfig = VideoQuality.factory.createDefault()
    /**
     * Set by addStreamTo and not reset anywhere here, so later addStreamTo calls on this instance
     * return early.
     */
    private var streamAdded = false
    /**
     * Replaced by startCapture and run by on() only after permission is granted.
     */
    private var callback: () -> Unit = {}


    /**
     * Acts only once createStream has set stream; the stream field itself and streamAdded keep
     * their values.
     */
    fun release() {
        if (stream != null) {
            capturer?.stopCapture()
            capturer?.dispose()
            textureHelper?.dispose()
            textureHelper = null
            videoSource?.dispose()

            capturer = null
            videoSource = null
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun startCapture(activity: Activity,
                     config: CallInfo,
                     supportedFormats: List<CameraEnumerationAndroid.CaptureFormat>,
                     callback: () -> Unit) {
        // Registering before the permission request is launched lets on() receive the result
        // event.
        AppEventBus.register(this)
        AppEventBus.post(ActivityState.START)
        captureConfig = config.settings.secondaryProfile
        // Profile order is secondary, then primary, then a size derived from the screen. Example:
        // a 1080x1920 display asks for the supported size closest to 540x960 and the frame-rate
        // range closest to 20 fps.
        if (!captureConfig.isValid()) {
            if (!config.settings.primaryProfile.isValid()) {
                val windowManager = activity.windowManager
                val defaultDisplay = windowManager.getDefaultDisplay()
                val displaySize = Point()
                defaultDisplay.getSize(displaySize)
                val screenWidth = displaySize.x
                val screenHeight = displaySize.y
                val validFormats = supportedFormats.map { Size(it.width, it.height) }
                val mediaSize = CameraEnumerationAndroid.getClosestSupportedSize(validFormats, screenWidth / 2, screenHeight / 2)
                val framerates = supportedFormats.map { it.framerate }
                val fps = CameraEnumerationAndroid.getClosestSupportedFramerateRange(framerates, 20)
                // WebRTC frame-rate ranges count thousandths of a frame per second, so a range max
                // of 30000 becomes 30 fps.
                captureConfig = VideoQuality(mediaSize.width, mediaSize.height, fps.max / 1000)
            } else {
                captureConfig = config.settings.primaryProfile
            }
        }
        val mediaProjectionManager = (activity.application.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager)
        // the permission result comes back through on() with request code 3
        activity.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 3)
        this.callback = callback
    }

    /**
     * If on() has not yet created the capturer, the capturer calls are skipped and the track is
     * still added, but its source gets no frames.
     */
    fun createStream(context: Context, factory: PeerConnectionFactory) {
        stream = factory.createLocalMediaStream("ARDAMS_SS")
        videoSource = factory.createVideoSource(true)
        // The helper is kept in textureHelper through also() so release can dispose it, and its
        // thread shares the app-wide EGL context.
        capturer?.initialize(SurfaceTextureHelper.create("vcthread", EglManager.instance.eglBaseContext).also { textureHelper = it },
                context,
                videoSource!!.capturerObserver)
        // Width, height and fps come from the captureConfig chosen in startCapture.
        capturer?.startCapture(captureConfig.width, captureConfig.height, captureConfig.fps)
        val videoTrack = factory.createVideoTrack("ARDAMS_SSv0", videoSource)
        stream!!.addTrack(videoTrack)
    }

    fun addStreamTo(connection: PeerConnection?) {
        if (stream == null) {
            return
        }
        if (streamAdded) {
            return
        }
        // The flag is set before the null-safe call, so a null connection also counts as added.
        streamAdded = true
        connection?.addStream(stream)
    }

    /**
     * Only the capturer is disposed here; stream, video source and texture helper are left for
     * release.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun stopSharing() {
        capturer?.stopCapture()
        capturer?.dispose()
        capturer = null
        AppEventBus.post(ShowAlert.factory.create("\u753b\u9762\u5171\u6709\u3092\u7d42\u4e86\u3057\u307e\u3057\u305f", -1))
        AppEventBus.post(ActivityState.INACTIVE)
        AppEventBus.unregister(this)
    }

    @Subscribe
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun on(e: ReceiveActivityResult) {
        // Only request code 3, the one startCapture uses, is handled; other results fall through.
        when(e.requestCode) {
            3 -> {
                // On any result other than RESULT_OK, the handler leaves the bus, capturer stays
                // null, and the callback is not run.
                if (e.resultCode != Activity.RESULT_OK) {
                    AppEventBus.post(ShowAlert.factory.create("\u753b\u9762\u5171\u6709\u3092\u958b\u59cb\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f", -1))
                    AppEventBus.post(ActivityState.INACTIVE)
                    AppEventBus.unregister(this)
                    return
                }
                // The result intent from the permission screen is what the capturer needs to start
                // projection.
                capturer = ScreenCapturerAndroid(e.data, ProjectionStopCallback())
                AppEventBus.post(ShowAlert.factory.create("\u753b\u9762\u5171\u6709\u3092\u958b\u59cb\u3057\u307e\u3057\u305f", -1))
                AppEventBus.post(ActivityState.ACTIVE)
                callback()
            }
        }
    }

}
