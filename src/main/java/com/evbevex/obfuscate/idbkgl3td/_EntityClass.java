package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;
import java.util.Vector;

/**
 *  An EntityClass is a class of Entity with the same set of Attributes.
 */
public class _EntityClass implements _CuAppendable {
  static public final _EntityClass NULL = new _EntityClass(0 );  

  private _Schema schema;
  private long entityId;
  private Vector attachments = new Vector();
  private Vector inversions = new Vector();

  /**
   *  Constructor for the _EntityClass object
   *
   * @param  entityId  The identifier for this EntityClass.
   */
  public _EntityClass( long entityId )
  {
    this.entityId = entityId;
  }
  
  /**
   *  Constructor for the _EntityClass object; registers itself with the schema.
   *
   * @param  entityId       The identifier for this EntityClass.
   * @param  schema  The schema for this EntityClass.
   */
  public _EntityClass( long entityId , _Schema schema )
  {
     this( entityId );
     this.schema = schema;
     schema.addEntityClass( this );
  }


  /**
   *  add a new Attachment to this EntityClass
   *
   * @param  attachment    The Attachment to add
   */
  void addAttachment( _Attachment attachment )
  {
    attachments.addElement( attachment );

    // update inversions vector if this is an _Inversion
    if ( attachment instanceof _Inversion )
      inversions.addElement( attachment );
  }

  /**
   *  Return the Attachment for this Attribute
   *
   * @param  att  The Attribute
   * @return      The attachment, or null
   */
  _Attachment findAttachment( _Attribute att ) {
    int size = attachments.size();
    for ( int ii = 0 ; ii < size ; ii++ ) {
      _Attachment attachment = (_Attachment)attachments.elementAt( ii );
      if ( attachment.getAttribute() == att )
        return attachment;
    }
    return null;
  }


  /**
   *  Return the Inversion for this Attribute
   *
   * @param  att  The Attribute
   * @return      The inversion, or null
   */
  _Inversion findInversion( _Attribute att ) {
    int size = inversions.size();
    for ( int ii = 0 ; ii < size ; ii++ ) {
      _Inversion inversion = (_Inversion)inversions.elementAt( ii );
      if ( inversion.getAttribute() == att )
        return inversion;
    }
    return null;
  }

  /**
   *  return the schema for this EntityClass
   *
   * @return    The schema value
   */
  public _Schema getSchema()
  {
    return schema;
  }


  /**
   *  Appends the schema (if any) and this EntityClass to the cursor.
   *
   * @param  cu  cursor to append to
   */
  public void appendTo( _Cu cu ) {
    if ( schema != null )
      cu.append( schema );
    // the entity-class marker isn't part of the entityId, so append it explicitly
    cu.append( '\u0002' ).append( entityId );
  }

  /**
   *  Returns the identifier of this EntityClass.
   *
   * @return    EntityClass's identifier.
   */
  public long getId()
  {
    return entityId;
  }


  /**
   *  Get a newly allocated cursor representing this EntityClass
   *
   * @return    The cursor
   */
  public _Cu getCu() 
  {
    _Cu cu = _Cu.alloc();
    // schema
    if ( schema != null )
      cu.append( schema );
    // entityClass
    return cu.append( '\u0002' ).append( entityId );
  }

  
  /**
   *  Get a newly allocated cursor holding only the schema prefix
   *
   * @return    The cursor
   */
  public _Cu getPrefix() 
  {
    _Cu cu = _Cu.alloc();
    // schema
    if ( schema != null )
      cu.append( schema );
    return cu;
  }

  /**
   *  Returns a newly allocated cursor holding the composite that starts at
   *  the given offset of a cursor.
   *
   * @param  space           The _ItemSpace (unused)
   * @param  cursor2         The cursor
   * @param  offset          The offset of the composite
   * @return                 The cursor
   */
  static public _Cu at( 
    _ItemSpace space, 
    _Cu cursor2, 
    int offset )  
  {
    _Cu cu = _Cu.alloc();

    // append the composite found at offset
    cu.append( cursor2, offset, cursor2.skipComposite( offset ) );

    return cu;
  }




		
  /* -- Navigation ---------------------------------------------------- */
  
