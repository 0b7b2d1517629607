package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

/**
 *  Signals that the format of a file is corrupted.
 */
public class _FileCorruptedException extends IOException
{
  /**
   *  Constructor for the _FileCorruptedException object
   *
   * @param  s  message to display
   */
  _FileCorruptedException( String s )
  {
    // Package-private, so only this package raises it; callers catch it as an IOException.
    super( s );
  }
}
