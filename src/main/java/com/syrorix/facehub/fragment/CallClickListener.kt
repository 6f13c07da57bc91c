/*
 * Handles the call button: it hides the keyboard, reads the ticket field and, when that is not
 * empty, posts a CallData built from the ticket on EventBus for MainActivity to pick up.
 */
package com.syrorix.facehub.fragment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.syrorix.facehub.ViewIds
import com.syrorix.facehub.call.CallData
import com.syrorix.facehub.call.EventBus
import com.syrorix.framework.CallInfo
import com.syrorix.framework.CallSettings

internal class CallClickListener(
    private val fragment: MainFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Throws if the fragment is no longer attached or has no view.
        val activity = fragment.activity!!
        val im = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val call = fragment.view!!.findViewById<TextView>(ViewIds.call)
        im.hideSoftInputFromWindow(call.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        val ticketLabel = fragment.view!!.findViewById<EditText>(ViewIds.ticket)
        val ticket = ticketLabel.text.toString()
        // Empty input posts nothing; the text is not trimmed, so a lone space still builds a call.
        if(ticket != "") {
            val callInfo = CallInfo.fromTicket(ticket)
            val settings = CallSettings()
            settings.isFullscreen = true
            // Ticket calls start fullscreen with the map on; MainActivity adds the ICE servers when it
            // receives the CallData.
            callInfo.isMapEnabled = true
            EventBus.instance.post(CallData(callInfo, settings))
        }
    }
}
