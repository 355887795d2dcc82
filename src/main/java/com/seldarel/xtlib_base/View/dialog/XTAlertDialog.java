/*
 * Another name for AlertDialogBuilder, with the same behavior.
 */
package com.seldarel.xtlib_base.View.dialog;

import android.content.Context;

/** 同 AlertDialogBuilder */
public class XTAlertDialog extends AlertDialogBuilder {
    public XTAlertDialog(Context context) {
        super(context);
    }
}
