package com.evbevex.crucible.revision.source;

/**
 * A repository could not give a revision or changeset.
 */
public class SourceException extends Exception {
    public SourceException(String message) {
        super(message);
    }

    public SourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
