package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

/**
 *  Signals that a file's format version is not supported.
 */
public class _FileFormatVersionException extends IOException
{
  /**
   *  Constructor for the _FileFormatVersionException object
   *
   * @param  s  message to display
   */
  _FileFormatVersionException( String s )
  {
    // Package-private; it reaches callers as an IOException, so existing IOException handlers see
    // it.
    super( s );
  }
}
