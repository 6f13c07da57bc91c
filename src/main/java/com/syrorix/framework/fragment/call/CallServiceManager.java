/*
 * Owns the services of a call and their lifecycle. Start creates or reuses a socket, builds a
 * video service on it, and binds it to a RoomViewManager. It then binds the chat and whiteboard
 * services, plus the map service when enabled, and starts audio. The initialized flag is shared
 * state: while it is false, start initializes the WebRTC factory and connects the socket, and only
 * the connect callback sets it true. Teardown has two depths: endCall drops media and audio but
 * keeps the socket for the next start, while disconnect also closes and forgets the socket and
 * clears the flag.
 */
package com.syrorix.framework.fragment.call;

import android.content.Context;
import android.util.Log;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.action.SwitchCamera;
import com.syrorix.framework.audio.AudioManager;
import com.syrorix.framework.socket.SocketManager;
import com.syrorix.framework.handlers.ChatService;
import com.syrorix.framework.handlers.GoogleMapService;
import com.syrorix.framework.handlers.VideoService;
import com.syrorix.framework.handlers.WhiteboardMessenger;
import com.syrorix.framework.network.NetworkMonitor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.webrtc.PeerConnectionFactory;

public final class CallServiceManager {
    private GoogleMapService mapService;
    private WhiteboardMessenger whiteboardMessenger;
    private ChatService chatService;
    private VideoService mediaService;
    /**
     * Reused by every start once created; only disconnect closes it and sets it back to null.
     */
    private SocketManager socketClient;
    /**
     * Becomes true only inside the connect callback of start, and goes back to false only through
     * disconnect or setInitialized.
     */
    private boolean initialized;
    /**
     * A new instance is made on each start; both teardown paths close it and set it to null.
     */
    private AudioManager audioManager;

    /**
     * Called only from start, after socketClient and mediaService are assigned, so every service
     * built here shares that one socket and the video service already exists when it is started.
     */
    private final void setupControllers(CallInfo config, RoomViewManager viewManager) {
        VideoService videoService = this.mediaService;
        if (videoService != null) {
            videoService.start();
        }
        // The map service is built and bound only when config.isMapEnabled() is true. Otherwise
        // mapService keeps whatever value it had.
        if (config.isMapEnabled()) {
            SocketManager mapSocket = this.socketClient;
            if (mapSocket == null) {
                Intrinsics.throwNpe();
            }

            this.mapService = new GoogleMapService(mapSocket, config);
            GoogleMapService mapService = this.mapService;
            if (mapService == null) {
                Intrinsics.throwNpe();
            }

            viewManager.bindMapService(mapService);
        }

        SocketManager socket = this.socketClient;
        if (socket == null) {
            Intrinsics.throwNpe();
        }

        this.chatService = new ChatService(socket, config);
        ChatService chatService = this.chatService;
        if (chatService == null) {
            Intrinsics.throwNpe();
        }

        viewManager.bindChatService(chatService);
        socket = this.socketClient;
        if (socket == null) {
            Intrinsics.throwNpe();
        }

        this.whiteboardMessenger = new WhiteboardMessenger(socket, config);
        WhiteboardMessenger whiteboardMessenger = this.whiteboardMessenger;
        if (whiteboardMessenger == null) {
            Intrinsics.throwNpe();
        }

        viewManager.bindWhiteboardService(whiteboardMessenger);
        socket = this.socketClient;
        if (socket != null) {
            // Socket error messages are routed to a ResponseErrorHandler built from this call's
            // config.
            socket.on("message:error", new ResponseErrorHandler(config));
        }

    }

    /**
     * These static accessors let code that holds a manager reference read and write its private
     * state.
     */
    public static final void setMediaService(CallServiceManager manager, VideoService videoService) {
        manager.mediaService = videoService;
    }

    /**
     * Used by the sendStop callback in endCall(boolean, ...) to reach the private endCall once the
     * stop message is done.
     */
    public static final void endCallWithCallback(CallServiceManager manager, Function0 callback) {
        manager.endCall(callback);
    }

    public static final void setInitialized(CallServiceManager manager, boolean value) {
        manager.initialized = value;
    }

    public static final boolean isInitialized(CallServiceManager manager) {
        return manager.initialized;
    }

    public static final VideoService getMediaService(CallServiceManager manager) {
        return manager.mediaService;
    }

    /**
     * Tears down media and audio but keeps socketClient and initialized, so the next start reuses
     * the connected socket. done runs at once when no video service exists; otherwise it runs from
     * the disposeServices callback, which also clears mediaService.
     */
    private final void endCall(Function0<Unit> done) {
        Log.d("FINISH_DBG", "ServiceManager endCall videoService.disconnect");
        if (this.mediaService == null) {
            done.invoke();
        }

        if (this.mediaService != null) {
            VideoService videoService = this.mediaService;
            if (videoService != null) {
                videoService.disposeServices(() -> {
                    Log.d("FINISH_DBG", "ServiceManager endCall disconnect CALLBACK");
                    this.mediaService = null;
                    done.invoke();
                    return Unit.INSTANCE;
                });
            }
        }

        Log.d("FINISH_DBG", "ServiceManager endCall socketIO.clear");
        SocketManager socket = this.socketClient;
        if (socket != null) {
            // disconnectAll is used here instead of close, so the socket object survives for
            // reuse.
            socket.disconnectAll();
        }

        Log.d("FINISH_DBG", "ServiceManager endCall audioManager.close");
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            audioManager.close();
        }

