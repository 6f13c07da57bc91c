package com.syrorix.framework.room

import io.socket.client.Ack
import org.json.JSONObject

/**
 * [SocketIdHandler] retrieves and saves the socket identifier issued by the server.
 *
 * If the acknowledgement carries no error, the socket ID is taken from the response
 * and stored inside the call info.
 *
 * @property owner The parent [JoinRoomAction] that owns this handler.
 */
internal class SocketIdHandler(private val owner: JoinRoomAction) : Ack {

    override fun call(vararg args: Any?) {
        // A non-null first argument is the error; otherwise the response object is expected as the
        // second argument.
        if (args[0] != null) return
        val json = args[1] as JSONObject
        owner.publisher.config.socketId = json.optString("socketId")
    }
}
