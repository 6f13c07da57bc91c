package com.syrorix.framework.handlers;

import org.json.JSONObject;

import com.syrorix.framework.model.MapType;

/**
 * Socket listener for "google:drawBuffer": the segments drawn so far over the map or Street View,
 * each with the google:draw keys, in the _buffer array, read as WhiteboardBufferListener reads them;
 * each is drawn on the board its _name (or else the message's _name) gives.
 */
final class GoogleDrawBufferListener extends WhiteboardBufferListener {
	public static final GoogleDrawBufferListener instance = new GoogleDrawBufferListener();

	GoogleDrawBufferListener() {
	}

	@Override
	MapType boardOf(JSONObject item, JSONObject message) {
		return MapType.factory.fromId(item.optString("_name", message.optString("_name")));
	}
}
