/*
 * Forwards a popup's close event to an optional click listener, which gets called with a null
 * view.
 */
package com.seldarel.xtapp_mine.activity

import android.view.View

import com.seldarel.xtapp_dataengine.view.PopupDialog

internal class AuthCloseCallback(private val listener: View.OnClickListener?) : PopupDialog.PopupCallback
{  
    override fun onClose()
    {
        listener?.onClick(null)
    }
}
