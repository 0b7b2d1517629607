package com.evbevex.fisheye.search.query;

/** A query string that is not in the query language; tells where reading stopped. */
public class QueryParseException extends Exception {
    private final int position;

    public QueryParseException(String message, int position) {
        super(message + " at character " + (position + 1));
        this.position = position;
    }

    /** The offset in the query string of the token that could not be read. */
    public int getPosition() {
        return position;
    }
}
