package com.evbevex.obfuscate.idbkgl3td;

/**
 *  An EmptyItemSpace is an _ItemSpace with no items.
 */
public class _EmptyItemSpace extends _ItemSpace {

  /**
   *  All move calculations return -1.
   *
   * @param  cu             the cursor to move
   * @param  prefixLength   the prefix length
   * @param  exclusive      move flag
   * @param  inclusive      move flag
   * @param  reverse        move flag
   * @return                always -1
   */
  public int move( _Cu cu , int prefixLength ,
      boolean exclusive , boolean inclusive , boolean reverse ) {
    // Returning -1 is the not-found result that other spaces' move callers test for, so this space
    // behaves as one where every search fails.
    return -1;
  }


  /**
   *  Always returns false.
   *
   * @param  cu  the item to look for
   * @return    false
   */
  public boolean exists( _Cu cu )
  {
    // there are no items in the ItemSpace, so this item can't exist
    return false;
  }


  /**
   *  no operation
   *
   * @param  cu  the item to delete
   */
  public void delete( _Cu cu )
  {
    // delete op has no effect if ItemSpace is empty
  }


  /**
   *  no operation
   *
   * @param  cu  the item to insert
   */
  public void insert( _Cu cu ) {
    // insert op not defined on an empty ItemSpace
  }

  /**
   *  no operation
   *
   * @param  cu     the item to update
   * @param  cuLen  the length to update from
   */
  public void update( _Cu cu , int cuLen ) {
    // update op not defined on an empty ItemSpace
  }

  /**
   *  Both MinDiff and MaxDiff are zero for an Empty ItemSpace
   *
   * @param  cu1            first item
   * @param  cu2            second item
   * @return                The minimum difference between the two values
   */
  public long getMinDiff( _Cu cu1 , _Cu cu2 )
  {
    // Returning 0 for both bounds keeps min and max consistent, since no pair of items can differ
    // in an empty space.
    return 0;
  }


  /**
   *  Both MinDiff and MaxDiff are zero for an Empty ItemSpace
   *
   * @param  cu1            first item
   * @param  cu2            second item
   * @return                The maximum difference between the two values
   */
  public long getMaxDiff( _Cu cu1 , _Cu cu2 )
  {
    return 0;
  }


  /**
   *  maximum item length is arbitrary
   *
   * @return                The MaxItemLength value
   */
  public int getMaxItemLength() {
    // since there are no items in the ItemSpace, this value doesn't matter
    return 1666;
  }


  /**
   *  The Item Space is not writeable.
   *
   * @return    false
   */
  public boolean isWriteable() {
    // an EmptyItemSpace is not writeable!
    return false;
  }


  /**
   *  The Item Space never reports itself as closed.
   *
   * @return    false
   */
  public boolean isClosed() {
    // Reports open even though nothing can be read or written, so callers that check isClosed keep
    // treating it as a usable space.
    return false;
  }
}