  /**
   *  Moves the cursor to the next entity of this class.
   *  <p>
   *
   *  An empty cursor gives the first entity.
   *
   * @param  space           The _ItemSpace to use
   * @param  cursor2         The entity cursor; replaced by the next entity
   * @return                 true if next was found.
   * @exception  IOException  on an ItemSpace error
   */
  public boolean next( _ItemSpace space , _Cu cursor2 ) throws IOException
  {      
    _Cu cu = getCu();
    int prefixLen = cu.length();

    // append the current entity
    cu.append( cursor2 );

    try {
      if ( cu.length() > prefixLen ) {
        // keep only the entity composite and step past it
        cu.setLength( cu.skipComposite( prefixLen ) );
        cu.incrementSuffix( prefixLen );
      }

      // get next
      if ( space.first( cu , prefixLen ) ) {
        // copy out the next entity
        cursor2.copyFrom( cu, prefixLen );
        // ensure no child-cursor values
        cursor2.setLength( cursor2.skipComposite( 0 ) ); 
        return true;
      }
    } finally {
      // all done
      _Cu.dispose( cu );
    }
    return false;
    
  }

  /**
   *  Moves the value cursor to the next value of an attribute of an entity.
   *
   * @param  space           The _ItemSpace to use
   * @param  cu              The entity cursor
   * @param  attributeFrom   The attribute
   * @param  attributeTo     The value cursor; replaced by the next value
   * @return                 true if next was found.
   * @exception  IOException  on an ItemSpace error
   */
  public boolean next( _ItemSpace space , _Cu cu , _Attribute attributeFrom, _Cu attributeTo ) throws IOException {
    _Cu lengthCursor = getCu().append( cu ).append( attributeFrom );

    try {
      // remember how far we want to prefix match.
      int prefixLength = lengthCursor.length();
      lengthCursor.append( attributeTo );
      if ( !space.next( lengthCursor, prefixLength ) )
        return false;
      // copy the found value
      attributeTo.copyFrom( lengthCursor, prefixLength );
      return true;
    } finally {
      _Cu.dispose( lengthCursor );
    }
  }
  
  /**
   *  get the value of an Attribute as a cursor. internal-use-only.
   *
   * @param  space           The item space to use
   * @param  attv            The entity cursor
   * @param  attribute       The attribute to access
   * @return                 The value of the attribute, or null.
   * @exception  IOException  on an ItemSpace error
   */
  public _Cu getValueAsCu( _ItemSpace space, _Cu attv, _Attribute attribute )
    throws IOException
  {
    _Cu cu = getCu().append( attv ).append( attribute );

                                // expect to find <attribute><value>
    int attLen = cu.length();

    try {
      if ( space.next( cu, attLen ) ) {
                                // return the value that we FOUND
        return cu.cuAt( attLen );
      } else {
        return null;
      }
    } finally {
      _Cu.dispose( cu );
    }
  }


  /**
   *  get the value of an Attribute as a cursor, disposing the entity
   *  cursor. internal-use-only.
   *
   *  @param  space           The item space to use
   *  @param  attv            The entity cursor; disposed
   *  @param  attribute       The attribute to access
   *  @return                 The value of the attribute, or null.
   *  @exception  IOException  on an ItemSpace error
   */
  public _Cu getValueAsCuAndDispose( _ItemSpace space,
      _Cu attv, _Attribute attribute )
      throws IOException {
    _Cu cu = getCu().append( attv ).append( attribute );

                                // expect to find <attribute><value>
    int attLen = cu.length();

    try {
      if ( space.next( cu, attLen ) ) {
                                // return the value that we FOUND
        return cu.cuAt( attLen );
      } else {
        return null;
      }
    } finally {
      _Cu.dispose( cu );
      _Cu.dispose( attv );
    }
  }


