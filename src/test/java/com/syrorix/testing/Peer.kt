package com.syrorix.testing

import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The other side of a call, played by a test: a socket.io client of the backend replacement that speaks
 * the app's events (one JSON object each) and keeps every event it receives, in order.
 */
class Peer(namespace: String = "/", room: Boolean = false) {
    private val received = LinkedBlockingQueue<Pair<String, JSONObject>>()
    val socket: Socket

    init {
        Backend.start()
        opened += this
        val options = IO.Options()
        options.transports = arrayOf("websocket")
        options.forceNew = true
        options.query = "clientVersion=38" + if (room) "&skipDefault=true" else ""
        socket = IO.socket("https://media.callhost.example$namespace", options)
        socket.onAnyIncoming { args ->
            val event = args[0] as String
            received.add(event to (args.getOrNull(1) as? JSONObject ?: JSONObject()))
        }
        socket.connect()
    }

    /** Emits [event] with [fields] plus `_prefix`/`_id`, as the app does; returns the ack's arguments. */
    fun emit(event: String, fields: JSONObject = JSONObject(), ack: Boolean = false): Array<Any?> {
        fields.put("_prefix", event.substringBefore(':') + ":").put("_id", event.substringAfter(':'))
        if (!ack) {
            socket.emit(event, fields)
            return emptyArray()
        }
        val answer = LinkedBlockingQueue<Array<Any?>>()
        socket.emit(event, arrayOf<Any>(fields), Ack { answer.add(arrayOf(*it)) })
        return answer.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no ack for $event")
    }

    /** Waits up to [seconds] for [event] (earlier events of other names are dropped) and returns its data. */
    fun await(event: String, seconds: Long = 10): JSONObject {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            val left = end - System.currentTimeMillis()
            val next = received.poll(maxOf(left, 0), TimeUnit.MILLISECONDS) ?: throw AssertionError("no $event")
            if (next.first == event) return next.second
        }
    }

    fun close() {
        socket.disconnect()
        socket.off()
    }

    companion object {
        private val opened = mutableListOf<Peer>()

        /** Closes every peer opened since the last call. */
        fun closeAll() {
            opened.forEach { it.close() }
            opened.clear()
        }
    }
}
