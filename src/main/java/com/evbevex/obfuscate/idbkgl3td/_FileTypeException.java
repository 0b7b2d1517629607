package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

/**
 *  Signals that a file was of the wrong type.
 */
public class _FileTypeException extends IOException
{
  /**
   *  Constructor for the _FileTypeException object
   *
   * @param  s  message to display
   */
  _FileTypeException( String s )
  {
    // Package-private; it is thrown only from within this package, as an IOException.
    super( s );
  }
}
