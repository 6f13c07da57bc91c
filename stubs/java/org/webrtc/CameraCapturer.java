// Stand-in for Google WebRTC (org.webrtc), which no registry serves: the common part of the camera
// capturers. It opens a camera session on the capture thread, delivers the camera's plain-colour frames
// (turned by the sensor orientation) at the requested rate, reports the camera events, and switches
// cameras. The open session is kept in the field currentSession, which callers read by reflection.
package org.webrtc;

import android.content.Context;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses supply openSession and closeSession, and initialize must come first, because
 * startCapture throws without the ticker that initialize builds. The fields capturing,
 * currentSession and cameraName are changed only under the object lock, so a late open, a switch
 * and a dispose can see each other's work. An open that finishes after a stop closes its new
 * session at once. Frames from a session that has since been replaced are dropped.
 */
abstract class CameraCapturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private final CameraEventsHandler eventsHandler;
    private volatile String cameraName;
    /** The open Camera1Session or Camera2Session, or null. */
    private volatile Object currentSession;
    private Context applicationContext;
    private CapturerObserver capturerObserver;
    private SurfaceTextureHelper surfaceHelper;
    private FrameTicker ticker;
    private boolean capturing;
    private int width;
    private int height;
    private int framerate;

    /**
     * Unlike WebRTC, whose constructor throws when no camera is attached or the name is not among
     * the enumerator's devices, this stub accepts any name. An unknown name fails only once
     * capture starts, reported as onCapturerStarted(false) and onCameraError.
     */
    CameraCapturer(String cameraName, CameraEventsHandler eventsHandler, CameraEnumerator enumerator) {
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
        this.enumerator = enumerator;
    }

    /** Opens camera index in the given format; throws RuntimeException when it cannot. */
    abstract Object openSession(Context context, int index, CameraEnumerationAndroid.CaptureFormat format);

    abstract void closeSession(Object session);

    @Override
    public synchronized void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver observer) {
        surfaceHelper = surfaceTextureHelper;
        applicationContext = context;
        capturerObserver = observer;
        ticker = new FrameTicker(surfaceTextureHelper.handler);
    }

    /** Runs on the capture thread, or here when there is none (not initialized, or disposed). */
    private void onCaptureThread(Runnable work) {
        if (surfaceHelper != null && !surfaceHelper.handler.isShutdown()) {
            surfaceHelper.handler.execute(work);
        } else {
            work.run();
        }
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        if (ticker == null) throw new IllegalStateException("Not initialized.");
        if (capturing) return;
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        capturing = true;
        onCaptureThread(this::openCamera);
    }

    private int index(String name) {
        return Arrays.asList(enumerator.getDeviceNames()).indexOf(name);
    }

    private void openCamera() {
        String name;
        synchronized (this) {
            if (!capturing || currentSession != null) return;
            name = cameraName;
        }
        eventsHandler.onCameraOpening(name);
        int index = index(name);
        CameraEnumerationAndroid.CaptureFormat format = CameraDevices.choose(index, width, height, framerate);
        Object session;
        try {
            if (index < 0) throw new IllegalArgumentException("Unknown camera: " + name);
            session = openSession(applicationContext, index, format);
        } catch (RuntimeException e) {
            synchronized (this) {
                capturing = false;
            }
            capturerObserver.onCapturerStarted(false);
            eventsHandler.onCameraError("Failed to open camera " + name + ": " + e.getMessage());
            return;
        }
        synchronized (this) {
            if (!capturing) {
                closeSession(session);
                return;
            }
            currentSession = session;
        }
        capturerObserver.onCapturerStarted(true);
        final Object opened = session;
        final AtomicBoolean first = new AtomicBoolean(true);
        int fps = Math.min(framerate, format.framerate.max / 1000);
        ticker.start(format.width, format.height, CameraDevices.orientation(index), CameraDevices.color(index), fps, frame -> {
            if (currentSession != opened) return;
            if (first.getAndSet(false)) eventsHandler.onFirstFrameAvailable();
            capturerObserver.onFrameCaptured(frame);
        });
    }

    /** Closes the camera at once; the events handler then hears onCameraClosed. */
    @Override
    public void stopCapture() {
        dispose();
        if (capturerObserver != null) capturerObserver.onCapturerStopped();
        eventsHandler.onCameraClosed();
    }

    @Override
    public void switchCamera(final CameraSwitchHandler switchEventsHandler) {
        onCaptureThread(() -> {
            String[] names = enumerator.getDeviceNames();
            if (names.length < 2) {
                if (switchEventsHandler != null) switchEventsHandler.onCameraSwitchError("Only one camera.");
                return;
            }
            Object old;
            boolean reopen;
            synchronized (this) {
                cameraName = names[(index(cameraName) + 1) % names.length];
                old = currentSession;
                currentSession = null;
                reopen = capturing;
            }
            if (ticker != null) ticker.stop();
            if (old != null) closeSession(old);
            if (reopen) openCamera();
            if (switchEventsHandler != null) switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(cameraName));
        });
    }

    @Override
    public void dispose() {
        Object session;
        synchronized (this) {
            capturing = false;
            session = currentSession;
            currentSession = null;
        }
        if (ticker != null) ticker.stop();
        if (session != null) closeSession(session);
    }
}
