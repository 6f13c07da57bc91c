/*
 * Keeps map and Street View state in step over the socket in both directions. Each send method
 * wraps its value in a JSONObject under "_value" and passes it to sendMapEvent or
 * sendStreetViewEvent. These add _prefix, _id and _type and emit on "google:map" or "google:sv".
 * registerMapHandlers attaches listeners that call back through the static access$ methods into
 * onMapEvent and onStreetViewEvent. Those handlers read _type, rebuild the value into an action
 * object and post it on AppEventBus. The outbound shapes are the ones the inbound handlers parse:
 * lat/lng objects for points, a bare number for zoom, a string for pano and an array for links.
 */
package com.syrorix.framework.handlers;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.CallInfo;
import com.syrorix.framework.action.LoadLatLng;
import com.syrorix.framework.action.Links;
import com.syrorix.framework.action.MapCenter;
import com.syrorix.framework.action.Panorama;
import com.syrorix.framework.action.Position;
import com.syrorix.framework.action.Pov;
import com.syrorix.framework.action.SwitchHandle;
import com.syrorix.framework.action.Zoom;
import com.syrorix.framework.socket.SocketManager;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

/**
 * Owns Google Maps and Street View sync — outbound map/SV events, their inbound twins,
 * and the local→[AppEventBus] dispatch.
 */
public final class GoogleMapService {
    @NotNull
    private final SocketManager socket;
    @NotNull
    private final CallInfo config;

    public GoogleMapService(@NotNull SocketManager socket, @NotNull CallInfo config) {
        super();
        Intrinsics.checkParameterIsNotNull(socket, "socket");
        Intrinsics.checkParameterIsNotNull(config, "config");
        this.socket = socket;
        this.config = config;
    }

    /**
     * Register google map and Street View handlers.
     */
    public final void registerMapHandlers() {
        // Each listener is given this service so it can reach the private handlers through
        // access$onMapEvent and access$onStreetViewEvent.
        socket.on("google:map", new GoogleMapListener(this));
        socket.on("google:sv", new GoogleStreetViewListener(this));
    }

