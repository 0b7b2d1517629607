/*
 * Callback that receives a progress notification object during parsing.
 */
package com.evbevex.obfuscate.bbkgl3td.parsing;

public interface ParseProgressListener {
    public void parseProgressOccurred(Object o);
}
