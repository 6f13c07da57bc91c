package com.syrorix.framework.socket;

import c.b.b.J;
import c.b.b.w;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.CallSettings;
import com.syrorix.framework.FaceHubHelper;
import com.syrorix.framework.network.DeviceInfo;

import d.g.b.j;
import d.s;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one socket per namespace, created on first use from the single manager and cached until
 * close.
 */
public final class SocketManager {
    private final CallInfo config;
    private final HashMap<String, J> sockets;
    private final CallSettings setting;
    private String namespace;
    private final w manager;

    public SocketManager(CallInfo config, CallSettings setting) {
        j.b(config, "config");
        j.b(setting, "setting");
        this.config = config;
        this.setting = setting;
        this.sockets = new HashMap<>();
        this.namespace = "/";
        c.b.b.b_2 options = new c.b.b.b_2();
        options.o = new String[]{"websocket"};
        // Query example: "clientVersion=<version code>", with "&skipDefault=true" appended in room
        // mode.
        StringBuilder q = new StringBuilder()
                .append("clientVersion=")
                .append(FaceHubHelper.getVersionCode());
        if (this.config.getMode().isRoom()) {
            q.append("&skipDefault=true");
        }
        options.s = q.toString();
        this.manager = new w(this.setting.getCache().getUri(), options);
    }

    /**
     * Static bridge so listeners can reach the private instance method.
     */
    public static final Object toLogString(SocketManager manager, Object value) {
        return manager.toLogString(value);
    }

    // Payload contents are not written to the log.
    private final Object toLogString(Object value) {
        return "";
    }

    /**
     * Touches only sockets created so far and leaves the map intact, so close can still reach
     * them.
     */
    public final void disconnectAll() {
        Iterable<J> values = this.sockets.values();
        j.a(values, "socketMap.values");
        for (J socket : values) {
            socket.a();
        }
    }

    public final void connect(d.g.a.a_2<s> callback) {
        j.b(callback, "callback");
        // callback runs on every "open" event the manager delivers, not just the first.
        this.manager.b("open", new OpenListener(callback));
        this.manager.b("close", CloseListener.instance);
        this.manager.b("error", ErrorListener.instance);
        this.manager.d();
    }

    /**
     * Only changes which namespace later on/emit calls use; existing sockets stay in the map.
     */
    public final void setNamespace(String path) {
        j.b(path, "path");
        this.namespace = path;
    }

    public final void on(String event, d.g.a.b_2<? super Object[], s> fn) {
        j.b(event, "event");
        j.b(fn, "fn");
        // The listener stays on this namespace's socket even if the namespace changes later.
        currentSocket().b(event, new EventListener(this, event, fn));
    }

    /**
     * If the settings hold an entry named after the event, its keys are copied into the caller's
     * data object, overwriting same-named keys. E.g. entry {"x":1} turns {"x":0,"y":2} into
     * {"x":1,"y":2}.
     */
    public final void emit(String event, JSONObject data) {
        try {
            j.b(event, "event");
            j.b(data, "data");
            JSONObject opt;
            if (this.setting.toJsonObject().has(event)) {
                opt = this.setting.toJsonObject().optJSONObject(event);
                DeviceInfo.instance.logDebug("EMIT: (ADD) : " + event + ' ' + toLogString(opt));
                j.a(opt, "cv");
                Iterator keys = opt.keys();
                j.a(keys, "cv.keys()");
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    data.put(key, opt.opt(key));
                }
            }
            DeviceInfo.instance.logDebug("EMIT: " + event + ' ' + toLogString(data));
            currentSocket().a(event, data);
        } catch (Throwable thrown) {
            // A JSONException from put leaves here unchecked.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same merge as the other emit, but JSONException propagates as declared and ack goes with the
     * event.
     */
    public final void emit(String event, JSONObject data, c.b.b.a_2 ack) throws JSONException {
        j.b(event, "event");
        j.b(data, "data");
        j.b(ack, "ack");
        JSONObject opt;
        if (this.setting.toJsonObject().has(event)) {
            opt = this.setting.toJsonObject().optJSONObject(event);
            DeviceInfo.instance.logDebug("EMIT: (ADD) : " + event + ' ' + toLogString(opt));
            j.a(opt, "cv");
            Iterator keys = opt.keys();
            j.a(keys, "cv.keys()");
            while (keys.hasNext()) {
                String key = (String) keys.next();
                data.put(key, opt.opt(key));
            }
        }
        DeviceInfo.instance.logDebug("EMIT: " + event + ' ' + toLogString(data));
        currentSocket().a(event, data, ack);
    }

    public final J currentSocket() {
        return socket(this.namespace);
    }

    public final J socket(String namespace) {
        j.b(namespace, "namespace");
        J socket = this.sockets.get(namespace);
        // On a cache miss the socket is stored and then gets e(); cached sockets are returned
        // without calling e() again.
        if (socket == null) {
            socket = this.manager.b(namespace);
            HashMap hashMap = this.sockets;
            j.a(socket, "soc");
            hashMap.put(namespace, socket);
            socket.e();
        }
        return socket;
    }

    /**
     * Each socket gets a() then d(), the map is cleared so socket() builds fresh ones, and the
     * manager is handled last.
     */
    public final void close() {
        disconnectAll();
        Iterable<J> values = this.sockets.values();
        j.a(values, "socketMap.values");
        for (J socket : values) {
            socket.d();
        }
        this.sockets.clear();
        this.manager.a();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
