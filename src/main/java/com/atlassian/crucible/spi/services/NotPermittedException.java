package com.atlassian.crucible.spi.services;

/**
 * The effective user may not do what a call of the review API asks.
 */
public class NotPermittedException extends RuntimeException {
    public NotPermittedException(String message) {
        super(message);
    }
}