        this.audioManager = null;
    }

    public final void stopMedia() {
        VideoService videoService = this.mediaService;
        if (videoService != null) {
            videoService.startCall();
        }

    }

    /**
     * A SwitchCamera event switches the camera. It is ignored while no video service exists.
     */
    public final void onSwitchCamera(SwitchCamera e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        VideoService videoService = this.mediaService;
        if (videoService != null) {
            videoService.switchCamera();
        }

    }

    /**
     * Can run again after endCall: the socket and initialized carry over, while the video and
     * audio services are rebuilt each time.
     */
    public final void start(CallInfo config, CallSettings setting, Context context, RoomViewManager viewManager) {
        Intrinsics.checkParameterIsNotNull(config, "config");
        Intrinsics.checkParameterIsNotNull(setting, "setting");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(viewManager, "viewManager");
        if (!this.initialized) {
            // Runs only until the first connect completes, because initialized turns true in the
            // connect callback; it passes an empty field-trials string and turns off the internal
            // tracer.
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context).setFieldTrials("").setEnableInternalTracer(false).createInitializationOptions());
        }

        // The socket is kept across calls and only created when missing
        if (this.socketClient == null) {
            this.socketClient = new SocketManager(config, setting);
        }

        SocketManager socket = this.socketClient;
        if (socket == null) {
            Intrinsics.throwNpe();
        }

        this.mediaService = new VideoService(context, socket, config, setting);
        VideoService videoService = this.mediaService;
        if (videoService == null) {
            Intrinsics.throwNpe();
        }

        viewManager.bindVideoService(videoService);
        this.setupControllers(config, viewManager);
        // Example: on the first start, connect is requested, and its callback calls
        // updateNetworkState(reachability, false) before setting initialized; on a later start
        // after endCall, updateNetworkState(reachability, true) is called at once with no new
        // connect.
        if (this.initialized) {
            videoService = this.mediaService;
            if (videoService != null) {
                videoService.updateNetworkState(NetworkMonitor.INSTANCE.currentReachability(), this.initialized);
            }
        } else {
            SocketManager connectingSocket = this.socketClient;
            if (connectingSocket != null) {
                connectingSocket.connect(() -> {
                    VideoService service = this.mediaService;
                    if (service != null) {
                        service.updateNetworkState(NetworkMonitor.INSTANCE.currentReachability(), this.initialized);
                    }

                    this.initialized = true;
                    return Unit.INSTANCE;
                });
            }
        }

        // Audio starts after the connect has only been requested, so it may start before the
        // socket is connected.
        this.audioManager = new AudioManager(context);
        AudioManager audio = this.audioManager;
        if (audio != null) {
            audio.start();
        }

    }

    /**
     * Full teardown: the socket is closed and set to null and initialized is reset, so the next
     * start builds a new socket, initializes the WebRTC factory again and reconnects. done follows
     * the same timing as endCall: it runs at once without a video service, otherwise from
     * disposeServices.
     */
    public final void disconnect(Function0<Unit> done) {
        Intrinsics.checkParameterIsNotNull(done, "done");
        Log.d("FINISH_DBG", "ServiceManager disconnect");
        if (this.mediaService == null) {
            done.invoke();
        }

        if (this.mediaService != null) {
            VideoService videoService = this.mediaService;
            if (videoService != null) {
                videoService.disposeServices(() -> {
                    Log.d("FINISH_DBG", "ServiceManager disconnect CALLBACK");
                    this.mediaService = null;
                    done.invoke();
                    return Unit.INSTANCE;
                });
            }
        }

        Log.d("FINISH_DBG", "ServiceManager socketIO.dispose");
        SocketManager socket = this.socketClient;
        if (socket != null) {
            socket.close();
        }

        this.socketClient = null;
        this.initialized = false;
        AudioManager audioManager = this.audioManager;
        if (audioManager != null) {
            audioManager.close();
        }

        this.audioManager = null;
    }

    /**
     * When initialized and not forced, a stop message is sent first and teardown runs in its
     * callback; that branch does nothing if mediaService is null. When forced or not yet
     * initialized, teardown starts right away.
     */
    public final void endCall(boolean force, Function0<Unit> done) {
        Intrinsics.checkParameterIsNotNull(done, "done");
        Log.d("FINISH_DBG", "ServiceManager endCall");
        if (this.initialized && !force) {
            Log.d("FINISH_DBG", "ServiceManager endCall dismiss");
            VideoService videoService = this.mediaService;
            if (videoService != null) {
                videoService.sendStop(() -> {
                    endCallWithCallback(this, done);
                    return Unit.INSTANCE;
                });
            }
        } else {
            this.endCall(done);
        }

    }
}
