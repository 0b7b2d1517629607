package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

/**
 *  Signals that a file can't be written.
 */
public class _FileNotWriteableException extends IOException {

  /**
   *  Constructor for the _FileNotWriteableException object
   *
   * @param  s  message to display
   */
  _FileNotWriteableException(String s ) {
    // Package-private constructor; callers see it through the IOException they already handle.
    super(s);
  }
}
