package com.seldarel.xtretrofitlib.RetrofitUtil.Exception;

/**
 * A failed request: code is the HTTP status (message = the error body), or 1000 for a failure on this side
 * (no connection, a body that does not fit the class asked for; message = the cause).
 */
public class DLApiException extends Exception {
    private final int code;

    public DLApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
