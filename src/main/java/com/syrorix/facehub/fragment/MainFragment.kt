/*
 * Main screen: it wires the call, terms and privacy buttons, shows the version and prefills the
 * ticket field from the clipboard when the clip looks like a ticket. Leaving the screen locks the
 * activity to portrait; MainActivity lifts the lock when a call is requested.
 */
package com.syrorix.facehub.fragment

import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.syrorix.facehub.R
import com.syrorix.facehub.ViewIds
import com.syrorix.framework.FaceHubHelper

class MainFragment: Fragment() {
    override fun onPause() {
        super.onPause()
        activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.main_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Listeners are attached here, once the view exists and the activity is attached, which
        // the click listeners rely on through fragment.activity and fragment.view.
        view!!.findViewById<TextView>(ViewIds.call).setOnClickListener(CallClickListener(this))
        view!!.findViewById<TextView>(ViewIds.term).setOnClickListener(TermClickListener(this))
        view!!.findViewById<TextView>(ViewIds.privacy).setOnClickListener(PrivacyClickListener(this))
        pasteTicketFromClipboard()
        val versionView: TextView = view!!.findViewById<TextView>(ViewIds.version)
        versionView.text = "Version ${FaceHubHelper.getVersionName()}"
    }

    private fun pasteTicketFromClipboard() {
        try {
            val activity = activity ?: return
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = clipboard.primaryClip ?: return
            if (clip.itemCount > 0) {
                val item = clip.getItemAt(0)
                val text = item.text.toString()
                // Needs exactly one ASCII letter followed by five digits: "A12345" is pasted,
                // while "A1234" or "12345A" is not.
                if (Regex("^[a-zA-Z][0-9]{5}\$").matches(text)) {
                    view!!.findViewById<EditText>(ViewIds.ticket).setText(text)
                }
            }
        }
        catch (e: Exception) {
            // ignore
        }
    }
}
