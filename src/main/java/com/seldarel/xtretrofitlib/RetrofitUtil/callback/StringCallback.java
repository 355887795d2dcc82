/*
 * Gets either the response body as text or a DLApiException, with one call per request.
 */
package com.seldarel.xtretrofitlib.RetrofitUtil.callback;

import com.seldarel.xtretrofitlib.RetrofitUtil.Exception.DLApiException;

public abstract class StringCallback {
    public abstract void onSuccess(String body);

    public abstract void onError(DLApiException e);
}
