/*
 * Stores characters in an _ItemSpace in the layout _CharacterLongObjectReader reads back. Chars
 * collect in a 1024-char buffer, and each full buffer, plus any remainder at close, is inserted as
 * one item built from the prefix, a block index counting from 0, and the buffered chars.
 * Construction and reset delete all items under the prefix first, so writing replaces earlier
 * content. flush stores nothing; only a full buffer or close does.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;
import java.io.Writer;

/**
 * <p>Writes a char[] long object into an _ItemSpace as consecutive
 * indexed blocks under a prefix; the character counterpart of
 * _BinaryLongObjectOutputStream.</p>
 */
public class _CharacterLongObjectWriter extends Writer
{
   // Number of chars buffered per stored block.
   public static final int BLOCK_LENGTH = 1024;

   _ItemSpace space;
   _Cu prefix;
   int prefixLength;
   int pos;
   char[] buffer;
   long blockIndex;
   boolean closed;
   boolean keepResourcesOnClose;

   public _CharacterLongObjectWriter( _ItemSpace space, _Cu prefix )  
         throws IOException {
      setSpaceAndPrefix( space, prefix );
   }

   public void setSpaceAndPrefix( _ItemSpace space, _Cu prefix )  
         throws IOException {
      // A null prefix means first use or a prior close that freed resources; otherwise the
      // existing cursor and buffer are reused across calls.
      if ( this.prefix == null ) {
         this.prefix = _Cu.alloc();
         buffer = new char[ BLOCK_LENGTH ];
      }

      this.space = space;
      this.prefix.copyFrom( prefix );
      this.prefixLength = this.prefix.length();

      closed = false;

      reset();
   }

   public void reset()  
         throws IOException {
      // After a close without keepResourcesOnClose the prefix cursor is null, so reset refuses to
      // run; setSpaceAndPrefix allocates a fresh cursor instead.
      if ( (closed == true) && (keepResourcesOnClose == false) )
      throw new IOException
         ( "closed && !keepResourcesOnClose" );

      pos = 0;
      blockIndex = 0;
      closed = false;
      prefix.setLength( prefixLength );
      space.deleteSubspace( prefix );
   }

   public void setKeepResourcesOnClose( boolean keepResourcesOnClose ) {
      this.keepResourcesOnClose = keepResourcesOnClose;
   }

   public void write( int v )  
         throws IOException {
      if ( closed == true )
      throw new IOException
         ( "closed" );

      if ( pos == BLOCK_LENGTH )
      flushBlock();

      buffer[ pos++ ] = (char) v;
   }

   public void write( char[] src, int off, int len )  
         throws IOException {
      if ( closed == true )
      throw new IOException
         ( "closed" );

      int toEnd;   

      while ( pos+len >= BLOCK_LENGTH ) {
         toEnd = BLOCK_LENGTH-pos;
         System.arraycopy( src, off, buffer, pos, toEnd );
         pos = BLOCK_LENGTH;
         flushBlock();
         off += toEnd;
         len -= toEnd;
      }

      System.arraycopy( src, off, buffer, pos, len );
      pos += len;
   }

   public void write( String src )  
         throws IOException {
      write
         ( src, 0, src.length() );
   }

   public void write( String src, int off, int len )  
         throws IOException {
      if ( closed == true )
      throw new IOException
         ( "closed" );

      int toEnd;   

      // Splits the input the same way as the char[] overload, using String.getChars; e.g. pos 0
      // and a 2500-char string store blocks 0 and 1 of 1024 chars each and leave 452 chars
      // buffered until close.
      while ( pos+len >= BLOCK_LENGTH ) {
         toEnd = BLOCK_LENGTH-pos;
         src.getChars( off, off+toEnd, buffer, pos );
         pos = BLOCK_LENGTH;
         flushBlock();
         off += toEnd;
         len -= toEnd;
      }

      src.getChars( off, off+len, buffer, pos );
      pos += len;
   }

   void flushBlock()  
         throws IOException {
      if ( closed == true )
      throw new IOException
         ( "closed" );

      if ( pos == 0 )
      return;

      prefix.setLength( prefixLength ).appendIndex( blockIndex ).append
         ( buffer, 0, pos );
      space.insert( prefix );
      ++blockIndex;
      pos = 0;
   }

   public void flush() {}

   public void close()  
         throws IOException {
      if ( closed == true )
      return;

      flushBlock();

      // With keepResourcesOnClose set, the cursor and buffer survive, so reset or
      // setSpaceAndPrefix can reuse this writer for new content.
      if ( keepResourcesOnClose == false ) {
         _Cu.dispose( prefix );
         prefix = null;
         buffer = null;
      }

      closed = true;
   }
}
