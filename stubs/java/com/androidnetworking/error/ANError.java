// Replacement for Fast Android Networking's ANError: a failed request, with the HTTP code and body when the server answered with an error status.
package com.androidnetworking.error;

/**
 * Unlike the library's ANError, this one has no getErrorCode, getErrorBody or getErrorDetail; only
 * toString shows them.
 */
public class ANError extends Exception {
    private final int errorCode;
    private final String errorBody;

    public ANError(Throwable cause) {
        super(cause);
        this.errorCode = 0;
        this.errorBody = null;
    }

    public ANError(int errorCode, String errorBody) {
        super("HTTP status " + errorCode);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    @Override
    public String toString() {
        if (errorCode != 0) {
            return "ANError: server answered HTTP " + errorCode + ", body: " + errorBody;
        }
        return "ANError: request failed: " + getCause();
    }
}
