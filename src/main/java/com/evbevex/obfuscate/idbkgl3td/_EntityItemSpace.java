package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

/**
 *  Provides a view of an _ItemSpace in which found items are truncated
 *  before their first attribute component.
 */
public class _EntityItemSpace extends _ItemSubspace {

  /**
   *  Constructor for the _EntityItemSpace object
   *
   * @param  superSpace  The _ItemSpace to use
   * @param  cuPrefix   The prefix to use
   */
  public _EntityItemSpace( _ItemSpace superSpace, Object cuPrefix )
  {
    // The prefix is prepended to every cursor in move and exists, so items are addressed relative
    // to it.
    super( superSpace, cuPrefix );
  }


  /**
   *  Moves within the prefixed part of the super space.
   *
   * @param  cu           		The cursor; replaced by the found item
   * @param  prefixLength      	prefix in cu that must be kept
   * @param  exclusive            move flag
   * @param  inclusive         	move flag
   * @param  reverse       		move flag
   * @return                 	-1 if not found, else the result of the
   *      super space move, less this space's prefix length unless it is -2
   * @exception  IOException  		on an ItemSpace error
   */
  public int move( _Cu cu , int prefixLength ,
      boolean exclusive , boolean inclusive , boolean reverse )
      throws IOException {
    // "prepend" the prefixCu to the cursor that we got
    _Cu nextCu = getCuPrefix().append( cu );
    int prefixLen = getPrefixLength();
    int displacement;

    try {
      displacement =
          move( getSuperSpace(), nextCu, prefixLen, 
            exclusive , inclusive 
           , reverse );

      // A hit shorter than our prefix plus the caller's prefix lies outside the requested range
      // and counts as not found.
      if ( displacement == -2 || ( displacement != -1
          && displacement >= prefixLen + prefixLength ) ) {
        // copy the cursor that we found, without our prefix
        cu.copyFrom( nextCu, prefixLen );
        // -2 is passed through unchanged because it is a marker rather than an offset, so
        // subtracting the prefix would corrupt it.
        if ( displacement != -2 )
          displacement -= prefixLen;
      } else {
        displacement = -1;
      }
    } finally {
      // nextCu came from the cursor pool and is returned on every path, including when the super
      // space throws.
      _Cu.dispose( nextCu );
    }
    return displacement;
  }

  /**
   *  Moves in the given space and truncates the found item to its entity
   *  part.
   *
   * @param  superSpace     the space to move in
   * @param  nextCu         the cursor; replaced by the found item
   * @param  prefixLength   prefix in nextCu that must be kept
   * @param  exclusive      move flag
   * @param  inclusive      move flag
   * @param  reverse        move flag
   * @return                -1 if not found, else the space's move result
   * @exception  IOException  on an ItemSpace error
   */
  static public int move( _ItemSpace superSpace, 
    _Cu nextCu, int prefixLength,
    boolean exclusive , boolean inclusive , boolean reverse )
      throws IOException {

    int displacement = -1;
 
    // An inclusive, non-exclusive move steps past the current entity first, so the next call does
    // not land on another item of the same entity.
    if ( !exclusive && inclusive ) {
      // step past the current entity before moving
      nextCu.incrementSuffix( prefixLength );
      displacement =
          superSpace.move( nextCu, prefixLength, false, true, reverse );
      if ( displacement == -1 ) {
        // Restores the caller's cursor on a miss, because incrementSuffix has already changed it
        // in place.
        nextCu.decrementSuffix( prefixLength );
        return -1;
      }
    } else {
      displacement =
          superSpace.move( nextCu, prefixLength, 
          exclusive, inclusive, 
          reverse );
      if ( displacement == -1 ) {
        return -1;
      }
    }

    // Only the entity part of the found item is kept, so callers never see attribute components.
    truncateToEntity( nextCu, prefixLength );
    
   return displacement;
  }


  /**
   *  Truncates the cursor at its first attribute component (type 1) at or
   *  after the given offset.
   *
   * @param  cu            the cursor to truncate
   * @param  displacement  offset to start searching from
   */
  static public void truncateToEntity( _Cu cu, int displacement )
  {
      int offset = displacement;
      int length = cu.length();
      // Stops at the first type-1 component or at the end; a cursor without attributes keeps its
      // full length.
      for ( ; 
		offset < length && cu.typeAt( offset ) != 1 ; 
        offset = cu.skipComponent( offset ) ) {
      }
      cu.setLength( offset );
  }


  /**
   *  Checks to see if an item with the entity part of the cursor exists
   *
   * @param  cu           The cursor
   * @return                 true if found
   * @exception  IOException  on an ItemSpace error
   */
  public boolean exists( _Cu cu )
      throws IOException {

    _Cu prefixedCu = getCuPrefix().append( cu );
    int prefixLen = getPrefixLength();

    try {
      // Only the entity part is looked up, so any item belonging to that entity counts as a match.
      truncateToEntity( prefixedCu, prefixLen );

      int cuLen = prefixedCu.length();
      return ( superSpace.first( prefixedCu, cuLen ) );
    } finally {
      _Cu.dispose( prefixedCu );
    }
  }
  
  public boolean isWriteable() {
      return false; // EntityItemSpace is not writeable
  }

  /**
   *  Describes this space
   *
   * @return    a description of this space
   */
  public String toString() {
    return "EntityItemSpace[" + getSuperSpace() + "," + getCuPrefix() + "]";
  }
}
