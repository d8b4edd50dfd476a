/*
 * Checked exception for request failures. The one-argument form passes a null cause, and the cause
 * is attached with initCause.
 */
package net.daum.adam.common.http;

public class RequestException extends Exception {
    RequestException(String message) {
        this(message, null);
    }


    RequestException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
