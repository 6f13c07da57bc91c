package com.syrorix.facehub.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import com.syrorix.facehub.R

/**
 * Opens the terms of use page (string resource term_url) in the browser.
 */
internal class TermClickListener(
    private val fragment: MainFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.term_url)))
        fragment.startActivity(intent)
    }
}
