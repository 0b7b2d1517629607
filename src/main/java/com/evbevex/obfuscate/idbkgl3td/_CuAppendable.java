package com.evbevex.obfuscate.idbkgl3td;

/**
 * Implemented by objects that can append themselves to a _Cu
 * without creating temporary objects.
 */
public interface _CuAppendable
{
   public static final String COPY_RIGHT = 
      "(C) Copyright 1999-2003 Example Author. All Rights Reserved.";

   /**
    * Appends this object's value to the end of cu.
    */
   void appendTo( _Cu cu );
}
