package com.evbevex.fisheye.license;

/**
 * A license cannot be read, is not valid for this build, or does not allow an action.
 */
public class LicenseException extends Exception {
    public LicenseException(String message) {
        super(message);
    }

    public LicenseException(String message, Throwable cause) {
        super(message, cause);
    }
}
