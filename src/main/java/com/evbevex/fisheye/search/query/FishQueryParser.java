/*
 * Turns query text into a FishQuery in two passes. The constructor first splits the whole text
 * into tokens, recording each one's start offset and whether it was quoted. A recursive-descent
 * parser then walks the tokens with one index, pos, consuming them through accept, expect and
 * string and building clause objects. Sections must come in a fixed order, and any token left over
 * is an error.
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.crucible.model.managers.StateManager;
import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.util.ISO8601DateHelper;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.PatternSyntaxException;

/**
 * Reads a query string into a {@link FishQuery}; the reverse of {@link FishQuery#makeQueryString()}.
 * Keywords are case-insensitive. The where clause:
 * <pre>
 * expr   := and ("or" and)*          and := unary ("and" unary)*
 * unary  := "not" unary | "(" expr ")" | clause
 * clause := author = S | author in (S, ...)
 *         | comment = S | comment matches S | comment =~ S
 *         | content matches S | added matches S | deleted matches S
 *         | csid = S | fixes = S | fixes =~ S
 *         | date (= | != | &lt; | &lt;= | &gt; | &gt;=) S | date in [S, S) (bounds [ or (, ] or ), * for open)
 *         | is added | is deleted | is head [on S]
 *         | on branch S [with modified|added|deleted ...]
 *         | path = S | path != S | path like S | path not like S
 *         | tag = S | tag in [S, S]
 *         | (in | before | in or before) review (S | (open|closed|draft, ...))
 * </pre>
 * S is a string in double or single quotes (backslash escapes the next character) or a bare word.
 */
public class FishQueryParser {
    /**
     * Each of these characters is a token by itself. They also end a bare word and cannot begin an
     * unquoted string.
     */
    private static final String SYMBOLS = "()[],*";

    private final String text;
    /**
     * Kept in step with positions and quoted: entry i of each list describes token i.
     */
    private final List<String> tokens = new ArrayList<String>();
    private final List<Integer> positions = new ArrayList<Integer>();
    /** Whether each token was quoted, so a quoted keyword is read as a string only. */
    private final List<Boolean> quoted = new ArrayList<Boolean>();
    /**
     * Index of the next unread token. Parsing moves it forward, while regex and isoDate step it
     * back so that an error points at the offending token.
     */
    private int pos;

    /**
     * The whole text is tokenized before any parsing, so an unterminated string is reported even
     * when a parse error would come earlier.
     */
    private FishQueryParser(String text) throws QueryParseException {
        this.text = text;
        tokenize();
    }

    public static FishQuery parse(String text) throws QueryParseException {
        return new FishQueryParser(text).query();
    }

