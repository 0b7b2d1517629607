package com.evbevex.fisheye.rep;

/** The per-author line attribution of a revision could not be worked out. */
public class AuthorBlameException extends Exception {
    public AuthorBlameException(String message) {
        super(message);
    }

    public AuthorBlameException(String message, Throwable cause) {
        super(message, cause);
    }
}
