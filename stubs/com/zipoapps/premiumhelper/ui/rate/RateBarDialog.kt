package com.zipoapps.premiumhelper.ui.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.listeners.ToolbarClickListener

/** Stand-in for the ads SDK's rate dialog: one button that closes it through the app's listener. */
class RateBarDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        Button(requireContext()).apply {
            id = android.R.id.button1
            text = "Rate later"
            setOnClickListener(ToolbarClickListener(this@RateBarDialog, CLOSE_CODE))
        }

    companion object {
        /** The app's listener code that closes this dialog. */
        const val CLOSE_CODE = 7
    }
}