    /**
     * Emits one of four token kinds: a quoted string, a single symbol, an operator of one or two
     * characters, or a bare word. Whitespace only separates tokens. For example, author="a b"
     * gives author, = and a b, with quoted flags false, false, true.
     */
    private void tokenize() throws QueryParseException {
        int i = 0;
        int n = text.length();
        while (i < n) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            int start = i;
            StringBuilder sb = new StringBuilder();
            boolean q = false;
            // Inside quotes a backslash takes the next character literally, so 'it\'s' yields
            // it's. The other quote character needs no escape.
            if (c == '"' || c == '\'') {
                q = true;
                i++;
                while (true) {
                    if (i >= n) {
                        // The error offset is that of the opening quote.
                        throw new QueryParseException("Unterminated string", start);
                    }
                    char d = text.charAt(i++);
                    if (d == c) break;
                    if (d == '\\' && i < n) {
                        d = text.charAt(i++);
                    }
                    sb.append(d);
                }
            } else if (SYMBOLS.indexOf(c) >= 0) {
                sb.append(c);
                i++;
            } else if ("=!<>".indexOf(c) >= 0) {
                sb.append(c);
                i++;
                if (i < n && (text.charAt(i) == '=' || (c == '=' && text.charAt(i) == '~'))) {
                    sb.append(text.charAt(i++));
                }
                if (sb.toString().equals("!")) {
                    throw new QueryParseException("Unknown operator !", start);
                }
            } else {
                // A bare word runs until whitespace, a symbol, an operator character or a quote,
                // so path=a/b splits into path, = and a/b. Every bare word has at least one
                // character.
                while (i < n && !Character.isWhitespace(text.charAt(i)) && SYMBOLS.indexOf(text.charAt(i)) < 0
                        && "=!<>\"'".indexOf(text.charAt(i)) < 0) {
                    sb.append(text.charAt(i++));
                }
            }
            tokens.add(sb.toString());
            positions.add(Integer.valueOf(start));
            quoted.add(Boolean.valueOf(q));
        }
    }

    /**
     * Reports at the offset of the token at pos, or at the text length once all tokens are used.
     * For "author in" the message is Expected '(', found end of query, at offset 9.
     */
    private QueryParseException error(String message) {
        int at = pos < positions.size() ? positions.get(pos).intValue() : text.length();
        String found = pos < tokens.size() ? "'" + tokens.get(pos) + "'" : "end of query";
        return new QueryParseException(message + ", found " + found, at);
    }

    private boolean atEnd() {
        return pos >= tokens.size();
    }

    /** Whether the next token is this keyword or symbol (case-insensitive, not quoted). */
    private boolean peek(String word) {
        // Quoted tokens never match, so in comment = "and" the quoted and is read only as a
        // string.
        return !atEnd() && !quoted.get(pos).booleanValue() && tokens.get(pos).equalsIgnoreCase(word);
    }

    private boolean accept(String word) {
        if (peek(word)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(String word) throws QueryParseException {
        if (!accept(word)) {
            throw error("Expected '" + word + "'");
        }
    }

    /**
     * Takes any quoted token, or an unquoted one that does not start with a symbol or operator
     * character. A bare keyword such as or is therefore still accepted here as a string.
     */
    private String string() throws QueryParseException {
        if (atEnd() || (!quoted.get(pos).booleanValue() && (SYMBOLS.indexOf(tokens.get(pos).charAt(0)) >= 0
                || "=!<>".indexOf(tokens.get(pos).charAt(0)) >= 0))) {
            throw error("Expected a string");
        }
        return tokens.get(pos++);
    }

    /**
     * Takes only a non-negative decimal int. Inputs such as -1, 1e3 or a value above
     * Integer.MAX_VALUE fail without consuming the token. At the end of input the empty string
     * fails to parse.
     */
    private int number() throws QueryParseException {
        String s = atEnd() ? "" : tokens.get(pos);
        try {
            int v = Integer.parseInt(s);
            if (v < 0) throw new NumberFormatException();
            pos++;
            return v;
        } catch (NumberFormatException e) {
            throw error("Expected a number");
        }
    }

    /**
     * Every section is optional, including select revisions, so "where author = x" is a whole
     * query. Present sections must follow this order. The from part accepts both dir and
     * directory.
     */
    private FishQuery query() throws QueryParseException {
        FishQuery q = new FishQuery();
        if (accept("select")) {
            expect("revisions");
        }
        if (accept("from")) {
            if (!accept("dir")) {
                expect("directory");
            }
            q.setFromPath(new Path(string()));
        }
        if (accept("where")) {
            q.setWhereClause(expr());
        }
        if (accept("order")) {
            expect("by");
            expect("date");
            // Without asc or desc the direction stays descending, and desc is accepted but changes
            // nothing.
            FishQuery.ORDER_BY_DIR dir = FishQuery.ORDER_BY_DIR.DESCENDING;
            if (accept("asc")) {
                dir = FishQuery.ORDER_BY_DIR.ASCENDING;
            } else {
                accept("desc");
            }
            q.setOrderBy(FishQuery.ORDER_BY_TYPE.DATE, dir);
        }
        if (accept("group")) {
            expect("by");
            // Names are matched from index 1 of GROUP_NAMES, so the index found is the GROUP_BY_
            // constant itself; for example, file gives 2.
            int g = -1;
            for (int i = 1; i < FishQuery.GROUP_NAMES.length; i++) {
                if (accept(FishQuery.GROUP_NAMES[i])) {
                    g = i;
                    break;
                }
            }
            if (g < 0) {
                throw error("Expected revision, file, dir or changeset");
            }
            q.setGroupBy(g);
        }
        if (accept("limit")) {
            int duration = number();
            // "limit 10 offset 20" calls setLimit(20, 10). Without offset the offset is 0, which
            // makeQueryString leaves out again.
            int offset = accept("offset") ? number() : 0;
            q.setLimit(offset, duration);
        }
        if (accept("return")) {
            List<String> cols = new ArrayList<String>();
            do {
                // Columns are lowercased here, as makeQueryString also does, so text and object
                // agree on column names.
                cols.add(string().toLowerCase(Locale.US));
            } while (accept(","));
            q.setReturnClause(cols);
        }
        // Sections given out of order end up here; for example, in "limit 5 where ..." the where
        // is unexpected text.
        if (!atEnd()) {
            throw error("Unexpected text");
        }
        return q;
    }

    /**
     * or binds looser than and, so a or b and c gives Or(a, And(b, c)). A single operand is
     * returned without wrapping, and a or b or c becomes one OrClause with three children.
     */
    private Clause expr() throws QueryParseException {
        Clause first = and();
        if (!peek("or")) {
            return first;
        }
        BoolClause or = new OrClause().addClause(first);
        while (accept("or")) {
            or.addClause(and());
        }
        return or;
    }

    private Clause and() throws QueryParseException {
        Clause first = unary();
        if (!peek("and")) {
            return first;
        }
        BoolClause and = new AndClause().addClause(first);
        while (accept("and")) {
            and.addClause(unary());
        }
        return and;
    }

    /**
     * not applies only to the next unary, so not a and b gives And(Not(a), b). A parenthesis
     * restarts at expr.
     */
    private Clause unary() throws QueryParseException {
        if (accept("not")) {
            return new NotClause(unary());
        }
        if (accept("(")) {
            Clause c = expr();
            expect(")");
            return c;
        }
        return clause();
    }

    /**
     * Dispatches on the leading keyword, and each branch consumes its operator and operands in
     * full. A clause that starts with none of these keywords is an error.
     */
    private Clause clause() throws QueryParseException {
        if (accept("author")) {
            if (accept("=")) {
                List<String> one = new ArrayList<String>();
                one.add(string());
                return new AuthorsClause(one);
            }
            expect("in");
            return new AuthorsClause(stringList());
        }
        if (accept("comment")) {
            // The tokenizer makes =~ one token, so accept("=") does not take its first character
            // and the regex branch is reached.
            if (accept("=")) return new CommentExactMatchClause(string());
            if (accept("=~")) return new CommentRegexClause(regex());
            expect("matches");
            return new CommentClause(string());
        }
        if (accept("content")) {
            expect("matches");
            return new ContentClause(string());
        }
        if (accept("added")) {
            expect("matches");
            return new AddedLineClause(string());
        }
        if (accept("deleted")) {
            expect("matches");
            return new RemovedLineClause(string());
        }
        if (accept("csid")) {
            expect("=");
            return new CsidExactMatchClause(string());
        }
        if (accept("fixes")) {
            if (accept("=~")) return new P4FixesRegexClause(regex());
            expect("=");
            return new P4FixesClause(string());
        }
        if (accept("date")) {
            return date();
        }
        if (accept("is")) {
            if (accept("added")) return StateClause.isAdded();
            if (accept("deleted")) return StateClause.isDeleted();
            expect("head");
            // The branch name after on is optional; null is passed when it is absent.
            return new HeadClause(accept("on") ? string() : null);
        }
        if (accept("on")) {
            expect("branch");
            String branch = string();
            boolean modified = false, added = false, deleted = false;
            // The first word after with is required. The loop then repeats while the next token is
            // modified, added or deleted, so "with added deleted" sets both flags, and a repeated
            // word is harmless.
            if (accept("with")) {
                do {
                    if (accept("modified")) modified = true;
                    else if (accept("added")) added = true;
                    else if (accept("deleted")) deleted = true;
                    else throw error("Expected modified, added or deleted");
                } while (peek("modified") || peek("added") || peek("deleted"));
            }
            return new OnBranchClause(branch, modified, added, deleted);
        }
        if (accept("path")) {
            if (accept("=")) return new PathClause(string(), false, false);
            if (accept("!=")) return new PathClause(string(), false, true);
            // The flags passed are: = gives (false, false), != gives (false, true), like gives
            // (true, false) and not like gives (true, true).
            boolean invert = accept("not");
            expect("like");
            return new PathClause(string(), true, invert);
        }
        if (accept("tag")) {
            if (accept("=")) return new TaggedExactClause(string());
            expect("in");
            // [ or ] marks an inclusive bound and ( or ) an exclusive one, while * gives a null
            // bound.
            boolean startInclusive = openBracket();
            String start = bound();
            expect(",");
            String end = bound();
            return new TaggedRangeClause(start, startInclusive, end, closeBracket());
        }
        // "in review" sets in only, "before review" sets before only, and "in or before review"
        // sets both. After in, an or must be followed by before, or expectTrue reports the error.
        if (peek("in") || peek("before")) {
            boolean in = accept("in");
            boolean before = in ? accept("or") && expectTrue("before") : accept("before");
            expect("review");
            if (accept("(")) {
                EnumSet<StateManager.MetaState> states = EnumSet.noneOf(StateManager.MetaState.class);
                do {
                    states.add(metaState());
                } while (accept(","));
                expect(")");
                return new ReviewClause(null, states, in, before);
            }
            // A bare state name matched case-insensitively against the enum constants gives a
            // one-state set. Any other token, including a quoted state name, is taken as a review
            // id.
            for (StateManager.MetaState s : StateManager.MetaState.values()) {
                if (accept(s.name())) {
                    return new ReviewClause(null, EnumSet.of(s), in, before);
                }
            }
            return new ReviewClause(string(), null, in, before);
        }
        throw error("Expected a clause");
    }

    private boolean expectTrue(String word) throws QueryParseException {
        expect(word);
        return true;
    }

    private StateManager.MetaState metaState() throws QueryParseException {
        for (StateManager.MetaState s : StateManager.MetaState.values()) {
            if (accept(s.name())) {
                return s;
            }
        }
        throw error("Expected open, closed or draft");
    }

    /**
     * Compiles the expression here so that a bad one becomes a parse error. pos is reset to the
     * string token so the offset points at it.
     */
    private String regex() throws QueryParseException {
        int at = pos;
        String s = string();
        try {
            java.util.regex.Pattern.compile(s);
        } catch (PatternSyntaxException e) {
            pos = at;
            throw error("Bad regular expression: " + e.getDescription());
        }
        return s;
    }

    /**
     * Parentheses are required around at least one string, so "author in ()" fails with Expected a
     * string.
     */
    private List<String> stringList() throws QueryParseException {
        expect("(");
        List<String> list = new ArrayList<String>();
        do {
            list.add(string());
        } while (accept(","));
        expect(")");
        return list;
    }

    /**
     * Reads either a bracketed range or one comparison operator. The operator must be unquoted,
     * and its index in OPERATORS is passed on, so date <= "x" gives op 4.
     */
    private Clause date() throws QueryParseException {
        if (accept("in")) {
            DateRangeClause range = new DateRangeClause();
            range.setMinInclusive(openBracket());
            String min = bound();
            expect(",");
            String max = bound();
            range.setMaxInclusive(closeBracket());
            // A bound given as * is never set, leaving that side open.
            if (min != null) range.setMin(isoDate(min));
            if (max != null) range.setMax(isoDate(max));
            return range;
        }
        int op = atEnd() || quoted.get(pos).booleanValue() ? -1 : AbstractRelationalOperatorClause.operatorFor(tokens.get(pos));
        if (op < 0) {
            throw error("Expected a comparison or 'in'");
        }
        pos++;
        return new DateClause(isoDate(string()), op);
    }

    /**
     * For date < S this is called right after string() took S, so stepping pos back one makes the
     * error point at the date text.
     */
    private long isoDate(String s) throws QueryParseException {
        try {
            return ISO8601DateHelper.parse(s);
        } catch (IllegalArgumentException e) {
            pos--;
            throw error(e.getMessage());
        }
    }

    /**
     * [ means inclusive and ( exclusive; any other token fails with Expected '('.
     */
    private boolean openBracket() throws QueryParseException {
        if (accept("[")) return true;
        expect("(");
        return false;
    }

    private boolean closeBracket() throws QueryParseException {
        if (accept("]")) return true;
        expect(")");
        return false;
    }

    /** A quoted bound, or null for <code>*</code>. */
    private String bound() throws QueryParseException {
        return accept("*") ? null : string();
    }
}
