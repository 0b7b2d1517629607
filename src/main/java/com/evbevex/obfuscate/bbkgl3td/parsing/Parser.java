/*
 * Recognises tokens in character input through a growing buffer: each match method looks ahead
 * with peek, which reads from the reader only as far as needed. A match method moves the shared
 * position only on success, so a boolean match that returns false leaves the position where it
 * was, and a caller can try alternatives in turn at the same spot. A successful number, date or
 * string match stores its value in a field that the matching getter returns. The static format
 * methods write strings and dates in the forms that matchJavaQuotedString and
 * matchSimpleNumericDate read back.
 */
package com.evbevex.obfuscate.bbkgl3td.parsing;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Base of the hand-written recursive descent parsers. Each match method either consumes the text
 * it recognises and returns true, or consumes nothing and returns false; the value of the last
 * successful match is kept for the getMatched methods.
 */
public class Parser {

    /** Form written by formatSimpleNumericDate and read by matchSimpleNumericDate. */
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private final Reader reader;
    /** Characters read so far and not yet discarded; pos is the next unconsumed one. */
    private final StringBuilder buf = new StringBuilder();
    private int pos;
    /**
     * Set once the reader returns -1, so peek stops calling read after the end.
     */
    private boolean eof;

    /**
     * Each of these keeps the value of the last successful match of its kind and is left unchanged
     * by a failed one, so read a getter only after a true result.
     */
    private long matchedLong;
    private double matchedDouble;
    private boolean matchedDoubleNotFloat;
    private Date matchedDate;
    private String matchedString;

    public Parser(Reader reader, int lookahead) {
        this.reader = reader;
    }

    /**
     * The stream is decoded with the platform default charset, since InputStreamReader is given
     * none.
     */
    public Parser(InputStream inputStream, int lookahead) {
        this(new InputStreamReader(inputStream), lookahead);
    }

    public Parser(String input) {
        this(new StringReader(input), input.length());
    }

    /**
     * For the InputStream constructor this also closes the stream, as InputStreamReader closes
     * what it wraps.
     */
    public void close() throws IOException {
        reader.close();
    }

    /** The character i places ahead of the current position, or -1 past the end of input. */
    private int peek(int i) throws IOException {
        // A lookahead of i needs i+1 characters buffered past pos; reading stops there or at the
        // end of input.
        while (buf.length() <= pos + i && !eof) {
            // Compaction drops only consumed characters and resets pos to 0, so offsets taken
            // relative to pos stay valid across it; it runs only when a read is due and more than
            // 4096 characters are consumed.
            if (pos > 4096) {
                buf.delete(0, pos);
                pos = 0;
            }
            int c = reader.read();
            if (c < 0)
                eof = true;
            else
                buf.append((char) c);
        }
        // Past the end, -1 is returned, which no char equals, so callers such as match need no
        // separate end check.
        return pos + i < buf.length() ? buf.charAt(pos + i) : -1;
    }

    public boolean match(char c) throws IOException {
        if (peek(0) != c)
            return false;
        pos++;
        return true;
    }

