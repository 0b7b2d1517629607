package com.evbevex.fisheye.syntax;

/**
 * A text being scanned by a syntax definition, with the current offset.
 */
public class InputState {
    private final CharSequence text;
    private int pos;

    public InputState(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean atEnd() {
        return pos >= text.length();
    }

    public char peek() {
        return text.charAt(pos);
    }

    /** True when the text at the current offset starts with s. */
    public boolean lookingAt(String s) {
        if (s == null || s.length() == 0 || pos + s.length() > text.length()) return false;
        for (int i = 0; i < s.length(); i++) {
            if (text.charAt(pos + i) != s.charAt(i)) return false;
        }
        return true;
    }

    /** The offset of s at or after from, or the text length when absent. */
    public int indexOf(String s, int from) {
        for (int i = from; i + s.length() <= text.length(); i++) {
            boolean match = true;
            for (int k = 0; k < s.length() && match; k++) {
                match = text.charAt(i + k) == s.charAt(k);
            }
            if (match) return i;
        }
        return text.length();
    }
}
