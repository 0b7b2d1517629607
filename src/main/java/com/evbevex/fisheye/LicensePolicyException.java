package com.evbevex.fisheye;

/**
 * An action is refused because the license is missing or does not allow it (e.g. its user cap).
 */
public class LicensePolicyException extends Exception {
    public LicensePolicyException(String message) {
        super(message);
    }
}