    /**
     * Nothing is consumed unless every character of s matches, comparing lower-cased forms.
     */
    public boolean matchIgnoreCase(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            int c = peek(i);
            if (c < 0 || Character.toLowerCase((char) c) != Character.toLowerCase(s.charAt(i)))
                return false;
        }
        pos += s.length();
        return true;
    }

    /** Consumes one line end; also true, consuming nothing, at the end of input. */
    public boolean matchEOL() throws IOException {
        int c = peek(0);
        if (c < 0)
            return true;
        // A lone \r and the pair \r\n each count as one line end.
        if (c == '\r') {
            pos++;
            if (peek(0) == '\n')
                pos++;
            return true;
        }
        if (c == '\n') {
            pos++;
            return true;
        }
        return false;
    }

    public boolean matchWhiteSpace() throws IOException {
        int n = 0;
        // Only spaces and tabs count; line ends are left for matchEOL.
        for (int c = peek(0); c == ' ' || c == '\t'; c = peek(0)) {
            pos++;
            n++;
        }
        return n > 0;
    }

    /** Consumes and returns the next character, or -1 at the end of input. */
    public int matchAnyChar() throws IOException {
        int c = peek(0);
        if (c >= 0)
            pos++;
        return c;
    }

    /**
     * Length of the run of radix digits starting i places ahead, without consuming them.
     */
    private int digitsAt(int i, int radix) throws IOException {
        int n = 0;
        while (peek(i + n) >= 0 && Character.digit((char) peek(i + n), radix) >= 0)
            n++;
        return n;
    }

    public boolean matchLong() throws IOException {
        // An optional minus sign is counted in i and kept in the parsed text; a sign alone gives n
        // = 0 and fails.
        int i = peek(0) == '-' ? 1 : 0;
        int n = digitsAt(i, 10);
        if (n == 0)
            return false;
        // A run too large for a long, such as nineteen nines, throws here and the match fails with
        // nothing consumed.
        try {
            matchedLong = Long.parseLong(buf.substring(pos, pos + i + n));
        } catch (NumberFormatException e) {
            return false;
        }
        pos += i + n;
        return true;
    }

    public boolean matchHexLong() throws IOException {
        int n = digitsAt(0, 16);
        // More than 16 hex digits cannot fit 64 bits; no sign or 0x prefix is accepted.
        if (n == 0 || n > 16)
            return false;
        // Parsed unsigned, so ffffffffffffffff gives -1 rather than failing.
        matchedLong = Long.parseUnsignedLong(buf.substring(pos, pos + n), 16);
        pos += n;
        return true;
    }

    public long getMatchedLong() {
        return matchedLong;
    }

    /**
     * Matches a number with a fraction or an exponent, NaN or Infinity, optionally signed, with an
     * optional f suffix for a float. A plain integer does not match.
     */
    public boolean matchFloatOrDoubleWithNaNAndInfinities() throws IOException {
        // i is the offset just past an optional sign.
        int i = peek(0) == '-' || peek(0) == '+' ? 1 : 0;
        String text;
        if (startsAt(i, "NaN")) {
            i += 3;
            text = "NaN";
        } else if (startsAt(i, "Infinity")) {
            i += 8;
            // The sign is taken from the first character, so +Infinity parses as Infinity.
            text = peek(0) == '-' ? "-Infinity" : "Infinity";
        } else {
            int intDigits = digitsAt(i, 10);
            i += intDigits;
            boolean real = false;
            int fracDigits = 0;
            // Both '5.' and '.5' are real numbers; '.' alone fails since neither side has digits.
            if (peek(i) == '.') {
                fracDigits = digitsAt(i + 1, 10);
                if (intDigits + fracDigits == 0)
                    return false;
                i += 1 + fracDigits;
                real = true;
            }
            if (intDigits + fracDigits == 0)
                return false;
            // An exponent counts only with at least one digit; in '1e' the e is left unconsumed
            // and, with no fraction, the match fails.
            if (peek(i) == 'e' || peek(i) == 'E') {
                int j = i + 1 + (peek(i + 1) == '-' || peek(i + 1) == '+' ? 1 : 0);
                int expDigits = digitsAt(j, 10);
                if (expDigits > 0) {
                    i = j + expDigits;
                    real = true;
                }
            }
            if (!real)
                return false;
            // Trace of '-1.5e3f': the sign gives i = 1, one integer digit i = 2, the fraction i =
            // 4, the exponent i = 6; the text is -1.5e3, the f makes i = 7, and -1500.0 is stored
            // as a float.
            text = buf.substring(pos, pos + i);
        }
        // The suffix is accepted after NaN and Infinity too, and is never part of the parsed text.
        boolean isFloat = peek(i) == 'f' || peek(i) == 'F';
        if (isFloat)
            i++;
        matchedDouble = Double.parseDouble(text);
        matchedDoubleNotFloat = !isFloat;
        pos += i;
        return true;
    }

    private boolean startsAt(int i, String s) throws IOException {
        for (int k = 0; k < s.length(); k++)
            if (peek(i + k) != s.charAt(k))
                return false;
        return true;
    }

    public double getMatchedDouble() {
        return matchedDouble;
    }

    public boolean getMatchedDoubleNotFloat() {
        return matchedDoubleNotFloat;
    }

    /** Matches a date in the form written by formatSimpleNumericDate. */
    public boolean matchSimpleNumericDate() throws IOException {
        // The fixed 24-character shape is checked first, so the parse below never sees a partial
        // or padded date; d stands for any ASCII digit.
        String shape = "dddd-dd-ddTdd:dd:dd.dddZ";
        for (int i = 0; i < shape.length(); i++) {
            int c = peek(i);
            char s = shape.charAt(i);
            if (s == 'd' ? (c < '0' || c > '9') : c != s)
                return false;
        }
        // Non-lenient parsing still rejects well-shaped but impossible values such as month 13.
        try {
            matchedDate = newDateFormat().parse(buf.substring(pos, pos + shape.length()));
        } catch (ParseException e) {
            return false;
        }
        pos += shape.length();
        return true;
    }

    public Date getMatchedDate() {
        return matchedDate;
    }

    /**
     * Matches a double-quoted string with Java escapes; when singleQuotesToo is set a string in
     * single quotes is accepted as well.
     */
    public boolean matchJavaQuotedString(boolean singleQuotesToo) throws IOException {
        int q = peek(0);
        if (q != '"' && !(singleQuotesToo && q == '\''))
            return false;
        StringBuilder sb = new StringBuilder();
        // i is the offset from pos of the next character to read; pos moves only after the closing
        // quote, so an unterminated string consumes nothing.
        int i = 1;
        for (;;) {
            int c = peek(i++);
            // A string may not span a line end or run to the end of input.
            if (c < 0 || c == '\n' || c == '\r')
                return false;
            // Only the opening quote character closes it, so the other kind of quote may appear
            // unescaped inside.
            if (c == q)
                break;
            if (c != '\\') {
                sb.append((char) c);
                continue;
            }
            int e = peek(i++);
            switch (e) {
            case 'n': sb.append('\n'); break;
            case 't': sb.append('\t'); break;
            case 'r': sb.append('\r'); break;
            case 'b': sb.append('\b'); break;
            case 'f': sb.append('\f'); break;
            case 'u': {
                int v = 0;
                for (int k = 0; k < 4; k++) {
                    int d = peek(i) < 0 ? -1 : Character.digit((char) peek(i), 16);
                    if (d < 0)
                        return false;
                    v = v * 16 + d;
                    i++;
                }
                sb.append((char) v);
                break;
            }
            default:
                // Octal escapes take up to three digits while the value stays within 0377, so \400
                // reads as \40 (32) followed by a literal 0.
                if (e >= '0' && e <= '7') {
                    int v = e - '0';
                    for (int k = 0; k < 2 && peek(i) >= '0' && peek(i) <= '7' && v * 8 + peek(i) - '0' <= 0377; k++)
                        v = v * 8 + peek(i++) - '0';
                    sb.append((char) v);
                } else if (e < 0) {
                    return false;
                } else {
                    // Any other escaped character, such as a quote or backslash, stands for
                    // itself.
                    sb.append((char) e);
                }
            }
        }
        matchedString = sb.toString();
        pos += i;
        return true;
    }

    public String getMatchedJavaQuotedString() {
        return matchedString;
    }

    /** The string in double quotes with Java escapes, non-printing and non-ASCII as \\uXXXX. */
    public static String formatJavaQuotedString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '"': sb.append("\\\""); break;
            case '\\': sb.append("\\\\"); break;
            case '\n': sb.append("\\n"); break;
            case '\t': sb.append("\\t"); break;
            case '\r': sb.append("\\r"); break;
            case '\b': sb.append("\\b"); break;
            case '\f': sb.append("\\f"); break;
            default:
                // Control characters and everything from 0x7f up become four lower-case hex
                // digits, one escape per UTF-16 unit, which matchJavaQuotedString reads back.
                if (c < 0x20 || c >= 0x7f)
                    sb.append(String.format("\\u%04x", (int) c));
                else
                    sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    /** The date in UTC as yyyy-MM-ddTHH:mm:ss.SSSZ, read back by matchSimpleNumericDate. */
    public static String formatSimpleNumericDate(Date date) {
        // Always written in UTC, whatever the default time zone.
        return newDateFormat().format(date);
    }

    /**
     * A fresh instance per call, as SimpleDateFormat keeps mutable state and is not thread-safe;
     * strictness makes parse refuse out-of-range fields.
     */
    private static SimpleDateFormat newDateFormat() {
        SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        f.setLenient(false);
        return f;
    }
}
