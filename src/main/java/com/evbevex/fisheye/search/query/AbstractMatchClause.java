package com.evbevex.fisheye.search.query;

/**
 * A clause that compares one field with a string: printed as the field, the operator and the
 * quoted string.
 */
public abstract class AbstractMatchClause extends Clause {
    private final String field;
    private final String operator;
    protected final String match;

    protected AbstractMatchClause(String field, String operator, String match) {
        this.field = field;
        this.operator = operator;
        this.match = match;
    }

    void toString(StringBuffer buf) {
        buf.append(field).append(' ').append(operator).append(' ');
        quoteString(match, buf);
    }
}
