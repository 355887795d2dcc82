package com.seldarel.xtretrofitlib.RetrofitUtil.callback;

import com.seldarel.xtretrofitlib.RetrofitUtil.Exception.DLApiException;

/** Receives the body already built into the class asked for (JSON keys = field names). */
public abstract class ObjectCallback<T> {
    public abstract void onSuccess(T bean);

    public abstract void onError(DLApiException e);
}