  /**
   *  get the value of an Attribute as a long. internal-use-only.
   *
   * @param  space           The item space to use
   * @param  attv            The entity cursor
   * @param  attribute       The attribute to access
   * @param  defValue        The value returned if the attribute isn't found
   * @return                 The long value, or defValue
   * @exception  IOException  on an ItemSpace error
   */
  public long getLong( _ItemSpace space, _Cu attv, _Attribute attribute,
      long defValue )
      throws IOException {
    _Cu cu = getCu().append( attv ).append( attribute );

                                // expect to find <attribute><value>
    int attLen = cu.length();

    try {
      if ( space.next( cu, attLen ) ) {
                                // return the value that we FOUND
        return cu.longAt( attLen );
      } else
        return defValue;
    } finally {
      _Cu.dispose( cu );
    }
  }


  /**
   *  get the value of an Attribute as a long, disposing the entity cursor.
   *  internal-use-only.
   *
   * @param  space           The item space to use
   * @param  attv            The entity cursor; disposed
   * @param  attribute       The attribute to access
   * @param  defValue        The value returned if the attribute isn't found
   * @return                 The long value, or defValue
   * @exception  IOException  on an ItemSpace error
   */
  public long getLongAndDispose( _ItemSpace space, _Cu attv, _Attribute attribute,
      long defValue )
      throws IOException {
    _Cu cu = getCu().append( attv ).append( attribute );

                                // expect to find <attribute><value>
    int attLen = cu.length();

    try {
      if ( space.next( cu, attLen ) ) {
                                // return the value that we FOUND
        return cu.longAt( attLen );
      } else
        return defValue;
    } finally {
      _Cu.dispose( cu );
      _Cu.dispose( attv );
    }
  }


  /**
   *  get the value of an Attribute as a string. internal-use-only.
   *
   * @param  space           The item space to use
   * @param  attv            The entity cursor
   * @param  attribute       The attribute to access
   * @param  defValue        The value returned if the attribute isn't found
   * @return                 The string value, or defValue
   * @exception  IOException  on an ItemSpace error
   */
  public String getString( _ItemSpace space, _Cu attv, _Attribute attribute,
      String defValue )
      throws IOException {
    _Cu cu = getCu().append( attv).append( attribute );

                                // expect to find <attribute><value>
    int attLen = cu.length();

    try {
      if ( space.next( cu, attLen ) ) {
                                // return the value that we FOUND
        return cu.stringAt( attLen );
      } else
        return defValue;
    } finally {
      _Cu.dispose( cu );
    }
  }


  /**
   *  get the value of an Attribute as a string, disposing the entity cursor.
   *  internal-use-only.
   *
   * @param  space           The item space to use
   * @param  attv            The entity cursor; disposed
   * @param  attribute       The attribute to access
   * @param  defValue        The value returned if the attribute isn't found
   * @return                 The string value, or defValue
   * @exception  IOException  on an ItemSpace error
   */
  public String getStringAndDispose( _ItemSpace space, _Cu attv, _Attribute attribute,
      String defValue )
      throws IOException {
    _Cu cu = getCu().append( attv ).append( attribute );

                                // expect to find <attribute><value>
    int attLen = cu.length();

    try {
      if ( space.next( cu, attLen ) ) {
                                // return the value that we FOUND
        return cu.stringAt( attLen );
      } else
        return defValue;
    } finally {
      _Cu.dispose( cu );
      _Cu.dispose( attv );
    }
  }


  /* -- Modification -------------------------------------------------- */

  /**
   * Insert an Entity into an _ItemSpace
   *
   * @param space The ItemSpace to use
   * @param attv    	The Entity to insert.
   * @exception  IOException  on an ItemSpace error
   */
  public void insert( _ItemSpace space, _Cu attv )
      throws IOException {
    _Cu cu = getCu().append( attv );

    try {
      space.insert( cu );
    } finally {
      _Cu.dispose( cu );
    }
  }

  /**
   * Insert an attribute value of an Entity into an _ItemSpace.
   *
   * @param space The ItemSpace to use
   * @param attv    	The entity cursor
   * @param attribute The attribute to insert
   * @param cuValue The value to insert
   * @exception  IOException  on an ItemSpace error
   */
  public void insert( _ItemSpace space, _Cu attv, _Attribute attribute, _Cu cuValue )
      throws IOException {

    // using the inversion?
    _Inversion inversion = attribute.inversion;
    if ( inversion != null ) {
      inversion.insert( space, attv, cuValue );
      return;
    }

    _Cu cu = getCu().append( attv).append( attribute ).append( cuValue );

    try {
      space.insert( cu );
    } finally {
      _Cu.dispose( cu );
    }
  }


