/*
 * Holds every parameter of one call as a Serializable object. CallInfoFactory builds it from a
 * link's query parameters or from a bare ticket; both are first put into a JSONObject that
 * ConfigParser maps onto the fields. The accessors below give the same fields further names, with
 * several read-only views sharing one field. The nested enums turn numeric and one-letter codes
 * into call and save modes.
 */
package com.syrorix.framework

import android.net.Uri
import com.syrorix.framework.config.ConfigParser
import com.syrorix.framework.config.MediaSettings
import org.json.JSONObject
import java.io.Serializable

class CallInfo: Serializable {
    @get:JvmName("isAutoAnswer") var autoAnswer = false
    var isMapEnabled = false
    var saveLimit = 0L
    var isAgent = false
    var isMultiRecording = false
    var screenShared = false
    var isReady = false
    var videoEnabled = false
    var isSpeakerOutput = false
    var isDirect = false
    var isSsDirect = false
    var isLanDiscovery = false
    var isOnline = false
    var isValid = true
    var isWanDiscovery = false
    var ticket = ""
    var uri = ""
    var recordingEnabled = true
    var clientId = ""
    var callerName = ""
    var channel = "0"
    var nickname = ""
    var subject = ""
    var token = ""
    var isAutoName = true
    var isFitVideo = true
    var mode = CallMode.One2One
    var deviceId = ""
    var saveMode = SaveMode.None
    var recordingName = ""
    var settings = MediaSettings()
    var roomName = ""
    /**
     * Defaults to an empty JSON object, so toJsonString and requestParams return parsable JSON
     * even when nothing has set it.
     */
    var extraJson: String = "{}"
    /** The socket id the server acknowledges message:register or room:joinRoom with; SocketConnector deletes it. */
    var socketId = ""
    var isInRoom = false
    var isScreenCapture = false
    val isScreenShareEnabled = true
    /**
     * Private and never reassigned, so useDefaultLocation always returns true;
     * isScreenShareEnabled is likewise fixed at true.
     */
    private val defaultLocation = true

    // Accessors under the names the callers use, on the fields that hold the values (ConfigParser
    // shows which URL parameter fills which field).
    var axol: String get() = uri; set(v) { uri = v }
    var cid: String get() = clientId; set(v) { clientId = v }
    val companyId: String get() = clientId
    var name: String get() = nickname; set(v) { nickname = v }
    val userName: String get() = nickname
    /**
     * Setting name changes userName, userId and from together, since all of them read nickname;
     * peer likewise drives every view of callerName.
     */
    val userId: String get() = nickname
    val from: String get() = nickname
    var peer: String get() = callerName; set(v) { callerName = v }
    val peerName: String get() = callerName
    val peerId: String get() = callerName
    val to: String get() = callerName
    val masterName: String get() = callerName
    var slot: String get() = channel; set(v) { channel = v }
    var type: String get() = deviceId; set(v) { deviceId = v }
    var fromUrl: String get() = token; set(v) { token = v }
    var room: String get() = roomName; set(v) { roomName = v }
    val roomId: String get() = socketId
    var resolution: String get() = recordingName; set(v) { recordingName = v }
    val resolutionKey: String get() = recordingName
    var jsonText: String get() = extraJson; set(v) { extraJson = v }
    val requestParams: String get() = extraJson
    val initialMessage: String get() = subject
    var isVideo: Boolean get() = videoEnabled; set(v) { videoEnabled = v }
    val isHost: Boolean get() = isAgent
    var isScreenSharing: Boolean get() = screenShared; set(v) { screenShared = v }
    val limitCounts: Long get() = saveLimit
    val limitType: SaveMode get() = saveMode
    val options: MediaSettings get() = settings
    fun toJsonString(): String { return extraJson }
    fun useDefaultLocation(): Boolean { return defaultLocation }
    /**
     * A call that starts without video ("video" not "1") turns the camera off once connected.
     */
    fun shouldToggleVideoOnConnect(): Boolean { return !videoEnabled }
    /**
     * A call can be answered only when both isAgent and isWanDiscovery are set.
     */
    fun canAnswer(): Boolean { return isAgent && isWanDiscovery }
    /**
     * True if either video or speaker output is on, e.g. an audio-only call through the speaker
     * still counts.
     */
    fun hasMedia(): Boolean { return videoEnabled || isSpeakerOutput }

    enum class CallMode {
        One2One,
        RoomUser,
        RoomAgent;

        val isRoom: Boolean get() {
            return this == RoomUser || this == RoomAgent
        }

        companion object CallModeParser {
            /**
             * Only 2 and 3 pick room modes; any other number, including 0, 1 or a negative, yields
             * One2One.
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
         * Lowercases the constant's name, e.g. Session gives "session".
         */
        fun getLowerName(): String {
            return this.name.toLowerCase()
        }

        companion object SaveModeParser {
            /**
             * Codes are case-sensitive: "c", "s" and "m" map to their modes, while "C" or an empty
             * string give None.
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
        /**
         * A fresh CallInfo is created for each parse.
         */
        private fun parseInto(callInfo: CallInfo, json: JSONObject): CallInfo {
            val parser = ConfigParser(callInfo)
            return parser.parse(json)
        }

        private fun fromJson(json: JSONObject): CallInfo {
            return parseInto(CallInfo(), json)
        }

        /**
         * Each query parameter name is copied once, with its first value as a string, e.g.
         * ?ticket=A12345&video=1 gives {"ticket":"A12345","video":"1"}.
         */
        fun fromUri(uri: Uri): CallInfo {
            val json = JSONObject()
            for (name in uri.queryParameterNames) {
                json.put(name, uri.getQueryParameter(name))
            }
            return fromJson(json)
        }

        /**
         * ConfigParser sees only the ticket key here.
         */
        fun fromTicket(ticket: String): CallInfo {
            val json = JSONObject()
            json.put("ticket", ticket)
            return fromJson(json)
        }
    }
}
