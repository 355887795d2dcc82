/*
 * An unchecked exception carrying only a message, so throwing it needs no throws clause.
 */
package com.seldarel.xtlib_base.Exception;

public class XTGlobalException extends RuntimeException {
    public XTGlobalException(String message) {
        super(message);
    }
}