    // Google Maps events (Android → JS)
    // Send outbound Google Maps zoom_changed event
    public final void sendZoomChanged(float zoom) {
        try {
            JSONObject value = new JSONObject();
            // The zoom goes out as a bare number in _value. onMapEvent reads it back with
            // optDouble and narrows it to float.
            value.put("_value", Float.valueOf(zoom));
            sendMapEvent("zoom_changed", value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Outbound Street View events (Android → JS)
     * Send outbound Street View pov_changed event
     *
     * @param heading The heading to send.
     * @param pitch The pitch to send.
     * @param zoom The zoom level to send.
     */
    public final void sendPov(float heading, float pitch, float zoom) {
        try {
            JSONObject value = new JSONObject();
            // The three angles are nested in one object. onStreetViewEvent reads them back under
            // the same key names.
            JSONObject pov = new JSONObject();
            pov.put("heading", Float.valueOf(heading));
            pov.put("pitch", Float.valueOf(pitch));
            pov.put("zoom", Float.valueOf(zoom));
            value.put("_value", pov);
            // The point of view travels on the Street View channel, while zoom_changed above uses
            // the map channel.
            this.sendStreetViewEvent("pov_changed", value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Send outbound Google Maps center_changed event
     *
     * @param latlng The position to send.
     */
    public final void sendCenter(@NotNull LatLng latlng) {
        try {
            Intrinsics.checkParameterIsNotNull(latlng, "latlng");
            JSONObject value = new JSONObject();
            JSONObject centerValue = new JSONObject();
            // Doubles stored under lat and lng. sendPosition and sendLoad use the same shape, and
            // both inbound handlers read it back this way.
            centerValue.put("lat", latlng.latitude);
            centerValue.put("lng", latlng.longitude);
            value.put("_value", centerValue);
            this.sendMapEvent("center_changed", value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Send outbound Street View Pano event
     *
     * @param id The ID to send.
     */
    public final void sendPano(@NotNull String id) {
        try {
            Intrinsics.checkParameterIsNotNull(id, "id");
            JSONObject message = new JSONObject();
            // The pano id is a plain string in _value, read back with optString on the inbound
            // side.
            message.put("_value", id);
            sendStreetViewEvent("pano_changed", message);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Send the Google Street View links
     *
     * @param links The links to send.
     */
    public final void sendLinks(@NotNull List<Links.Link> links) {
        try {
            Intrinsics.checkParameterIsNotNull(links, "links");
            JSONArray arr = new JSONArray();
            // Each link goes out through toJson, and inbound links are rebuilt with
            // Links.Link.Companion.fromJson, so the two formats must match.
            for (Links.Link link : links) {
                arr.put(link.toJson());
            }
            JSONObject value = new JSONObject();
            // An empty list still sends an empty array, which arrives as a Links event with no
            // links.
            value.put("_value", arr);
            this.sendStreetViewEvent("links_changed", value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Send outbound Google Maps switch_handle event
     *
     * @param toggle The value sent as "to".
     */
    public final void sendSwitchHandle(boolean toggle) {
        try {
            JSONObject value = new JSONObject();
            JSONObject switchObj = new JSONObject();
            switchObj.put("to", toggle);
            value.put("_value", switchObj);
            // switch_handle goes over the map channel, not Street View.
            this.sendMapEvent("switch_handle", value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Outbound Street View events (Android → JS)
    // Send outbound Street View position_changed event
    public final void sendPosition(@NotNull LatLng latlng) {
        try {
            Intrinsics.checkParameterIsNotNull(latlng, "latlng");
            JSONObject value = new JSONObject();
            JSONObject posValue = new JSONObject();
            posValue.put("lat", latlng.latitude);
            posValue.put("lng", latlng.longitude);
            value.put("_value", posValue);
            this.sendStreetViewEvent("position_changed", value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Send the load event to JS (Android → JS)
    public final void sendLoad(@NotNull LatLng latlng) throws JSONException {
        // Unlike the other senders, sendLoad has no try/rethrow wrapper, so callers must handle
        // the declared JSONException.
        Intrinsics.checkParameterIsNotNull(latlng, "latlng");
        JSONObject value = new JSONObject();
        JSONObject centerValue = new JSONObject();
        centerValue.put("lat", latlng.latitude);
        centerValue.put("lng", latlng.longitude);
        value.put("_value", centerValue);
        this.sendMapEvent("load", value);
    }

    private final void sendMapEvent(@NotNull String type, @NotNull JSONObject message) throws JSONException {
        // The routing keys are written into the caller's object in place. For example,
        // sendZoomChanged(12.5f) emits
        // {"_value":12.5,"_prefix":"google:","_id":"map","_type":"zoom_changed"} on "google:map".
        message.put("_prefix", "google:");
        message.put("_id", "map");
        message.put("_type", type);
        socket.emit("google:map", message);
    }

    // Lets the map listener reach the private handler.
    public static final void access$onMapEvent(GoogleMapService service, JSONObject message) {
        service.onMapEvent(message);
    }

    private final void onMapEvent(JSONObject message) {
        JSONObject value;
        // optString returns an empty string when _type is missing, which matches no case, so
        // nothing is posted.
        String type = message.optString("_type");
        Object event = null;
        if (type != null) {
            switch (type) {
                case "load":
                    value = message.optJSONObject("_value");
                    // optDouble yields NaN for a missing lat or lng, and that value goes into the
                    // LatLng unchanged.
                    event = new LoadLatLng(new LatLng(value.optDouble("lat"), value.optDouble("lng")));
                    break;
                case "center_changed":
                    value = message.optJSONObject("_value");
                    event = new MapCenter(new LatLng(value.optDouble("lat"), value.optDouble("lng")));
                    break;
                case "zoom_changed":
                    // For zoom, the number sits directly in _value rather than in a nested object.
                    double zoom = message.optDouble("_value");
                    event = new Zoom((float) zoom);
                    break;
                case "switch_handle":
                    value = message.optJSONObject("_value");
                    event = new SwitchHandle(value.optBoolean("to"));
                    break;
            }
        }
        // Only the four recognised types produce an event; any other _type is dropped without a
        // post.
        if (event != null) AppEventBus.post(event);
    }

    /**
     * Same stamping as sendMapEvent, but with _id "sv" and emitted on "google:sv".
     */
    private final void sendStreetViewEvent(@NotNull String type, @NotNull JSONObject message) throws JSONException {
        message.put("_prefix", "google:");
        message.put("_id", "sv");
        message.put("_type", type);
        socket.emit("google:sv", message);
    }

    // Lets the Street View listener reach the private handler.
    public static final void access$onStreetViewEvent(GoogleMapService service, JSONObject message) {
        service.onStreetViewEvent(message);
    }

    private final void onStreetViewEvent(JSONObject message) {
        JSONObject value;
        String type = message.optString("_type");
        Object event = null;
        if (type != null) {
            switch (type) {
                case "pano_changed":
                    // optString never returns null, so the check on the next line always passes.
                    String panoId = message.optString("_value");
                    Intrinsics.checkExpressionValueIsNotNull(panoId, "v");
                    event = new Panorama(panoId);
                    break;
                case "pov_changed":
                    value = message.optJSONObject("_value");
                    // Each angle is read as a double and narrowed to float, to match the float
                    // parameters of sendPov.
                    event = new Pov((float) value.optDouble("heading"), (float) value.optDouble("pitch"), (float) value.optDouble("zoom"));
                    break;
                case "position_changed":
                    value = message.optJSONObject("_value");
                    LatLng latlng = new LatLng(value.optDouble("lat"), value.optDouble("lng"));
                    event = new Position(latlng);
                    break;
                case "links_changed":
                    JSONArray linksJson = message.optJSONArray("_value");
                    // The range runs from 0 up to but not including the array length; for example,
                    // length 3 gives indices 0, 1 and 2.
                    Iterable indices = RangesKt.until(0, linksJson.length());
                    // The list is sized from the range, with 10 as the fallback when no size is
                    // known.
                    ArrayList<JSONObject> linkObjects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
                    Iterator iterator = indices.iterator();
                    while (iterator.hasNext()) {
                        // Entries are collected in index order, so the links keep the order in
                        // which they were sent.
                        linkObjects.add(linksJson.optJSONObject(((IntIterator) iterator).nextInt()));
                    }
                    ArrayList<Links.Link> links = new ArrayList<>();
                    for (JSONObject it : linkObjects) {
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        // fromJson is the counterpart of the Link.toJson used in sendLinks.
                        links.add(Links.Link.Companion.fromJson(it));
                    }
                    event = new Links(links);
                    break;
            }
        }
        if (event != null) AppEventBus.post(event);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
