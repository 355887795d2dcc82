package com.seldarel.xtlib_net.api;

import com.seldarel.xtlib_base.loading.LoadingDialogManager;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

/** Result of a RequestHelper call, delivered on the main thread. By default a failure closes the loading dialog and shows its message. */
public class ApiCallback<T> {

    public void success(T bean) {
    }

    public void fail(int code, String msg) {
        showFailure(msg);
    }

    public void fail(String msg) {
        showFailure(msg);
    }

    private static void showFailure(String msg) {
        LoadingDialogManager.getInstance().dismiss();
        if (StringUtils.isNotEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }
}
