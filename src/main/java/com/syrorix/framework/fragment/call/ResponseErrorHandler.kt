/*
 * Turns an error response into an error dialog. The response's first argument is a JSON object.
 * The handler hides the confirm dialog and takes the server's message. It swaps that message for a
 * fixed text when the numeric code is in 500..1000 or is 9, 49, 59 or 69.
 */
package com.syrorix.framework.fragment.call

import com.syrorix.framework.AppEventBus
import com.syrorix.framework.CallInfo
import com.syrorix.framework.action.HideConfirmDialog
import com.syrorix.framework.action.ShowError
import org.json.JSONObject

// Error response handling
private class ResponseErrorHandler(private val config: CallInfo) : (Array<Any?>) -> Unit {

    override fun invoke(args: Array<Any?>) {
        handleError(args)
    }

    fun handleError(args: Array<Any?>) {
        // The cast throws if the first argument is not a JSONObject.
        val json = args[0] as JSONObject
        AppEventBus.post(HideConfirmDialog())
        var message = json.optString("_message")

        try {
            // The code comes from the response JSON, like the message.
            val errorCode = Integer.parseInt(json.optString("_code"))
            // For example, code 503 gets the connection text, while 404 keeps the server's
            // message.
            if (errorCode in 500..1000) {
                message = "接続されませんでした。"
            }
            if (errorCode == 9 || errorCode == 49 || errorCode == 59 || errorCode == 69) {
                message = "呼出に応答しませんでした"
            }

        } catch (e: Exception) {
            // a non-numeric code keeps the server's message
        }

        AppEventBus.post(ShowError(message, null))
    }
}
