package com.syrorix.framework.room

import io.socket.client.Ack
import org.json.JSONObject

internal class SocketIdHandler2(private val owner: JoinRoomAction2) : Ack {
    override fun call(vararg args: Any?) {
        // The socket id comes from the second ack argument; args[0] is never read.
        val json = args[1] as JSONObject
        owner.owner.config.socketId = json.optString("socketId")
    }
}
