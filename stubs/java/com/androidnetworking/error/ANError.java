// Replacement for Fast Android Networking's ANError: a failed request, with the HTTP code and body when the server answered with an error status.
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;
    private final String errorBody;

    public ANError(Throwable cause) {
        super(cause);
        this.errorCode = 0;
        this.errorBody = null;
    }

    public ANError(String message) {
        super(message);
        this.errorCode = 0;
        this.errorBody = null;
    }

    public ANError(int errorCode, String errorBody) {
        super("HTTP status " + errorCode);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    @Override
    public String toString() {
        if (errorCode != 0) {
            return "ANError: server answered HTTP " + errorCode + ", body: " + errorBody;
        }
        Throwable cause = getCause();
        if (cause != null) {
            return "ANError: request failed: " + cause;
        }
        return "ANError: " + getMessage();
    }
}
