package com.syrorix.framework.room

import io.socket.client.Ack
import org.json.JSONObject

internal class AgentSocketIdHandler(private val owner: AgentJoinRoomAction) : Ack {
    override fun call(vararg args: Any?) {
        // A non-null first argument is the error; otherwise the socket id comes from the second.
        if (args[0] != null) return
        val json = args[1] as JSONObject
        owner.publisher.config.socketId = json.optString("socketId")
    }
}
