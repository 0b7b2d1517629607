package com.evbevex.obfuscate.bbkgl3td.parsing;

import java.io.IOException;

/**
 * As a kind of IOException it passes through the same throws clauses as read failures.
 */
public class SyntaxException extends IOException {

  /**
   * Constructs a SyntaxException with the specified detail message.
   *
   * @param s the detail message.
   */
  public SyntaxException(String s)
  {
    super(s);
  }
}
