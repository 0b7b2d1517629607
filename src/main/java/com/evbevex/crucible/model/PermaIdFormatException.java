package com.evbevex.crucible.model;

/**
 * A review id that is not of the form KEY-n.
 */
public class PermaIdFormatException extends RuntimeException {
    public PermaIdFormatException(String message) {
        super(message);
    }
}
