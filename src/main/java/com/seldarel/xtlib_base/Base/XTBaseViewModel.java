/*
 * ViewModel base with loading-dialog calls that need no Context: showing goes through showCurrent
 * on the shared LoadingDialogManager.
 */
package com.seldarel.xtlib_base.Base;

import android.app.Dialog;
import android.arch.lifecycle.ViewModel;

import com.seldarel.xtlib_base.loading.LoadingDialogManager;

public class XTBaseViewModel extends ViewModel {

    public Dialog showLoadingDialog() {
        return LoadingDialogManager.getInstance().showCurrent();
    }

    public void dismissLoadingDialog() {
        LoadingDialogManager.getInstance().dismiss();
    }
}
