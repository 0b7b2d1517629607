package com.evbevex.obfuscate.idbkgl3td;

/**
 * An attempt to set a _Cu length out of bounds.
 */
public class _CursorLengthException extends ArrayIndexOutOfBoundsException
{
   /**
    * Extends ArrayIndexOutOfBoundsException so it is caught with ordinary index errors.
    */
   _CursorLengthException()
   {
      super();
   }

   _CursorLengthException( String what )
   {
      super( what );
   }
}
