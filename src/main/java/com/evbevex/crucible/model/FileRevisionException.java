package com.evbevex.crucible.model;

import com.evbevex.crucible.revision.source.SourceException;

/**
 * A file revision could not be made, e.g. from a patch that does not parse.
 */
public class FileRevisionException extends SourceException {
    public FileRevisionException(String message) {
        super(message);
    }

    public FileRevisionException(String message, Throwable cause) {
        super(message, cause);
    }
}
