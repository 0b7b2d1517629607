package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

/**
 *  Public facade that provides a "hot changeable" _ItemSpace.
 *  All operations are delegated to the current base space.
 */
public class _IndirectItemSpace extends _ItemSpace
{
  /**
   * May be null, in which case reads report not found and writes throw IOException.
   */
  _ItemSpace baseSpace;


  /**
   *  Constructor for the _IndirectItemSpace object
   *
   * @param  baseSpace  The _ItemSpace to use
   */
  public _IndirectItemSpace(_ItemSpace baseSpace)
  {
    this.baseSpace = baseSpace;
  }


  /**
   *  Sets the value of BaseSpace
   *
   * @param  baseSpace  The new BaseSpace value
   */
  public void setBaseSpace(_ItemSpace baseSpace)
  {
    // ok to pass in null
    this.baseSpace = baseSpace;
  }


  /**
   *  Gets the value of BaseSpace
   *
   * @return    The BaseSpace value
   */
  public _ItemSpace getBaseSpace()
  {
    return baseSpace;
  }


  /**
   *  Delegates the move to the base space.
   *
   * @param  cu             the cursor to move
   * @param  actionArg      the prefix length
   * @param  exclusive      move flag
   * @param  inclusive      move flag
   * @param  reverse        move flag
   * @return                -1 if there is no base space, else the base
   *      space's result
   * @exception  IOException  on an ItemSpace error
   */
  public int move(_Cu cu, int actionArg, boolean exclusive,
                  boolean inclusive, boolean reverse)
	throws IOException
  {
    if (baseSpace == null)
    {
      // With no base space, a move is a miss, just as in an empty space.
      return -1;
    }

    return baseSpace.move(cu, actionArg, exclusive, inclusive, reverse);
  }


  /**
   *  Delegates to the base space; false if there is none.
   *
   * @param  cu             the item to look for
   * @return                true if found
   * @exception  IOException  on an ItemSpace error
   */
  public boolean exists(_Cu cu)
    throws IOException
  {
    if (baseSpace == null)
    {
      return false;
    }

    return baseSpace.exists(cu);
  }


  /**
   *  Delegates to the base space.
   *
   * @param  cu             the item to insert
   * @exception  IOException  if there is no base space
   */
  public void insert(_Cu cu)
    throws IOException
  {
    if (baseSpace == null)
    {
      throw new IOException("baseSpace is null");
    }

    baseSpace.insert(cu);
  }


  /**
   *  Delegates to the base space.
   *
   * @param  cu             the item to delete
   * @exception  IOException  if there is no base space
   */
  public void delete(_Cu cu)
    throws IOException
  {
    if (baseSpace == null)
    {
      throw new IOException("baseSpace is null");
    }

    baseSpace.delete(cu);
  }


  /**
   *  Delegates to the base space.
   *
   * @param  cu             the item to update
   * @param  cuLen          the length to update from
   * @exception  IOException  if there is no base space
   */
  public void update(_Cu cu , int cuLen )
    throws IOException
  {
    if (baseSpace == null)
    {
      throw new IOException("baseSpace is null");
    }

    baseSpace.update(cu, cuLen);
  }


  /**
   *  Delegates to the base space.
   *
   * @param  cu1            first item
   * @param  cu2            second item
   * @return                the minimum difference
   * @exception  IOException  if there is no base space
   */
  public long getMinDiff(_Cu cu1, _Cu cu2)
    throws IOException
  {
    if (baseSpace == null)
    {
      throw new IOException("baseSpace is null");
    }

    return baseSpace.getMinDiff(cu1, cu2);
  }


  /**
   *  Delegates to the base space.
   *
   * @param  cu1            first item
   * @param  cu2            second item
   * @return                the maximum difference
   * @exception  IOException  if there is no base space
   */
  public long getMaxDiff(_Cu cu1, _Cu cu2)
    throws IOException
  {
    if (baseSpace == null)
    {
      throw new IOException("baseSpace is null");
    }

    return baseSpace.getMaxDiff(cu1, cu2);
  }


  /**
   *  Delegates to the base space.
   *
   * @return                The maxItemLength value
   */
  public int getMaxItemLength()
  {
    if (baseSpace == null)
    {
      // Throws an unchecked exception because this method declares no IOException.
      throw new RuntimeException("baseSpace is null");
    }

    return baseSpace.getMaxItemLength();
  }


  /* -- Miscellaneous ------------------------------------------------- */

  /**
   *  Closes the base space, if any.
   *
   * @exception  IOException  on a close error
   */
  public void close()
      throws IOException {
    if (baseSpace != null) {
      baseSpace.close();
    }
  }


  /**
   *  False if there is no base space.
   *
   * @return    true if the base space is writeable
   */
  public boolean isWriteable() {
    return ((baseSpace != null) && baseSpace.isWriteable());
  }


  /**
   *  True if there is no base space.
   *
   * @return    true if the base space is closed
   */
  public boolean isClosed() {
    return ((baseSpace == null) || baseSpace.isClosed());
  }


  /**
   *  The base space's hash code, or a fixed value without one.
   *
   * @return    the hash code
   */
  public int hashCode() {
    // A fixed hash when the base space is null keeps hashCode consistent across calls.
    return ((baseSpace == null) ? 3820 : baseSpace.hashCode());
  }


  /**
   *  Delegates to the base space; false if there is none.
   *
   * @param  obj  the object to compare
   * @return      true if equal
   */
  public boolean equals( Object obj )
  {
    // Equality is delegated to the base space, so this may not be symmetric with the base space's
    // own equals.
    return ((baseSpace == null) ? false : baseSpace.equals( obj ));
  }


  /**
   *  The base space's description.
   *
   * @return    a description of this space
   */
  public String toString() {
    if (baseSpace == null) {
      return "IndirectItemSpace[null]";
    }

    // Gives the base space's description, so the wrapper itself does not show up in the output.
    return baseSpace.toString();
  }

  static void printValue(Object value)
  {
    System.out.println(value);
  }

}
