package com.evbevex.obfuscate.idbkgl3td;

/**
 * A byte array with an offset and length into that array, acting as a
 * view onto part of the array. The compareTo() method compares bytes
 * as unsigned values.
 */
public class _ByteString implements Comparable, _CuAppendable
{
   byte[] bytes;
   int offset;
   int length;

   /**
    * Allocates a new array large enough for the given offset plus length.
    */
   public _ByteString( int off, int len )
   {
      this.bytes = new byte[ off + len ];
      this.offset = off;
      this.length = len;
   }

   /**
    * @param bytes  the data.
    */
   public _ByteString( byte[] bytes )
   {
      this( bytes, 0, bytes.length );
   }

   /**
    * @param bytes  the data.
    * @param offset  the byte offset into the data, 0-based.
    * @param len  the length of the string.
    */
   public _ByteString( byte[] bytes, int offset, int len )
   {
      initialize( bytes, offset, len );
   }

   // ---------------------------------------------------------------------
   // Basic byte[] stuff
   // ---------------------------------------------------------------------

   public void initialize( byte[] bytes, int offset, int length )
   {
      this.bytes = bytes;
      setOffsetAndLength( offset, length );
   }

   public byte[] getBytes() 
   { 
      return bytes; 
   }

   public void setBytes( byte[] bytes )
   {
      // The current offset and length must still fit the new array.
      if ( offset + length > bytes.length )
         throw new IllegalArgumentException( "off + len > data length" );
      this.bytes = bytes;
   }

   public int getOffset() 
   { 
      return offset; 
   }

   public void setOffset( int offset )
   {
      if ( offset < 0 )
         throw new IllegalArgumentException( "offset < 0" );
      if ( offset + length > bytes.length )
         throw new IllegalArgumentException( "off + len > data length" );
      this.offset = offset;
   }

   public int length() 
   { 
      return length; 
   }

   public void setLength( int length )
   {
      if ( length < 0 )
         throw new IllegalArgumentException( "length < 0" );
      if ( offset + length > bytes.length )
         throw new IllegalArgumentException( "off + len > data length" );
      this.length = length;
   }

   public void setOffsetAndLength( int offset, int length )
   {
      if ( offset < 0 )
         throw new IllegalArgumentException( "offset < 0" );
      if ( length < 0 )
         throw new IllegalArgumentException( "length < 0" );
      if ( offset + length > bytes.length )
         throw new IllegalArgumentException( "off + len > data length" );
      this.offset = offset;
      this.length = length;
   }

   /**
    * Works like compareTo for Java Strings, except it compares the
    * bytes as unsigned values.
    */
   public int compareTo( Object other )
   {
      // Comparing against anything other than a _ByteString throws instead of returning a result,
      // so equals does the same.
      if ( (other instanceof _ByteString) == false )
         throw new IllegalArgumentException
            ( "object not a ByteString" );
      _ByteString that = (_ByteString) other;
      int max;

      max = (length < that.length) ? length : that.length;
      byte[] thisBytes = bytes;
      byte[] thatBytes = that.bytes;
      int v1 = offset;
      int v2 = that.offset;

      for ( int i = 0; i < max; ++i, ++v1, ++v2 )
      {
         if ( thisBytes[ v1 ] != thatBytes[ v2 ] )
         {
            // Masking with 0xff makes 0x80 sort above 0x7f rather than below it as signed bytes
            // would.
            if ( (thisBytes[ v1 ] & 0xff) > (thatBytes[ v2 ] & 0xff) )
               return 1;
            return -1;
         }
      }

      // With equal leading bytes, the shorter string sorts first, e.g. {1} before {1, 0}.
      if ( this.length > that.length )
         return 1;
      if ( this.length < that.length )
         return -1;
      return 0;
   }

   /**
    * Consistent with compareTo: two views onto different arrays or offsets are equal when their
    * bytes match.
    */
   public boolean equals( Object other )
   {
      return compareTo( other ) == 0;
   }

   public int hashCode()
   {
      // Hashes only the bytes in the view, so equal views give equal hashes whatever their offset.
      int max = offset + length;
      byte[] thisBytes = bytes;
      int hash = 0;
      for ( int i = offset; i < max; ++i )
         hash = hash*37 + (thisBytes[ i ] & 0xff);
      return hash;
   }

   // ---------------------------------------------------------------------
   // Interface _CuAppendable
   // ---------------------------------------------------------------------

   public void appendTo( _Cu cu )
   {
      cu.append( this );
   }
}
