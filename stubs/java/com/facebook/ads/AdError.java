// Stand-in for Audience Network's AdError: a code and a message; NO_FILL is what every stand-in load reports.
package com.facebook.ads;

/**
 * Unlike the library's AdError, this one has no getErrorCode or getErrorMessage.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "AdError " + errorCode + ": " + errorMessage;
    }
}
