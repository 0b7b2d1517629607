package com.evbevex.fisheye.search.query;

/**
 * A clause comparing with one of the operators 1 <code>=</code>, 2 <code>!=</code>, 3
 * <code>&lt;</code>, 4 <code>&lt;=</code>, 5 <code>&gt;</code>, 6 <code>&gt;=</code>.
 */
public abstract class AbstractRelationalOperatorClause extends Clause {
    static final String[] OPERATORS = {null, "=", "!=", "<", "<=", ">", ">="};

    protected final int op;

    protected AbstractRelationalOperatorClause(int op) {
        this.op = op;
    }

    /** The operator for its text, or -1 when the text is none of them. */
    static int operatorFor(String text) {
        for (int i = 1; i < OPERATORS.length; i++) {
            if (OPERATORS[i].equals(text)) {
                return i;
            }
        }
        return -1;
    }

    protected void operatorToString(StringBuffer buf) {
        buf.append(OPERATORS[op]);
    }
}