  /**
   * Replace all values of an attribute of an Entity with one value.
   *
   * @param space  	The ItemSpace to use
   * @param attvTo    	The entity cursor
   * @param attribute The attribute to update
   * @param value The value to set
   * @exception  IOException  on an ItemSpace error
   */
  public void update( _ItemSpace space, _Cu attvTo, _Attribute attribute, _Cu value )
      throws IOException
  {
     // using the inversion?
    _Inversion inversion = attribute.inversion;
    if ( inversion != null ) {
      inversion.update( space, attvTo, value );
      return;
    }

    _Cu cu = getCu().append( attvTo).append( attribute );   // <att>
    try {
      
      // delete old values
      space.deleteSubspace( cu );

      // insert new value
      cu.append( value);
      space.insert( cu );

    } finally {
      _Cu.dispose( cu );
    }
  }


  /* -- Deletion ------------------------------------------------------ */

  /**
   * Delete an entire Entity, including its entries in inverse attributes.
   *
   * @param  space          The _ItemSpace to use
   * @param  attv           The Entity to delete.
   * @exception  IOException  on an ItemSpace error
   */
  public void delete( _ItemSpace space, _Cu attv )
      throws IOException
  {
    _Cu cu = getCu().append( attv );
    int entityClassLen = cu.length();
    try {
      // delete out all inversions
      int size = inversions.size();
      for ( int ii = 0 ; ii < size ; ii++ ) {
        _Inversion inversion = (_Inversion)inversions.elementAt( ii );

        _EntityClass refEntityClass = inversion.getReference();
        if ( refEntityClass == null )
          throw new RuntimeException( "null reference for inversion: "
              + " inversion=" + inversion );
        // create cursor for reference SchemaId, EntityClassId
        _Cu refCu = refEntityClass.getCu();
        try {
          int refLen = refCu.length();
          // create cursor for current entity and attribute
          _Attribute origAttribute = inversion.getAttribute();
          cu.setLength( entityClassLen ).append( origAttribute );
          // now loop through each value of the attribute
          int origAttributeLen = cu.length();
          while ( space.next( cu, origAttributeLen ) ) {
            // the inverse item is:  refCu + VALUE + inverse attribute + entity
            refCu.setLength( refLen );
            refCu.append( cu, origAttributeLen );
            refCu.append( inversion.getInverse() );
            refCu.append( attv );
            // first, delete from reference entity 
            space.delete( refCu );
            // now delete in original entity
            space.delete( cu );
          }
        } finally {
          _Cu.dispose( refCu );
        }
      }

                                // go through all attributes of this entity and delete
                                // them from the item space
      cu.setLength( entityClassLen );
                    
      // first, remove the bare entity item
      space.delete( cu );
    
      // now loop through each of the remaining items
      int len = cu.length();
      while ( space.next( cu, len ) ) {
        // delete from item space
        space.delete( cu );
      }



    } finally {
      _Cu.dispose( cu );
    }
  }


