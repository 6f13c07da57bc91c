package com.syrorix.framework

import android.net.Uri
import com.syrorix.framework.config.ConfigParser
import com.syrorix.framework.config.MediaSettings
import org.json.JSONObject
import java.io.Serializable

/**
 * Per-call state. The initial values apply to every field the parser leaves unset.
 */
class CallInfo: Serializable {
    var autoAnswer = false
    var muted = false
    var duration = 0L
    var incoming = false
    var ended = false
    var screenShared = false
    var sessionStarted = false
    var videoEnabled = false
    var audioEnabled = false
    var busy = false
    var mirrored = false
    var waiting = false
    var connected = false
    var enabled = true
    var answerable = false
    var ticket = ""
    var uri = ""
    var recordingEnabled = true
    var clientId = ""
    var callerName = ""
    var channel = "0"
    var nickname = ""
    var subject = ""
    var token = ""
    var localAudio = true
    var remoteVideo = true
    var mode = CallMode.One2One
    var deviceId = ""
    var saveMode = SaveMode.None
    var recordingName = ""
    var settings = MediaSettings()
    var roomName = ""
    var extraJson: String = "{}"
    /**
     * A call can be answered only when it is both incoming and answerable.
     */
    fun canAnswer(): Boolean { return incoming && answerable }
    fun hasMedia(): Boolean { return videoEnabled || audioEnabled }

    enum class CallMode {
        One2One,
        RoomUser,
        RoomAgent;

        val isRoom: Boolean get() {
            return this == RoomUser || this == RoomAgent
        }

        companion object CallModeParser {
            /**
             * Only 2 and 3 select room modes; every other code, including 1, gives One2One.
             */
            fun fromInt(mode: Int): CallMode {
                return when (mode) {
                    2 -> RoomUser
                    3 -> RoomAgent
                    else -> One2One
                }
            }
        }
    }

    enum class SaveMode {
        None,
        Connection,
        Session,
        Month;

        /**
         * E.g. Month gives "month".
         */
        fun getLowerName(): String {
            return this.name.toLowerCase()
        }

        companion object SaveModeParser {
            /**
             * Single-letter codes; any other value gives None.
             */
            fun fromCode(v: String): SaveMode {
                return when (v) {
                    "c" -> Connection
                    "m" -> Month
                    "s" -> Session
                    else -> None
                }
            }
        }
    }

    companion object CallInfoFactory {
        private fun parseInto(callInfo: CallInfo, obj: JSONObject): CallInfo {
            val parser = ConfigParser(callInfo)
            return parser.parse(obj)
        }

        private fun fromJson(obj: JSONObject): CallInfo {
            return parseInto(CallInfo(), obj)
        }

        /**
         * Every query parameter becomes a string field, e.g. "mode=2" gives "2"; for a repeated
         * name only the first value is kept.
         */
        fun fromUri(uri: Uri): CallInfo {
            val obj = JSONObject()
            for (name in uri.queryParameterNames) {
                obj.put(name, uri.getQueryParameter(name))
            }
            return fromJson(obj)
        }

        /**
         * The JSON holds only the ticket, so every other field comes from the parser's handling of
         * that key or stays at its initial value.
         */
        fun fromTicket(ticket: String): CallInfo {
            val obj = JSONObject()
            obj.put("ticket", ticket)
            return fromJson(obj)
        }
    }
}
