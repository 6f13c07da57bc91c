/*
 * Owns the local WebRTC camera and microphone for a call. start picks a camera through a Camera1
 * or Camera2 enumerator, builds video and audio tracks and adds them to the peer connection, and
 * the toggle, switch and torch methods then change that live capture. State changes are announced
 * by posting actions on AppEventBus. Stopping takes two steps: stopCapture stores a completion,
 * and release, called from CameraEvents when the camera closes, disposes the capture objects and
 * runs it. Torch control and session details are reached through reflection into the capturer's
 * private session fields.
 */
package com.syrorix.framework.rtc

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Point
import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.os.Build
import com.syrorix.framework.AppEventBus
import com.syrorix.framework.action.ChangeLocalVideoQuality
import com.syrorix.framework.action.ConnectToLocalVideoTrack
import com.syrorix.framework.action.SendMediaStatus
import com.syrorix.framework.action.UpdateLocalMediaStatus
import com.syrorix.framework.action.ViewKind
import com.syrorix.framework.animation.PointExtensions
import com.syrorix.framework.model.VideoQuality
import com.syrorix.framework.network.EglManager
import org.json.JSONObject
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerationAndroid
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import java.util.Collections

class CameraController : RendererState() {
    /**
     * Chooses the fallback preset in createVideoTrack, used when the requested VideoQuality is not
     * valid.
     */
    enum class Quality { Normal, Low }

    private lateinit var enumerator: CameraEnumerator
    /**
     * Device name of the camera last tried in initEnumerator or chosen by nextCamera; it is
     * unassigned until initEnumerator sees at least one device, and reading it earlier throws.
     */
    lateinit var currentCamera: String
        private set
    private var capturer: VideoCapturer? = null
    private var videoSource: VideoSource? = null
    private var textureHelper: SurfaceTextureHelper? = null
    private var audioSource: AudioSource? = null
    private var audioTrack: AudioTrack? = null
    /**
     * Set by switchCamera to block overlapping switches; nothing in this class clears it.
     */
    var switching = false
    private var quality = Quality.Normal
    /**
     * Starts at 90, so videoSize reports swapped dimensions until setRotation stores another
     * value.
     */
    private var rotation = 90
    var videoQuality: VideoQuality = VideoQuality.factory.createDefault()
        private set
    var facing: ViewKind = ViewKind.getLocal()
        private set
    /**
     * Completion handed to stopCapture; it is non-null only between stopCapture and release, and
     * release does nothing while it is null.
     */
    private var pendingStop: (() -> Unit)? = null
    /**
     * Set by awaitFirstFrame when no frame size is known yet; CameraEvents runs and clears it on
     * the next first frame.
     */
    var pendingCallback: (() -> Unit)? = null
    /**
     * Set by CameraEvents after the first frame so that the start callback runs only once.
     */
    var firstFrameSeen = false
    /**
     * The first front-facing and first back-facing device names seen by initEnumerator; each stays
     * empty when no such device exists.
     */
    var frontCameraName = ""
        private set
    var backCameraName = ""
        private set
    /**
     * Flipped only when toggleTorch applies a change; stopCapture checks it to turn the torch off
     * before stopping.
     */
    private var torchOn = false

    fun usesCamera2(): Boolean = false

    /**
     * Reads the private currentSession field declared on the capturer's superclass through
     * reflection; it throws if capturer is null or the field is absent.
     */
    fun getCamera1Session(): Any {
        val parentClass = capturer!!.javaClass.superclass!!
        val field = parentClass.getDeclaredField("currentSession")
        field.setAccessible(true)
        return field[capturer]
    }

    /**
     * Uses the same reflective read as getCamera1Session, for the Camera2 paths.
     */
    fun getCamera2Session(): Any {
        val parentClass = capturer!!.javaClass.superclass!!
        val field = parentClass.getDeclaredField("currentSession")
        field.setAccessible(true)
        return field[capturer]
    }

