package com.evbevex.fisheye.rep;

/**
 * A failure to read or write one of the program's stores.
 */
public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
