package com.atlassian.crucible.spi.services;

import com.atlassian.crucible.spi.PermId;

/**
 * The object named in a call of the review API does not exist.
 */
public class NotFoundException extends RuntimeException {
    private final PermId<?> permId;

    public NotFoundException(String message) {
        this(message, null);
    }

    public NotFoundException(String message, PermId<?> permId) {
        super(message);
        this.permId = permId;
    }

    public PermId<?> getPermId() {
        return permId;
    }
}
