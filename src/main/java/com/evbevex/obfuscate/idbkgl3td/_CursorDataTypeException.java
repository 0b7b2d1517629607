package com.evbevex.obfuscate.idbkgl3td;

/** A wrong data type encountered in a _Cu. */
public class _CursorDataTypeException extends RuntimeException
{
   /**
    * Unchecked, so callers need not declare it.
    */
   _CursorDataTypeException( String what )
   {
      super( what );
   }
}
