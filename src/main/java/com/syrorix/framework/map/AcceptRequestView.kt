/*
 * Accept/reject prompt for a ConfirmDialog: bind shows the name with a fixed suffix, wires both
 * buttons to listeners that hold this view and the event, and then shows the view. The constructor
 * casts context to FragmentActivity, so any other context, or null, throws.
 */
package com.syrorix.framework.map

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.text.Layout
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrorix.framework.Id
import com.syrorix.framework.R
import com.syrorix.framework.action.ConfirmDialog
import com.syrorix.framework.animation.show

class AcceptRequestView(context: Context?): LinearLayout(context) {
    init {
        (context as FragmentActivity).layoutInflater.inflate(R.layout.accept_view, this)
    }

    /**
     * Inserts at most one line break, at the first prefix wider than the view's measured width, so
     * the view must already be measured. Example: width 100, with five characters measuring 90 and
     * six measuring 110, gives i = 6, so the text becomes characters 0 to 4, a newline, then the
     * rest.
     */
    private fun wrapText(textView: TextView, text: String) {
        val spannableStringBuilder = SpannableStringBuilder()
        val width = textView.measuredWidth
        textView.text = text
        for (i in 0..text.length) {
            if (Layout.getDesiredWidth(text, 0, i, textView.paint) > width) {
                spannableStringBuilder.append(text.subSequence(0, i - 1))
                spannableStringBuilder.append("\n")
                spannableStringBuilder.append(text.subSequence(i - 1, text.length))
                textView.text = spannableStringBuilder
                break
            }
        }
    }

    fun bind(e: ConfirmDialog) {
        // Setting a click listener makes the panel clickable, so taps on it are consumed instead
        // of reaching views behind it.
        setOnClickListener(NoOpClickListener.INSTANCE)
        wrapText(findViewById(Id.name), e.name + "\u3055\u3093")
        findViewById<View>(Id.accept).setOnClickListener(AcceptClickListener(this, e))
        findViewById<View>(Id.reject).setOnClickListener(RejectClickListener(this, e))
        this.show()
    }
}