    // Width and height are swapped while the view is rotated by 90 degrees.
    val videoSize: Point
        get() = if (rotation == 90) Point(viewSize.y, viewSize.x) else viewSize

    /**
     * Formats the enumerator reports for currentCamera; start must have set both first.
     */
    val supportedFormats: List<CameraEnumerationAndroid.CaptureFormat>
        get() = enumerator.getSupportedFormats(currentCamera)

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("_hasVideo", isVideoEnabled)
        json.put("_hasAudio", isAudioEnabled)
        val size = videoSize
        // Dimensions are left out while both are zero, before any frame size is known; a 640 by
        // 480 view at rotation 90 is written as width 480 and height 640.
        if (size.x != 0 || size.y != 0) {
            json.put("_videoWidth", size.x)
            json.put("_videoHeight", size.y)
        }
        return json
    }

    /**
     * Records the first front and back device names. It then creates a capturer, trying every
     * front-facing device before any other and stopping at the first non-null result; if none is
     * created, capturer stays null. The CameraEvents handler receives onReady, so onReady fires on
     * the first frame.
     */
    private fun initEnumerator(factory: CameraEnumerator, onReady: () -> Unit) {
        enumerator = factory
        val devices = factory.deviceNames
        for (id in devices) {
            factory.getSupportedFormats(id)
            if (frontCameraName == "" && factory.isFrontFacing(id)) frontCameraName = id
            if (backCameraName == "" && factory.isBackFacing(id)) backCameraName = id
        }
        val handler = CameraEvents(this@CameraController, onReady)
        for (id in devices) {
            if (factory.isFrontFacing(id)) {
                capturer = factory.createCapturer(id, handler)
                currentCamera = id
                if (capturer != null) return
            }
        }
        for (id in devices) {
            if (!factory.isFrontFacing(id)) {
                capturer = factory.createCapturer(id, handler)
                currentCamera = id
                if (capturer != null) return
            }
        }
    }

    private fun createVideoTrack(context: Context, factory: PeerConnectionFactory, quality: VideoQuality): VideoTrack {
        // The Quality field picks the preset, and a valid quality argument overrides it; for
        // example, Quality.Low with an invalid argument starts capture at 320 by 240 and 6 fps.
        val preset = when (this.quality) {
            Quality.Normal -> VideoQuality(640, 480, 30)
            Quality.Low -> VideoQuality(320, 240, 6)
        }
        val size = if (quality.isValid()) quality else preset
        // The texture helper and source must exist before initialize, and initialize must come
        // before startCapture.
        textureHelper = SurfaceTextureHelper.create("vcthread", EglManager.instance.eglBaseContext)
        videoSource = factory.createVideoSource(false)
        capturer?.initialize(textureHelper, context, videoSource!!.capturerObserver)
        capturer?.startCapture(size.width, size.height, size.fps)
        // The track forwards frames from the source to sinkProxy, which postStreamInfo hands to
        // the renderer.
        videoTrack = factory.createVideoTrack("ARDAMSv0", videoSource)
        videoTrack?.setEnabled(true)
        videoTrack?.addSink(sinkProxy)
        return videoTrack!!
    }

    /**
     * Turns on echo cancellation, automatic gain control, the high-pass filter and noise
     * suppression for the microphone source.
     */
    private fun createAudioConstraints(): MediaConstraints {
        val constraints = MediaConstraints()
        constraints.mandatory.add(MediaConstraints.KeyValuePair("googEchoCancellation", "true"))
        constraints.mandatory.add(MediaConstraints.KeyValuePair("googAutoGainControl", "true"))
        constraints.mandatory.add(MediaConstraints.KeyValuePair("googHighpassFilter", "true"))
        constraints.mandatory.add(MediaConstraints.KeyValuePair("googNoiseSuppression", "true"))
        return constraints
    }

    fun start(
        context: Context,
        factory: PeerConnectionFactory,
        peerConnection: PeerConnection,
        videoQuality: VideoQuality,
        initializedCamera: () -> Unit,
    ) {
        val streamIds = Collections.singletonList("ARDAMS")
        val enumerator: CameraEnumerator = if (usesCamera2()) Camera2Enumerator(context) else Camera1Enumerator(false)
        // The capturer must exist before the video track is built, so the enumerator is set up
        // first; both tracks share the ARDAMS stream id.
        initEnumerator(enumerator, initializedCamera)
        // Tracks are built only for media enabled at start; later toggles find no track and return
        // without any change.
        if (isVideoEnabled) {
            videoTrack = createVideoTrack(context, factory, videoQuality)
            peerConnection.addTrack(videoTrack, streamIds)
            postStreamInfo()
            postCameraStatus()
        }
        if (isAudioEnabled) {
            audioSource = factory.createAudioSource(createAudioConstraints())
            audioTrack = factory.createAudioTrack("ARDAMSa0", audioSource)
            peerConnection.addTrack(audioTrack, streamIds)
        }
    }

    /**
     * Invalid qualities are ignored. A valid one rescales the source output without restarting
     * capture and becomes the reported videoQuality.
     */
    fun applyVideoQuality(e: ChangeLocalVideoQuality) {
        val quality = e.quality
        if (quality.isValid()) {
            videoSource?.adaptOutputFormat(quality.width, quality.height, quality.fps)
            videoQuality = quality
        }
    }

    /**
     * Turns the torch off and frees the audio source, then asks the capturer to stop. done runs
     * later from release, once CameraEvents reports that the camera closed, or at once when there
     * is no capturer.
     */
    fun stopCapture(done: () -> Unit) {
        if (capturer == null) {
            done()
            return
        }
        ensureTorchOff()
        audioSource?.dispose()
        audioSource = null
        pendingStop = done
        capturer?.stopCapture()
    }

    /**
     * Does nothing unless stopCapture ran first, so a camera close that stopCapture did not
     * request leaves everything in place. Otherwise it disposes the capturer, source and texture
     * helper, drops the tracks, then runs and clears the stored completion.
     */
    fun release() {
        if (pendingStop == null) return
        capturer?.dispose()
        capturer = null
        videoSource?.dispose()
        videoSource = null
        textureHelper?.dispose()
        textureHelper = null
        videoTrack = null
        audioTrack = null
        pendingStop?.invoke()
        pendingStop = null
    }

    fun switchCamera(callback: (() -> Unit)? = null, force: Boolean = false) {
        // A call is ignored while a switch is in progress unless force is set;
        // CameraSwitchCallback receives this controller and the optional callback.
        if (!force && switching) return
        switching = true
        val cameraCapturer = capturer as CameraVideoCapturer
        cameraCapturer.switchCamera(CameraSwitchCallback(this@CameraController, callback))
    }

    fun sendEvent(id: String, json: JSONObject? = null) {
        // Posts the media flags and the rotated video size under the given message id, with
        // optional extra data.
        AppEventBus.post(SendMediaStatus(id, isVideoEnabled, isAudioEnabled, videoSize, json))
    }

    /**
     * Posts a mediaStatus with CallState.InCall so that the size for the new orientation is sent.
     */
    fun setRotation(rotation: Int) {
        this.rotation = rotation
        postMediaStatus(CallState.InCall)
    }

    fun awaitFirstFrame(cb: () -> Unit) {
        // Runs cb at once when PointExtensions.isValid accepts viewSize; otherwise it stores cb,
        // replacing any callback already waiting.
        if (PointExtensions.isValid(viewSize)) cb() else pendingCallback = cb
    }

    private fun postMediaStatus(state: CallState? = null) {
        val msg = SendMediaStatus("mediaStatus", isVideoEnabled, isAudioEnabled, videoSize, null)
        msg.withStatus(state)
        AppEventBus.post(msg)
    }

    fun postStreamInfo() {
        // Hands the local sink, scaling type and facing to the renderer; start calls it after
        // adding the video track.
        AppEventBus.post(ConnectToLocalVideoTrack(sinkProxy, scalingType, facing))
    }

    private fun postCameraStatus() {
        AppEventBus.post(UpdateLocalMediaStatus(isVideoEnabled, isAudioEnabled))
    }

    /**
     * Without an audio track, the current flag is returned unchanged and nothing is posted.
     * Otherwise the flag flips, both status actions go out, and then the track is enabled to
     * match.
     */
    fun toggleAudio(): Boolean {
        var track = audioTrack
        track ?: return isAudioEnabled
        isAudioEnabled = !isAudioEnabled
        postMediaStatus()
        postCameraStatus()
        track = audioTrack
        track?.setEnabled(isAudioEnabled)
        return isAudioEnabled
    }

    fun flipCamera() {
        // When facing is local, this switches cameras with TorchToggleAction as the follow-up;
        // otherwise it toggles the torch directly.
        if (facing == ViewKind.getLocal()) {
            switchCamera(TorchToggleAction(this@CameraController), false)
        } else {
            toggleTorch()
        }
    }

    /**
     * Follows the same flow as toggleAudio, applied to the video track.
     */
    fun toggleVideo(): Boolean {
        var track = videoTrack
        track ?: return isVideoEnabled
        isVideoEnabled = !isVideoEnabled
        postMediaStatus()
        postCameraStatus()
        track = videoTrack
        track?.setEnabled(isVideoEnabled)
        return isVideoEnabled
    }

    /**
     * Advances currentCamera through the device list with wraparound and updates facing, without
     * touching the capturer. With two devices and index 1, the size 2 is not above 2, so the
     * target is 0; an unknown name gives index -1 and target 0.
     */
    fun nextCamera() {
        val index = enumerator.deviceNames.indexOf(currentCamera)
        val target = if (enumerator.deviceNames.size <= index + 1) 0 else index + 1
        currentCamera = enumerator.deviceNames[target]
        facing = if (enumerator.isFrontFacing(currentCamera)) ViewKind.getLocal() else ViewKind.getRemote()
    }

    /**
     * The Camera2 path flips torchOn and sets the torch through CameraManager. The legacy path
     * returns false without changing state when the torch flash mode is unsupported, and otherwise
     * swaps between torch and off. It returns true whenever a change is applied.
     */
    fun toggleTorch(): Boolean {
        if (usesCamera2()) {
            val manager = getCameraManager()
            torchOn = !torchOn
            manager.setTorchMode(getCameraId(), torchOn)
            return true
        }
        val camera = getLegacyCamera()
        val params = camera.getParameters()
        val modes = params.getSupportedFlashModes()
        if (modes == null || !modes.contains("torch")) return false
        if (torchOn) params.setFlashMode("off") else params.setFlashMode("torch")
        torchOn = !torchOn
        camera.setParameters(params)
        return true
    }

    private fun ensureTorchOff() {
        // Delegates to flipCamera whenever torchOn is set.
        if (torchOn) flipCamera()
    }

    /**
     * Reads the android.hardware.Camera held in the Camera1 session's private camera field through
     * reflection.
     */
    private fun getLegacyCamera(): Camera {
        val session = getCamera1Session()
        val field = session.javaClass.getDeclaredField("camera")
        field.setAccessible(true)
        return field[session] as Camera
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getCameraManager(): CameraManager {
        val session = getCamera2Session()
        val field = session.javaClass.getDeclaredField("cameraManager")
        field.setAccessible(true)
        return field[session] as CameraManager
    }

    /**
     * Reads the Camera2 session's private cameraId string through reflection; toggleTorch uses it
     * as the torch target.
     */
    private fun getCameraId(): String {
        val session = getCamera2Session()
        val field = session.javaClass.getDeclaredField("cameraId")
        field.setAccessible(true)
        return field[session] as String
    }
}