  /**
   * Moves all items of one Entity to another Entity, updating inverse
   * attributes.
   *
   * @param  space          ItemSpace in which to operate
   * @param  attvFrom       Entity to change from
   * @param  attvTo         Entity to change to
   * @param  force          if true, an existing target Entity is deleted
   *                        first; otherwise an IOException is thrown
   * @exception  IOException  on an ItemSpace error or an existing target
   */
  public void changeEntity( _ItemSpace space, _Cu attvFrom , _Cu attvTo, boolean force )
      throws IOException {
    _Cu cu = getCu().append( attvFrom );
    int cuLen = cu.length();
    _Cu cuTo = getCu().append( attvTo );
    int cuToLen = cuTo.length();

    try {

                                // error if cuTo already an existing Entity
      if ( space.first( cuTo, cuToLen ) ) {
        if ( !force )
          throw new IOException(
              "Attempt to change to an existing Entity:"
              + " cuEntityFrom=" + attvFrom
              + " cuEntityTo=" + attvTo );

                                // we are just going to delete the entity already there
        delete( space, attvTo );
        cuTo.setLength( cuToLen );
      }

                                // first, update all inversions
      int size = inversions.size();
      for ( int ii = 0 ; ii < size ; ii++ ) {
        _Inversion inversion = (_Inversion)inversions.elementAt( ii );

        _EntityClass refEntityClass = inversion.getReference();
        if ( refEntityClass == null )
          throw new RuntimeException( "null reference for inversion: "
              + " inversion=" + inversion );
        // create cursor for reference SchemaId, EntityClassId
        _Cu refCu = refEntityClass.getCu();
        int refLen = refCu.length();
        _Attribute origAttribute = inversion.getAttribute();
        try {
          cu.setLength( cuLen ).append( origAttribute );
          // now loop through each value of the attribute
          int origAttributeLen = cu.length();
          while ( space.next( cu, origAttributeLen ) ) {
            // the inverse item is:  refCu + VALUE + inverse attribute + entity
            refCu.setLength( refLen );
            refCu.append( cu, origAttributeLen );
            refCu.append( inversion.getInverse());
            // our old entity
            int len = refCu.length();
            refCu.append( attvFrom );
            // remove old entity
            space.delete( refCu );
            // put in new entity
            refCu.setLength( len ).append( attvTo );
            space.insert( refCu );
          }
        } finally {
          _Cu.dispose( refCu );
        }
      }

                                // now change the entity's own items
      cu.setLength( cuLen );
      cuTo.setLength( cuToLen );

      // move the bare entity item, if present
      if ( space.exists( cu ) ) {
        space.delete( cu );
        space.insert( cuTo );
      }
                                // move all remaining items of the entity
      while ( space.next( cu , cuLen ) ) {
        space.delete( cu );
        cuTo.setLength( cuToLen ).append( cu, cuLen );
        space.insert( cuTo );
      }
    } finally {
      _Cu.dispose( cu );
      _Cu.dispose( cuTo );
    }
  }

  /**
   * Clear out one attribute from an Entity
   *
   * @param  space  	The ItemSpace to use
   * @param  attvTo    	The entity cursor
   * @param  attribute The attribute to clear
   * @exception  IOException  on an ItemSpace error
   */
  public void clear( _ItemSpace space, _Cu attvTo, _Attribute attribute ) throws IOException {

    // using the inversion?
    _Inversion inversion = findInversion( attribute );
    if ( inversion != null ) {
      inversion.clear( space, attvTo );
      return;
    }
                                // delete all the cursors with attribute
    _Cu cu = getCu().append( attvTo).append( attribute );

    try {
      int len = cu.length();		// save this length for truncation check
      while ( space.first( cu , len ) ) {
        // delete while the item ends here or continues with an attribute
        // component (type 1)
        if ( cu.length() == len ||
          cu.typeAt( len ) == 1 ) {
          space.delete( cu );
        } else {
          return;
        }
      }
    } finally {
      _Cu.dispose( cu );
    }
     
  }
  



  /**
   *  Tests whether an item with the given suffix exists under this
   *  EntityClass.
   *
   * @param  space                  The ItemSpace to use
   * @param  cuAttribute            The suffix to look for
   * @return                 	    True if a matching item exists
   * @exception  IOException       on an ItemSpace error
   */
  public boolean exists( _ItemSpace space, _Cu cuAttribute )
      throws IOException
  {

    _Cu cuTuple =
        getCu().append( cuAttribute);
    try {
      int offset = cuTuple.length();
      if ( !space.first( cuTuple, offset ) )
        // no item starts with this prefix
        return false;

      // the found item must end here or continue with an attribute
      // component (type 1)
      return(
          cuTuple.length() == offset ||
          cuTuple.typeAt( offset ) == 1 );
    } finally {
      _Cu.dispose( cuTuple );
    }
  }


  /**
   *  Output the state of this class
   *
   * @return    a description of this EntityClass
   */
  public String toString()
  {
    return "EntityClass[" + entityId + "]";
  }
}
