package com.evbevex.obfuscate.idbkgl3td;

/**
 * An index outside the bounds of a _Cu.
 */
public class _CursorIndexOutOfBoundsException extends ArrayIndexOutOfBoundsException
{
   /**
    * Extends ArrayIndexOutOfBoundsException so existing handlers for that exception also catch it.
    */
   _CursorIndexOutOfBoundsException()
   {
      super();
   }

   _CursorIndexOutOfBoundsException( String what )
   {
      super( what );
   }
}
