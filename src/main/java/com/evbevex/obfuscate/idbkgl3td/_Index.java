package com.evbevex.obfuscate.idbkgl3td;

/**
 *  An index value that can be appended to a cursor.
 */
public class _Index implements _CuAppendable {
  /**
   * Package-visible and mutable; getIndex reads it directly.
   */
  long index;

  public _Index(long aIndex) {
    this.index = aIndex;
  }
  
  public void appendTo( _Cu cu ) {
    // index marker followed by the value
    cu.append( '\u0080' ).append( index );
  }

  public long getIndex() {
    return index;
  }

}
