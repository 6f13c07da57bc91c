/*
 * Manages Socket.IO sockets for a call over one Manager connection, keeping one socket per
 * namespace in a map. The constructor fixes the transport to websocket and sends the client
 * version in the query, plus skipDefault for room calls. connect registers open, close and error
 * listeners and opens the manager. on and emit use the socket of the current namespace, created
 * and connected on first use. emit merges event-specific values from the call settings into the
 * payload before sending, and close detaches and disconnects every socket, then clears the map.
 */
package com.syrorix.framework.socket;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.FaceHubHelper;
import com.syrorix.framework.network.DeviceInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocketManager {
    private final CallInfo config;
    /**
     * Keyed by namespace path; filled only by socket().
     */
    private final HashMap<String, Socket> sockets;
    private final CallSettings setting;
    /**
     * Starts as "/". A later setNamespace affects only later on and emit calls, and listeners
     * already added stay on the earlier socket.
     */
    private String namespace;
    private final Manager manager;

    public SocketManager(CallInfo config, CallSettings setting) {
        Intrinsics.checkParameterIsNotNull(config, "config");
        Intrinsics.checkParameterIsNotNull(setting, "setting");
        this.config = config;
        this.setting = setting;
        this.sockets = new HashMap<>();
        this.namespace = "/";
        IO.Options options = new IO.Options();
        options.transports = new String[]{"websocket"};
        // For example, version code 57 in room mode gives the query
        // clientVersion=57&skipDefault=true.
        StringBuilder q = new StringBuilder()
                .append("clientVersion=")
                .append(FaceHubHelper.getVersionCode());
        if (this.config.getMode().isRoom()) {
            q.append("&skipDefault=true");
        }
        options.query = q.toString();
        // Built here but not opened until connect.
        this.manager = new Manager(this.setting.getIceConfig().getHostUri(), options);
    }

    /**
     * Static bridge so EventListener can reach the private toLogString.
     */
    public static final Object toLogString(SocketManager manager, Object value) {
        return manager.toLogString(value);
    }

    // Payload contents are not written to the log.
    private final Object toLogString(Object value) {
        return "";
    }

    public final void disconnectAll() {
        // Removes only the listeners with off(); the sockets stay connected and stay in the map.
        Iterable<Socket> values = this.sockets.values();
        Intrinsics.checkExpressionValueIsNotNull(values, "socketMap.values");
        for (Socket socket : values) {
            socket.off();
        }
    }

    public final void connect(kotlin.jvm.functions.Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // Each call adds another set of listeners, so calling connect twice runs the callback
        // twice on open.
        this.manager.on("open", new OpenListener(callback));
        this.manager.on("close", CloseListener.instance);
        this.manager.on("error", ErrorListener.instance);
        this.manager.open();
    }

    public final void setNamespace(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        this.namespace = path;
    }

    public final void on(String event, kotlin.jvm.functions.Function1<? super Object[], Unit> fn) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        Intrinsics.checkParameterIsNotNull(fn, "fn");
        // currentSocket may create and connect the socket before the listener is attached.
        currentSocket().on(event, new EventListener(this, event, fn));
    }

    public final void emit(String event, JSONObject data) {
        try {
            Intrinsics.checkParameterIsNotNull(event, "event");
            Intrinsics.checkParameterIsNotNull(data, "data");
            JSONObject overrides;
            // Values from the settings for this event overwrite the payload's own values in place,
            // so the caller's object changes too. For example, settings {"join":{"video":true}}
            // and data {"video":false,"id":1} for event join send {"video":true,"id":1}.
            if (this.setting.toJsonObject().has(event)) {
                // If the entry is present but is not an object, optJSONObject gives null and the
                // check below throws IllegalStateException.
                overrides = this.setting.toJsonObject().optJSONObject(event);
                DeviceInfo.instance.logDebug("EMIT: (ADD) : " + event + ' ' + toLogString(overrides));
                Intrinsics.checkExpressionValueIsNotNull(overrides, "cv");
                Iterator keys = overrides.keys();
                Intrinsics.checkExpressionValueIsNotNull(keys, "cv.keys()");
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    data.put(key, overrides.opt(key));
                }
            }
            DeviceInfo.instance.logDebug("EMIT: " + event + ' ' + toLogString(data));
            currentSocket().emit(event, data);
        } catch (Throwable thrown) {
            // The checked JSONException from put leaves this method unchecked.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same merge as the two-argument emit, but the JSONException is declared, and the server's
     * reply is delivered to ack.
     */
    public final void emit(String event, JSONObject data, Ack ack) throws JSONException {
        Intrinsics.checkParameterIsNotNull(event, "event");
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(ack, "ack");
        JSONObject overrides;
        if (this.setting.toJsonObject().has(event)) {
            overrides = this.setting.toJsonObject().optJSONObject(event);
            DeviceInfo.instance.logDebug("EMIT: (ADD) : " + event + ' ' + toLogString(overrides));
            Intrinsics.checkExpressionValueIsNotNull(overrides, "cv");
            Iterator keys = overrides.keys();
            Intrinsics.checkExpressionValueIsNotNull(keys, "cv.keys()");
            while (keys.hasNext()) {
                String key = (String) keys.next();
                data.put(key, overrides.opt(key));
            }
        }
        DeviceInfo.instance.logDebug("EMIT: " + event + ' ' + toLogString(data));
        // Sends the data as a one-element argument array, followed by the acknowledgement
        // callback.
        currentSocket().emit(event, new Object[]{data}, ack);
    }

    public final Socket currentSocket() {
        return socket(this.namespace);
    }

    public final Socket socket(String namespace) {
        Intrinsics.checkParameterIsNotNull(namespace, "namespace");
        Socket socket = this.sockets.get(namespace);
        // On a cache miss the socket is stored and then gets connect(); cached sockets are
        // returned without calling connect() again.
        if (socket == null) {
            // The Manager returns the socket for that namespace on its single shared connection.
            socket = this.manager.socket(namespace);
            Intrinsics.checkExpressionValueIsNotNull(socket, "soc");
            this.sockets.put(namespace, socket);
            socket.connect();
        }
        return socket;
    }

    /**
     * Each socket gets off() then disconnect(), the map is cleared so socket() builds fresh ones, and the
     * manager is handled last.
     */
    public final void close() {
        disconnectAll();
        Iterable<Socket> values = this.sockets.values();
        Intrinsics.checkExpressionValueIsNotNull(values, "socketMap.values");
        for (Socket socket : values) {
            socket.disconnect();
        }
        this.sockets.clear();
        // Removes the open, close and error listeners from the manager, so a later connect must
        // register them again.
        this.manager.off();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
